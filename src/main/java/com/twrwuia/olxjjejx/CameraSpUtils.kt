/*
 * A lazily created singleton whose preference file is opened once, on the first getInstance. The
 * lazy delegate is synchronized, so concurrent first calls share one instance.
 */
package com.twrwuia.olxjjejx

import android.content.Context
import com.ywtwgxa.usywty.YTETWJAJKF

/** Camera settings (e.g. "camera_mirror"), in their own SharedPreferences file. */
class CameraSpUtils private constructor() {

    private val prefs = YTETWJAJKF.CONTEXT.getSharedPreferences("ytetwjajpn", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    companion object {
        private val single by lazy { CameraSpUtils() }

        fun getInstance(): CameraSpUtils = single
    }
}
