/*
 * Builds a dialog in one of two modes, chosen by recommend. Recommendation mode shows a headline
 * picked by type and a random percentage. Unlock mode shows fixed text and an optional try button.
 * The type also picks the top image through setImagebg, and each of the three clickable views
 * dismisses the dialog after optionally notifying OnSelectQuitListener.
 */
package com.lantavio.photo.wmzjzzz.ui.camera.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lantavio.photo.wmzjzzz.R
import com.brivelia.duxjxsa.BaseDialog
import com.ytexja.jxjakxs.loadGGNative

import java.util.Random

import org.jetbrains.anko.imageResource

class WnUseSpecialEffectDialog(context: Context, type: Int, recommend:Boolean, showTry: Boolean) : BaseDialog(context) {
    override val contentViewId: Int = R.layout.ncadqtu_yupr

    var tcontext: Context? = context
    var ttype = 1
    var isRecommend = recommend
    var isShowTry = true
    var listener: OnSelectQuitListener? = null

    init {
        ttype = type
        isShowTry = showTry

    }

    /**
     * Uses safe calls, so a missing image view is skipped rather than failing. For example, type
     * 13 picks its own image, while any unlisted value such as 2 gets the same image as 10.
     */
    fun setImagebg(type: Int) {
        when (type) {

            10 -> {
                findViewById<ImageView>(R.id.gffldjv_gekcw_puifjl)?.imageResource = R.mipmap.tgomia_jsaqppp
            }
            11 -> {
                findViewById<ImageView>(R.id.gffldjv_gekcw_puifjl)?.imageResource = R.mipmap.cwdttr_vrvnuwr_tenwqxw
            }
            13 -> {
                findViewById<ImageView>(R.id.gffldjv_gekcw_puifjl)?.imageResource = R.mipmap.shclhcb_zeegey_hoop
            }
            15 -> {
                findViewById<ImageView>(R.id.gffldjv_gekcw_puifjl)?.imageResource = R.mipmap.hfdvtma_pbqv
            }


            else -> {
                findViewById<ImageView>(R.id.gffldjv_gekcw_puifjl)?.imageResource = R.mipmap.tgomia_jsaqppp
            }


        }
    }

    override fun init() {
        // The constructor's context must be an Activity, or this cast throws.
        val activity = this.tcontext as Activity
        activity.loadGGNative(findViewById<FrameLayout>(R.id.juyhtls_qxbmuy), 1)
        if (isRecommend){
            // Picks the headline text for types 1 to 5; any other value reuses the type 2 text.
            findViewById<TextView>(R.id.qgssp_kxusc_xivsnva).setText( when (ttype) {

                1 -> "风格转换 任你挑选"

                2 -> "网红打卡 爆款漫画"

                3 -> "黑白上色 轻松一键"

                4 -> "任意照片 大片处理"


                5 -> "想要变美 一键搞定"


                else -> {
                    "网红打卡 爆款漫画"
                }


            })
            findViewById<TextView>(R.id.rpwy_fmskth).setText( "试试看" )
            // percentage between 80 and 100 inclusive
            val r = Random().nextInt(21) + 80
            findViewById<TextView>(R.id.nioxz_wang_zovt).setText( "${r}%的用户都在玩" )

            findViewById<ImageView>(R.id.rsqqwmv_foqvm).visibility = View.GONE
            // showTry is not consulted in this mode, and tapping the percentage text still calls
            // tryIt.
            findViewById<ImageView>(R.id.puya_ivnl).visibility = View.VISIBLE
        }else {
            findViewById<TextView>(R.id.qgssp_kxusc_xivsnva).setText( "观看激励视频后解锁" )
            findViewById<TextView>(R.id.rpwy_fmskth).setText( "立即解锁" )
            findViewById<TextView>(R.id.nioxz_wang_zovt).setText( "先试试" )
            findViewById<ImageView>(R.id.rsqqwmv_foqvm).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.puya_ivnl).visibility = View.GONE
            // Hiding the try text also removes the only view whose tap reaches tryIt.
            if(isShowTry) {
                findViewById<TextView>(R.id.nioxz_wang_zovt).visibility = View.VISIBLE
            }else {
                findViewById<TextView>(R.id.nioxz_wang_zovt).visibility = View.GONE
            }

        }


        setImagebg(ttype)
        // Taps on this row call sure, the try text calls tryIt, and the close image only
        // dismisses. With no listener set, each of them just dismisses.
        findViewById<LinearLayout>(R.id.fazh_ngjh_xrfbt).setOnClickListener {
            listener?.sure()
            dismiss()

        }
        findViewById<TextView>(R.id.nioxz_wang_zovt).setOnClickListener {
            listener?.tryIt()

            dismiss()
        }

        findViewById<ImageView>(R.id.ugsevu_ockd).setOnClickListener {

            dismiss()
        }
    }

    interface OnSelectQuitListener {
        fun sure()
        fun tryIt()

    }

    /**
     * Replaces any earlier listener. It is read at tap time.
     */
    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): Nothing? = null


}
