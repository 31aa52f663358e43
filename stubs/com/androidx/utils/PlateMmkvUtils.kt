// Stand-in for the maker SDK's com.androidx.utils.PlateMmkvUtils (not served by Maven Central):
// set(key, value), written from the app's callers, kept in SharedPreferences.
package com.androidx.utils

import android.content.Context
import com.ywtwgxa.usywty.YTETWJAJKF

object PlateMmkvUtils {

    fun set(key: String, value: Boolean) {
        YTETWJAJKF.CONTEXT.getSharedPreferences("plate_mmkv", Context.MODE_PRIVATE).edit()
            .putBoolean(key, value).apply()
    }
}
