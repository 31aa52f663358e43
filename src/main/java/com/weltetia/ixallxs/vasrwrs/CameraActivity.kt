package com.weltetia.ixallxs.vasrwrs

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.view.PreviewView
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.QTPopup
import com.tbruyelle.rxpermissions2.RxPermissions
import com.twrwuia.olxjjejx.YTETWJAJOW
import com.twrwuia.olxjjejx.YTETWJAJPI.doubleClick
import com.twrwuia.olxjjejx.YTETWJAJPI.doubleClick2
import com.twrwuia.olxjjejx.YTETWJAJPQ
import com.weltetia.ixallxs.gxbnwwa.YTETWJAJMW
import com.ytexja.jxjakxs.checkPermisssion
import com.ytexja.jxjakxs.getPermissionExternal
import com.ytexja.jxjakxs.loadInter

import `in`.xiandan.countdowntimer.CountDownTimerSupport
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Controls the preview and capture UI, switching between immediate capture and a timed sequence
 * driven by mTimer.
 */
@SuppressLint("MissingInflatedId")
open class YTETWJAJKR : YTETWJAJMW() {

    /**
     * Must be assigned before the shutter or stop handlers run, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTimer: CountDownTimerSupport

    /**
     * Read from the "type" extra and defaults to 1 when the extra is absent.
     */
    private var intentType = 1

    private var job: Job? = null

    private var isTake = false

    internal var isJigsawed = false

    /**
     * A value of 1 makes the shutter capture at once; any other value, including the initial 2,
     * starts the timed sequence instead.
     */
    private var photographTimes = 2

    internal var photographType = 0

    private lateinit var cameraExecutor: ExecutorService

    private lateinit var layoutParams: FrameLayout.LayoutParams

    internal var num = 1.0

    internal var cameraSize: Size? = null

    /**
     * Set to 2 while the timed sequence runs and to 3 once it is stopped; 0 until then.
     */
    private var currentViewState = 0

    private var jigsawPopup: QTPopup? = null

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        override fun onDisplayChanged(displayId: Int) = Unit
    }

    override fun initV(savedInstanceState: Bundle?) {
        YTETWJAJPQ.set("isedit",true)
        YTETWJAJPQ.set("isFirst",true)
        YTETWJAJOW.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.emfbeqb_ftsxgi))
        isTake = intent.getBooleanExtra("isTake",false)
        intentType = intent.getIntExtra("type",1)
        // The height is the screen width times num, so with num = 1.0 a 1080-pixel-wide screen
        // gives a 1080x1080 size.
        cameraSize = Size(getScreenWidth(),(num * getScreenWidth()).toInt())

        cameraExecutor = Executors.newSingleThreadExecutor()
        // A null handler delivers the callbacks on this thread's looper; every callback here is a
        // no-op.
        getDisplayManager().registerDisplayListener(displayListener,null)
        // Posting defers camera start until the preview has been attached and laid out.
        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).post {initCameraStart()}

        initPopWindow()
        // This cast throws ClassCastException unless the preview's parent is a FrameLayout.
        layoutParams = findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams as FrameLayout.LayoutParams
        initCameraView()

        findViewById<ImageView>(R.id.ydiowp_vhegira).doubleClick{
            onBackPressed()
        }

        findViewById<TextView>(R.id.rxwg_hqhf).doubleClick2(100){
            val rxPermissions = RxPermissions(this)
            // Each navigation checks the camera permission first; when it is denied, the
            // permission is requested and no screen is opened.
            if (rxPermissions.isGranted(Manifest.permission.CAMERA)){
                loadInter(this) {
                    startIntentAddFinishLister(JumpBean(InfoPreSvideoActivity::class.java))
                }
            }else{
                checkAndRequestPermission1(0, true)
            }
        }

        findViewById<ImageView>(R.id.xypnvq_xwzmj).doubleClick {
            val rxPermissions = RxPermissions(this)
            if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                loadInter(this) {
                    startIntentAddFinishLister(JumpBean(HomeSearchSvideoActivity::class.java))
                }
            } else {
                checkAndRequestPermission1(0, true)
            }
        }
        findViewById<TextView>(R.id.ullwyxe_hduatd).doubleClick2(500){
            val rxPermissions = RxPermissions(this)
            if (rxPermissions.isGranted(Manifest.permission.CAMERA)){
                loadInter(this) {
                    val intent = Intent(this,SingleActivity::class.java)
                    intent.putExtra("type", photographType)
                    jumpResult.launch(intent)
                }
            }else{
                checkAndRequestPermission1(0, true)
            }
        }

        findViewById<AppCompatTextView>(R.id.yzxz_zvzermn).doubleClick {
            // Besides the toggle, this resets the capture count to 1 and the capture type to 0, so
            // the next shutter press captures immediately.
            isJigsawed = !isJigsawed
            photographTimes = 1
            var drawableTop = resources.getDrawable(R.mipmap.ktzajqt_tdhfxr_xpeibqb,null)
            drawableTop.setBounds(0,0,drawableTop.minimumWidth,drawableTop.minimumHeight)
            findViewById<TextView>(R.id.musbght_lkpgn_itez).setCompoundDrawables(null,drawableTop,null,null)

            findViewById<LinearLayout>(R.id.xubgpuj_tyayfh).visibility = View.GONE
            findViewById<TextView>(R.id.tzra_nulvld_qkphy).text = ""
            photographType = 0
            var drawableTop1 = resources.getDrawable(R.mipmap.bniqy_yrjw,null)
            drawableTop1.setBounds(0,0,drawableTop1.minimumWidth,drawableTop1.minimumHeight)
            findViewById<TextView>(R.id.ullwyxe_hduatd).setCompoundDrawables(null,drawableTop1,null,null)

            findViewById<TextView>(R.id.musbght_lkpgn_itez).visibility = View.VISIBLE
            findViewById<TextView>(R.id.kixyhwh_cmrwb_extk).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.yzxz_zvzermn).visibility = View.GONE
            findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.gigkj_bfceiz).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility = View.VISIBLE

            initCameraView()


        }


        findViewById<TextView>(R.id.kixyhwh_cmrwb_extk).doubleClick {
            // Does nothing until jigsawPopup has been created.
            if (jigsawPopup!= null) {
                jigsawPopup?.showPopupWindow(findViewById<TextView>(R.id.kixyhwh_cmrwb_extk))
                jigsawPopup?.setDefaultCheck(photographType)
            }
        }


        findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).doubleClick2(1000) {
            val rxPermissions = RxPermissions(this)
            if (rxPermissions.isGranted(Manifest.permission.CAMERA)){
                // The timed branch hides every other control so only the stop button stays usable
                // while mTimer runs.
                if (photographTimes == 1){
                    takePicture()
                }else{
                    currentViewState = 2
                    findViewById<ImageView>(R.id.ydiowp_vhegira).visibility = View.GONE
                    findViewById<TextView>(R.id.rxwg_hqhf).visibility = View.GONE
                    findViewById<ImageView>(R.id.xypnvq_xwzmj).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.twnqf_xznb).visibility = View.GONE
                    findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.gigkj_bfceiz).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.xubgpuj_tyayfh).visibility = View.GONE
                    findViewById<ImageView>(R.id.cnqgdcm_yxkq).visibility = View.VISIBLE
                    mTimer.start()
                }
            }else{
                checkAndRequestPermission1(0, true)
            }

        }

        // Stopping cancels both the timer and any pending job before the controls are restored.
        findViewById<ImageView>(R.id.cnqgdcm_yxkq).doubleClick {
            mTimer.stop()
            if (job != null){
                job?.cancel()
            }

            // The view changes are dispatched to the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                currentViewState = 3

                findViewById<ImageView>(R.id.ydiowp_vhegira).visibility = View.VISIBLE
                findViewById<TextView>(R.id.rxwg_hqhf).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.xypnvq_xwzmj).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.twnqf_xznb).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).visibility = View.GONE
                findViewById<LinearLayout>(R.id.xubgpuj_tyayfh).visibility = View.GONE
                findViewById<LinearLayout>(R.id.gigkj_bfceiz).visibility = View.GONE
                findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility = View.GONE
                findViewById<ImageView>(R.id.cnqgdcm_yxkq).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).visibility = View.VISIBLE

                // The permission is checked again because it may have been revoked while the timed
                // sequence ran.
                if (!RxPermissions(this@YTETWJAJKR).isGranted(Manifest.permission.CAMERA)){
                    checkAndRequestPermission1(0, true)
                }

            }

        }

        // The "type" extra is only sent while the timed sequence is active; otherwise
        // SingleActivity receives just "type222".
        findViewById<TextView>(R.id.musbght_lkpgn_itez).doubleClick2(500) {
            checkPermisssion(this, getPermissionExternal(), 2) {
                val intent = Intent(this, SingleActivity::class.java)
                intent.putExtra("type222", true)
                if (currentViewState == 2) {
                    intent.putExtra("type", photographType)
                }
                jumpResult.launch(intent)
            }
        }

        // Performs the same reset as the jigsaw toggle, but leaves isJigsawed and photographType
        // unchanged.
        findViewById<ImageView>(R.id.okrqq_ldrhum).doubleClick {
            photographTimes = 1
            var drawableTop = resources.getDrawable(R.mipmap.ktzajqt_tdhfxr_xpeibqb,null)
            drawableTop.setBounds(0,0,drawableTop.minimumWidth,drawableTop.minimumHeight)
            findViewById<TextView>(R.id.musbght_lkpgn_itez).setCompoundDrawables(null,drawableTop,null,null)
            findViewById<LinearLayout>(R.id.xubgpuj_tyayfh).visibility = View.GONE
            findViewById<TextView>(R.id.tzra_nulvld_qkphy).text = ""

            findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.gigkj_bfceiz).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility = View.VISIBLE
        }

        findViewById<AppCompatTextView>(R.id.ngoaav_ivgx).doubleClick {
            cleanImageCache()
            initHomeCameraView() }

        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).doubleClick {
            checkPermisssion(this, getPermissionExternal(), 2) {
                disableChang()
                falchm()
                loosefoucs_type(2)
            }
        }

        findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).doubleClick {

            loadInter(this){
                startIntentAddFinishLister(JumpBean(EditPicActivity::class.java,0,0))
            }
        }

        findViewById<LinearLayout>(R.id.ckrzfbh_jzvm_dexdh).doubleClick {
            loadInter(this){
                startIntentForJump(PhotoActivity())
            }
        }

    }

}
