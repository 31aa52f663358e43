/*
 * Shows toasts from any thread. A call on the main thread shows the toast at once; any other
 * thread posts it to the main looper. Either way the toast uses YTETWJAJKF.CONTEXT.
 */
package com.twrwuia.olxjjejx

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.ywtwgxa.usywty.YTETWJAJKF

/** Toasts on the main thread, from any thread. */
object ToastUtils {

    fun showShort(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    fun showLong(text: CharSequence?) = show(text, Toast.LENGTH_LONG)

    private fun show(text: CharSequence?, duration: Int) {
        val action = Runnable { Toast.makeText(YTETWJAJKF.CONTEXT, text, duration).show() }
        // Toast.makeText needs a looper thread, so off-main calls are posted instead of run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run()
        } else {
            Handler(Looper.getMainLooper()).post(action)
        }
    }
}
