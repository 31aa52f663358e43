// Stand-in for Anko's org.jetbrains.anko.internals.AnkoInternals (not served by Maven Central):
// only internalStartActivity, written from the app's callers.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {

    /** Starts [activity] with [params] as intent extras. */
    fun internalStartActivity(
        ctx: Context,
        activity: Class<out Activity>,
        params: Array<out Pair<String, Any?>>
    ) {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            // Only null, String and Parcelable are accepted; Anko also takes numbers, booleans,
            // Serializable, Bundle and arrays.
            when (value) {
                null -> intent.putExtra(key, null as Serializable?)
                is String -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException(
                    "Intent extra $key has unsupported type ${value.javaClass.name}"
                )
            }
        }
        ctx.startActivity(intent)
    }
}
