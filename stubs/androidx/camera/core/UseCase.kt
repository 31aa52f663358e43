// Device stand-in for CameraX's androidx.camera.core.UseCase (CameraX is not served): a use case
// knows the lens it is bound to (null while unbound).
package androidx.camera.core

abstract class UseCase {
    var boundCamera: CameraSelector? = null
        internal set

    internal open fun onBound(camera: CameraSelector?) {
        boundCamera = camera
    }
}
