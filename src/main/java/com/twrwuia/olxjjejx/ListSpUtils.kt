/*
 * Keeps lists as JSON strings in one preference file. setDataList writes a list with Gson, and
 * getDataList reads it back through a TypeToken. prefs and gson are public because the public
 * inline function is compiled into its callers and cannot reach private members.
 */
package com.twrwuia.olxjjejx

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ywtwgxa.usywty.YTETWJAJKF

/** Lists stored as JSON in SharedPreferences. */
class ListSpUtils private constructor() {

    val prefs: SharedPreferences =
        YTETWJAJKF.CONTEXT.getSharedPreferences("ytetwjajot", Context.MODE_PRIVATE)
    val gson = Gson()

    /** The stored list, or a new empty list when the key is missing. */
    inline fun <reified T> getDataList(key: String): MutableList<T> {
        val json = prefs.getString(key, null) ?: return ArrayList()
        // Because T is reified, the anonymous TypeToken carries the caller's element type, so
        // elements come back as T and not as Gson's default maps. The elvis covers a null result
        // from fromJson.
        return gson.fromJson<MutableList<T>>(json, object : TypeToken<ArrayList<T>>() {}.type)
            ?: ArrayList()
    }

    fun <T> setDataList(key: String, list: List<T>?) {
        // A null list is written as []. apply updates memory at once and the disk later, so a read
        // right after this already sees the new list.
        prefs.edit().putString(key, gson.toJson(list ?: emptyList<T>())).apply()
    }

    companion object {
        private val single by lazy { ListSpUtils() }

        fun getInstance(): ListSpUtils = single
    }
}
