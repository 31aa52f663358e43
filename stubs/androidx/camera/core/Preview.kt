// Device stand-in for CameraX's androidx.camera.core.Preview (CameraX is not served): while bound,
// the surface provider (a PreviewView) is told which lens feeds it and at what size.
package androidx.camera.core

import android.util.Size

class Preview private constructor(private val resolution: Size?) : UseCase() {

    /** Receives the live frames; the stand-in only tells it the lens (null = no camera). */
    fun interface SurfaceProvider {
        /**
         * Takes the lens and a size, whereas CameraX's SurfaceProvider receives a SurfaceRequest
         * that it must fulfil with a Surface.
         */
        fun onSurfaceRequested(camera: CameraSelector?, resolution: Size?)
    }

    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
        provider?.onSurfaceRequested(boundCamera, resolution)
    }

    override fun onBound(camera: CameraSelector?) {
        super.onBound(camera)
        surfaceProvider?.onSurfaceRequested(camera, resolution)
    }

    class Builder {
        private var resolution: Size? = null

        fun setTargetResolution(resolution: Size): Builder {
            this.resolution = resolution
            return this
        }

        fun setTargetRotation(rotation: Int): Builder = this

        fun build(): Preview = Preview(resolution)
    }
}
