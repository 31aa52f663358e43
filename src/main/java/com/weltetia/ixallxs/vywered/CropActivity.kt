/*
 * Lets the user crop one image and save the result to the album. initJkView reads crop_type and
 * imageUri from the intent, sets the title, and hands both to the CropView once it is laid out.
 * The save button runs save, which takes either one cropped bitmap (type 1) or a list of them
 * (type 9). Each bitmap is written through ImageUtils and announced to the media scanner, then
 * recycled, and a reused success dialog is shown.
 */
package com.weltetia.ixallxs.vywered

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.SuccessfullySavedDialog
import com.twrwuia.olxjjejx.ImageUtils
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.ToastUtils
import com.twrwuia.olxjjejx.ClickUtils
import com.weltetia.ixallxs.gxbnwwa.BaseActivity

/**
 *剪切图
 */
class CropActivity : BaseActivity() {

    /**
     * Created on the first successful save and reused for every later one.
     */
    private var successfullySavedDialog: SuccessfullySavedDialog? = null

    override fun setJkLayoutId(): Int {
        return R.layout.ggtmlhh_bvwn_ivimdq
    }

    /**
     * 1 selects a single crop and 9 a nine-grid crop; any other value leaves the title unchanged
     * and makes save do nothing.
     */
    private var crop_type = 1
    private var iamgeUris = ""
    override fun initJkView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, findViewById(R.id.hywc_affekgl))
        StatusBarUtils.darkMode(this)

        crop_type = intent.getIntExtra("crop_type", 1)
        // The !! throws if the launching intent has no imageUri string.
        iamgeUris = intent.getStringExtra("imageUri")!!

        when (crop_type) {
            1 -> {
                findViewById<TextView>(R.id.cpmkm_njwia).text = "裁剪"
            }
            9 -> {
                findViewById<TextView>(R.id.cpmkm_njwia).text = "九宫格裁剪"
            }
        }

        // Posted so that the CropView gets its type and image only after it has been measured and
        // laid out.
        findViewById<CropView>(R.id.mwsxx_gvyv_fmyne).post {
            findViewById<CropView>(R.id.mwsxx_gvyv_fmyne).setCropType(this.crop_type)
            findViewById<CropView>(R.id.mwsxx_gvyv_fmyne).setImgUris(iamgeUris)
        }
        ClickUtils.doubleClick(findViewById(R.id.cnviupc_tczlb), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                save()
            }
        })

        findViewById<ImageView>(R.id.ntrb_qyfx).setOnClickListener { finish() }
    }

    override fun initJkData() {

    }

    private fun save() {
        if (crop_type == 1) {
            //裁剪bitmap
            val bitmap = findViewById<CropView>(R.id.mwsxx_gvyv_fmyne).getCropBitmap()
            if (bitmap != null) {
                //保存图片
                saveBitmapAlbum(bitmap)
                //释放bitmap
                bitmap.recycle()
                findViewById<CropView>(R.id.mwsxx_gvyv_fmyne).recycle()
                successfullySaved()
            } else {
                ToastUtils.showLong("裁剪失败了")
            }
        } else if (crop_type == 9) {
            //裁剪bitmap
            val bitmaplist = findViewById<CropView>(R.id.mwsxx_gvyv_fmyne).getCrop9Bitmap()
            // An empty list counts as a failure and shows the same toast as a null single crop.
            if (bitmaplist.size > 0) {
                for (i in 0 until bitmaplist.size) {
                    //保存图片
                    saveBitmapAlbum(bitmaplist[i])
                    //释放bitmap
                    bitmaplist[i].recycle()
                }
                findViewById<CropView>(R.id.mwsxx_gvyv_fmyne).recycle()
                successfullySaved()
            } else {
                ToastUtils.showLong("裁剪失败了")
            }
        }
    }

    private fun saveBitmapAlbum(bitmap: Bitmap) {
        val path = ImageUtils.saveBitmap(bitmap, this)
        try {
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun successfullySaved() {
        if (successfullySavedDialog == null) {
            successfullySavedDialog = SuccessfullySavedDialog(this)
        }
        successfullySavedDialog!!.show()
    }


}
