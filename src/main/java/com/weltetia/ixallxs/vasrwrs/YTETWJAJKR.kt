package com.weltetia.ixallxs.vasrwrs

import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.MarkDialog
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.QTPopup
import com.twrwuia.olxjjejx.YTETWJAJOU
import com.weltetia.ixallxs.gxbnwwa.YTETWJAJMW
import com.weltetia.ixallxs.vasrqssx.YTETWJAJNM
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.Job

open class YTETWJAJKR : YTETWJAJMW() {

    var isOnclick = false
    var isbz = false
    private var isPauese = false
    internal var cameraView: View? = null
    internal var sheetDialog: MarkDialog? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var cameraExecutor: ExecutorService? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var lensFacing: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
    private var layoutParams: FrameLayout.LayoutParams? = null
    private var jigsawPopup: QTPopup? = null
    private var intentType = 1
    internal var photographType: Int = 0
    private var displayId: Int = -1

    private var currentPhotographNumber: Int = 0
    private var currentViewState: Int = 0
    internal var isJigsawed = false
    /**
     * Bound to the Looper of the thread constructing the activity.
     */
    val handler = Handler()
    private var pos = 1
    internal var photographTimes = 1

    var isTake = false
    var savedUri: Uri? = null
    private var firstTime: Long = 0
    private var job: Job? = null
    /**
     * 5000 ms total, ticking every 1000 ms.
     */
    private var mTimer: CountDownTimerSupport = CountDownTimerSupport(5 * 1000, 1000)
    internal var cameraSize: Size = Size(1080, 1440)

    /**
     * Matches cameraSize height over width: 1440 / 1080 ≈ 1.3333.
     */
    internal var num: Double = 1.3333333333
    internal var num2: Double = 1.7777777777
    internal var curMode: YTETWJAJNM? = null

    /**
     * Lazy because system services cannot be fetched before the activity is attached to its
     * context.
     */
    private val displayManager by lazy {
        getSystemService(DISPLAY_SERVICE) as DisplayManager
    }
    /**
     * Lazy for the same reason: resources are only readable once the activity is attached.
     */
    private val outputDirectory by lazy {
        "${YTETWJAJOU.getRootPath().path}/${resources.getString(com.qq.e.R.string.app_name)}"
    }

    // Keeps the capture rotation in sync with the display the preview is shown on
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        // The elvis branch keeps the expression body returning Unit when the preview view is
        // absent.
        override fun onDisplayChanged(displayId: Int) =
            findViewById<PreviewView>(com.lantavio.photo.wmzjzzz.R.id.sqwjez_iujlgs_bqdo)?.let { view ->
                if (displayId == this@YTETWJAJKR.displayId) {
                    Log.d("ComicCameraActivity", "Rotation changed: ${view.display.rotation}")
                    // Only capture output follows the new rotation; the preview is not updated
                    // here.
                    imageCapture?.targetRotation = view.display.rotation
                }
            } ?: Unit
    }

    private val ss = arrayOf("android.permission.CAMERA")
    private val ss1 = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

}
