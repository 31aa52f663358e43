// Stand-in for Anko's org.jetbrains.anko.sdk27.coroutines listener DSL (not served by Maven
// Central): SeekBar.onSeekBarChangeListener { onProgressChanged { bar, progress, fromUser -> } },
// written from the app's callers. The handlers are plain lambdas run on the main thread.
package org.jetbrains.anko.sdk27.coroutines

import android.widget.SeekBar

fun SeekBar.onSeekBarChangeListener(init: SeekBarChangeHandlers.() -> Unit) {
    val handlers = SeekBarChangeHandlers()
    handlers.init()
    setOnSeekBarChangeListener(handlers)
}

class SeekBarChangeHandlers : SeekBar.OnSeekBarChangeListener {

    private var progressChanged: ((SeekBar?, Int, Boolean) -> Unit)? = null

    fun onProgressChanged(listener: (SeekBar?, Int, Boolean) -> Unit) {
        progressChanged = listener
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        progressChanged?.invoke(seekBar, progress, fromUser)
    }

    /**
     * Unlike Anko's DSL, which also registers onStartTrackingTouch and onStopTrackingTouch
     * handlers, touch tracking does nothing here.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
