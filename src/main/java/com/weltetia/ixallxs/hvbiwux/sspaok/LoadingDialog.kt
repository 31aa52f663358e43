/*
 * A progress dialog that neither Back nor an outside tap can close, so it stays until the caller
 * dismisses it.
 */
package com.weltetia.ixallxs.hvbiwux.sspaok

import android.content.Context

import com.brivelia.duxjxsa.BaseDialog
import com.lantavio.photo.wmzjzzz.R

/** Shown while the picture is compressed and cut out; only the caller dismisses it. */
class LoadingDialog(context: Context) : BaseDialog(context) {
    override val contentViewId: Int = R.layout.idp_dialog_loading

    /**
     * Cancelling is off so that the user cannot leave the dialog while work is running.
     */
    override fun init() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun setWidthScale(): Float = 0.6f

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null
}
