/*
 * Starts the web page screen YTETWJAJKJ with url, title and type as extras.
 */
package com.weltetia.ixallxs.trwewyxy

import android.app.Activity
import android.content.Intent

object WebUtils {
    /**
     * Opens the web page screen. url is a page address or one of the agreement keys
     * ("user_agreement", "privacy_agreement", ...); type 0 always fetches the agreement list.
     */
    fun showWeb(activity: Activity, url: String, title: String, type: Int) {
        // The extras are read by YTETWJAJKJ under these exact keys.
        activity.startActivity(
            Intent(activity, YTETWJAJKJ::class.java)
                .putExtra("url", url)
                .putExtra("title", title)
                .putExtra("type", type)
        )
    }
}
