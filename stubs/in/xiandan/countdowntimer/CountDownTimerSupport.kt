// Stand-in for the countdown library in.xiandan:countdowntimer (not served): counts down on the
// main looper, calling onTick(time left) at the start and after every interval, then onFinish;
// stop() while running cancels it and calls onCancel.
package `in`.xiandan.countdowntimer

import android.os.Handler
import android.os.Looper

class CountDownTimerSupport(millisInFuture: Long, countDownInterval: Long) {
    private val total = millisInFuture
    private val interval = countDownInterval
    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnCountDownTimerListener? = null
    private var remaining = 0L
    private var running = false

    private val step = object : Runnable {
        override fun run() {
            remaining -= interval
            if (remaining <= 0) {
                running = false
                listener?.onFinish()
            } else {
                listener?.onTick(remaining)
                handler.postDelayed(this, minOf(interval, remaining))
            }
        }
    }

    fun setOnCountDownTimerListener(listener: OnCountDownTimerListener?) {
        this.listener = listener
    }

    fun start() {
        if (running) return
        running = true
        remaining = total
        listener?.onTick(remaining)
        handler.postDelayed(step, minOf(interval, remaining))
    }

    fun stop() {
        if (!running) return
        running = false
        handler.removeCallbacks(step)
        listener?.onCancel()
    }
}
