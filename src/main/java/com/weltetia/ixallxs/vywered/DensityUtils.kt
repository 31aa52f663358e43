/*
 * Converts a size in dp to whole screen pixels, using the display density.
 */
package com.weltetia.ixallxs.vywered

import android.content.Context

/**
 * Size conversions.
 */
object DensityUtils {

    /** dp to whole pixels for this screen's density, rounded. */
    fun dp2px(context: Context, dpValue: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 pixels.
        return (dpValue * scale + 0.5f).toInt()
    }
}
