/*
 * Ad entry points that never show an ad. Native slots are emptied and hidden. The interstitial and
 * full-screen calls hand control straight to their callback, on the calling thread and before they
 * return.
 */
package com.ytexja.jxjakxs

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

// The ad SDK is not part of this build: no ad is ever shown, and the actions that would wait
// for an ad run at once.

/** Native ad slot: stays empty and takes no room. */
fun Activity.loadGGNative(frameLayout: FrameLayout?, adType: Int = 0) {
    // With a null slot, both safe calls are skipped and nothing happens.
    frameLayout?.removeAllViews()
    frameLayout?.visibility = View.GONE
}

/** Native ad slot of a fragment's activity. */
fun loadGGNative(activity: Activity, frameLayout: FrameLayout?) {
    activity.loadGGNative(frameLayout)
}

/** Interstitial ad, then [action]: with no ad, [action] runs at once. */
fun loadInter(activity: Activity, action: () -> Unit) {
    // Runs synchronously, so code placed after loadInter in the caller runs after action.
    action()
}

/** Full-screen ad, then [action]: with no ad, [action] runs at once. */
fun loadFull(activity: Activity, action: () -> Unit) {
    action()
}
