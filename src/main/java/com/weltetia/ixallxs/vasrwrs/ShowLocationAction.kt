/*
 * Starts a location request for the current mark. If no mode is selected or the qcvpie_gopgmu
 * frame is not visible, it shows MarkLocationTipDialog and stops. Otherwise it calls
 * checkPermisssion with permissionWatermarkLocation, the value 3 and a RequestLocationAction.
 */
package com.weltetia.ixallxs.vasrwrs

import android.view.View
import android.widget.FrameLayout
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.MarkLocationTipDialog
import com.ytexja.jxjakxs.checkPermisssion
import com.ytexja.jxjakxs.permissionWatermarkLocation

internal class ShowLocationAction(
    private val owner: YTETWJAJKR
) : () -> Unit {
    override fun invoke() {
        // Either condition alone is enough to block the request. For example, burst mode hides the
        // frame even while a mode is still set.
        if (owner.curMode == null || owner.findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility != View.VISIBLE) {
            MarkLocationTipDialog(
                (owner)
            ).show()
            return
        }
        checkPermisssion(
            owner,
            permissionWatermarkLocation,
            3,
            RequestLocationAction(
                owner
            )
        )
    }
}
