/*
 * Receives choices made in MarkDialog. A selected mode is passed to loadFull wrapped in a
 * SelectModeAction, which applies it. Removing the mode clears owner.curMode and empties the
 * qcvpie_gopgmu frame.
 */
package com.weltetia.ixallxs.vasrwrs

import android.widget.FrameLayout
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.MarkDialog
import com.weltetia.ixallxs.vasrqssx.FeatureItem
import com.ytexja.jxjakxs.loadFull

internal class MarkModeListener(
    private val owner: YTETWJAJKR
) : MarkDialog.OnSelectModeListener {
    override fun onselectMode(mode: FeatureItem) {
        loadFull(
            owner,
            SelectModeAction(owner, mode)
        )
    }

    override fun onRemoveMode() {
        // With curMode null, ShowLocationAction shows its tip dialog instead of asking for
        // permission.
        owner.curMode = null
        owner.findViewById<FrameLayout>(R.id.qcvpie_gopgmu).removeAllViews()
    }
}
