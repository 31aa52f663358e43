/*
 * Every entry point goes through doubleClick2, which installs one listener per view. The OnEvent
 * form and the doubleClick extension both use 800 ms.
 */
package com.twrwuia.olxjjejx

import android.view.View

/** Click listeners that drop a second click arriving too soon after the first. */
object ClickUtils {

    private const val DEFAULT_INTERVAL = 800L

    interface OnEvent {
        fun onEventClick()
    }

    fun doubleClick(view: View?, listener: OnEvent) {
        view.doubleClick2(DEFAULT_INTERVAL) { listener.onEventClick() }
    }

    fun View?.doubleClick(action: () -> Unit) {
        doubleClick2(DEFAULT_INTERVAL, action)
    }

    /** Runs [action] on a click unless the previous accepted click was less than [interval] ms ago. */
    fun View?.doubleClick2(interval: Long, action: () -> Unit) {
        // last lives in the closure, so each call has its own timer. Calling again on the same
        // view replaces the listener and resets the timer.
        var last = 0L
        this?.setOnClickListener {
            val now = System.currentTimeMillis()
            // The first click always runs. With 800 ms, a click 500 ms later is dropped and a
            // click 800 ms later runs.
            if (last == 0L || now - last >= interval) {
                last = now
                action()
            }
        }
    }
}
