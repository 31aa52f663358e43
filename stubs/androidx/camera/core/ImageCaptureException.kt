// Device stand-in for CameraX's androidx.camera.core.ImageCaptureException (CameraX is not served).
package androidx.camera.core

/**
 * Holds no error code, unlike CameraX's exception, which takes one in its constructor.
 */
class ImageCaptureException(message: String, cause: Throwable?) : Exception(message, cause)
