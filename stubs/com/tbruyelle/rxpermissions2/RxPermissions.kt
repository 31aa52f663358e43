// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (not served by Maven Central):
// isGranted and requestEachCombined on RxJava 2, written from the app's callers. It asks the
// platform: ContextCompat.checkSelfPermission, and the activity's own permission request whose
// answer comes back through its ActivityResultRegistry.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

class RxPermissions(private val activity: FragmentActivity) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Asks for all [permissions] at once (only when some is missing) and emits one combined
     * [Permission] with the user's answer, then completes. Must be subscribed on the main thread.
     */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> =
        Observable.create { emitter ->
            if (permissions.all { isGranted(it) }) {
                emitter.onNext(combined(permissions))
                emitter.onComplete()
                return@create
            }
            var launcher: ActivityResultLauncher<Array<String>>? = null
            // Registers straight on the activity's ActivityResultRegistry under a fresh key per
            // request; RxPermissions itself routes requests through a headless fragment that it
            // adds to the activity.
            launcher = activity.activityResultRegistry.register(
                "rxpermissions#" + nextKey.getAndIncrement(),
                ActivityResultContracts.RequestMultiplePermissions()
            ) {
                launcher?.unregister()
                emitter.onNext(combined(permissions))
                emitter.onComplete()
            }
            launcher.launch(arrayOf(*permissions))
        }

    private fun combined(permissions: Array<out String>): Permission {
        val refused = permissions.filterNot { isGranted(it) }
        return Permission(
            permissions.joinToString(", "),
            refused.isEmpty(),
            refused.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        )
    }

    private companion object {
        val nextKey = AtomicInteger()
    }
}
