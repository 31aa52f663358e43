/*
 * Lets page content run under a transparent status bar. darkMode makes the bar transparent, lays
 * the content out behind it and picks the icon colour. setPaddingSmart then pushes a header view
 * down by the bar height so its content clears the bar. Both add to the view's or window's current
 * state, so calling setPaddingSmart twice on one view adds the height twice.
 */
package com.twrwuia.olxjjejx

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/** Status bar helpers: a transparent status bar drawn over by the content. */
object StatusBarUtils {

    /**
     * Moves [view]'s content below the status bar: its top padding grows by the status bar
     * height (and a fixed height grows with it).
     */
    fun setPaddingSmart(activity: Activity, view: View?) {
        if (view == null) return
        val barHeight = statusBarHeight(activity)
        val lp = view.layoutParams
        // Only a fixed height grows; wrap_content and match_parent are negative, so for them only
        // the padding changes. For example, with a 72 px bar a 200 px header becomes 272 px and 16
        // px top padding becomes 88.
        if (lp != null && lp.height > 0) {
            lp.height += barHeight
            view.layoutParams = lp
        }
        view.setPadding(
            view.paddingLeft, view.paddingTop + barHeight, view.paddingRight, view.paddingBottom
        )
    }

    /** Makes the status bar transparent; [dark] picks dark icons (for light pages). */
    fun darkMode(activity: Activity, dark: Boolean = true) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var flags = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // The light-status-bar flag exists from API 23 (M); below that the icon colour is left as
        // the system has it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        window.decorView.systemUiVisibility = flags
    }

    private fun statusBarHeight(activity: Activity): Int {
        // getIdentifier returns 0 when no such dimen exists, and then the height is 0, so
        // setPaddingSmart changes nothing.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
