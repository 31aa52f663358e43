/*
 * Shows the owner's MarkDialog. On first use it creates the dialog and attaches a
 * MarkModeListener. Later calls reuse the instance stored in owner.sheetDialog, which
 * SelectModeAction also dismisses.
 */
package com.weltetia.ixallxs.vasrwrs

import com.lantavio.photo.wmzjzzz.ui.camera.dialog.MarkDialog

internal class ShowMarkDialogAction(
    private val owner: YTETWJAJKR
) : () -> Unit {
    override fun invoke() {
        if (owner.sheetDialog == null) {
            owner.sheetDialog = MarkDialog((owner))
            owner.sheetDialog?.setOnSelectModeListener(
                MarkModeListener(
                    owner
                )
            )
        }
        owner.sheetDialog?.show()
    }
}
