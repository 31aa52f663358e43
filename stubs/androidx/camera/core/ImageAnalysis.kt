// Device stand-in for CameraX's androidx.camera.core.ImageAnalysis (CameraX is not served): once
// bound with an analyzer set, one frame description is handed to the analyzer on its executor.
package androidx.camera.core

import java.util.concurrent.Executor

class ImageAnalysis private constructor(private val rotation: Int) : UseCase() {

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class ImageInfo(val rotationDegrees: Int)

    class ImageProxy(val imageInfo: ImageInfo)

    private var executor: Executor? = null
    private var analyzer: Analyzer? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
        deliver()
    }

    override fun onBound(camera: CameraSelector?) {
        super.onBound(camera)
        deliver()
    }

    private fun deliver() {
        val a = analyzer ?: return
        if (boundCamera == null) return
        // Hands over one frame description per setAnalyzer call or bind. CameraX instead keeps
        // delivering ImageProxy frames, each to be closed, while bound.
        executor?.execute { a.analyze(ImageProxy(ImageInfo(rotation * 90))) }
    }

    class Builder {
        private var rotation = 0

        fun setTargetResolution(resolution: android.util.Size): Builder = this

        fun setTargetRotation(rotation: Int): Builder {
            this.rotation = rotation
            return this
        }

        fun build(): ImageAnalysis = ImageAnalysis(rotation)
    }
}
