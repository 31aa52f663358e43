/*
 * Wraps the activity's toggleCamera call as a no-argument function.
 */
package com.weltetia.ixallxs.vasrwrs

class ToggleCamera(private val activity: YTETWJAJKR) : () -> Unit {
    override fun invoke() {
        activity.apply {
            toggleCamera()
        }
    }
}
