package com.weltetia.ixallxs.vasrwrs

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.PreviewView

import com.bumptech.glide.Glide
import com.lantavio.photo.wmzjzzz.R
import com.twrwuia.olxjjejx.YTETWJAJPN
import com.weltetia.ixallxs.gxbnwwa.YTETWJAJMW

import java.io.File
import java.text.SimpleDateFormat
import java.util.concurrent.ExecutorService

/**
 * This class takes photos with CameraX and places each saved image into one of several split
 * layouts chosen by photographType. It tracks which slot is next and repositions the cover or
 * preview params after every shot.
 */
open class YTETWJAJKR : YTETWJAJMW() {
    // 当前拍照界面预览视图
    internal var cameraView: View? = null

    // 图像捕获用例
    @SuppressLint("UnsafeOptInUsageError")
    private var imageCapture: ImageCapture? = null

    // 拍照回调执行器
    @SuppressLint("UnsafeOptInUsageError")
    private lateinit var cameraExecutor: ExecutorService

    // 保存的图片地址
    var savedUri: Uri? = null

    // 封面布局参数
    private var layoutParams: FrameLayout.LayoutParams? = null

    // 当前图片拍摄的类型
    internal var photographType = 0

    /**
     * This is the index of the slot the next saved photo fills in a multi-shot layout. It goes 0,
     * 1, … and wraps to 0 after the last slot of the current photographType. Single mode (type 0)
     * never changes it. onError leaves it alone, so a failed shot is retaken into the same slot.
     */
    private var currentPhotographNumber = 0

    // 当前视图状态
    private var currentViewState = 0

    // 拍照大小
    internal lateinit var cameraSize: Size

    // 当前镜头
    private var lensFacing: CameraSelector? = null

    /**
     * 拍照功能
     */
    private fun takePicture() {
        // Capture needs a bound ImageCapture use case. Calling this before the camera is set up
        // throws, and no file is created.
        val imageCapture = imageCapture ?: throw IllegalStateException("Camera initialization failed.")
        val metadata = ImageCapture.Metadata()

        // The same "camera_mirror" key is read with a different default per lens, and the stored
        // value is negated. With nothing saved, back-camera shots are not flipped (default true,
        // negated to false) and front-camera shots are flipped (default false, negated to true).
        // Only an exact match with DEFAULT_BACK_CAMERA takes the first branch, so a null
        // lensFacing is treated like the front lens.
        metadata.isReversedHorizontal = if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
            !YTETWJAJPN.getInstance().getBoolean("camera_mirror", true)
        } else {
            !YTETWJAJPN.getInstance().getBoolean("camera_mirror", false)
        }

        @SuppressLint("SimpleDateFormat")
        val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS")

        // The external cache directory can be null when external storage is unavailable. In that
        // case, or if it is not a directory, no capture is attempted and nothing is reported.
        val outPutImagePath = getExternalCacheDir()

        if (null != outPutImagePath && outPutImagePath.exists() && outPutImagePath.isDirectory) {
            // The millisecond timestamp makes names unique per shot and sortable by capture time,
            // for example "<date>-<HH>-<mm>-<ss>-<SSS>.jpg" directly under the external cache
            // directory.
            val outputFile = File(outPutImagePath.absolutePath + String.format("/%s.jpg", dateFormat.format(System.currentTimeMillis())))

            // createNewFile returns false when a file with this name already exists, and the
            // exists() check below still passes, so two shots in the same millisecond write to the
            // same file. An IOException here propagates out of takePicture.
            outputFile.createNewFile()

            if (!outputFile.exists()) {
                return
            }

            // 创建包含元数据的输出选项对象
            val outputOptions = ImageCapture.OutputFileOptions.Builder(outputFile).setMetadata(metadata).build()

            // 设置图像捕获侦听器，会话后拍照的通知
            imageCapture.takePicture(
                outputOptions,
                cameraExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        // If the result carries no Uri, fall back to a file Uri for the file this
                        // method created, so savedUri is never left null after a successful save.
                        savedUri = if (null == output.savedUri) {
                            Uri.fromFile(outputFile)
                        } else {
                            output.savedUri
                        }

                        // onImageSaved runs on cameraExecutor, not the main thread, so every view
                        // and layoutParams change is posted to the UI thread. savedUri is read
                        // when the Runnable runs, not when the callback fired.
                        runOnUiThread(Runnable() {
                            findViewById<LinearLayout>(R.id.twnqf_xznb).setVisibility(View.GONE)
                            // Values 0 to 6 select the layout. Any other value only hides
                            // twnqf_xznb, leaves currentViewState unchanged and shows no result.
                            when (photographType) {
                                // A single shot completes at once. The photo goes to the full-size
                                // image view, the preview and capture controls are hidden, and the
                                // counter is not touched.
                                0 -> { // 单张拍照
                                    currentViewState = 1
                                    Glide.with(this@YTETWJAJKR).load(savedUri).into(findViewById<ImageView>(R.id.axiua_ohky))
                                    findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                    findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                    findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.GONE)
                                    findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).setVisibility(View.GONE)
                                    findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).setVisibility(View.GONE)
                                    findViewById<LinearLayout>(R.id.gigkj_bfceiz).setVisibility(View.GONE)
                                    findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).setVisibility(View.GONE)
                                    findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).setVisibility(View.VISIBLE)
                                    findViewById<AppCompatTextView>(R.id.ngoaav_ivgx).setVisibility(View.VISIBLE)
                                    findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.VISIBLE)
                                }

                                // Two rows. Each cell is full width by half height, for example
                                // 1080x960 for a 1080x1920 cameraSize. After the first shot the
                                // top margin moves to 960 for the lower cell, and the second shot
                                // resets it to TOP with margin 0.
                                1 -> { // 2 分屏 上下
                                    // 重设封面大小
                                    currentViewState = 3
                                    // The cell size is derived from cameraSize on every shot of
                                    // the round, so cameraSize must be initialised before the
                                    // first capture. Accessing it earlier throws because it is
                                    // lateinit.
                                    layoutParams?.width = cameraSize.width
                                    layoutParams?.height = cameraSize.height / 2
                                    findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).setVisibility(View.VISIBLE)
                                    findViewById<AppCompatTextView>(R.id.ngoaav_ivgx).setVisibility(View.VISIBLE)

                                    // 以下是两张照片的第一张放置逻辑
                                    if (currentPhotographNumber == 0) {
                                        currentPhotographNumber = 1

                                        // 重设上边距
                                        layoutParams?.topMargin = cameraSize.height / 2

                                        // The `!!` throws on the UI thread if cameraView is null
                                        // or does not contain this ImageView. cameraView must
                                        // therefore be inflated with the layout matching
                                        // photographType before the first shot of a round is
                                        // saved.
                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.zjxss_rhhvmv)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        // On an intermediate shot xypnvq_xwzmj stays visible and
                                        // dzwhzqd_mjgwhk_sotsg stays hidden. Only the final branch
                                        // of each layout swaps them.
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 1) {
                                        // This is the last slot of the round. The counter wraps to
                                        // 0, the preview and its container are hidden,
                                        // dzwhzqd_mjgwhk_sotsg is shown, and layoutParams returns
                                        // to the first slot's position. Every layout's final
                                        // branch follows this same pattern.
                                        currentPhotographNumber = 0

                                        // 这是拍摄两次认为完毕
                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.rfifdnf_ungzz_vltp)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).setVisibility(View.GONE)
                                        findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).setVisibility(View.GONE)
                                        findViewById<LinearLayout>(R.id.gigkj_bfceiz).setVisibility(View.GONE)
                                        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).setVisibility(View.GONE)
                                        findViewById<FrameLayout>(R.id.qcvpie_gopgmu).setVisibility(View.GONE)
                                        layoutParams?.gravity = Gravity.TOP
                                        layoutParams?.topMargin = 0
                                    }
                                }

                                // Four cells of half width by half height, 540x960 for 1080x1920.
                                // The order after each shot is top-right (TOP|END), bottom-left
                                // (margin 960, START), bottom-right (margin 960, END), then back
                                // to top-left with margin 0 for the next round.
                                2 -> { // 4 分屏
                                    currentViewState = 3
                                    layoutParams?.width = cameraSize.width / 2
                                    layoutParams?.height = cameraSize.height / 2
                                    findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).setVisibility(View.VISIBLE)
                                    findViewById<AppCompatTextView>(R.id.ngoaav_ivgx).setVisibility(View.VISIBLE)

                                    if (currentPhotographNumber == 0) {
                                        currentPhotographNumber = 1

                                        // 重设重心
                                        layoutParams?.gravity = Gravity.TOP or Gravity.END

                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.jdicczr_fairgg)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 1) {
                                        currentPhotographNumber = 2

                                        // 重设重心
                                        layoutParams?.topMargin = cameraSize.height / 2
                                        layoutParams?.gravity = Gravity.START
                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.uewky_yssvmf_txnx)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 2) {
                                        currentPhotographNumber = 3

                                        // 重设重心
                                        layoutParams?.topMargin = cameraSize.height / 2
                                        layoutParams?.gravity = Gravity.END
                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.nycl_zzfaip)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 3) {
                                        currentPhotographNumber = 0

                                        // 这是拍摄四次认为完毕
                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.ywpzej_ukph_uqwqxzy)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).setVisibility(View.GONE)
                                        findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).setVisibility(View.GONE)
                                        findViewById<LinearLayout>(R.id.gigkj_bfceiz).setVisibility(View.GONE)
                                        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).setVisibility(View.GONE)
                                        findViewById<FrameLayout>(R.id.qcvpie_gopgmu).setVisibility(View.GONE)

                                        layoutParams?.gravity = Gravity.TOP or Gravity.START
                                        layoutParams?.topMargin = 0
                                    }
                                }

                                // Two columns. Each cell is half width by full height, 540x1920
                                // for 1080x1920. After the first shot the gravity moves to END for
                                // the right cell, and the second shot resets it to START with
                                // margin 0.
                                3 -> { // 2分屏 左右
                                    // 重设封面大小
                                    currentViewState = 3
                                    layoutParams?.width = cameraSize.width / 2
                                    layoutParams?.height = cameraSize.height
                                    findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).setVisibility(View.VISIBLE)
                                    findViewById<AppCompatTextView>(R.id.ngoaav_ivgx).setVisibility(View.VISIBLE)

                                    // 以下是两张照片的第一张放置逻辑
                                    if (currentPhotographNumber == 0) {
                                        currentPhotographNumber = 1

                                        // 重设重心
                                        layoutParams?.gravity = Gravity.END

                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.bovk_qbvpe)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 1) {
                                        currentPhotographNumber = 0

                                        // 这是拍摄两次认为完毕
                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.bndov_yttfwlo)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).setVisibility(View.GONE)
                                        findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).setVisibility(View.GONE)
                                        findViewById<LinearLayout>(R.id.gigkj_bfceiz).setVisibility(View.GONE)
                                        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).setVisibility(View.GONE)
                                        findViewById<FrameLayout>(R.id.qcvpie_gopgmu).setVisibility(View.GONE)
                                        layoutParams?.gravity = Gravity.START
                                        layoutParams?.topMargin = 0
                                    }
                                }

                                // Three rows of full width by one third height, 1080x640 for
                                // 1080x1920. The top margin goes to 640 after the first shot and
                                // 1280 after the second, and is reset to 0 with TOP once the third
                                // is placed.
                                4 -> { // 3分屏 上下
                                    currentViewState = 3
                                    layoutParams?.width = cameraSize.width
                                    layoutParams?.height = cameraSize.height / 3
                                    findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).setVisibility(View.VISIBLE)
                                    findViewById<AppCompatTextView>(R.id.ngoaav_ivgx).setVisibility(View.VISIBLE)

                                    // 以下是三张照片的第一张放置逻辑
                                    if (currentPhotographNumber == 0) {
                                        currentPhotographNumber = 1

                                        // 重设上边距
                                        layoutParams?.topMargin = cameraSize.height / 3

                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.powvrh_tmmwdur_yuud)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 1) {
                                        currentPhotographNumber = 2

                                        // 重设上边距
                                        layoutParams?.topMargin = cameraSize.height / 3 * 2
                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.fspju_mzuslp_ofzuam)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                        layoutParams?.gravity = Gravity.START
                                    } else if (currentPhotographNumber == 2) {
                                        currentPhotographNumber = 0

                                        // 这是拍摄三次认为完毕
                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.voxwyt_ftpr)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).setVisibility(View.GONE)
                                        findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).setVisibility(View.GONE)
                                        findViewById<LinearLayout>(R.id.gigkj_bfceiz).setVisibility(View.GONE)
                                        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).setVisibility(View.GONE)
                                        findViewById<FrameLayout>(R.id.qcvpie_gopgmu).setVisibility(View.GONE)

                                        layoutParams?.gravity = Gravity.TOP
                                        layoutParams?.topMargin = 0
                                    }
                                }

                                5 -> { // 3分屏 上一下二
                                    currentViewState = 3

                                    // 以下是三张照片的第一张放置逻辑
                                    findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).setVisibility(View.VISIBLE)
                                    findViewById<AppCompatTextView>(R.id.ngoaav_ivgx).setVisibility(View.VISIBLE)

                                    if (currentPhotographNumber == 0) {
                                        layoutParams?.width = cameraSize.width / 2
                                        layoutParams?.height = cameraSize.height / 2
                                        // Type 5 is the only branch that hands layoutParams to the
                                        // preview view here. The width and height are set before
                                        // the call, and the gravity and margin are changed on the
                                        // same object after it.
                                        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).setLayoutParams(layoutParams)
                                        currentPhotographNumber = 1

                                        // 重设重心
                                        layoutParams?.gravity = Gravity.START
                                        layoutParams?.topMargin = cameraSize.height / 2

                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.uuco_jgsbpy_btvh)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 1) {
                                        layoutParams?.width = cameraSize.width / 2
                                        layoutParams?.height = cameraSize.height / 2
                                        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).setLayoutParams(layoutParams)
                                        currentPhotographNumber = 2

                                        // 重设重心
                                        layoutParams?.gravity = Gravity.END
                                        layoutParams?.topMargin = cameraSize.height / 2

                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.fazwkn_gbsqv)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 2) {
                                        currentPhotographNumber = 0

                                        // 这是拍摄三次认为完毕
                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.wbpmk_edqd)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).setVisibility(View.GONE)
                                        findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).setVisibility(View.GONE)
                                        findViewById<LinearLayout>(R.id.gigkj_bfceiz).setVisibility(View.GONE)
                                        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).setVisibility(View.GONE)
                                        findViewById<FrameLayout>(R.id.qcvpie_gopgmu).setVisibility(View.GONE)
                                        layoutParams?.gravity = Gravity.TOP
                                        layoutParams?.topMargin = 0
                                        // After the third shot of type 5, the params are reset to
                                        // full width and half height at the top, ready for the
                                        // next round's first shot. With a 1080x1920 cameraSize
                                        // that is 1080x960 at margin 0. The two later shots use
                                        // 540x960 cells at top margin 960, first at START and then
                                        // at END.
                                        layoutParams?.width = cameraSize.width
                                        layoutParams?.height = cameraSize.height / 2
                                        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).setLayoutParams(layoutParams)
                                    }
                                }

                                // Six cells of half width by one third height, 540x640 for
                                // 1080x1920. The order after each shot is top-right, middle-left
                                // (margin 640), middle-right (640), bottom-left (1280),
                                // bottom-right (1280), then back to top-left with margin 0.
                                6 -> { // 6分屏
                                    // 重设封面大小
                                    currentViewState = 3
                                    layoutParams?.width = cameraSize.width / 2
                                    layoutParams?.height = cameraSize.height / 3
                                    findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).setVisibility(View.VISIBLE)
                                    findViewById<AppCompatTextView>(R.id.ngoaav_ivgx).setVisibility(View.VISIBLE)

                                    // 以下是六张照片的第一张放置逻辑
                                    if (currentPhotographNumber == 0) {
                                        currentPhotographNumber = 1

                                        // 重设重心
                                        layoutParams?.gravity = Gravity.TOP or Gravity.END

                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.jpeixs_bbrwr)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 1) {
                                        currentPhotographNumber = 2

                                        layoutParams?.topMargin = cameraSize.height / 3

                                        // 重设重心
                                        layoutParams?.gravity = Gravity.START
                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.lxhbber_ttrme_clch)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 2) {
                                        currentPhotographNumber = 3

                                        // 重设重心
                                        layoutParams?.topMargin = cameraSize.height / 3
                                        layoutParams?.gravity = Gravity.END
                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.eihlab_igip)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 3) {
                                        currentPhotographNumber = 4

                                        // 重设重心
                                        layoutParams?.topMargin = cameraSize.height / 3 * 2
                                        layoutParams?.gravity = Gravity.START

                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.jccsyxg_pctjf)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 4) {
                                        currentPhotographNumber = 5

                                        // 重设重心
                                        layoutParams?.topMargin = cameraSize.height / 3 * 2
                                        layoutParams?.gravity = Gravity.END

                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.ubrriw_bvpno)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 5) {
                                        currentPhotographNumber = 0

                                        // 这是拍摄6次认为完毕
                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.xpebn_rffg_iiim)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).setVisibility(View.GONE)
                                        findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).setVisibility(View.GONE)
                                        findViewById<LinearLayout>(R.id.gigkj_bfceiz).setVisibility(View.GONE)
                                        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).setVisibility(View.GONE)
                                        findViewById<FrameLayout>(R.id.qcvpie_gopgmu).setVisibility(View.GONE)

                                        layoutParams?.gravity = Gravity.TOP or Gravity.START
                                        layoutParams?.topMargin = 0
                                    }
                                }
                            }
                        })
                    }

                    // A failure only prints the stack trace. No view changes and the counter is
                    // not advanced, so the next successful capture fills the same slot. The file
                    // created above is left in the cache directory.
                    override fun onError(exception: ImageCaptureException) {
                        exception.printStackTrace()
                    }
                }
            )
        }
    }
}
