/*
 * A message dialog for a failed ID photo. Its OK button dismisses it, and YTETWJAJKM reuses one
 * instance for every failure.
 */
package com.weltetia.ixallxs.hvbiwux.sspaok

import android.content.Context
import android.widget.TextView

import com.brivelia.duxjxsa.BaseDialog
import com.lantavio.photo.wmzjzzz.R

/** Tells that the ID photo could not be made; the button closes it. */
class MakeFailDialog(context: Context) : BaseDialog(context) {
    override val contentViewId: Int = R.layout.idp_dialog_fail

    override fun init() {
        // The view is looked up in init, so the layout from contentViewId must contain
        // idp_fail_ok.
        findViewById<TextView>(R.id.idp_fail_ok).setOnClickListener {
            dismiss()
        }
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null
}
