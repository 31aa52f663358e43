/*
 * Shows a dialog at 0.8 of the width with no enter or exit animation, loads a native ad into a
 * frame when initialised, and closes when its text view is tapped.
 */
package com.lantavio.photo.wmzjzzz.ui.camera.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.lantavio.photo.wmzjzzz.R
import com.brivelia.duxjxsa.BaseDialog
import com.ytexja.jxjakxs.loadGGNative

class MarkLocationTipDialog(context: Context) :
        BaseDialog(context) {
    override val contentViewId: Int = R.layout.sznc_fbtfk_jtqs
    var tcontext: Context? = context

    override fun init() {
        // The cast throws unless the dialog was built with an Activity context.
        val activity = tcontext as Activity
        activity.loadGGNative(findViewById<FrameLayout>(R.id.udytjks_vhuamk)!!, adType = 1)
        findViewById<TextView>(R.id.hlhyab_yzar_lfbniib)!!.setOnClickListener {
            dismiss()
        }
    }

    override fun setWidthScale(): Float = 0.8f
    override fun setEnterAnim(): AnimatorSet? = null
    override fun setExitAnim(): AnimatorSet? = null
}
