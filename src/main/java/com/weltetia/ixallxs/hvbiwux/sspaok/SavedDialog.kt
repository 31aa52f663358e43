/*
 * A message dialog confirming that the photo was saved. It fills the idp_saved_ad frame through
 * loadGGNative with the adType given at construction. Its OK button dismisses it.
 */
package com.weltetia.ixallxs.hvbiwux.sspaok

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView

import com.brivelia.duxjxsa.BaseDialog
import com.lantavio.photo.wmzjzzz.R
import com.ytexja.jxjakxs.loadGGNative

/** Tells that the ID photo was saved to the gallery; adType goes to the native ad frame. */
class SavedDialog(context: Activity, private val adType: Int) : BaseDialog(context) {
    override val contentViewId: Int = R.layout.idp_dialog_saved

    override fun init() {
        (mcontext as Activity).loadGGNative(findViewById<FrameLayout>(R.id.idp_saved_ad), adType)
        findViewById<TextView>(R.id.idp_saved_ok).setOnClickListener {
            dismiss()
        }
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null
}
