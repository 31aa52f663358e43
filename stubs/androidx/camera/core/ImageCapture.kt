// Device stand-in for CameraX's androidx.camera.core.ImageCapture (CameraX is not served):
// takePicture writes a plain frame of the target size to the output file (left half and right
// half in two colours of the bound lens, swapped when Metadata asks for a mirror image) and calls
// back on the given executor.
package androidx.camera.core

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor

class ImageCapture private constructor(
    private val resolution: Size?,
    private var flash: Int,
    var targetRotation: Int
) : UseCase() {

    companion object {
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2

        private val FRONT_COLOURS = intArrayOf(0xFF3F51B5.toInt(), 0xFFFFC107.toInt())
        private val BACK_COLOURS = intArrayOf(0xFF2E7D32.toInt(), 0xFFE53935.toInt())
    }

    fun setFlashMode(flashMode: Int) {
        flash = flashMode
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
        val width = resolution?.width ?: 1080
        val height = resolution?.height ?: 1440
        val colours = if (camera.lensFacing == CameraSelector.LENS_FACING_BACK) BACK_COLOURS else FRONT_COLOURS
        val mirror = options.metadata.isReversedHorizontal
        executor.execute {
            try {
                val row = IntArray(width) { x ->
                    val left = x < width / 2
                    if (left != mirror) colours[0] else colours[1]
                }
                val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                for (y in 0 until height) frame.setPixels(row, 0, width, 0, y, width, 1)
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
        private var flash = FLASH_MODE_OFF
        private var rotation = 0

        fun setCaptureMode(captureMode: Int): Builder = this

        fun setFlashMode(flashMode: Int): Builder {
            flash = flashMode
            return this
        }

        fun setTargetRotation(rotation: Int): Builder {
            this.rotation = rotation
            return this
        }

        fun setTargetResolution(resolution: Size): Builder {
            this.resolution = resolution
            return this
        }

        fun build(): ImageCapture = ImageCapture(resolution, flash, rotation)
    }
}
