// Stand-in for the countdown library in.xiandan:countdowntimer (not served): the listener of
// CountDownTimerSupport.
package `in`.xiandan.countdowntimer

interface OnCountDownTimerListener {
    fun onTick(millisUntilFinished: Long)
    fun onFinish()
    fun onCancel()
}
