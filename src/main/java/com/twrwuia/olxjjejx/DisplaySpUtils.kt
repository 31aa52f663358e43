/*
 * A lazily created singleton with its own preference file, opened on the first getInstance. Keys
 * that were never written return the defValue passed in.
 */
package com.twrwuia.olxjjejx

import android.content.Context
import com.ywtwgxa.usywty.YTETWJAJKF

/** Display settings (e.g. "isNight"), in their own SharedPreferences file. */
class DisplaySpUtils private constructor() {

    private val prefs = YTETWJAJKF.CONTEXT.getSharedPreferences("ytetwjajov", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    companion object {
        private val single by lazy { DisplaySpUtils() }

        fun getInstance(): DisplaySpUtils = single
    }
}
