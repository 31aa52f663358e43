/*
 * Cycles the activity's camera preview through 3:4, 1:1, 9:16 and full screen, one step per call.
 * It finds the current step by comparing the preview height with each ratio's height at screen
 * width, then sets the next size and label and restarts the camera so the new size takes effect.
 */
package com.weltetia.ixallxs.vasrwrs

import android.util.Size
import android.widget.TextView
import com.lantavio.photo.wmzjzzz.R

class CycleAspectRatio(private val activity: YTETWJAJKR) : () -> Unit {
    override fun invoke() {
        activity.apply {
            if (cameraSize.height==(ratio3To4* getScreenWidth()).toInt()){
                //1:1
                cameraSize= Size(getScreenWidth(),getScreenWidth())

                findViewById<TextView>(R.id.rxwg_hqhf).text="1:1"
            } else if (cameraSize.height== getScreenWidth()){
                //9:16
                cameraSize= Size(getScreenWidth(),(ratio9To16* getScreenWidth()).toInt())
                findViewById<TextView>(R.id.rxwg_hqhf).text="9:16"
            } else if (cameraSize.height==(ratio9To16* getScreenWidth()).toInt()){
                //full
                cameraSize= Size(getScreenWidth(),getScreenHeight())
                findViewById<TextView>(R.id.rxwg_hqhf).text="full"
            } else {
                //3:4
                cameraSize= Size(getScreenWidth(),(ratio3To4* getScreenWidth()).toInt())
                findViewById<TextView>(R.id.rxwg_hqhf).text="3:4"
            }
            //重启cameraView
            startCamera()
            initCameraView()
        }
    }
}
