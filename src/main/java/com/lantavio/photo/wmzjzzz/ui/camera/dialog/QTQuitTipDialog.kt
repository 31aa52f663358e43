/*
 * Shows a two-button confirmation dialog and passes a layout container to the activity's
 * loadGGNative. The confirm button reports to the registered OnSelectQuitListener, and both
 * buttons close the dialog.
 */
package com.lantavio.photo.wmzjzzz.ui.camera.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import com.lantavio.photo.wmzjzzz.R
import com.brivelia.duxjxsa.BaseDialog
import com.ytexja.jxjakxs.loadGGNative

class QTQuitTipDialog(context: Context) : BaseDialog(context) {
    override val contentViewId: Int = R.layout.slqov_nknwa

    var tcontext: Context? = context
    var listener: OnSelectQuitListener? = null



    override fun init() {
     // The dialog's context must be an Activity, because this cast throws otherwise.
     val activity = mcontext as Activity

      activity.loadGGNative( findViewById<FrameLayout>(R.id.ltnfwzk_chgni_qoelbrw), 1)
        findViewById<TextView>(R.id.ladc_cixr).setOnClickListener {
            // With no listener set, confirm only dismisses.
            listener?.sure()
            dismiss()
        }
        findViewById<TextView>(R.id.hlhyab_yzar_lfbniib).setOnClickListener {
            dismiss()
        }

    }
    interface OnSelectQuitListener {
        fun sure()
    }
    /**
     * Replaces any earlier listener. It is read when the button is tapped, so it only needs to be
     * set before the tap.
     */
    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }
    override fun setExitAnim(): Nothing? = null

    override fun setEnterAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f


}
