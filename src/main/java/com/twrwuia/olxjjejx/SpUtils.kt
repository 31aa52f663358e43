/*
 * Reads and writes one preference file, looked up from YTETWJAJKF.CONTEXT on each access. set
 * stores Booleans as booleans and every other value as its string form.
 */
package com.twrwuia.olxjjejx

import android.content.Context
import android.content.SharedPreferences
import com.ywtwgxa.usywty.YTETWJAJKF

/** App-wide key/value settings, kept in one SharedPreferences file. */
object SpUtils {

    /**
     * A getter rather than a stored field, so nothing is opened until first use. The platform
     * returns the same cached instance for a name, so repeated lookups are cheap.
     */
    private val prefs: SharedPreferences
        get() = YTETWJAJKF.CONTEXT.getSharedPreferences("ytetwjajpq", Context.MODE_PRIVATE)

    /** Stores Boolean and String values. */
    fun set(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** The stored text, or "" when the key is missing. */
    fun getString(key: String): String = prefs.getString(key, null) ?: ""

    /**
     * A missing key gives false, and a key that holds a string throws ClassCastException here.
     */
    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)
}
