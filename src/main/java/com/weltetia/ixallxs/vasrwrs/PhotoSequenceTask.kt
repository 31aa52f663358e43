/*
 * Suspending burst loop that takes owner.photographTimes pictures one second apart. Before each
 * shot it makes the preview visible, then passes the zero-based shot index to
 * takePictureAndSaveImage.
 */
package com.weltetia.ixallxs.vasrwrs

import android.view.View
import androidx.camera.view.PreviewView
import com.lantavio.photo.wmzjzzz.R
import kotlinx.coroutines.delay

internal class PhotoSequenceTask(
    private val owner: YTETWJAJKR
) {
    suspend fun run() {
        // A count of 0 or less runs no iterations. A count of 5 waits about five seconds in total.
        repeat(owner.photographTimes) { i ->
            delay(1000)
            owner.findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).visibility = View.VISIBLE
            owner.takePictureAndSaveImage(i)
        }
    }
}
