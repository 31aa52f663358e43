// Stand-in for Anko's view helpers in org.jetbrains.anko (not served by Maven Central):
// View.find and ImageView.imageResource, written from the app's callers.
package org.jetbrains.anko

import android.view.View
import android.widget.ImageView

/** The child view with [id]; throws when there is none. */
inline fun <reified T : View> View.find(id: Int): T =
    findViewById<T>(id) ?: throw IllegalArgumentException("no view with id $id")

/** Write-only: sets the image from a drawable resource (0 clears it). */
var ImageView?.imageResource: Int
    get() = throw UnsupportedOperationException("imageResource is write-only")
    set(value) {
        // A null receiver is ignored here; Anko's property takes a non-null ImageView.
        this?.setImageResource(value)
    }
