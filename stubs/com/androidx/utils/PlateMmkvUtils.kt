// Stand-in for the maker SDK's com.androidx.utils.PlateMmkvUtils (not served by Maven Central):
// set(key, value), written from the app's callers, kept in SharedPreferences.
package com.androidx.utils

import android.content.Context
import com.ywtwgxa.usywty.YTETWJAJKF

object PlateMmkvUtils {

    fun set(key: String, value: Any?) {
        val editor = YTETWJAJKF.CONTEXT
            .getSharedPreferences("plate_mmkv", Context.MODE_PRIVATE).edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
