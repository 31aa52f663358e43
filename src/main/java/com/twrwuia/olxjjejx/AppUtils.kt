/*
 * Looks up this app's own package through the YTETWJAJKF.CONTEXT context. A lookup that throws
 * also gives "", so callers never handle exceptions.
 */
package com.twrwuia.olxjjejx

import com.ywtwgxa.usywty.YTETWJAJKF

object AppUtils {

    /** versionName of the installed app, or "" when the package manager has none. */
    fun getAppVersionName(): String {
        val context = YTETWJAJKF.CONTEXT
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
