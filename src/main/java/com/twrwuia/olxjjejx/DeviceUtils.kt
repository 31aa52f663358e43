/*
 * Looks in the secure setting first, then in SpUtils, and only then creates and stores a random
 * UUID, so later calls reuse the fallback id.
 */
package com.twrwuia.olxjjejx

import android.annotation.SuppressLint
import android.provider.Settings
import com.ywtwgxa.usywty.YTETWJAJKF
import java.util.UUID

/** A stable id of this device for the feedback form. */
object DeviceUtils {

    private const val KEY = "unique_device_id"

    /** ANDROID_ID when the system has one, else a random id created once and kept. */
    @SuppressLint("HardwareIds")
    fun getUniqueDeviceId(): String {
        val androidId = Settings.Secure.getString(
            YTETWJAJKF.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID
        )
        if (!androidId.isNullOrEmpty()) return androidId
        val stored = SpUtils.getString(KEY)
        if (stored.isNotEmpty()) return stored
        val created = UUID.randomUUID().toString()
        // ConsentUtils.revoke clears every preference file, which removes this stored id; the next
        // call then creates a new one.
        SpUtils.set(KEY, created)
        return created
    }
}
