package com.weltetia.ixallxs.vasrwrs

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.MarkDialog
import com.nvyetesa.qiisxs.YTETWJAJMA
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.twrwuia.olxjjejx.YTETWJAJPG
import com.twrwuia.olxjjejx.YTETWJAJPQ
import com.twrwuia.olxjjejx.YTETWJAJPS
import com.weltetia.ixallxs.gxbnwwa.YTETWJAJMW
import com.weltetia.ixallxs.vasrqssx.YTETWJAJNM
import com.weltetia.ixallxs.vywered.YTETWJAJNE
import com.ywtwgxa.usywty.YTETWJAJKF

import io.reactivex.functions.Consumer

open class YTETWJAJKR : YTETWJAJMW() {

    var curMode: YTETWJAJNM? = null
    var sheetDialog: MarkDialog? = null
    private var displayId: Int = 0

    fun refreshMark() {
        if ((curMode == null)) {
            return
        }
        // fl_mark is cleared on every call, so repeated refreshes never stack watermark views.
        findViewById<FrameLayout>(R.id.fl_mark).removeAllViews()
        val width1 = findViewById<PreviewView>(R.id.camera_preview).layoutParams.width
        val height1 = findViewById<PreviewView>(R.id.camera_preview).layoutParams.height
        val layoutParams = findViewById<PreviewView>(R.id.camera_preview).layoutParams
        // The overlay reuses the preview's layout params so watermark coordinates share the
        // preview's frame. The cast throws if those params are not FrameLayout params.
        findViewById<FrameLayout>(R.id.fl_mark).layoutParams =
            (layoutParams as FrameLayout.LayoutParams)
        val markView = getMarkView()
        // Measuring unconstrained gives the watermark's natural height, which the bottom alignment
        // and clamp below need.
        markView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        ) //计算markview的宽高
        var dp2px = YTETWJAJNE.dp2px(this, 20)
        val layoutParams1: ViewGroup.LayoutParams
        layoutParams1 = if (curMode!!.type == 9 || curMode!!.type == 13) { //类型9和13的水印占满宽度
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val ml = ViewGroup.MarginLayoutParams(layoutParams1)
        var top: Int
        // A top of -1 means bottom-aligned. For example, a preview height of 1000 and a mark
        // height of 120 give top 880.
        top = if (curMode!!.top == -1) height1 - markView.measuredHeight
        else curMode!!.top


        // A stored top that would push the mark past the preview's bottom edge is pulled back to
        // the last position where it fits.
        if (curMode!!.top > height1 - markView.measuredHeight) {
            top = height1 - markView.measuredHeight
        }

        // A left of -1 becomes 0 for full-width types 9 and 13, and 20dp for all others.
        val left =
            if (curMode!!.left != -1) {
                curMode!!.left
            } else if (curMode!!.type == 9 || curMode!!.type == 13) {
                0
            } else dp2px

        ml.topMargin = top
        ml.leftMargin = left
        // The resolved position is written back into curMode, so later refreshes keep it and no
        // longer see -1.
        curMode!!.left = left
        curMode!!.top = top
        markView.layoutParams = FrameLayout.LayoutParams(ml)
        markView.setOnTouchListener(RefreshMarkListener(width1, height1, this))
        findViewById<FrameLayout>(R.id.fl_mark).addView(markView)
    }

    fun requestLocation(){
        // The refresh row stays hidden and the spinner shows until the location callback returns.
        findViewById<LinearLayout>(R.id.ll_refresh).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        YTETWJAJPS.instance.startLocation(object : YTETWJAJPS.OnCityListener {
            override fun onCity(city: YTETWJAJMA) {
                findViewById<LinearLayout>(R.id.ll_refresh).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                // Any state other than 1 is a failure. The toast names the first cause found: no
                // network, then GPS switched off, otherwise a generic failure.
                if(city.state != 1){
                    if(isInternetAvailable()){
                        if(isGps()){
                            YTETWJAJPG.showLong("定位失败")
                        }else{
                            YTETWJAJPG.showLong("请打开系统定位开关")
                        }
                    }else{
                        YTETWJAJPG.showLong("请连接网络")
                    }
                    return
                }
                // With no AOI name, the label falls back to "city·district".
                if (city.aoiName.isNullOrEmpty()) {
                    YTETWJAJPQ.set("location_city_aoiname", city.city +"·"+ city.district)
                } else {
                    YTETWJAJPQ.set("location_city_aoiname", city.city +"·"+ city.aoiName)
                }
                YTETWJAJPQ.set("location_city_latitude", city.latitude.toString())
                YTETWJAJPQ.set("location_city_longitude", city.longitude.toString())
                refreshMark()
                sheetDialog?.notifyData()
            }

        })
    }

    //申请权限
    protected fun requestPermission(vararg permissions: String) {

        // Requests these three location permissions as one combined result.
        RxPermissions(this)
                .requestEachCombined(
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                )
            .subscribe(object : Consumer<Permission> {
                override fun accept(permission: Permission?) {
                    // Set on every result, granted or not, to record that the prompt was shown.
                    YTETWJAJPQ.set("is_request_location", true)
                    if (permission!!.granted) {
                        requestLocation()
                    } else if (permission.shouldShowRequestPermissionRationale){

                    }
                }

            })
    }

    private fun isGps(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked. Network-based location is not considered.
        val gps: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return if (gps) {
            true
        } else {
            false
        }
    }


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

            // Only Wi-Fi, cellular and Ethernet transports count as online. Whether the network
            // actually reaches the internet is not checked.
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
            // Before API 23 only Wi-Fi and mobile network types count.
            return (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) || (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
        }
    }

    private fun checkPermission(): Boolean {
        return hasPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS

        )
    }

    private fun hasPermission(permission: String): Boolean {
        // -1 is PackageManager.PERMISSION_DENIED, so this returns true when the permission is
        // missing.
        return ContextCompat.checkSelfPermission(
            this, permission
        ) == -1
    }


    protected fun hasPermissions(vararg permissions: String): Boolean {
        // Returns false at the first missing permission. An empty argument list returns true.
        for (permission in permissions) {
            if (hasPermission(permission)) {
                return false
            }
        }
        return true
    }


}
