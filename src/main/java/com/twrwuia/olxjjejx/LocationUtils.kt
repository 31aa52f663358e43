/*
 * startLocation first requires a location service and either location permission. It then uses the
 * newest last-known fix from the enabled providers. Only when there is none does it request
 * updates from GPS, or else from the network provider, racing the first update against a timeout
 * on the main handler. Whichever comes first sets answered and cancels the other. The chosen fix
 * goes to resolve, which geocodes on a new thread.
 */
package com.twrwuia.olxjjejx

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.nvyetesa.qiisxs.LocationBean
import com.ywtwgxa.usywty.YTETWJAJKF
import java.util.Locale
import kotlin.concurrent.thread

/**
 * The device's place through the platform LocationManager and Geocoder. The listener is told
 * once, on the main thread: state 1 with city/district/aoiName and the coordinates, or state 0
 * when there is no permission, no fix within [TIMEOUT_MS], or no address for the fix.
 */
class LocationUtils private constructor() {

    interface OnCityListener {
        fun onCity(city: LocationBean)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @SuppressLint("MissingPermission")
    fun startLocation(listener: OnCityListener) {
        val context = YTETWJAJKF.CONTEXT
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (manager == null || !hasPermission(context)) {
            // The listener is called synchronously here, before startLocation returns, unlike the
            // later paths, which answer through a post.
            listener.onCity(LocationBean(state = 0))
            return
        }
        // getProviders(true) lists only enabled providers, so both the last-known fix and the
        // requested provider come from these.
        val providers = manager.getProviders(true)
        // The fix with the largest time wins, however old it is. For example, a network fix at
        // time 200 beats a GPS fix at time 100.
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        if (last != null) {
            resolve(context, last, listener)
            return
        }
        // GPS is preferred when both are enabled. Passive or other providers never receive a
        // request.
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { it in providers }
        if (provider == null) {
            listener.onCity(LocationBean(state = 0))
            return
        }
        // answered and both callbacks are only touched on the main thread, because updates go to
        // the main looper and the timeout goes to mainHandler, so no locking is needed.
        var answered = false
        // lateinit lets the timeout refer to a listener declared after it. The listener is
        // assigned before the timeout is posted, so it is never read unset.
        lateinit var updates: LocationListener
        val timeout = Runnable {
            if (!answered) {
                answered = true
                manager.removeUpdates(updates)
                listener.onCity(LocationBean(state = 0))
            }
        }
        updates = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // A second update, or one that arrives after the timeout, is ignored.
                if (answered) return
                answered = true
                // The timeout is removed and updates are stopped before resolve, so nothing else
                // can report for this request.
                mainHandler.removeCallbacks(timeout)
                manager.removeUpdates(this)
                resolve(context, location, listener)
            }

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

            override fun onProviderEnabled(provider: String) {}

            override fun onProviderDisabled(provider: String) {}
        }
        // minTime 0 and minDistance 0 ask for every update; only the first one is used.
        manager.requestLocationUpdates(provider, 0L, 0f, updates, Looper.getMainLooper())
        // The 15 s wait starts only once updates have been requested.
        mainHandler.postDelayed(timeout, TIMEOUT_MS)
    }

    private fun hasPermission(context: Context): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }

    /** Geocoding blocks, so it runs on a worker thread; the answer comes back on the main thread. */
    private fun resolve(context: Context, location: Location, listener: OnCityListener) {
        thread {
            val result = try {
                // The blocking getFromLocation is deprecated from API 33 in favour of a listener
                // form, hence the suppression. An IOException from an unreachable service lands in
                // the catch and gives state 0.
                @Suppress("DEPRECATION")
                val address = if (Geocoder.isPresent()) {
                    Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.latitude, location.longitude, 1)
                        ?.firstOrNull()
                } else null
                if (address == null) {
                    LocationBean(state = 0)
                } else {
                    LocationBean(
                        state = 1,
                        city = address.locality ?: address.adminArea,
                        district = address.subLocality,
                        aoiName = address.featureName,
                        latitude = location.latitude,
                        longitude = location.longitude
                    )
                }
            } catch (e: Exception) {
                LocationBean(state = 0)
            }
            // Success, no address and an exception all end here, so the listener always hears back
            // once, on the main thread.
            mainHandler.post { listener.onCity(result) }
        }
    }

    companion object {
        private const val TIMEOUT_MS = 15_000L

        val instance: LocationUtils by lazy { LocationUtils() }
    }
}
