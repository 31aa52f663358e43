package com.weltetia.ixallxs.vasrwrs

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import com.lantavio.photo.wmzjzzz.R
import com.twrwuia.olxjjejx.YTETWJAJOQ
import com.twrwuia.olxjjejx.YTETWJAJPQ
import com.weltetia.ixallxs.gxbnwwa.YTETWJAJMW
import com.weltetia.ixallxs.vasrqssx.YTETWJAJNM
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

// This file holds one section of a larger class. The section builds the marker view for the
// current mode, sets up the countdown timer listener, pauses the camera, and toggles the lens
// facing together with an aspect ratio helper. Members used here but declared elsewhere:
//   fun startCamera()
open class YTETWJAJKR : YTETWJAJMW() {

    private var cameraProvider: ProcessCameraProvider? = null
    private lateinit var mTimer: CountDownTimerSupport
    /**
     * Set to true only in onPause, and only when a provider exists.
     */
    private var isPauese = false
    private var lensFacing: CameraSelector? = null
    //记录当前状态
    var curMode: YTETWJAJNM? = null
    private var job: Job? = null

    /**
     * Builds a new, unattached view for curMode on each call. Most types write the stored area
     * name into vasmu_hpslo_xkbq, with fixed placeholder text when the name is null or empty.
     */
    private fun getMarkView(): View {
        // Read once and shared by every branch.
        val areaName =
            YTETWJAJPQ.getString("location_city_aoiname")
        // A null curMode or an unlisted type falls to else, which gives the same layout and text
        // as type 1.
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
            // Types 6, 9 and 15 return their layout with no text set.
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
                // This type shows the month from currentMonthUp() instead of the area name. The !!
                // throws NullPointerException if the layout has no vnwdyzm_slysah view.
                inTxt!!.apply {
                    text = YTETWJAJOQ.currentMonthUp()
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
                    YTETWJAJPQ.getString("location_city_latitude")
                val longitude =
                    YTETWJAJPQ.getString("location_city_longitude")
                // If either coordinate is missing, both fields show "--", so a lone latitude or
                // longitude is never shown.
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
     * mTimer is lateinit and must be assigned before this call, or the access throws
     * UninitializedPropertyAccessException.
     */
    internal fun initCountDownTimerListener() {
        mTimer.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                // The label is made visible on every tick, so it comes back even after an earlier
                // finish hid it.
                findViewById<TextView>(R.id.zaow_gfurtdq).visibility = View.VISIBLE
                // Integer division truncates. For example, 2999 ms shows "2", and the final 999 ms
                // shows "0".
                findViewById<TextView>(R.id.zaow_gfurtdq).text =
                    (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                // The label is hidden before finishCountdown() is launched.
                findViewById<TextView>(R.id.zaow_gfurtdq).visibility = View.GONE
                // The coroutine runs on the main dispatcher. job keeps only the latest launch and
                // replaces any earlier reference.
                job = CoroutineScope(Dispatchers.Main).launch {
                    finishCountdown()
                }
            }

            // A cancel leaves the countdown label as it is.
            override fun onCancel() {}
        })
    }

    override fun onPause() {
        super.onPause()
        // With no provider, nothing is unbound and isPauese stays false. unbindAll detaches every
        // use case bound to the provider.
        cameraProvider?.let {
            isPauese = true
            it.unbindAll()
        }
    }


    fun toggleCamera() {
        // Any value other than the default back selector, including the initial null, switches to
        // the back camera, so the first toggle picks the back camera, not the front.
        lensFacing =
            if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA
            else CameraSelector.DEFAULT_BACK_CAMERA

        // lensFacing is already updated when this call is made.
        startCamera()
    }


    /**
     * Returns the CameraX AspectRatio constant for whichever of 4:3 and 16:9 is nearer to the
     * given size.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio =
            max(width, height).toDouble() / min(width, height)

        // The ratio is long side over short side, so portrait and landscape sizes are matched
        // alike. Example: 1080x1920 gives 1.78, which is 0.44 from 4:3 and 0 from 16:9, so 16:9 is
        // returned. 1080x1440 gives 1.33, so 4:3 is returned. A tie picks 4:3. With one side 0 the
        // ratio is Infinity, both distances are Infinity and 4:3 is returned. With both sides 0 it
        // is NaN, the comparison is false and 16:9 is returned.
        if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

}
