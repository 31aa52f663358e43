package com.weltetia.ixallxs.vasrwrs

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.common.util.concurrent.ListenableFuture
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.QTPopup
import com.twrwuia.olxjjejx.YTETWJAJOU
import com.twrwuia.olxjjejx.YTETWJAJPG
import com.twrwuia.olxjjejx.YTETWJAJPN
import com.weltetia.ixallxs.gxbnwwa.YTETWJAJMW
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

/**
 * Activity base that owns the CameraX use cases; lensFacing, cameraSize and cameraExecutor are
 * lateinit and must be set before startCamera's listener or a capture runs.
 */
open class YTETWJAJKR : YTETWJAJMW() {

    private lateinit var cameraExecutor: ExecutorService

    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private lateinit var lensFacing: CameraSelector

    private var jigsawPopup: QTPopup? = null

    // 证件照片拍照次数
    var photographTimes = 0
    var photographType = 0
    lateinit var cameraSize: Size

    /**
     * Selecting an option stores it as photographType, rebuilds the camera view, then sets the
     * matching top icon. Values outside 1..6 keep the current icon.
     */
    private fun initPopWindow() {
        jigsawPopup = QTPopup(this)
        jigsawPopup!!.setCallBack(object : QTPopup.CallBack {
            override fun onClick(msg: Int) {
                photographType = msg
                initCameraView()
                when (msg) {
                    1 -> {
                        var drawable: Drawable =
                            resources.getDrawable(R.mipmap.bniqy_yrjw, null)
                        // setCompoundDrawables does not size the drawable itself, so bounds must
                        // be set first or nothing is drawn.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        findViewById<TextView>(R.id.kixyhwh_cmrwb_extk).setCompoundDrawables(null, drawable, null, null)
                    }
                    2 -> {
                        var drawable: Drawable =
                            resources.getDrawable(R.mipmap.gufutxh_ruchyfz_zxpaicu, null)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        findViewById<TextView>(R.id.kixyhwh_cmrwb_extk).setCompoundDrawables(null, drawable, null, null)
                    }
                    3 -> {
                        var drawable: Drawable =
                            resources.getDrawable(R.mipmap.mlawiu_vbcxy_mxlng, null)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        findViewById<TextView>(R.id.kixyhwh_cmrwb_extk).setCompoundDrawables(null, drawable, null, null)
                    }
                    4 -> {
                        var drawable: Drawable =
                            resources.getDrawable(R.mipmap.exaixj_mben_aopavm, null)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        findViewById<TextView>(R.id.kixyhwh_cmrwb_extk).setCompoundDrawables(null, drawable, null, null)
                    }
                    5 -> {
                        var drawable: Drawable =
                            resources.getDrawable(R.mipmap.ramqu_gyzjo, null)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        findViewById<TextView>(R.id.kixyhwh_cmrwb_extk).setCompoundDrawables(null, drawable, null, null)
                    }
                    6 -> {
                        var drawable: Drawable =
                            resources.getDrawable(R.mipmap.bkskr_wrhcw, null)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        findViewById<TextView>(R.id.kixyhwh_cmrwb_extk).setCompoundDrawables(null, drawable, null, null)
                    }
                }
            }
        })
    }

    internal fun startCamera() {
        Log.e("startCamera", "....")

        // Request a new instance of CameraProvider
        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
            ProcessCameraProvider.getInstance(this)

        // Listener runs on the main executor; if get() is interrupted or fails, it returns quietly
        // and nothing is bound.
        cameraProviderFuture.addListener(
            Runnable {
                try {
                    cameraProvider = cameraProviderFuture.get()
                } catch (e: InterruptedException) {
                    return@Runnable
                } catch (e: ExecutionException) {
                    return@Runnable
                }

                val metrics = DisplayMetrics()
                // PreviewView must already be attached to a window here, since its display is
                // dereferenced without a null check.
                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).display.getRealMetrics(metrics)
                // The result is not used by any of the configurations below
                aspectRatio(metrics.widthPixels, metrics.heightPixels)

                // The display information
                val rotation = findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).display.rotation
                // Local copy lets the nullable property smart-cast to non-null for the calls
                // below.
                val cameraProvider = cameraProvider
                    ?: throw IllegalStateException("Camera initialization failed.")
                // The Configuration of camera preview
                preview = Preview.Builder()
                    .setTargetRotation(rotation)
                    .setTargetResolution(cameraSize)
                    .build()
                // The Configuration of image capture
                imageCapture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    .setFlashMode(ImageCapture.FLASH_MODE_OFF)
                    .setTargetRotation(rotation)
                    .setTargetResolution(cameraSize)
                    .build()
                // The Configuration of image analyzing
                val imageAnalyzer = ImageAnalysis.Builder()
                    .setTargetResolution(cameraSize)
                    .setTargetRotation(rotation)
                    .build()
                imageAnalyzer.setAnalyzer(cameraExecutor, ImageAnalysis.Analyzer { image ->
                    val rotationDegrees = image.imageInfo.rotationDegrees
                })
                // Must unbind the use-cases before rebinding them
                cameraProvider.unbindAll()
                try {
                    // Binds to this activity's lifecycle. The surface provider is attached only
                    // after a successful bind; a bind failure is only logged and the preview stays
                    // blank.
                    cameraProvider.bindToLifecycle(
                        this,
                        lensFacing, preview, imageCapture, imageAnalyzer
                    )
                    preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).getSurfaceProvider())
                } catch (exc: Exception) {
                    Log.e("ComicCameraActivity", "Failed to bind use cases", exc)
                }
            },
            ContextCompat.getMainExecutor(this)
        )
    }


    /**
     * Needs startCamera to have bound imageCapture first, otherwise this throws. currTimes is a
     * zero-based shot index: with photographTimes = 3, shots 0, 1 and 2 are saved and only shot 2
     * triggers the cleanup below.
     */
    internal fun takePictureAndSaveImage(currTimes: Int) {
        //判断imageCapture所为空的话，就抛出异常
        val imageCapture = imageCapture ?: throw IllegalStateException("Camera initialization failed.")
        // 设置图片的镜像信息
        val metadata = ImageCapture.Metadata()

        // 根据camera_mirror设置决定拍摄结果是否水平镜像：
        if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
            //后置摄像头
            metadata.isReversedHorizontal =
                !YTETWJAJPN.getInstance().getBoolean("camera_mirror", true)
        } else {
            //前置摄像头
            metadata.isReversedHorizontal =
                !YTETWJAJPN.getInstance().getBoolean("camera_mirror", false)
        }
        // 创建图片输出文件
        val outputOptions = if (!File(getOutputDirectory()).exists()) {
            // The directory is created before the file is named so CameraX can write into it.
            File(getOutputDirectory()).mkdirs()
            // Names the file by current time in milliseconds.
            File(getOutputDirectory(), System.currentTimeMillis().toString() + ".png")
        } else {
            //如果目录存在则直接命名
            File(getOutputDirectory(), System.currentTimeMillis().toString() + ".png")
        }
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder((outputOptions))
            .setMetadata(metadata)
            .build()

        // 调用CameraX的SDK设置拍摄照片的输出方式，第一个参数就是刚刚创建的输出配置对象
        // 第三个参数就是异步回调接口，拍照完成后我们会在这个接口里处理拍照结果
        imageCapture.takePicture(
            outputFileOptions,
            cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                // Runs on cameraExecutor, not the main thread, so view changes below go through
                // runOnUiThread.
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // 成功拍照后保存到文件
                    if (outputFileResults.savedUri == null) {
                        savedUri = Uri.fromFile(outputOptions)
                    } else {
                        savedUri = outputFileResults.savedUri
                    }
                    // 拍摄结果回调到UI线程（主线程）
                    runOnUiThread {
                        // 隐藏相机预览
                        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).visibility = View.INVISIBLE
                        // 拍摄的照片显示出来(取出路径上的图片)
                        Glide.with(this@YTETWJAJKR).load(savedUri).into(findViewById<ImageView>(R.id.axiua_ohky))
                    }

                    // Path lookup and the media scan broadcast run on cameraExecutor and can
                    // happen before the UI block above.
                    val path = YTETWJAJOU.getPath(this@YTETWJAJKR, savedUri)

                    // Asks the media scanner to index the new file so it shows in the gallery.
                    sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://$path")
                        )
                    )
                    //当前拍摄的是最后一张时，清理缓存并刷新连拍界面
                    if (currTimes == photographTimes - 1) {
                        // Cache cleanup, the toast and the view refresh happen once, after the
                        // final shot of the series.
                        runOnUiThread {
                            cleanImageCache()

                            YTETWJAJPG.showShort("已保存到相册")
                            initContinuousModelView()
                        }
                    }
                }

                // Failures are only printed; if the last shot fails, the cleanup and refresh above
                // never run.
                override fun onError(exception: ImageCaptureException) {
                    exception.printStackTrace()
                }
            })
    }



}
