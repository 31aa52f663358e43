package com.weltetia.ixallxs.vasrwrs

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.view.PreviewView
import com.lantavio.photo.wmzjzzz.R
import com.twrwuia.olxjjejx.YTETWJAJPG
import com.weltetia.ixallxs.gxbnwwa.YTETWJAJMW

open class YTETWJAJKR : YTETWJAJMW() {

    protected var cameraView: View? = null
    private var layoutParams: FrameLayout.LayoutParams? = null
    private var photographType: Int = 0
    protected lateinit var cameraSize: Size
    private var currentPhotographNumber: Int = 0

    /**
     * Captures the view plus any visible overlay into one bitmap and saves it. The outer catch
     * swallows every exception, so a failure skips the toast, the cleanup and the camera re-init.
     */
    protected fun saveImage(savedUri: Uri, view: View? = null) {

        try {
            // 初始化Bitmap
            val bitmap = Bitmap.createBitmap(view?.width ?: 0, view?.height ?: 0, Bitmap.Config.ARGB_8888)
            // 生成画布
            val canvas = Canvas(bitmap)
            // 把照片绘制上画布
            (view)?.draw(canvas)
            // 叠加层可见时，将其一并绘制到图片上
            if ((findViewById<View>(R.id.qcvpie_gopgmu) as FrameLayout).visibility == View.VISIBLE) {
                // 初始化bitmap
                val mDateBitmap = Bitmap.createBitmap(view?.width ?: 0, view?.height ?: 0, Bitmap.Config.ARGB_8888)
                // 叠加层的canvas
                val mDateCanvas = Canvas(mDateBitmap)
                (findViewById<View>(R.id.qcvpie_gopgmu) as FrameLayout?)?.draw(mDateCanvas)
                // 画入原Bitmap
                canvas.drawBitmap(mDateBitmap, 0f, 0f, null)
            }
            if (bitmap != null) {
                try {
                    // 以应用名作为保存目录
                    val pm = packageManager
                    val appName = pm.getApplicationInfo(this@YTETWJAJKR.packageName, 0).let {
                        pm.getApplicationLabel(it)
                    }

                    // Below Android Q a different save path is used than on Q and later.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        //保存图片到相册
                        saveBitmapBeforeAndroidQ(appName as String, bitmap)
                    } else {
                        saveBitmapAndroidQ(
                                this@YTETWJAJKR,
                                appName as String,
                                bitmap
                        )
                    }

                    // Recycled only after both save paths have returned, so they must not keep the
                    // bitmap.
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    System.gc()
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }

            YTETWJAJPG.showShort("已保存到相册")
            // 清除缓存图片
            cleanImageCache()
            // Re-init runs after the cleanup so the home camera starts from empty slots.
            initHomeCameraView()
        } catch (e: Exception) {
        }
    }

    /**
     * Clears the captured images for the current photographType and resets the shot counter and
     * layout. Unknown types do nothing, and type 0 leaves the counter unchanged.
     */
    private fun cleanImageCache() {

        when (photographType) {
            0 -> findViewById<ImageView>(R.id.axiua_ohky).setImageResource(0)
            1 -> {
                currentPhotographNumber = 0
                (cameraView?.findViewById<View>(R.id.zjxss_rhhvmv) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.rfifdnf_ungzz_vltp) as ImageView?)!!.setImageResource(0)
                layoutParams?.gravity = Gravity.TOP
                layoutParams?.topMargin = 0
            }
            2 -> {
                currentPhotographNumber = 0
                (cameraView?.findViewById<View>(R.id.jdicczr_fairgg) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.uewky_yssvmf_txnx) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.nycl_zzfaip) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.ywpzej_ukph_uqwqxzy) as ImageView?)!!.setImageResource(0)
                layoutParams?.gravity = Gravity.TOP or Gravity.START
                layoutParams?.topMargin = 0
            }
            3 -> {
                currentPhotographNumber = 0
                (cameraView?.findViewById<View>(R.id.bovk_qbvpe) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.bndov_yttfwlo) as ImageView?)!!.setImageResource(0)
                layoutParams?.gravity = Gravity.START
                layoutParams?.topMargin = 0
            }
            4 -> {
                currentPhotographNumber = 0
                (cameraView?.findViewById<View>(R.id.powvrh_tmmwdur_yuud) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.fspju_mzuslp_ofzuam) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.voxwyt_ftpr) as ImageView?)!!.setImageResource(0)
                layoutParams?.gravity = Gravity.TOP
                layoutParams?.topMargin = 0
            }
            5 -> {
                currentPhotographNumber = 0
                (cameraView?.findViewById<View>(R.id.uuco_jgsbpy_btvh) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.fazwkn_gbsqv) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.wbpmk_edqd) as ImageView?)!!.setImageResource(0)
                layoutParams?.gravity = Gravity.TOP
                layoutParams?.topMargin = 0
                // Restores the preview to full width and half height. For example, 1080x1920
                // becomes 1080x960. cameraSize must be set first, or this throws.
                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height / 2
                val cameraPreview = findViewById<View>(R.id.sqwjez_iujlgs_bqdo) as PreviewView
                cameraPreview.layoutParams = layoutParams
            }
            6 -> {
                currentPhotographNumber = 0
                (cameraView?.findViewById<View>(R.id.jpeixs_bbrwr) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.lxhbber_ttrme_clch) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.eihlab_igip) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.jccsyxg_pctjf) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.ubrriw_bvpno) as ImageView?)!!.setImageResource(0)
                (cameraView?.findViewById<View>(R.id.xpebn_rffg_iiim) as ImageView?)!!.setImageResource(0)
                layoutParams?.gravity = Gravity.TOP or Gravity.START
                layoutParams?.topMargin = 0
            }
            else -> {}
        }
    }
}
