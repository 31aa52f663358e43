// Device stand-in for CameraX's androidx.camera.core.ImageCapture (CameraX is not served):
// takePicture writes a frame of the target size to the output file, a subject on a plain
// background in two colours of the bound lens (the subject left of the centre, right of it when
// Metadata asks for a mirror image), and calls back on the given executor.
package androidx.camera.core

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor

class ImageCapture private constructor(
    private val resolution: Size?,
    var targetRotation: Int
) : UseCase() {

    companion object {
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2

        private val FRONT_COLOURS = intArrayOf(0xFF3F51B5.toInt(), 0xFFFFC107.toInt())
        private val BACK_COLOURS = intArrayOf(0xFF2E7D32.toInt(), 0xFFE53935.toInt())
    }

    /** The stand-in has no flash: the frame is the same either way. */
    fun setFlashMode(flashMode: Int) {
    }

    class Metadata {
        var isReversedHorizontal = false
    }

    class OutputFileOptions private constructor(val file: File, val metadata: Metadata) {
        class Builder(private val file: File) {
            private var metadata = Metadata()

            fun setMetadata(metadata: Metadata): Builder {
                this.metadata = metadata
                return this
            }

            fun build(): OutputFileOptions = OutputFileOptions(file, metadata)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val camera = boundCamera
        if (camera == null) {
            executor.execute {
                callback.onError(ImageCaptureException("Not bound to a camera", null))
            }
            return
        }
        // Without a target resolution, the stub writes 1080x1440; CameraX picks a size the camera
        // supports.
        val width = resolution?.width ?: 1080
        val height = resolution?.height ?: 1440
        val colours = if (camera.lensFacing == CameraSelector.LENS_FACING_BACK) BACK_COLOURS else FRONT_COLOURS
        val mirror = options.metadata.isReversedHorizontal
        executor.execute {
            try {
                // Background colours[0]; the subject, colours[1], spans x 20-45 % and y 25-75 %.
                val from = if (mirror) width - width * 45 / 100 else width * 20 / 100
                val row = IntArray(width) { x -> if (x >= from && x < from + width / 4) colours[1] else colours[0] }
                val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                frame.eraseColor(colours[0])
                for (y in height / 4 until height * 3 / 4) frame.setPixels(row, 0, width, 0, y, width, 1)
                val png = options.file.name.endsWith(".png", ignoreCase = true)
                options.file.parentFile?.mkdirs()
                FileOutputStream(options.file).use {
                    frame.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 95, it)
                }
                frame.recycle()
                callback.onImageSaved(OutputFileResults(Uri.fromFile(options.file)))
            } catch (e: Exception) {
                callback.onError(ImageCaptureException(e.message ?: "Cannot save capture", e))
            }
        }
    }

    class Builder {
        private var resolution: Size? = null
        private var rotation = 0

        /**
         * This builder ignores capture mode and flash mode, while CameraX applies both to each
         * capture.
         */
        fun setCaptureMode(captureMode: Int): Builder = this

        fun setFlashMode(flashMode: Int): Builder = this

        fun setTargetRotation(rotation: Int): Builder {
            this.rotation = rotation
            return this
        }

        fun setTargetResolution(resolution: Size): Builder {
            this.resolution = resolution
            return this
        }

        fun build(): ImageCapture = ImageCapture(resolution, rotation)
    }
}
