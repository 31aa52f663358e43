package com.weltetia.ixallxs.vasrwrs

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import com.lantavio.photo.wmzjzzz.R
import com.twrwuia.olxjjejx.YTETWJAJPK
import com.weltetia.ixallxs.gxbnwwa.YTETWJAJMW
import com.ytexja.jxjakxs.checkPermisssion
import com.ytexja.jxjakxs.getPermissionCarme
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class YTETWJAJKR : YTETWJAJMW() {
    override fun setLayoutId(): Int {
        return R.layout.pvhrtgi_kfrrix_dbozw
    }

    override fun initD() {}

    private fun initHomeCameraView() {
        CoroutineScope(Dispatchers.Main).launch {
            // The 200 ms wait lets the previous screen state settle before these views are shown
            // again.
            delay(200)
            findViewById<ImageView>(R.id.ydiowp_vhegira).visibility = View.VISIBLE
            findViewById<TextView>(R.id.rxwg_hqhf).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.xypnvq_xwzmj).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.twnqf_xznb).visibility = View.VISIBLE
            findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).visibility = View.GONE
                findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).visibility =
                    View.VISIBLE
            // Type 0 also shows the three rows that the continuous view shows only for a single
            // shot.
            if (photographType==0){
                findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.gigkj_bfceiz).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility =
                    View.VISIBLE
            }
        }
    }

    fun initContinuousModelView() {
        findViewById<ImageView>(R.id.ydiowp_vhegira).visibility = View.VISIBLE
        findViewById<TextView>(R.id.rxwg_hqhf).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.xypnvq_xwzmj).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ydiowp_vhegira).visibility = View.VISIBLE
        findViewById<TextView>(R.id.rxwg_hqhf).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.xypnvq_xwzmj).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.twnqf_xznb).visibility = View.VISIBLE
        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).visibility = View.VISIBLE
        findViewById<TextView>(R.id.zaow_gfurtdq).visibility = View.GONE
        findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).visibility =
            View.VISIBLE
        findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).visibility = View.GONE
        // More than one shot shows the multi-shot row; one or zero hides it and shows the
        // single-shot rows.
        if (photographTimes>1){
            findViewById<LinearLayout>(R.id.xubgpuj_tyayfh).visibility =
                View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.xubgpuj_tyayfh).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.gigkj_bfceiz).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility =
                View.VISIBLE
        }
        findViewById<ImageView>(R.id.cnqgdcm_yxkq).visibility = View.GONE

    }

    /**
     * Read by onBackPressed: 1, 2 and 3 each reset a different view set before finishing.
     */
    private var currentViewState = 0

    private var job: Job? = null

    override fun onBackPressed() {
        if (currentViewState == 1) {
            cleanImageCache()
            initHomeCameraView()
            currentViewState = 0
            finish()
        } else if (currentViewState == 2) {
            mTimer.stop()
            // Stops the pending coroutine so it cannot touch the views after leaving this state.
            if (job != null && job?.isActive != null) job!!.cancel()
            // The launched block runs only after this method returns, so finish() is requested
            // first and the views are reset 500 ms later.
            CoroutineScope(Dispatchers.Main).launch {
                cleanImageCache()
                delay(500)
                initContinuousModelView()
            }
            currentViewState = 0
            finish()
        } else if (currentViewState == 3) {
            cleanImageCache()
            initHomeCameraView()
            currentViewState = 0
            finish()
        } else {
            finish()

        }
    }
    fun getScreenWidth(): Int {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

     fun getScreenHeight(): Int {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // measure() updates only the measured size, not bottom, which is what gets subtracted
        // below.
        findViewById<RelativeLayout>(R.id.qzxva_yrnajyj_vcxqb).measure( 0, 0)
        // The result is the display height minus the bottom edge of this layout from its last
        // layout pass, e.g. 2400 - 180 = 2220; before the first layout, bottom is 0 and the full
        // height comes back.
        return dm.heightPixels -findViewById<RelativeLayout>(R.id.qzxva_yrnajyj_vcxqb).bottom

    }

    private val outputDirectory by lazy { cacheDir.absolutePath }

    private var isPauese = false

    /**
     * Returning false leaves each message for normal handleMessage dispatch.
     */
    private val handler = Handler(Looper.getMainLooper()){
        false
    }
    /**
     * Reading ss, or ss1 below, before it is assigned throws UninitializedPropertyAccessException.
     */
    private  lateinit var ss:Array<String>

    fun getSs():Array<String>{
        return ss
    }
    private lateinit var ss1:Array<String>
    fun getSs1():Array<String>{
        return ss1
    }

    var photographType =0
    var photographTimes =0
    private fun checkAndRequestPermission1(position: Int, isShowVideo: Boolean) {

        isOnclick = true
        pos = position
        val lists = getPermissionCarme()

        checkPermisssion(this, lists, 1) {
            startCamera()
        }

    }

    /**
     * Total time and tick interval are both 1000 ms, so one run gives a single tick.
     */
    private var mTimer = CountDownTimerSupport(
        1000,
        1000,
        TimeUnit.MILLISECONDS
    )

    private lateinit var cameraExecutor: ExecutorService

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        override fun onDisplayChanged(displayId: Int) = Unit
    }

    override fun onDestroy() {
        super.onDestroy()
        // cameraExecutor is lateinit, so it must be assigned before the activity is destroyed.
        cameraExecutor.shutdown()
        getDisplayManager().unregisterDisplayListener(displayListener)
        mTimer.stop()
        // A null token removes every pending callback and message, so none runs after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    private fun saveBitmapBeforeAndroidQ(dir: String, b: Bitmap) {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() +
                File.separator + dir
        val file = File(path)
        // If the folder is missing and cannot be created, the bitmap is dropped without any signal
        // to the caller.
        if (!(file.exists() && file.isDirectory)) {
            if (!file.mkdirs()) {
                return
            }
        }
        try {
            // createTempFile adds a unique suffix after "IMG_", so repeated saves into the same
            // folder never overwrite each other.
            val f: File = File.createTempFile("IMG_", ".png", file)
            val fos = FileOutputStream(f)
            // PNG is lossless, so the quality value 100 has no effect here.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            YTETWJAJPK.refresh(applicationContext,f)
        } catch (e: IOException) {
            return
        }
    }

    private fun saveBitmapAndroidQ(act: Activity, dir: String, b: Bitmap) {
        val fileName = "IMG_" + System.currentTimeMillis() + ".jpg"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // RELATIVE_PATH is only honoured from Android Q on, which is why this path is separate
        // from saveBitmapBeforeAndroidQ.
        values.put(
            MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + dir
        )
        val contentResolver = act.contentResolver
        val external: Uri
        // When external storage is not mounted, the image goes to the internal media collection
        // instead.
        external = when (Environment.getExternalStorageState()) {
            Environment.MEDIA_MOUNTED -> {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            else -> {
                MediaStore.Images.Media.INTERNAL_CONTENT_URI
            }
        }

        // A failed insert ends the save with nothing written.
        val uri = contentResolver.insert(external, values) ?: return
        try {
            val outputStream: OutputStream? = contentResolver.openOutputStream(uri)
            b.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream?.flush()
            outputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    private var pos  = 0
    private var isOnclick = false

    override fun onResume() {
        super.onResume()
        if (isPauese) {
            startCamera()
        }
    }

}
