package com.weltetia.ixallxs.vasrwrs

import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.hardware.display.DisplayManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.AspectRatio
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
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.MarkDialog
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.QTPopup
import com.nvyetesa.qiisxs.LocationBean
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.twrwuia.olxjjejx.DateUtils
import com.twrwuia.olxjjejx.ImageUtils
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.ToastUtils
import com.twrwuia.olxjjejx.ClickUtils.doubleClick
import com.twrwuia.olxjjejx.ClickUtils.doubleClick2
import com.twrwuia.olxjjejx.MediaScanUtils
import com.twrwuia.olxjjejx.CameraSpUtils
import com.twrwuia.olxjjejx.SpUtils
import com.twrwuia.olxjjejx.LocationUtils
import com.weltetia.ixallxs.gxbnwwa.BaseCameraActivity
import com.weltetia.ixallxs.vasrqssx.FeatureItem
import com.weltetia.ixallxs.vywered.DensityUtils
import com.ytexja.jxjakxs.checkPermisssion
import com.ytexja.jxjakxs.getPermissionCarme
import com.ytexja.jxjakxs.getPermissionExternal
import com.ytexja.jxjakxs.loadInter
import com.ywtwgxa.usywty.YTETWJAJKF
import io.reactivex.functions.Consumer
import org.jetbrains.anko.find
import org.jetbrains.anko.imageResource
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Several members are internal or public because helper objects such as ToggleCamera,
 * ToggleJigsaw, CycleAspectRatio and PhotoSequenceTask get this activity as their constructor
 * argument and work on its state.
 */
@SuppressLint("MissingInflatedId")
open class YTETWJAJKR : BaseCameraActivity() {

    /**
     * checkAndRequestCameraPermission sets this to true, and no code in this class ever sets it
     * back to false.
     */
    var isOnclick = false
    var isbz = false
    /**
     * onPause sets this only when a camera provider existed and was unbound, and onResume rebinds
     * when it is true. Nothing in this class clears it, so after the first such pause every later
     * resume restarts the camera.
     */
    private var isPauese = false
    // 当前拍照界面预览视图
    internal var cameraView: View? = null
    /**
     * After a successful location fix, requestLocation calls notifyData on this dialog, but only
     * when it is not null.
     */
    internal var sheetDialog: MarkDialog? = null
    /**
     * startCamera replaces this on every call and gives it the preview view's surface provider
     * once binding succeeds.
     */
    private var preview: Preview? = null
    // 图像捕获用例
    @SuppressLint("UnsafeOptInUsageError")
    private var imageCapture: ImageCapture? = null
    // 拍照回调执行器
    @SuppressLint("UnsafeOptInUsageError")
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Stays null until the first startCamera listener resolves the provider future. onPause takes
     * null to mean that nothing is bound, so there is nothing to unbind.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    // 当前镜头
    private var lensFacing: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
    // 封面布局参数
    private var layoutParams: FrameLayout.LayoutParams? = null
    /**
     * Created once in initPopWindow and shown, anchored to kixyhwh_cmrwb_extk, by that view's
     * click handler in initV.
     */
    private var jigsawPopup: QTPopup? = null
    /**
     * Comes from the launching intent's "type" extra, which defaults to 1 when the extra is
     * absent.
     */
    private var intentType = 1
    // 拍照类型(0-6)
    // 1、首尾
    // 2、四宫格专业
    // 3、左右
    // 4、三等分
    // 5、上下
    // 6、六宫格
    internal var photographType: Int = 0
    /**
     * onDisplayChanged only acts on a change event whose display id equals this value.
     */
    private var displayId: Int = -1

    /**
     * Index of the next grid cell to fill in the current collage round, from 0 up to the cell
     * count minus one. takePicture moves it forward and sets it back to 0 after the last cell, and
     * cleanImageCache also resets it, so a round that is abandoned halfway starts again from the
     * first cell.
     */
    private var currentPhotographNumber: Int = 0
    /**
     * Read by onBackPressed: 1, 2 and 3 each reset a different view set before finishing.
     * Set to 2 while the timed sequence runs and to 3 once it is stopped; 0 until then.
     */
    private var currentViewState: Int = 0
    /**
     * The click handler of yzxz_zvzermn flips this flag each time it runs.
     */
    internal var isJigsawed = false
    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity. onDestroy removes every pending callback and message.
     */
    val handler = Handler()
    /**
     * checkAndRequestCameraPermission copies its position argument into this field.
     */
    private var pos = 1
    /**
     * A value of 1 makes the shutter capture at once; any other value starts the timed sequence
     * instead.
     */
    internal var photographTimes = 1

    /**
     * Set from the "isTake" extra in initV. When true, saveImage sends the saved path back with
     * setResult and then finishes the screen.
     */
    var isTake = false
    // 保存的图片地址
    var savedUri: Uri? = null
    private var firstTime: Long = 0
    /**
     * The coroutine launched by the countdown's onFinish. The stop button and back press cancel
     * it, so a sequence can be stopped after the countdown has ended.
     */
    private var job: Job? = null
    /**
     * Counts down 5000 ms in 1000 ms steps. Its tick, finish and cancel callbacks are installed by
     * initCountDownTimerListener.
     */
    private var mTimer: CountDownTimerSupport = CountDownTimerSupport(5 * 1000, 1000)
    // 拍照大小
    internal var cameraSize: Size = Size(1080, 1440)

    /**
     * initV multiplies the screen width by this factor to get the capture height.
     */
    internal var ratio3To4: Double = 1.3333333333
    internal var ratio9To16: Double = 1.7777777777
    /**
     * The selected watermark entry. refreshMark does nothing while it is null, and each refresh
     * overwrites its left and top with the position it actually used.
     */
    internal var curMode: FeatureItem? = null

    /**
     * Looked up the first time it is used, which is the registerDisplayListener call in initV.
     * onDestroy uses the same instance to unregister.
     */
    private val displayManager by lazy {
        getSystemService(DISPLAY_SERVICE) as DisplayManager
    }
    /**
     * The folder is ImageUtils.getRootPath() joined with the app_name string resource.
     * takePictureAndSaveImage creates it on first use.
     */
    private val outputDirectory by lazy {
        "${ImageUtils.getRootPath().path}/${resources.getString(com.qq.e.R.string.app_name)}"
    }

    // Keeps the capture rotation in sync with the display the preview is shown on
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        // Looks up the preview each time an event arrives; if the preview is not found the
        // expression yields Unit and nothing changes.
        override fun onDisplayChanged(displayId: Int) =
            findViewById<PreviewView>(com.lantavio.photo.wmzjzzz.R.id.sqwjez_iujlgs_bqdo)?.let { view ->
                if (displayId == this@YTETWJAJKR.displayId) {
                    Log.d("ComicCameraActivity", "Rotation changed: ${view.display.rotation}")
                    // Only the capture use case is updated here. Preview and analysis keep the
                    // rotation they were built with until startCamera runs again.
                    imageCapture?.targetRotation = view.display.rotation
                }
            } ?: Unit
    }

    /**
     * getCameraPermissions returns this array as it is.
     */
    private val cameraPermissions = arrayOf("android.permission.CAMERA")
    /**
     * getStoragePermissions returns this array as it is.
     */
    private val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

    /**
     * Rebuilds the watermark for curMode. The overlay frame takes the preview's layout params, a
     * new mark view from getMarkView is measured, placed inside the preview's bounds and given a
     * drag listener. It runs from initCameraView in single mode and again after every location
     * fix.
     */
    fun refreshMark() {
        if ((curMode == null)) {
            return
        }
        // qcvpie_gopgmu is cleared on every call, so repeated refreshes never stack watermark views.
        findViewById<FrameLayout>(R.id.qcvpie_gopgmu).removeAllViews()
        val previewWidth = findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams.width
        val previewHeight = findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams.height
        // The overlay frame receives the preview's own LayoutParams object, not a copy. Both views
        // therefore share one size, gravity and margin, and when takePicture moves the preview it
        // moves the overlay too.
        val layoutParams = findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams
        findViewById<FrameLayout>(R.id.qcvpie_gopgmu).layoutParams =
            (layoutParams as FrameLayout.LayoutParams)
        val markView = getMarkView()
        // With UNSPECIFIED in both directions the view reports its natural size, and the height is
        // used below to keep the mark inside the preview.
        markView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        ) //计算markview的宽高
        // 20 dp in pixels is the left inset for marks that are not full-width and have no saved
        // position.
        var defaultLeft = DensityUtils.dp2px(this, 20)
        val markSizeParams: ViewGroup.LayoutParams
        markSizeParams = if (curMode!!.type == 9 || curMode!!.type == 13) { //类型9和13的水印占满宽度
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val markMargins = ViewGroup.MarginLayoutParams(markSizeParams)
        var top: Int
        // A top of -1 means no saved position, so the mark goes to the bottom edge. With a
        // previewHeight of 1440 and a measured mark height of 200, top becomes 1240.
        top = if (curMode!!.top == -1) previewHeight - markView.measuredHeight
        else curMode!!.top


        // A saved top that would push the mark below the preview is pulled back to the bottom
        // edge. With the numbers above, a saved 1300 becomes 1240.
        if (curMode!!.top > previewHeight - markView.measuredHeight) {
            top = previewHeight - markView.measuredHeight
        }

        // A saved left wins. Otherwise the full-width types 9 and 13 start at 0 and all other
        // types start at the 20 dp inset.
        val left =
            if (curMode!!.left != -1) {
                curMode!!.left
            } else if (curMode!!.type == 9 || curMode!!.type == 13) {
                0
            } else defaultLeft

        markMargins.topMargin = top
        markMargins.leftMargin = left
        // Because the resolved position is written back into curMode, the next refresh starts from
        // it instead of the -1 defaults.
        curMode!!.left = left
        curMode!!.top = top
        markView.layoutParams = FrameLayout.LayoutParams(markMargins)
        // The preview's width and height go to DragMarkListener in Ref.IntRef holders, along with
        // this activity.
        markView.setOnTouchListener(DragMarkListener(Ref.IntRef().apply { element = previewWidth }, Ref.IntRef().apply { element = previewHeight }, this))
        findViewById<FrameLayout>(R.id.qcvpie_gopgmu).addView(markView)
    }

    /**
     * Asks LocationUtils for the current place while the refresh control shows a progress bar. On
     * a good result it stores the place name and coordinates in SpUtils and redraws the watermark
     * and the mark dialog.
     */
    fun requestLocation(){
        findViewById<LinearLayout>(R.id.ll_refresh).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        LocationUtils.instance.startLocation(object : LocationUtils.OnCityListener {
            override fun onCity(city: LocationBean) {
                findViewById<LinearLayout>(R.id.ll_refresh).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                // Any state other than 1 counts as a failed fix and nothing is stored. The toast
                // asks for a network connection when isInternetAvailable is false, asks for the
                // system location switch when GPS is off, and otherwise reports that locating
                // failed.
                if(city.state != 1){
                    if(isInternetAvailable()){
                        if(isGps()){
                            ToastUtils.showLong("定位失败")
                        }else{
                            ToastUtils.showLong("请打开系统定位开关")
                        }
                    }else{
                        ToastUtils.showLong("请连接网络")
                    }
                    return
                }
                // The stored label is the city joined by "·" to the place name, or to the district
                // when the place name is null or empty. For a city A and district B with no place
                // name, it is "A·B".
                if (city.aoiName.isNullOrEmpty()) {
                    SpUtils.set("location_city_aoiname", city.city +"·"+ city.district)
                } else {
                    SpUtils.set("location_city_aoiname", city.city +"·"+ city.aoiName)
                }
                // Both coordinates are stored as strings. Type 11 in getMarkView reads them back
                // and shows "--" when either one is missing.
                SpUtils.set("location_city_latitude", city.latitude.toString())
                SpUtils.set("location_city_longitude", city.longitude.toString())
                // refreshMark and notifyData both read the values saved just above, so they must
                // come after the writes.
                refreshMark()
                sheetDialog?.notifyData()
            }

        })
    }

    //申请权限
    protected fun requestPermission(vararg permissions: String) {

        // requestEachCombined merges the three location permissions into one Permission result,
        // which counts as granted only if all three are granted.
        RxPermissions(this)
                .requestEachCombined(
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                )
            .subscribe(object : Consumer<Permission> {
                override fun accept(permission: Permission?) {
                    // The "is_request_location" flag is written for every result, granted or not,
                    // before the outcome is checked.
                    SpUtils.set("is_request_location", true)
                    // A grant leads straight to requestLocation. A denial, with or without a
                    // rationale, does nothing more.
                    if (permission!!.granted) {
                        requestLocation()
                    } else if (permission.shouldShowRequestPermissionRationale){

                    }
                }

            })
    }

    /**
     * Only the GPS provider is checked, so network-based location does not count as enabled.
     */
    private fun isGps(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return if (gps) {
            true
        } else {
            false
        }
    }


    /**
     * Gets ConnectivityManager through YTETWJAJKF.CONTEXT instead of this activity. It returns
     * false when the service or the active network cannot be found.
     */
    fun isInternetAvailable(): Boolean {
        val connectivityManager =
                YTETWJAJKF.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        // for marshmallow
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (null == connectivityManager) {
                return false
            }
            val network = connectivityManager.activeNetwork
            val capabilities =
                    connectivityManager.getNetworkCapabilities(network) ?: return false

            // From API 23, only Wi-Fi, cellular and Ethernet transports count as online. An active
            // network with any other transport gives false.
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)    -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } else {
            if (null == connectivityManager) {
                return false
            }
            val activeNetworkInfo = connectivityManager.activeNetworkInfo ?: return false
            // Before API 23, the legacy network type must be Wi-Fi or mobile.
            return (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) || (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
        }
    }

    /**
     * True only when all three location permissions are granted.
     */
    private fun checkPermission(): Boolean {
        return hasPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS

        )
    }

    /**
     * Matches PERMISSION_DENIED exactly.
     */
    private fun isPermissionDenied(permission: String): Boolean {
        // Returns true when the permission is missing.
        return ContextCompat.checkSelfPermission(
            this, permission
        ) == PackageManager.PERMISSION_DENIED
    }


    /**
     * Returns false at the first denied permission. With no arguments it returns true.
     */
    protected fun hasPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (isPermissionDenied(permission)) {
                return false
            }
        }
        return true
    }


    /**
     * Inflates the watermark layout for curMode.type with no parent, so refreshMark sets its
     * layout params afterwards. Most types fill vasmu_hpslo_xkbq with the stored place name, or a
     * fixed placeholder text when that name is null or empty. Types 6, 9 and 15 set no text, type
     * 7 shows DateUtils.currentMonthUp(), and a null or unknown type falls back to the type 1
     * layout.
     */
    private fun getMarkView(): View {
        // Read once per call. It holds the label saved by requestLocation, or null before any
        // successful fix.
        val areaName =
            SpUtils.getString("location_city_aoiname")
        when (curMode?.type) {
            1 -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.bult_rwmy, null)
                val inTxt =
                    inflate.findViewById<TextView>(R.id.vasmu_hpslo_xkbq)
                areaName.apply {
                    if (isNullOrEmpty().not()) {
                        inTxt.text = this
                    } else {
                        inTxt.text = "我在这里"
                    }
                }
                return inflate
            }
            2 -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.ctpt_djlza, null)
                val inTxt =
                    inflate.findViewById<TextView>(R.id.vasmu_hpslo_xkbq)
                val appNameTxt =
                    inflate.findViewById<TextView>(R.id.eqmi_iher_ukjvgb)
                appNameTxt.apply {
                    // This caption is the fixed prefix followed by the app_name string.
                    text = "铭记这一刻- -" + getString(R.string.app_name)
                }
                inTxt.let {
                    areaName.apply {
                        if (isNullOrEmpty().not()) {
                            inTxt.text = this
                        } else {
                            inTxt.text = "我在这里"
                        }
                    }
                }
                return inflate
            }
            3 -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.ckkcc_hhdnc, null)
                val inTxt =
                    inflate.findViewById<TextView>(R.id.vasmu_hpslo_xkbq)
                inTxt.let {
                    areaName.apply {
                        if (isNullOrEmpty().not()) {
                            inTxt.text = this
                        } else {
                            inTxt.text = "我在这里"
                        }
                    }
                }
                return inflate
            }
            4 -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.xexsdz_apoot_ultye, null)
                val inTxt =
                    inflate.findViewById<TextView>(R.id.vasmu_hpslo_xkbq)
                inTxt.let {
                    areaName.apply {
                        if (isNullOrEmpty().not()) {
                            inTxt.text = this
                        } else {
                            inTxt.text = "我在这里"
                        }

                    }
                }
                return inflate
            }
            5 -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.chxlcx_wflgq_pxoudgu, null)
                val inTxt =
                    inflate.findViewById<TextView>(R.id.vasmu_hpslo_xkbq)
                inTxt.let {
                    areaName.apply {
                        if (isNullOrEmpty().not()) {
                            inTxt.text = this
                        } else {
                            inTxt.text = "我在这里"
                        }

                    }
                }
                return inflate
            }
            6 -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.bxev_ywncy, null)
                return inflate
            }
            7 -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.ecbz_edast, null)
                val inTxt =
                    inflate.findViewById<TextView>(R.id.vnwdyzm_slysah)
                // Type 7 uses the vnwdyzm_slysah view instead of the place text view, and the !!
                // means its layout must contain that id.
                inTxt!!.apply {
                    text = DateUtils.currentMonthUp()
                }
                return inflate
            }
            8 -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.pmbkz_lvnrfh, null)
                val inTxt =
                    inflate.findViewById<TextView>(R.id.vasmu_hpslo_xkbq)
                inTxt.let {
                    areaName.apply {
                        if (isNullOrEmpty().not()) {
                            inTxt.text = this
                        } else {
                            inTxt.text = "我在这里"
                        }

                    }
                }
                return inflate
            }
            9 -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.vdyi_ikmu_wqcndb, null)
                return inflate
            }
            10 -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.anjpxj_tpehla, null)
                val inTxt =
                    inflate.findViewById<TextView>(R.id.vasmu_hpslo_xkbq)
                inTxt.let {
                    areaName.apply {
                        if (isNullOrEmpty().not()) {
                            inTxt.text = this
                        } else {
                            inTxt.text = "我在这里"
                        }

                    }
                }
                return inflate
            }
            11 -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.jzahh_rfpt, null)
                val inTxt =
                    inflate.findViewById<TextView>(R.id.vasmu_hpslo_xkbq)
                inTxt.let {
                    areaName.apply {
                        if (isNullOrEmpty().not()) {
                            inTxt.text = this
                        } else {
                            inTxt.text = "我在这里"
                        }

                    }
                }
                val latitude =
                    SpUtils.getString("location_city_latitude")
                val longitude =
                    SpUtils.getString("location_city_longitude")
                // When either coordinate is missing, both fields show "--", so the watermark never
                // shows only one of them.
                if (latitude.isNullOrEmpty() || longitude.isNullOrEmpty()) {
                    inflate.findViewById<TextView>(R.id.uozns_rogypfb_yoeyzy).text = "--"
                    inflate.findViewById<TextView>(R.id.thehrwx_dweiy_qrcil).text = "--"
                } else {
                    inflate.findViewById<TextView>(R.id.uozns_rogypfb_yoeyzy).text = latitude
                    inflate.findViewById<TextView>(R.id.thehrwx_dweiy_qrcil).text = longitude
                }
                return inflate
            }

            12 -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.eyxae_fncis, null)
                val inTxt =
                    inflate.findViewById<TextView>(R.id.vasmu_hpslo_xkbq)
                inTxt.let {
                    areaName.apply {
                        if (isNullOrEmpty().not()) {
                            inTxt.text = this
                        } else {
                            inTxt.text = "我在这里"
                        }

                    }
                }
                return inflate
            }
            13 -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.ohfpkjh_rumti, null)
                val inTxt =
                    inflate.findViewById<TextView>(R.id.vasmu_hpslo_xkbq)
                areaName.apply {
                    if (isNullOrEmpty().not()) {
                        inTxt.text = this
                    } else {
                        inTxt.text = "我在这里"
                    }
                }
                return inflate
            }

            14->{
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.cpgle_ejpspy, null)
                val inTxt =
                    inflate.findViewById<TextView>(R.id.vasmu_hpslo_xkbq)
                inTxt.apply {
                    areaName.apply {
                        if (isNullOrEmpty().not()) {
                            inTxt.text = this
                        } else {
                            inTxt.text = "我在这里"
                        }
                    }
                }
                return inflate
            }
            15->{
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.gekb_hkxwgz, null)
                return inflate
            }
            else -> {
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.bult_rwmy, null)
                val inTxt =
                    inflate.findViewById<TextView>(R.id.vasmu_hpslo_xkbq)
                inTxt.let {
                    areaName.apply {
                        if (isNullOrEmpty().not()) {
                            inTxt.text = this
                        } else {
                            inTxt.text = "我在这里"
                        }
                    }
                }
                return inflate
            }
        }
    }


    /**
     * Installs the callbacks that drive the timed sequence. It must run before mTimer.start(),
     * because the countdown text and the start of the shots both come only from these callbacks.
     */
    internal fun initCountDownTimerListener() {
        mTimer.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.zaow_gfurtdq).visibility = View.VISIBLE
                // Shows whole seconds left, rounded down by integer division. For example, 3999 ms
                // shows 3.
                findViewById<TextView>(R.id.zaow_gfurtdq).text =
                    (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.zaow_gfurtdq).visibility = View.GONE
                // The job is kept in the field so the stop button and onBackPressed can cancel the
                // sequence after the countdown has finished.
                job = CoroutineScope(Dispatchers.Main).launch {
                    finishCountdown()
                }
            }

            override fun onCancel() {}
        })
    }

    /**
     * Unbinding releases the camera while the activity is paused. isPauese tells onResume to bind
     * it again.
     */
    override fun onPause() {
        super.onPause()
        cameraProvider?.let {
            isPauese = true
            it.unbindAll()
        }
    }


    fun toggleCamera() {
        // Any value other than the default back selector switches to the back camera; lensFacing
        // starts as DEFAULT_FRONT_CAMERA, so the first toggle picks the back camera.
        lensFacing =
            if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA
            else CameraSelector.DEFAULT_BACK_CAMERA

        // The selector is only read by bindToLifecycle inside startCamera, so the switch takes
        // effect only through this rebind.
        startCamera()
    }


    /**
     * Compares the long-to-short side ratio with 4:3 and 16:9. 1080x1440 gives 1.333 and picks
     * RATIO_4_3. 1080x1920 gives 1.778, which is 0.444 from 4:3 and 0 from 16:9, so it picks
     * RATIO_16_9.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio =
            max(width, height).toDouble() / min(width, height)

        // Because the test is <=, a ratio exactly between the two targets resolves to 4:3.
        if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    // Sizes the camera preview and the split overlay cells for the chosen photograph type
    internal fun initCameraView() {
        // Clears the single-shot result image before any resizing.
        findViewById<ImageView>(R.id.axiua_ohky).imageResource = 0
        // Types 1 to 6 inflate a new grid into bfyl_wzfa_bdiawh and replace cameraView, so images
        // in the old cells are lost. A value outside 0 to 6 changes nothing beyond the cleared
        // result image.
        when (photographType) {
            // Single mode. The preview and the result image both take the full cameraSize and the
            // watermark is rebuilt to fit. No grid is inflated, so cameraView still points at
            // whichever grid was inflated last.
            0 -> {
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                // The same layoutParams object is mutated and reassigned in every branch. It must
                // be non-null before this runs, because Android rejects null layout params on a
                // view.
                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height

                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams

                refreshMark()

                findViewById<ImageView>(R.id.axiua_ohky).layoutParams.apply {
                    this.width = cameraSize.width
                    this.height = cameraSize.height
                    findViewById<ImageView>(R.id.axiua_ohky).layoutParams = this
                }

            }
            // Top and bottom pair. The preview is exactly one cell, full width and half height:
            // 1080x720 for a 1080x1440 size.
            1 -> {
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                cameraView =
                    LayoutInflater.from(this).inflate(R.layout.ofop_cclnmtb_tnhyxbh, null)
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).addView(cameraView)

                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height / 2
                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams


                cameraView?.find<ImageView>(R.id.zjxss_rhhvmv)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width, cameraSize.height / 2)
                cameraView?.find<ImageView>(R.id.rfifdnf_ungzz_vltp)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width, cameraSize.height / 2)
            }
            // Four cells of half width and half height, 540x720 each for 1080x1440. The preview is
            // the size of one cell.
            2 -> {
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                cameraView =
                    LayoutInflater.from(this).inflate(R.layout.cbtmdr_gxlt_veznzr, null)
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).addView(cameraView)

                layoutParams?.width = cameraSize.width / 2
                layoutParams?.height = cameraSize.height / 2

                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams

                cameraView?.find<ImageView>(R.id.jdicczr_fairgg)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 2)

                cameraView?.find<ImageView>(R.id.uewky_yssvmf_txnx)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 2)

                cameraView?.find<ImageView>(R.id.nycl_zzfaip)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 2)

                cameraView?.find<ImageView>(R.id.ywpzej_ukph_uqwqxzy)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 2)
            }
            // Two cells side by side, each half width and full height: 540x1440 for 1080x1440.
            3 -> {
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                cameraView =
                    LayoutInflater.from(this).inflate(R.layout.ftcwr_jgmoxcc, null)
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).addView(cameraView)

                layoutParams?.width = cameraSize.width / 2
                layoutParams?.height = cameraSize.height
                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams

                cameraView?.find<ImageView>(R.id.bovk_qbvpe)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height)
                cameraView?.find<ImageView>(R.id.bndov_yttfwlo)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height)

            }
            // Three stacked cells of one third height: 1080x480 for 1080x1440. Integer division
            // drops any remainder, so an odd height can leave the cells a pixel short.
            4 -> {

                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                cameraView = LayoutInflater.from(this).inflate(R.layout.jjri_rgcury, null)
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).addView(cameraView)

                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height / 3
                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams

                cameraView?.find<ImageView>(R.id.powvrh_tmmwdur_yuud)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width, cameraSize.height / 3)
                cameraView?.find<ImageView>(R.id.fspju_mzuslp_ofzuam)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width, cameraSize.height / 3)

                cameraView?.find<ImageView>(R.id.voxwyt_ftpr)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width, cameraSize.height / 3)
            }
            // One full-width top cell over two half-width bottom cells, all of half height. The
            // preview starts at the top cell's size, 1080x720, and takePicture shrinks it for the
            // bottom cells.
            5 -> {
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                cameraView = LayoutInflater.from(this).inflate(R.layout.rtesbyc_nqsygc, null)
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).addView(cameraView)

                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height / 2
                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams

                cameraView?.find<ImageView>(R.id.uuco_jgsbpy_btvh)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width, cameraSize.height / 2)
                cameraView?.find<ImageView>(R.id.fazwkn_gbsqv)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 2)

                cameraView?.find<ImageView>(R.id.wbpmk_edqd)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 2)
            }
            // Six cells in two columns and three rows: 540x480 each for 1080x1440.
            6 -> {
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                cameraView = LayoutInflater.from(this).inflate(R.layout.wfaytb_sypno, null)
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).addView(cameraView)

                layoutParams?.width = cameraSize.width / 2
                layoutParams?.height = cameraSize.height / 3
                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams

                cameraView?.find<ImageView>(R.id.jpeixs_bbrwr)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 3)
                cameraView?.find<ImageView>(R.id.lxhbber_ttrme_clch)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 3)
                cameraView?.find<ImageView>(R.id.eihlab_igip)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 3)
                cameraView?.find<ImageView>(R.id.jccsyxg_pctjf)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 3)
                cameraView?.find<ImageView>(R.id.ubrriw_bvpno)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 3)
                cameraView?.find<ImageView>(R.id.xpebn_rffg_iiim)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 3)
            }
        }
    }


    /**
     * Creates the split-type popup. Its callback stores the chosen type, rebuilds the preview and
     * grid with initCameraView, and swaps the top icon of kixyhwh_cmrwb_extk. A message outside 1
     * to 6 still changes the type and rebuilds the views but keeps the old icon.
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
                        // setCompoundDrawables draws nothing unless bounds are set, so the
                        // drawable's minimum size is used as its bounds.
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

    /**
     * Gets the process camera provider asynchronously. On the main thread it then builds preview,
     * capture and analysis use cases for cameraSize and the current display rotation, and binds
     * them to this activity's lifecycle with lensFacing. Every call replaces whatever was bound
     * before.
     */
    internal fun startCamera() {
        Log.e("startCamera", "....")

        // Request a new instance of CameraProvider
        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
            ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener(
            Runnable {
                try {
                    // If the future fails or the wait is interrupted, the listener returns early
                    // and the camera stays unbound, with no message shown.
                    cameraProvider = cameraProviderFuture.get()
                } catch (e: InterruptedException) {
                    return@Runnable
                } catch (e: ExecutionException) {
                    return@Runnable
                }

                val metrics = DisplayMetrics()
                // The preview's display is only available once the view is attached, which is why
                // initV posts the first call on the preview.
                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).display.getRealMetrics(metrics)
                // The result is not used by any of the configurations below
                aspectRatio(metrics.widthPixels, metrics.heightPixels)

                // The display information
                val rotation = findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).display.rotation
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
                // Frames arrive on cameraExecutor, the single thread that also runs the capture
                // callbacks.
                imageAnalyzer.setAnalyzer(cameraExecutor, ImageAnalysis.Analyzer { image ->
                    val rotationDegrees = image.imageInfo.rotationDegrees
                })
                // Must unbind the use-cases before rebinding them
                cameraProvider.unbindAll()
                try {
                    cameraProvider.bindToLifecycle(
                        this,
                        lensFacing, preview, imageCapture, imageAnalyzer
                    )
                    // The surface provider is attached after binding. A failed bind is only
                    // logged, which leaves the preview empty.
                    preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).getSurfaceProvider())
                } catch (exc: Exception) {
                    Log.e("ComicCameraActivity", "Failed to bind use cases", exc)
                }
            },
            ContextCompat.getMainExecutor(this)
        )
    }


    /**
     * Takes one shot of a timed sequence into a .png named with the current milliseconds under
     * outputDirectory. It shows the shot in place of the preview and asks the media scanner to
     * index it. currTimes counts from zero, and the last index resets the screen: with
     * photographTimes 5, the shot with currTimes 4 does the cleanup.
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
                !CameraSpUtils.getInstance().getBoolean("camera_mirror", true)
        } else {
            //前置摄像头
            metadata.isReversedHorizontal =
                !CameraSpUtils.getInstance().getBoolean("camera_mirror", false)
        }
        // 创建图片输出文件
        val outputFile = if (!File(outputDirectory).exists()) {
            File(outputDirectory).mkdirs()
            File(outputDirectory, System.currentTimeMillis().toString() + ".png")
        } else {
            //如果目录存在则直接命名
            File(outputDirectory, System.currentTimeMillis().toString() + ".png")
        }
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder((outputFile))
            .setMetadata(metadata)
            .build()

        // 调用CameraX的SDK设置拍摄照片的输出方式，第一个参数就是刚刚创建的输出配置对象
        // 第三个参数就是异步回调接口，拍照完成后我们会在这个接口里处理拍照结果
        imageCapture.takePicture(
            outputFileOptions,
            cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                // Runs on cameraExecutor, not on the main thread. View changes are therefore
                // posted with runOnUiThread, while the path lookup and broadcast run here.
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // 成功拍照后保存到文件
                    if (outputFileResults.savedUri == null) {
                        savedUri = Uri.fromFile(outputFile)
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

                    val path = ImageUtils.getPath(this@YTETWJAJKR, savedUri)

                    // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file so
                    // it appears in the gallery.
                    sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://$path")
                        )
                    )
                    //当前拍摄的是最后一张时，清理缓存并刷新连拍界面
                    if (currTimes == photographTimes - 1) {
                        runOnUiThread {
                            cleanImageCache()

                            ToastUtils.showShort("已保存到相册")
                            initContinuousModelView()
                        }
                    }
                }

                // A failure is only printed. savedUri keeps its previous value, and if the last
                // shot fails the final cleanup does not run.
                override fun onError(exception: ImageCaptureException) {
                    exception.printStackTrace()
                }
            })
    }


    /**
     * 拍照功能
     */
    private fun takePicture() {
        // Handles one shutter press. It saves a JPEG in the external cache directory, then on the
        // UI thread either shows the single result (type 0) or puts the shot into the next grid
        // cell and moves the preview onto the cell after it. It throws IllegalStateException
        // before startCamera has bound a capture use case.
        val imageCapture = imageCapture ?: throw IllegalStateException("Camera initialization failed.")
        val metadata = ImageCapture.Metadata()

        // The same "camera_mirror" key is read with a different default per lens, and the stored
        // value is negated. With nothing saved, back-camera shots are not flipped (default true,
        // negated to false) and front-camera shots are flipped (default false, negated to true).
        metadata.isReversedHorizontal = if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
            !CameraSpUtils.getInstance().getBoolean("camera_mirror", true)
        } else {
            !CameraSpUtils.getInstance().getBoolean("camera_mirror", false)
        }

        @SuppressLint("SimpleDateFormat")
        val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS")

        val outPutImagePath = getExternalCacheDir()

        // When the cache directory is missing or is not a directory, nothing is captured and no
        // message is shown.
        if (null != outPutImagePath && outPutImagePath.exists() && outPutImagePath.isDirectory) {
            val outputFile = File(outPutImagePath.absolutePath + String.format("/%s.jpg", dateFormat.format(System.currentTimeMillis())))

            // The empty file is created before the capture, and the press is dropped if it still
            // does not exist afterwards.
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
                    // Runs on cameraExecutor, so savedUri is set here and all view work goes
                    // through runOnUiThread below.
                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        savedUri = if (null == output.savedUri) {
                            Uri.fromFile(outputFile)
                        } else {
                            output.savedUri
                        }

                        runOnUiThread(Runnable() {
                            // twnqf_xznb is hidden for every type. initHomeCameraView or
                            // initContinuousModelView shows it again later.
                            findViewById<LinearLayout>(R.id.twnqf_xznb).setVisibility(View.GONE)
                            when (photographType) {
                                // currentViewState 1 makes onBackPressed clear this result before
                                // finishing. The shot replaces the preview, the capture controls
                                // are hidden, and the result area with ngoaav_ivgx and
                                // dzwhzqd_mjgwhk_sotsg appears.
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

                                // Top and bottom pair. The first shot fills the upper cell and
                                // moves the preview down. The second shot fills the lower cell and
                                // ends the round.
                                1 -> { // 2 分屏 上下
                                    // 重设封面大小
                                    currentViewState = 3
                                    // The cell size is derived from cameraSize on every shot of
                                    // the round.
                                    layoutParams?.width = cameraSize.width
                                    layoutParams?.height = cameraSize.height / 2
                                    findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).setVisibility(View.VISIBLE)
                                    findViewById<AppCompatTextView>(R.id.ngoaav_ivgx).setVisibility(View.VISIBLE)

                                    // 以下是两张照片的第一张放置逻辑
                                    if (currentPhotographNumber == 0) {
                                        currentPhotographNumber = 1

                                        // 重设上边距
                                        layoutParams?.topMargin = cameraSize.height / 2

                                        Glide.with(this@YTETWJAJKR).load(savedUri).into(cameraView?.findViewById<ImageView>(R.id.zjxss_rhhvmv)!!)
                                        findViewById<ImageView>(R.id.ydiowp_vhegira).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.rxwg_hqhf).setVisibility(View.GONE)
                                        findViewById<ImageView>(R.id.xypnvq_xwzmj).setVisibility(View.VISIBLE)
                                        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).setVisibility(View.GONE)
                                    } else if (currentPhotographNumber == 1) {
                                        // The second shot completes the pair. The counter returns
                                        // to 0, the preview and watermark are hidden, the save
                                        // control dzwhzqd_mjgwhk_sotsg appears, and gravity and
                                        // margin return to the top cell for the next round.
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

                                // Cells fill top-left, top-right, bottom-left, then bottom-right.
                                // After each shot the gravity and topMargin put the preview over
                                // the next empty cell.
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
                                        // The next cell is bottom-right. It keeps the half-height
                                        // margin and switches to END gravity.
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

                                        // The fourth shot ends the round, and gravity and margin
                                        // go back to the top-left cell.
                                        layoutParams?.gravity = Gravity.TOP or Gravity.START
                                        layoutParams?.topMargin = 0
                                    }
                                }

                                // Left and right pair. After the first shot the preview moves to
                                // the right half with END gravity, and the second shot completes
                                // the round and moves it back to START.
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

                                // Three stacked cells. The preview moves down by one third and
                                // then by two thirds of the height: 480 and then 960 for 1440.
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

                                        // The third shot ends the round and the preview returns to
                                        // the top cell with no margin.
                                        layoutParams?.gravity = Gravity.TOP
                                        layoutParams?.topMargin = 0
                                    }
                                }

                                // The full-width top cell is shot first, then the two bottom
                                // halves. Unlike the other types, this one reassigns the layout
                                // params with setLayoutParams because the preview changes width
                                // during the round.
                                5 -> { // 3分屏 上一下二
                                    currentViewState = 3

                                    // 以下是三张照片的第一张放置逻辑
                                    findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).setVisibility(View.VISIBLE)
                                    findViewById<AppCompatTextView>(R.id.ngoaav_ivgx).setVisibility(View.VISIBLE)

                                    if (currentPhotographNumber == 0) {
                                        // The first shot filled the top cell, so the preview
                                        // shrinks to half width and half height, for example
                                        // 540x720, and moves to the bottom-left cell.
                                        layoutParams?.width = cameraSize.width / 2
                                        layoutParams?.height = cameraSize.height / 2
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
                                        // The next cell is bottom-right, with the same half size
                                        // and END gravity.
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
                                        // After the third shot the preview returns to the
                                        // full-width top cell, 1080x720 for a 1080x1440 size,
                                        // ready for the next round.
                                        layoutParams?.width = cameraSize.width
                                        layoutParams?.height = cameraSize.height / 2
                                        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).setLayoutParams(layoutParams)
                                    }
                                }

                                // Six cells in two columns and three rows. Cells fill left to
                                // right within each row and the rows go top to bottom, with the
                                // preview moved onto the next cell after each shot.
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

                                        // The second row starts at one third of the height, 480
                                        // for 1440, with START gravity for the left column.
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
                                        // The third row starts at two thirds of the height, 960
                                        // for 1440.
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

                                        // The sixth shot ends the round, and gravity and margin go
                                        // back to the top-left cell.
                                        layoutParams?.gravity = Gravity.TOP or Gravity.START
                                        layoutParams?.topMargin = 0
                                    }
                                }
                            }
                        })
                    }

                    override fun onError(exception: ImageCaptureException) {
                        exception.printStackTrace()
                    }
                }
            )
        }
    }

    /**
     * Renders the given view into an ARGB bitmap of its current size and draws the watermark
     * overlay over it at the origin when the overlay is visible. The bitmap is written to a DCIM
     * folder named after the app label, using the helper that matches the API level. The method
     * then clears the result, returns to the camera and, when isTake is set, hands the path back
     * and finishes.
     */
    internal fun saveImage(savedUri: Uri?, view: View? = null) {

        try {
            var path: String? = null
            // 初始化Bitmap
            val bitmap = Bitmap.createBitmap(view?.width ?: 0, view?.height ?: 0, Bitmap.Config.ARGB_8888)
            // 生成画布
            val canvas = Canvas(bitmap)
            // 把照片绘制上画布
            (view)?.draw(canvas)
            // 叠加层可见时，将其一并绘制到图片上
            if (findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility == View.VISIBLE) {
                // 初始化bitmap
                val overlayBitmap = Bitmap.createBitmap(view?.width ?: 0, view?.height ?: 0, Bitmap.Config.ARGB_8888)
                // 叠加层的canvas
                val overlayCanvas = Canvas(overlayBitmap)
                findViewById<FrameLayout>(R.id.qcvpie_gopgmu)?.draw(overlayCanvas)
                // 画入原Bitmap
                canvas.drawBitmap(overlayBitmap, 0f, 0f, null)
            }
            if (bitmap != null) {
                try {
                    // 以应用名作为保存目录
                    val pm = packageManager
                    // The app label becomes the DCIM subfolder name. getApplicationLabel returns a
                    // CharSequence, which is cast to String here.
                    val appName = pm.getApplicationInfo(this@YTETWJAJKR.packageName, 0).let {
                        pm.getApplicationLabel(it)
                    }

                    // Before Android 10 the file is written straight into the public DCIM folder.
                    // From Android 10 it goes through MediaStore with a relative path.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        //保存图片到相册
                        path = saveBitmapBeforeAndroidQ(appName as String, bitmap)
                    } else {
                        path = saveBitmapAndroidQ(
                                this@YTETWJAJKR,
                                appName as String,
                                bitmap
                        )
                    }

                    // The bitmap has been compressed to storage and is no longer needed, so its
                    // pixel memory is released here.
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    System.gc()
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }

            ToastUtils.showShort("已保存到相册")
            // 清除缓存图片
            cleanImageCache()
            initHomeCameraView()
            // Opened to take a picture ("isTake"): the saved file's path goes back to the caller.
            if (isTake) {
                // path is null when the save helper failed, and the caller then receives a null
                // "imageUri" extra.
                setResult(RESULT_OK, Intent().putExtra("imageUri", path))
                finish()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Undoes one collage round for the current photographType. It resets the counter to 0, clears
     * every grid cell and gives the shared layoutParams back the gravity and margin of the first
     * cell. The cells are dereferenced with !!, so for types 1 to 6 initCameraView must already
     * have inflated the matching grid. Type 0 only clears the single result image.
     */
    internal fun cleanImageCache() {

        when (photographType) {
            0 -> findViewById<ImageView>(R.id.axiua_ohky).setImageResource(0)
            1 -> {
                // Setting the counter back to 0 here lets a round abandoned halfway restart from
                // the first cell.
                currentPhotographNumber = 0
                cameraView?.findViewById<ImageView>(R.id.zjxss_rhhvmv)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.rfifdnf_ungzz_vltp)!!.setImageResource(0)
                layoutParams?.gravity = Gravity.TOP
                layoutParams?.topMargin = 0
            }
            2 -> {
                currentPhotographNumber = 0
                cameraView?.findViewById<ImageView>(R.id.jdicczr_fairgg)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.uewky_yssvmf_txnx)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.nycl_zzfaip)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.ywpzej_ukph_uqwqxzy)!!.setImageResource(0)
                layoutParams?.gravity = Gravity.TOP or Gravity.START
                layoutParams?.topMargin = 0
            }
            3 -> {
                currentPhotographNumber = 0
                cameraView?.findViewById<ImageView>(R.id.bovk_qbvpe)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.bndov_yttfwlo)!!.setImageResource(0)
                layoutParams?.gravity = Gravity.START
                layoutParams?.topMargin = 0
            }
            4 -> {
                currentPhotographNumber = 0
                cameraView?.findViewById<ImageView>(R.id.powvrh_tmmwdur_yuud)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.fspju_mzuslp_ofzuam)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.voxwyt_ftpr)!!.setImageResource(0)
                layoutParams?.gravity = Gravity.TOP
                layoutParams?.topMargin = 0
            }
            5 -> {
                currentPhotographNumber = 0
                cameraView?.findViewById<ImageView>(R.id.uuco_jgsbpy_btvh)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.fazwkn_gbsqv)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.wbpmk_edqd)!!.setImageResource(0)
                layoutParams?.gravity = Gravity.TOP
                layoutParams?.topMargin = 0
                // Restores the preview to full width and half height. For example, 1080x1920
                // becomes 1080x960.
                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height / 2
                val cameraPreview = findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo)
                cameraPreview.layoutParams = layoutParams
            }
            6 -> {
                currentPhotographNumber = 0
                cameraView?.findViewById<ImageView>(R.id.jpeixs_bbrwr)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.lxhbber_ttrme_clch)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.eihlab_igip)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.jccsyxg_pctjf)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.ubrriw_bvpno)!!.setImageResource(0)
                cameraView?.findViewById<ImageView>(R.id.xpebn_rffg_iiim)!!.setImageResource(0)
                layoutParams?.gravity = Gravity.TOP or Gravity.START
                layoutParams?.topMargin = 0
            }
            else -> {}
        }
    }

    /**
     * Supplies the screen layout through the BaseCameraActivity override.
     */
    override fun setLayoutId(): Int {
        return R.layout.pvhrtgi_kfrrix_dbozw
    }

    override fun initD() {}

    /**
     * Brings back the live camera controls after a result view, following a 200 ms delay on the
     * main thread. The watermark button, the location button and the overlay return only in single
     * mode (type 0), because split rounds hide them.
     */
    private fun initHomeCameraView() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            findViewById<ImageView>(R.id.ydiowp_vhegira).visibility = View.VISIBLE
            findViewById<TextView>(R.id.rxwg_hqhf).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.xypnvq_xwzmj).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.twnqf_xznb).visibility = View.VISIBLE
            findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.awks_ntowuc_ampixy).visibility = View.GONE
                findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).visibility =
                    View.VISIBLE
            if (photographType==0){
                findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.gigkj_bfceiz).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * Restores the controls for the timed sequence once its last shot has been handled, and hides
     * the countdown text and the stop button. With a shot count above 1 the xubgpuj_tyayfh row
     * stays visible; otherwise the watermark controls and the overlay come back.
     */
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
     * currentViewState chooses the cleanup: 1 after a single shot, 2 while a timed sequence runs,
     * 3 after a split shot or after stopping a sequence. Every branch finishes the activity.
     */
    override fun onBackPressed() {
        if (currentViewState == 1) {
            cleanImageCache()
            initHomeCameraView()
            currentViewState = 0
            finish()
        } else if (currentViewState == 2) {
            mTimer.stop()
            // Cancels the coroutine that the countdown's onFinish launched, if one exists.
            if (job != null && job?.isActive != null) job!!.cancel()
            // The cleanup is launched on the main thread just before finish(), so it runs after
            // this method returns.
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
    /**
     * Width in pixels from getMetrics of the default display, which can exclude system bars. initV
     * takes this as the capture width.
     */
    fun getScreenWidth(): Int {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

     /**
      * Returns the display height minus the bottom edge of qzxva_yrnajyj_vcxqb. measure(0, 0) does
      * not change bottom, which comes from the last layout pass, so before the first layout the
      * full height is returned.
      */
     fun getScreenHeight(): Int {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        findViewById<RelativeLayout>(R.id.qzxva_yrnajyj_vcxqb).measure( 0, 0)
        return dm.heightPixels -findViewById<RelativeLayout>(R.id.qzxva_yrnajyj_vcxqb).bottom

    }

    fun getCameraPermissions():Array<String>{
        return cameraPermissions
    }
    fun getStoragePermissions():Array<String>{
        return storagePermissions
    }

    /**
     * Records the click and the position, then passes startCamera as the block for
     * checkPermisssion with the camera permission list and request code 1.
     */
    private fun checkAndRequestCameraPermission(position: Int, isShowVideo: Boolean) {

        isOnclick = true
        pos = position
        val lists = getPermissionCarme()

        checkPermisssion(this, lists, 1) {
            startCamera()
        }

    }

    /**
     * Shuts down the capture executor, removes the display listener, stops the countdown and drops
     * any pending handler work, so no callback from these sources reaches the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
        mTimer.stop()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Writes the bitmap as a PNG into DCIM/<dir>, creating the folder when needed, and has
     * MediaScanUtils refresh the new file. It returns the absolute path, or null when the folder
     * cannot be made or an IOException occurs.
     */
    private fun saveBitmapBeforeAndroidQ(dir: String, b: Bitmap): String? {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() +
                File.separator + dir
        val file = File(path)
        // If the folder is missing and cannot be created, the bitmap is dropped and null is returned.
        if (!(file.exists() && file.isDirectory)) {
            if (!file.mkdirs()) {
                return null
            }
        }
        try {
            // createTempFile adds a unique generated part after "IMG_", so repeated saves do not
            // overwrite each other.
            val f: File = File.createTempFile("IMG_", ".png", file)
            val fos = FileOutputStream(f)
            // PNG is lossless, so the quality value of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            MediaScanUtils.refresh(applicationContext,f)
            return f.absolutePath
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * Inserts a MediaStore image row named IMG_<millis>.jpg with RELATIVE_PATH DCIM/<dir> and
     * writes the bitmap into it as a JPEG at quality 100. It returns the expected file path, or
     * null when the insert fails or an IOException occurs.
     */
    private fun saveBitmapAndroidQ(act: Activity, dir: String, b: Bitmap): String? {
        val fileName = "IMG_" + System.currentTimeMillis() + ".jpg"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(
            MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + dir
        )
        val contentResolver = act.contentResolver
        val external: Uri
        // Chooses the external images collection when shared storage is mounted, and the internal
        // one otherwise.
        external = when (Environment.getExternalStorageState()) {
            Environment.MEDIA_MOUNTED -> {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            else -> {
                MediaStore.Images.Media.INTERNAL_CONTENT_URI
            }
        }

        // A null insert result means MediaStore created no row, and the method returns null before
        // writing anything.
        val uri = contentResolver.insert(external, values) ?: return null
        try {
            val outputStream: OutputStream? = contentResolver.openOutputStream(uri)
            b.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream?.flush()
            outputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        // Where MediaStore puts a RELATIVE_PATH entry on shared storage.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() +
                File.separator + dir + File.separator + fileName
    }

    // Runs when the burst countdown ends: the shots of the burst one after another.
    private suspend fun finishCountdown() {
        PhotoSequenceTask(this).run()
    }

    /**
     * The camera is rebound only after a pause that unbound it. The first bind comes from the post
     * in initV.
     */
    override fun onResume() {
        super.onResume()
        if (isPauese) {
            startCamera()
        }
    }


    /**
     * Sets up the screen in a fixed order. cameraSize comes first, then the executor and the
     * display listener, then the deferred permission check and camera start, then the popup, the
     * shared layoutParams and the first initCameraView, and finally all click handlers.
     */
    override fun initV(savedInstanceState: Bundle?) {
        SpUtils.set("isedit",true)
        SpUtils.set("isFirst",true)
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.emfbeqb_ftsxgi))
        // Read before any click handler can call saveImage, which checks it.
        isTake = intent.getBooleanExtra("isTake",false)
        intentType = intent.getIntExtra("type",1)
        // The height is the screen width times ratio3To4, so a 1080-pixel-wide screen gives a
        // 1080x1440 size.
        cameraSize = Size(getScreenWidth(),(ratio3To4 * getScreenWidth()).toInt())

        // Must exist before startCamera runs, because the analyzer and the capture callbacks use
        // it. The camera start is posted, so it always runs after this line.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // A null handler delivers the callbacks on this thread's looper.
        displayManager.registerDisplayListener(displayListener,null)
        // post defers the permission check and camera start until the preview is attached, because
        // startCamera reads the preview's display.
        findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).post {checkAndRequestCameraPermission(0, true)}

        initPopWindow()
        // Captured here because initCameraView needs it to be non-null. From now on the preview,
        // the overlay frame and this field all share this one object.
        layoutParams = findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams as FrameLayout.LayoutParams
        initCameraView()

        findViewById<ImageView>(R.id.ydiowp_vhegira).doubleClick{
            onBackPressed()
        }

        // This button and the two after it use the same gate: with the camera permission granted,
        // the action runs inside loadInter's callback; without it, the permission is requested
        // again.
        findViewById<TextView>(R.id.rxwg_hqhf).doubleClick2(100){
            val rxPermissions = RxPermissions(this)
            if (rxPermissions.isGranted(Manifest.permission.CAMERA)){
                loadInter(this) {
                    CycleAspectRatio(this)()
                }
            }else{
                checkAndRequestCameraPermission(0, true)
            }
        }

        findViewById<ImageView>(R.id.xypnvq_xwzmj).doubleClick {
            val rxPermissions = RxPermissions(this)
            if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                loadInter(this) {
                    ToggleCamera(this)()
                }
            } else {
                checkAndRequestCameraPermission(0, true)
            }
        }
        findViewById<TextView>(R.id.ullwyxe_hduatd).doubleClick2(500){
            val rxPermissions = RxPermissions(this)
            if (rxPermissions.isGranted(Manifest.permission.CAMERA)){
                loadInter(this) {
                    ToggleJigsaw(this)()
                }
            }else{
                checkAndRequestCameraPermission(0, true)
            }
        }

        // Resets the screen to single mode. It flips isJigsawed, sets the shot count to 1 and
        // photographType to 0, restores both icons, hides the sequence row and the split-type
        // button, shows the watermark controls, and rebuilds the preview at full size.
        findViewById<AppCompatTextView>(R.id.yzxz_zvzermn).doubleClick {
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


        // Opens the split-type popup and preselects the current type, so a pick goes through the
        // callback set in initPopWindow.
        findViewById<TextView>(R.id.kixyhwh_cmrwb_extk).doubleClick {
            if (jigsawPopup!= null) {
                jigsawPopup?.showPopupWindow(findViewById<TextView>(R.id.kixyhwh_cmrwb_extk))
                jigsawPopup?.setDefaultCheck(photographType)
            }
        }


        // Shutter button. With a shot count of 1 it captures at once. Otherwise it hides every
        // control except the stop button cnqgdcm_yxkq and starts the 5 second countdown.
        findViewById<ImageView>(R.id.kjofto_rqgrf_qqvpr).doubleClick2(1000) {
            val rxPermissions = RxPermissions(this)
            if (rxPermissions.isGranted(Manifest.permission.CAMERA)){
                if (photographTimes == 1){
                    takePicture()
                }else{
                    // State 2 makes onBackPressed stop the timer and cancel the job before
                    // finishing.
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
                checkAndRequestCameraPermission(0, true)
            }

        }

        // Stop button for a timed sequence. It stops the countdown, cancels any running job and,
        // on the main thread, switches to state 3 with the capture controls and the result area
        // shown.
        findViewById<ImageView>(R.id.cnqgdcm_yxkq).doubleClick {
            mTimer.stop()
            if (job != null){
                job?.cancel()
            }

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

                // If the camera permission was revoked in the meantime, it is requested again.
                if (!RxPermissions(this@YTETWJAJKR).isGranted(Manifest.permission.CAMERA)){
                    checkAndRequestCameraPermission(0, true)
                }

            }

        }

        // Burst button: 1 -> 5 -> 10 -> 1 shots (SetPhotographTimesAction, after the interstitial).
        findViewById<TextView>(R.id.musbght_lkpgn_itez).doubleClick2(500) {
            // Runs only after the external storage permissions pass checkPermisssion with request
            // code 2.
            checkPermisssion(this, getPermissionExternal(), 2) {
                LoadInterAction(this)()
            }
        }

        // Sets the shot count back to 1, restores its icon, clears the count label and shows the
        // watermark controls and overlay again.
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

        // Discards the current result and its grid images, then returns to live camera controls.
        findViewById<AppCompatTextView>(R.id.ngoaav_ivgx).doubleClick {
            cleanImageCache()
            initHomeCameraView() }

        // Save control. LoadFullAction runs only after the external storage permissions pass
        // checkPermisssion.
        findViewById<ImageView>(R.id.dzwhzqd_mjgwhk_sotsg).doubleClick {
            checkPermisssion(this, getPermissionExternal(), 2) {
                LoadFullAction(this)()
            }
        }

        // Opens the watermark dialog through ShowMarkDialogAction, invoked inside loadInter's
        // callback.
        findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).doubleClick {

            loadInter(this){
                ShowMarkDialogAction(this)()
            }
        }

        // Runs ShowLocationAction directly, with no permission check in this handler.
        findViewById<LinearLayout>(R.id.gigkj_bfceiz).doubleClick {
            ShowLocationAction(this)()
        }

    }
}
