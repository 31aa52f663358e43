/*
 * Reads the application's manifest meta-data through the package manager. A missing bundle, a
 * missing key or a lookup that throws all give "".
 */
package com.twrwuia.olxjjejx

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtils {

    /** The channel name from the manifest meta-data "CHANNEL", or "" when not set. */
    fun getChannel(context: Context): String {
        return try {
            val info = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            // A numeric manifest value is stored as a number, so getString returns null for it and
            // the result is "".
            info.metaData?.getString("CHANNEL") ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
