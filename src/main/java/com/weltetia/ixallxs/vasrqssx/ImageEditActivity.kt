/*
 * Runs a photo editor in one of three modes picked by the edit_type extra: 1 for text, 2 for
 * stickers and 3 for drawing. initJkView reads the image URI from the intent and shows only the
 * views for that mode. It then hands the image to that mode's editor view in a posted block and
 * wires a horizontal picker (colors or sticker icons) to it. The color list built in init serves
 * both the text and brush pickers, but edit_type is set only in initJkView, so only one picker is
 * bound per activity instance. Saving takes the active editor's cropped bitmap, writes it, asks
 * the media scanner to index it, recycles the bitmaps and shows a success dialog.
 */
package com.weltetia.ixallxs.vasrqssx

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.SuccessfullySavedDialog
import com.twrwuia.olxjjejx.ImageUtils
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.ToastUtils
import com.twrwuia.olxjjejx.ClickUtils
import com.twrwuia.olxjjejx.SpUtils
import com.weltetia.ixallxs.gxbnwwa.BaseActivity

import kotlinx.android.synthetic.main.hkogle_dlmn_jggy.*

import org.jetbrains.anko.sdk27.coroutines.onSeekBarChangeListener

class ImageEditActivity : BaseActivity() {
    // 1 文字 2 贴纸 3 涂鸦
    private var edit_type = 1
    /**
     * Filled from the imageUri extra; the !! in initJkView throws NullPointerException when that
     * extra is missing.
     */
    private var iamgeUris=""
    /**
     * Eighteen color entries, with only the first (white) flagged as selected. The pickers toggle
     * these flags in place.
     */
    private val colorDatas: MutableList<ColorBean> = ArrayList()
    /**
     * Thirty drawable ids. Their order matters, because the sticker_N flags below are numbered by
     * one-based position in this list.
     */
    private val stickerDatas: MutableList<Int> = ArrayList()

    /**
     * Created on the first successful save and reused for later saves.
     */
    private var successfullySavedDialog: SuccessfullySavedDialog? = null

    init {
        colorDatas.add(ColorBean(true, "#ffffff"))
        colorDatas.add(ColorBean(false, "#FF9C8D"))
        colorDatas.add(ColorBean(false, "#FF7C4A"))
        colorDatas.add(ColorBean(false, "#71C297"))
        colorDatas.add(ColorBean(false, "#5FCAF9"))
        colorDatas.add(ColorBean(false, "#BF87A7"))
        colorDatas.add(ColorBean(false, "#C3528C"))
        colorDatas.add(ColorBean(false, "#008EC7"))
        colorDatas.add(ColorBean(false, "#7BB7D2"))
        colorDatas.add(ColorBean(false, "#FF9E6B"))
        colorDatas.add(ColorBean(false, "#6CC5BD"))
        colorDatas.add(ColorBean(false, "#DFB9CB"))
        colorDatas.add(ColorBean(false, "#FFC7A6"))
        colorDatas.add(ColorBean(false, "#D2A351"))
        colorDatas.add(ColorBean(false, "#ABE5E5"))
        colorDatas.add(ColorBean(false, "#F0E8D6"))
        colorDatas.add(ColorBean(false, "#007E81"))
        colorDatas.add(ColorBean(false, "#7B83D2"))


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
    }

    override fun setJkLayoutId(): Int {
        return R.layout.hkogle_dlmn_jggy
    }

    override fun initJkView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, hywc_affekgl)
        StatusBarUtils.darkMode(this)
        // Defaults to text mode. Any value other than 1, 2 or 3 matches no branch below, so no
        // editor gets the image and save does nothing.
        edit_type = intent.getIntExtra("edit_type", 1)
        iamgeUris = intent.getStringExtra("imageUri")!!
        // Save button; dispatches on the same edit_type as the setup below.
        ClickUtils.doubleClick(ettpbjs_hquby_nzbs, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                save()
            }
        })
        // Pushes the typed text into the text editor view only when the field is non-empty, so an
        // empty field leaves the current text in place.
        ClickUtils.doubleClick(xyhvjnz_vaqifl_lonpfo, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                if (edit_type == 1) {//文字
                    val texts = dsjc_silknkx_hgidoh.text.toString()
                    if (texts.isNotEmpty()) {
                        mwsxx_gvyv_fmyne.setText(texts)
                    }
                }
            }
        })
        ClickUtils.doubleClick(qctbh_vxib, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                if (edit_type == 1) {//文字
                    val texts = dsjc_silknkx_hgidoh.text.toString()
                    if (texts.isNotEmpty()) {
                        mwsxx_gvyv_fmyne.clearAll()
                    }
                }
            }
        })
        // Closes the editor without saving.
        ntrb_qyfx.setOnClickListener {
            finish()
        }

        when (edit_type) {
            1 -> {
                lecrz_mrwlyq.visibility = View.VISIBLE
                mwsxx_gvyv_fmyne.visibility = View.VISIBLE
                msguh_fjgga_kanjuw.visibility = View.GONE
                nogsr_jthtnuw.visibility = View.GONE
                amiuvu_qnaw.visibility = View.GONE
                wsuxw_xhohhb_mfldrkx.visibility = View.GONE
                cpmkm_njwia.text="文字"

                // View.post defers these calls to a later turn of the UI thread, after initJkView
                // has returned, and holds them until the view is attached.
                mwsxx_gvyv_fmyne.post {
                    mwsxx_gvyv_fmyne.setEditType(edit_type)
                    mwsxx_gvyv_fmyne.setImgUris(iamgeUris)
                }


                // 字体颜色选择
                val layoutManager = LinearLayoutManager(this)
                layoutManager.orientation = RecyclerView.HORIZONTAL
                ynjlo_rowbgo_keiijnb.layoutManager = layoutManager
                val textColorAdapter = ColorCardAdapter()
                ynjlo_rowbgo_keiijnb.adapter = textColorAdapter
                // Tapping an already selected color does nothing. Otherwise every flag is cleared,
                // the tapped entry is flagged and its hex string goes to the editor. For example,
                // tapping position 3 moves the flag from "#ffffff" to "#71C297" and redraws the
                // whole list.
                textColorAdapter.setOnItemClickListener { adapter, view, position ->
                    val bean = adapter.data[position] as ColorBean
                    // isSelect is nullable, so a null flag here throws instead of counting as
                    // false.
                    if (!bean.isSelect!!) {
                        for (o in adapter.data) {
                            (o as ColorBean).isSelect = false
                        }
                        bean.isSelect = true
                        mwsxx_gvyv_fmyne.setTextColor(bean.colorStr)
                        adapter.notifyDataSetChanged()
                    }

                }
                textColorAdapter.setNewInstance(colorDatas)

            }

            2 -> {
                // 贴纸
                lecrz_mrwlyq.visibility = View.GONE
                mwsxx_gvyv_fmyne.visibility = View.GONE
                msguh_fjgga_kanjuw.visibility = View.VISIBLE
                nogsr_jthtnuw.visibility = View.VISIBLE
                amiuvu_qnaw.visibility = View.GONE
                wsuxw_xhohhb_mfldrkx.visibility = View.GONE
                cpmkm_njwia.text="贴纸"

                msguh_fjgga_kanjuw.post {
                    msguh_fjgga_kanjuw.setImgUris(iamgeUris)
                }
                // 贴纸
                val manager = LinearLayoutManager(this)
                manager.orientation = RecyclerView.HORIZONTAL
                zwes_sotup.layoutManager = manager
                val stickerIconAdapter = IconResAdapter()
                zwes_sotup.adapter = stickerIconAdapter
                // Each tap looks up the drawable id at the tapped position and adds it to the
                // sticker view.
                stickerIconAdapter.setOnItemClickListener { adapter, view, position ->
                    val resId = adapter.data[position] as Int

                    // 部分贴纸首次使用时记录标记
                    val isNeedAddSticker = when(resId){
                        // For the six listed stickers, the stored flag is read and then set to
                        // true, so the result is true only while the flag was still unset. The key
                        // number matches the sticker's position: ezuy_pnuhp is the seventh entry
                        // and uses sticker_7.
                        R.mipmap.ezuy_pnuhp->{
                            val s = !SpUtils.getBoolean("sticker_7")
                            SpUtils.set("sticker_7", true)
                            s
                        }
                        R.mipmap.hdawiz_ipcuusy_fmunln->{
                            val s = !SpUtils.getBoolean("sticker_8")
                            SpUtils.set("sticker_8", true)
                            s
                        }
                        R.mipmap.rmgk_iiyhov_ebwpsef->{
                            val s = !SpUtils.getBoolean("sticker_9")
                            SpUtils.set("sticker_9", true)
                            s
                        }
                        R.mipmap.kxoggiz_yirmbx->{
                            val s = !SpUtils.getBoolean("sticker_10")
                            SpUtils.set("sticker_10", true)
                            s
                        }
                        R.mipmap.fjvxnvt_kpnvlib_byipi->{
                            val s = !SpUtils.getBoolean("sticker_11")
                            SpUtils.set("sticker_11", true)
                            s
                        }
                        R.mipmap.ywxvs_tgdnl->{
                            val s = !SpUtils.getBoolean("sticker_12")
                            SpUtils.set("sticker_12", true)
                            s
                        }
                        else ->{
                            // Stickers outside the six listed never read or write a flag.
                            false
                        }
                    }

                    if (isNeedAddSticker){
                        addSticker(resId)
                    }else{
                        addSticker(resId)
                    }
                }
                stickerIconAdapter.setNewInstance(stickerDatas)
            }

            3 -> {
                // 涂鸦
                lecrz_mrwlyq.visibility = View.GONE
                mwsxx_gvyv_fmyne.visibility = View.GONE
                msguh_fjgga_kanjuw.visibility = View.GONE
                nogsr_jthtnuw.visibility = View.GONE
                amiuvu_qnaw.visibility = View.VISIBLE
                wsuxw_xhohhb_mfldrkx.visibility = View.VISIBLE

                cpmkm_njwia.text="画笔"

                amiuvu_qnaw.post {
                    amiuvu_qnaw.setImgUris(iamgeUris)
                }

                // The raw progress value is used directly as the stroke width. fromUser is
                // ignored, so changes made from code also resize the stroke.
                iorrnmm_bafaag_biga.onSeekBarChangeListener {
                    onProgressChanged { seekBar, progress, fromUser ->
                        amiuvu_qnaw.setStrokeWidth(progress)
                    }
                }

                // 橡皮擦与退出橡皮擦
                pfkf_ndlyr.setOnClickListener {
                    // The button's label is the only record of eraser state. A label that matches
                    // neither string makes the click do nothing.
                    if (pfkf_ndlyr.text == "擦除") {
                        amiuvu_qnaw.setEraser()
                        pfkf_ndlyr.text = "退出擦除"
                    } else if (pfkf_ndlyr.text == "退出擦除") {
                        amiuvu_qnaw.setUnEraser()
                        pfkf_ndlyr.text = "擦除"
                    }
                }


                // 画笔颜色
                val layoutManager = GridLayoutManager(this, 2)
                // Two rows that scroll sideways, from the span count of 2.
                layoutManager.orientation = RecyclerView.HORIZONTAL
                zrquof_hbeb_cuubwq.layoutManager = layoutManager
                val brushColorAdapter = ColorAdapter()
                zrquof_hbeb_cuubwq.adapter = brushColorAdapter
                // Uses the same selection rule as the text color picker, but sends the color to
                // the drawing view.
                brushColorAdapter.setOnItemClickListener { adapter, view, position ->
                    val bean = adapter.data[position] as ColorBean
                    if (!bean.isSelect!!) {
                        for (o in adapter.data) {
                            (o as ColorBean).isSelect = false
                        }
                        bean.isSelect = true
                        amiuvu_qnaw.setTextColor(bean.colorStr)
                        adapter.notifyDataSetChanged()
                    }
                }
                // This is the same list object the text picker would use, so the flags start as
                // init left them.
                brushColorAdapter.setNewInstance(colorDatas)
            }
        }
    }

    /**
     * Intentionally empty; all setup happens in initJkView.
     */
    override fun initJkData() {
    }

    private fun addSticker(resId:Int){
        // 选择贴纸
        val added: Boolean = msguh_fjgga_kanjuw.addResouceId(resId)
        if (!added){
            ToastUtils.showLong("最多添加10张贴图")
        }
    }

    // 保存编辑图片
    private fun save() {
        // Each branch follows the same steps: get the crop, save it, recycle the bitmap and then
        // the view, and confirm. An unknown edit_type falls through silently.
        when (edit_type) {
            1 -> {// 文字
                val bitmap = mwsxx_gvyv_fmyne.cropBitmap
                if (bitmap != null) {
                    // Writing has to finish before recycle(), because a recycled bitmap's pixels
                    // can no longer be used.
                    saveBitmapAlbum(bitmap)
                    bitmap.recycle()
                    mwsxx_gvyv_fmyne.recycle()
                    successfullySaved()
                } else {
                    // A null crop leaves the editor untouched and only shows the long failure
                    // toast.
                    ToastUtils.showLong("保存失败了")
                }
            }
            2 -> {
                // 贴纸
                val bitmap = msguh_fjgga_kanjuw.cropBitmap
                if (bitmap != null) {
                    saveBitmapAlbum(bitmap)
                    bitmap.recycle()
                    msguh_fjgga_kanjuw.recycle()
                    successfullySaved()
                } else {
                    ToastUtils.showLong("保存失败了")
                }
            }
            3 -> {
                // 涂鸦
                val bitmap = amiuvu_qnaw.cropBitmap
                if (bitmap != null) {
                    saveBitmapAlbum(bitmap)
                    bitmap.recycle()
                    amiuvu_qnaw.recycle()
                    successfullySaved()
                } else {
                    ToastUtils.showLong("保存失败了")
                }
            }
        }
    }

    private fun saveBitmapAlbum(bitmap: Bitmap) {
        var path = ImageUtils.saveBitmap(bitmap, this)
        try {
            // ACTION_MEDIA_SCANNER_SCAN_FILE asks the system media scanner to index the new file
            // so gallery apps can list it. A failure is only logged, and save still shows the
            // success dialog afterwards.
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://$path")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Creates the dialog once with this activity as its context, then shows the same instance on
     * every save.
     */
    private fun successfullySaved() {
        if (successfullySavedDialog == null) {
            successfullySavedDialog = SuccessfullySavedDialog(this)
        }
        successfullySavedDialog!!.show()
    }
}
