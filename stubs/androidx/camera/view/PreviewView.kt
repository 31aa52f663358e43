// Device stand-in for CameraX's androidx.camera.view.PreviewView (CameraX is not served): a
// FrameLayout that shows the live picture of the bound lens as a plain colour (the background
// colour of the stand-in ImageCapture's frame), black when no camera feeds it.
package androidx.camera.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Size
import android.widget.FrameLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val provider = Preview.SurfaceProvider { camera: CameraSelector?, _: Size? ->
        setBackgroundColor(
            when (camera?.lensFacing) {
                CameraSelector.LENS_FACING_BACK -> 0xFF2E7D32.toInt()
                CameraSelector.LENS_FACING_FRONT -> 0xFF3F51B5.toInt()
                else -> Color.BLACK
            }
        )
    }

    val surfaceProvider: Preview.SurfaceProvider
        @JvmName("surfaceProviderValue") get() = provider

    fun getSurfaceProvider(): Preview.SurfaceProvider = provider
}
