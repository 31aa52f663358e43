/*
 * Picks the runtime permissions that each feature needs on the running Android version, and runs a
 * feature's action once they are held. Callers take a set from the getters or the location array
 * and pass it to checkPermisssion. That function checks with allGranted and makes an RxPermissions
 * request only when something is missing. After the storage settings screen,
 * checkManagePermisssionOnActivitResult repeats the check for the picture set.
 */
package com.ytexja.jxjakxs

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions

/** Request code the callers check in onActivityResult after the storage permission screen. */
const val manageExternalStorageRequestCode = 1024

/** Reading the user's pictures: the permissions that apply on the running Android version. */
fun getPermissionExternal(): Array<String> = when {
    // On Android 13 and up, media reads are asked for by type, so only image access is requested.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    // Android 11 and 12 ask for read access alone; below 11, write access is asked for too.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    else -> arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}

/** The camera, plus writing to the gallery where that still needs a permission (below Q). */
fun getPermissionCarme(): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(Manifest.permission.CAMERA)
    else arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

// The getters get their own JVM names: getPermissionExternal()/getPermissionCarme() exist too.
@get:JvmName("permissionExternalNow")
val permissionExternal: Array<String>
    get() = getPermissionExternal()

/**
 * Each read builds a fresh array from getPermissionCarme.
 */
@get:JvmName("permissionCarmeNow")
val permissionCarme: Array<String>
    get() = getPermissionCarme()

/**
 * Fine and coarse location together. The array is built once, and every caller shares the same
 * instance.
 */
val permissionWatermarkLocation: Array<String> = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
)

/**
 * Runs [action] at once when all [permissions] are granted; otherwise asks for them and runs
 * [action] once the user grants them all. A refusal runs nothing. [requestCode] names the
 * request for the caller (1 camera, 2 storage, 3 location); the platform request itself goes
 * through RxPermissions.
 */
fun checkPermisssion(
    activity: FragmentActivity,
    permissions: Array<String>,
    requestCode: Int,
    action: () -> Unit
) {
    // When everything is already granted, the action runs synchronously and no request is made.
    if (allGranted(activity, permissions)) {
        action()
        return
    }
    // requestEachCombined emits one result for the whole set, and granted is true only when every
    // permission was granted. A partial grant therefore runs nothing.
    RxPermissions(activity).requestEachCombined(*permissions).subscribe { permission ->
        if (permission.granted) action()
    }
}

/**
 * Back from the permission settings screen (request [manageExternalStorageRequestCode]): runs
 * [action] when picture access is now granted.
 */
fun Activity.checkManagePermisssionOnActivitResult(action: () -> Unit) {
    // Uses the same version-dependent set that getPermissionExternal asks for, so this check
    // matches the request.
    if (allGranted(this, getPermissionExternal())) action()
}

private fun allGranted(activity: Activity, permissions: Array<String>): Boolean =
    permissions.all {
        // An empty array gives true, since all holds over no elements, and the caller's action
        // then runs at once.
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }
