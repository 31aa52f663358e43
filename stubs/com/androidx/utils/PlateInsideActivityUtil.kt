// Stand-in for the maker SDK's com.androidx.utils.PlateInsideActivityUtil (not served by Maven
// Central): a list of the SDK's own open pages, written from the app's callers.
package com.androidx.utils

import android.app.Activity

class PlateInsideActivityUtil private constructor() {

    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        if (activity !in activities) activities.add(activity)
    }

    /** Drops [activity] from the list and finishes it if it is still open. */
    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing) activity.finish()
    }

    companion object {
        private val single by lazy { PlateInsideActivityUtil() }

        fun getInstance(): PlateInsideActivityUtil = single
    }
}
