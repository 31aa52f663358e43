/*
 * Small helpers: a check for a running service that matches by class name through ActivityManager,
 * a format check for phone numbers, and a click binding that tolerates a null view.
 */
package com.ytexja.jxjakxs

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.view.View

/** Whether a service of class [serviceClass] of this app is running. */
fun isServiceRunning(context: Context, serviceClass: Class<out Service>): Boolean {
    // When there is no ActivityManager, the service counts as not running.
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        ?: return false
    // getRunningServices is deprecated. Int.MAX_VALUE asks for every entry the system will report.
    @Suppress("DEPRECATION")
    return manager.getRunningServices(Int.MAX_VALUE)
        .any { it.service.className == serviceClass.name }
}

/** A mainland China mobile number: 11 digits, starting 13..19. */
fun String.isMobileNO(): Boolean = Regex("^1[3-9]\\d{9}$").matches(this)

/**
 * On a null view nothing is bound, and action is never called.
 */
fun View?.click(action: () -> Unit) {
    this?.setOnClickListener { action() }
}
