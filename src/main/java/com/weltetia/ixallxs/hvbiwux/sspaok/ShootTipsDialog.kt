/*
 * A tips dialog for the camera screen; its OK button dismisses it.
 */
package com.weltetia.ixallxs.hvbiwux.sspaok

import android.content.Context
import android.widget.TextView

import com.brivelia.duxjxsa.BaseDialog
import com.lantavio.photo.wmzjzzz.R

/** Shooting tips for the ID-photo camera; the button closes it. */
class ShootTipsDialog(context: Context) : BaseDialog(context) {
    override val contentViewId: Int = R.layout.idp_dialog_tips

    /**
     * idp_tips_ok must be in idp_dialog_tips, since it is looked up here.
     */
    override fun init() {
        findViewById<TextView>(R.id.idp_tips_ok).setOnClickListener {
            dismiss()
        }
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null
}
