// Device stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (CameraX is not
// served): one provider per process; binding hands the chosen lens to the use cases until
// unbindAll or until the owner's lifecycle is destroyed.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {

    private val bound = mutableListOf<UseCase>()

    /**
     * Returns nothing, where CameraX returns the bound Camera. It also rebinds a use case already
     * bound to another owner, where CameraX throws IllegalStateException.
     */
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase?) {
        check(lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            "Trying to bind to a destroyed lifecycle"
        }
        val cases = useCases.filterNotNull()
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) unbind(cases)
        })
        for (case in cases) {
            if (case !in bound) bound.add(case)
            case.onBound(cameraSelector)
        }
    }

    fun unbindAll() {
        unbind(bound.toList())
    }

    private fun unbind(cases: List<UseCase>) {
        for (case in cases) {
            if (bound.remove(case)) case.onBound(null)
        }
    }

    companion object {
        private val instance by lazy { ProcessCameraProvider() }

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            Futures.immediateFuture(instance)
    }
}
