/*
 * Shows a grid screen in one of two modes picked by the "edit_more_type" extra: mode 1 lists the
 * built-in sticker images and mode 2 lists fifteen watermark feature items. The lists are filled
 * in the init block at construction, so they are complete before initJkView hands them to the
 * adapters. Tapping a sticker first goes through an external-storage permission check and then
 * opens YTETWJAJKW with type 14. Tapping a watermark opens YTETWJAJKR directly. A permission
 * result that comes back through onActivityResult joins the same path by calling toEditType.
 */
package com.weltetia.ixallxs.vasrqssx

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantavio.photo.wmzjzzz.R
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.SpUtils
import com.weltetia.ixallxs.gxbnwwa.BaseActivity
import com.weltetia.ixallxs.vasrwrs.YTETWJAJKR
import com.weltetia.ixallxs.vasrwrs.YTETWJAJKW
import com.ytexja.jxjakxs.checkManagePermisssionOnActivitResult
import com.ytexja.jxjakxs.checkPermisssion
import com.ytexja.jxjakxs.manageExternalStorageRequestCode
import com.ytexja.jxjakxs.permissionExternal

class StickerWatermarkActivity : BaseActivity() {

    /**
     * Defaults to 1 and is overwritten from the intent in initJkView. A value other than 1 or 2
     * matches neither branch, so the grid gets no layout manager and no adapter.
     */
    private var editMoreType = 1

    /**
     * Mipmap resource ids for the sticker grid, in display order.
     */
    private val stickerDatas = mutableListOf<Int>()
    /**
     * Each item gets a running number from 1 to 15, false, and its label.
     */
    private val watermarkDatas = mutableListOf<FeatureItem>()

    private val stickerAdapter = ImageResAdapter()
    private val watermarkAdapter = FeatureIconAdapter()

    init {
        stickerDatas.add(R.mipmap.iuif_bamskw_jmvf)
        stickerDatas.add(R.mipmap.icyhg_tmlgro)
        stickerDatas.add(R.mipmap.pjvdj_qhzqtt)
        stickerDatas.add(R.mipmap.chllmfn_imriqy_avxv)
        stickerDatas.add(R.mipmap.ythqjn_xtjcs_riurvqx)
        stickerDatas.add(R.mipmap.frhlxh_eexgez)
        stickerDatas.add(R.mipmap.ezuy_pnuhp)
        stickerDatas.add(R.mipmap.hdawiz_ipcuusy_fmunln)
        stickerDatas.add(R.mipmap.rmgk_iiyhov_ebwpsef)
        stickerDatas.add(R.mipmap.kxoggiz_yirmbx)
        stickerDatas.add(R.mipmap.fjvxnvt_kpnvlib_byipi)
        stickerDatas.add(R.mipmap.ywxvs_tgdnl)
        stickerDatas.add(R.mipmap.jxvng_odwxd_mkjnxh)
        stickerDatas.add(R.mipmap.ribitas_zlberce)
        stickerDatas.add(R.mipmap.vlkxd_eskp_mfdmnxm)
        stickerDatas.add(R.mipmap.vyuwwap_augzehb)
        stickerDatas.add(R.mipmap.ixbzv_xgmdmk)
        stickerDatas.add(R.mipmap.xmau_cwmdt)
        stickerDatas.add(R.mipmap.nylxprg_vpreaiv)
        stickerDatas.add(R.mipmap.mnlk_ezcx_wjaoeat)
        stickerDatas.add(R.mipmap.qhyji_nkpn)
        stickerDatas.add(R.mipmap.vzdf_aemzvb_fiebr)
        stickerDatas.add(R.mipmap.pytqny_zlmjqu_hcike)
        stickerDatas.add(R.mipmap.wqee_gsegj_lwcc)
        stickerDatas.add(R.mipmap.jmlikgd_ajiz)
        stickerDatas.add(R.mipmap.rbxmwuv_fmtd_mkthkcz)
        stickerDatas.add(R.mipmap.sqgaqi_exokqv)
        stickerDatas.add(R.mipmap.ohmrfy_xqehco)
        stickerDatas.add(R.mipmap.ppubfpn_gzttcj_amdpn)
        stickerDatas.add(R.mipmap.bguy_dqvz_cssy)

        watermarkDatas.add(FeatureItem(1, false, "经典时间地点"))
        watermarkDatas.add(FeatureItem(2, false, "电子时钟"))
        watermarkDatas.add(FeatureItem(3, false, "考勤打卡"))
        watermarkDatas.add(FeatureItem(4, false, "会议记录"))
        watermarkDatas.add(FeatureItem(5, false, "假日生活"))
        watermarkDatas.add(FeatureItem(6, false, "时间水印"))
        watermarkDatas.add(FeatureItem(7, false, "专属日历"))
        watermarkDatas.add(FeatureItem(8, false, "爱心地点"))
        watermarkDatas.add(FeatureItem(9, false, "新闻风"))
        watermarkDatas.add(FeatureItem(10, false, "地点水印"))
        watermarkDatas.add(FeatureItem(11, false, "经纬度水印"))
        watermarkDatas.add(FeatureItem(12, false, "平安喜乐"))
        watermarkDatas.add(FeatureItem(13, false, "杂志风"))
        watermarkDatas.add(FeatureItem(14, false, "日记本"))
        watermarkDatas.add(FeatureItem(15, false, "会议时钟"))
    }

    override fun setJkLayoutId() = R.layout.wluut_nhyd

    override fun initJkView(savedInstanceState: Bundle?) {
        // Both flags are written as true every time this screen is set up, in either mode.
        SpUtils.set("isedit", true)
        SpUtils.set("isFirst", true)

        val parent = findViewById<RelativeLayout>(R.id.jjwhe_cgorws_wlsb)
        // Pads the root layout for the status bar. The next call sets the status bar's dark mode.
        StatusBarUtils.setPaddingSmart(this, parent)
        StatusBarUtils.darkMode(this)

        // Falls back to 1, the sticker mode, when the extra is absent.
        editMoreType = intent.getIntExtra("edit_more_type", 1)
        findViewById<ImageView>(R.id.dsoj_efzqhby_mdwia).setOnClickListener {
            finish()
        }

        when (editMoreType) {
            1 -> {
                findViewById<TextView>(R.id.vdlk_ozzx).text = "精美贴纸"
                // Four columns over the 30 stickers gives 8 rows: 7 full rows and a last row of 2.
                val layoutManager = GridLayoutManager(this, 4)
                layoutManager.orientation = GridLayoutManager.VERTICAL
                findViewById<RecyclerView>(R.id.wzomugk_iqabij_mzenjwv).layoutManager = layoutManager
                findViewById<RecyclerView>(R.id.wzomugk_iqabij_mzenjwv).adapter = stickerAdapter
                // The same handler runs for every sticker, whatever position was tapped.
                stickerAdapter.setOnItemClickListener { adapter, view, position ->
                    checkAndRequestPermission()
                }
                // The adapter is given the list built in init.
                stickerAdapter.setNewInstance(stickerDatas)
            }

            2 -> {
                findViewById<TextView>(R.id.vdlk_ozzx).text = "炫酷水印"
                // Three columns over the 15 watermark items gives exactly 5 full rows.
                val layoutManager = GridLayoutManager(this, 3)
                layoutManager.orientation = GridLayoutManager.VERTICAL
                findViewById<RecyclerView>(R.id.wzomugk_iqabij_mzenjwv).layoutManager = layoutManager
                findViewById<RecyclerView>(R.id.wzomugk_iqabij_mzenjwv).adapter = watermarkAdapter
                watermarkAdapter.setOnItemClickListener { adapter, view, position ->
                    startActivity(Intent(this, YTETWJAJKR::class.java))
                }
                watermarkAdapter.setNewInstance(watermarkDatas)
            }
        }
    }

    override fun initJkData() {
    }

    private fun checkAndRequestPermission() {
        // Uses request code 2. The lambda continues to the editor once the check passes.
        checkPermisssion(this, permissionExternal, 2) {
            toEditType()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the manage-storage request code is handled here. Any other code only reaches the
        // superclass.
        if (requestCode == manageExternalStorageRequestCode) {
            // Re-checks the permission after the user returns from that flow and continues to the
            // editor if the check passes.
            checkManagePermisssionOnActivitResult {
                toEditType()
            }
        }
    }

    /**
     * The single exit toward the editor, shared by the direct permission path and the
     * onActivityResult path.
     */
    private fun toEditType() {
        val intent = Intent(this, YTETWJAJKW::class.java)
        // The type is always 14, whatever sticker was tapped.
        intent.putExtra("type", 14)
        startActivity(intent)
    }
}
