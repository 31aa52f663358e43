/*
 * Applies a chosen mode. It stores the mode in curMode before calling refreshMark, so the refresh
 * sees the new mode. It then dismisses the sheet dialog if one exists.
 */
package com.weltetia.ixallxs.vasrwrs

import com.weltetia.ixallxs.vasrqssx.FeatureItem

internal class SelectModeAction(
    private val owner: YTETWJAJKR,
    private val mode: FeatureItem
) : () -> Unit {
    override fun invoke() {
        owner.curMode = mode
        owner.refreshMark()
        owner.sheetDialog?.dismiss()
    }
}
