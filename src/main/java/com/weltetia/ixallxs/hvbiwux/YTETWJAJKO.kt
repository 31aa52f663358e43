/*
 * Puts a picture, given by file path in the launching intent, on a chosen solid background colour
 * and exports it at a fixed pixel size. The preset colours live in colorList and are shown by the
 * RecyclerView adapter. Picking one updates bgColor and the preview's background, and an optional
 * incoming colour can preselect one. The save button leads through the checkPermisssion and
 * loadFull callbacks to formatImage. formatImage fills a canvas with bgColor, draws the photo over
 * it, scales and centre-crops the result to the "size" extra, writes it through ImageUtils,
 * registers it with the media store and shows SavedDialog.
 */
package com.weltetia.ixallxs.hvbiwux

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lantavio.photo.wmzjzzz.R
import com.twrwuia.olxjjejx.ImageUtils
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.ToastUtils
import com.twrwuia.olxjjejx.ClickUtils
import com.weltetia.ixallxs.gxbnwwa.BaseActivity
import com.weltetia.ixallxs.hvbiwux.muythjs.BgColorBean
import com.weltetia.ixallxs.hvbiwux.muythjs.SizeBean
import com.weltetia.ixallxs.hvbiwux.sspaok.SavedDialog
import com.ytexja.jxjakxs.checkPermisssion
import com.ytexja.jxjakxs.getPermissionExternal
import com.ytexja.jxjakxs.loadFull
import com.ytexja.jxjakxs.loadInter

import java.io.IOException

class YTETWJAJKO : BaseActivity() {
    override fun setJkLayoutId(): Int {
        return R.layout.bpwvdtg_dsxmg
    }
    internal val mColorAdapter by lazy {
        ColorItemAdapter()
    }
    internal val colorList = mutableListOf<BgColorBean>()
    /**
     * Target output size read from the "size" extra; formatImage does nothing while it is null and
     * uses its width and height as the pixel size of the saved image.
     */
    private var sizeBean:SizeBean ? =  null

    private  var realPath : String ? = null

    private var savedDialog: SavedDialog ? = null
    override fun initJkView(savedInstanceState: Bundle?) {
        val rootLayout = findViewById<RelativeLayout>(R.id.mqwa_qpyqn_ydxpjg)

        StatusBarUtils.setPaddingSmart(this,rootLayout)
        // Both the Glide preview and formatImage's decodeFile read this path, so without it the
        // preview stays empty and saving returns early.
        realPath = intent.getStringExtra("path")

        if (realPath != null) {
            val photoView = findViewById<ImageView>(R.id.dqptayv_rykszu)
            Glide.with(this)
                .load(realPath)
                .into(photoView)
        }
        loadInter(this) {}
        findViewById<ImageView>(R.id.ivqq_spqmnxe).setOnClickListener {
            finish()
        }

        // initColors must run before addData below, so the adapter receives the six presets with
        // any preselection from the "colorBean" extra already applied.
        initColors()

        sizeBean = intent.getParcelableExtra<SizeBean>("size")
        if (sizeBean != null) {
            findViewById<TextView>(R.id.egupp_rtyjjll_aoxyul).text =
                sizeBean!!.title +"(" + sizeBean!!.desc + ")"
        }

        findViewById<RecyclerView>(R.id.dessxn_chze_qxelg)
            .adapter = mColorAdapter
        mColorAdapter.addData(colorList)
        // The selection change runs inside the loadInter callback, so the list, bgColor and
        // preview change only when that callback is invoked.
        mColorAdapter.setOnItemClickListener { adapter, view, position ->

            loadInter(this) {
                // Clearing every flag first leaves at most one item marked; for example, picking
                // position 2 after position 0 leaves only index 2 selected.
                for (index in colorList.indices){
                    colorList[index].seletor = false
                }
                colorList[position].seletor = true
                mColorAdapter.notifyDataSetChanged()
                // bgColor is what formatImage paints behind the photo, so the saved file uses the
                // last picked colour, not only the preview.
                bgColor = colorList[position].color.toString()
                findViewById<ImageView>(R.id.dqptayv_rykszu).setBackgroundColor(Color.parseColor(colorList[position].color))
            }
        }

        ClickUtils.doubleClick(findViewById<TextView>(R.id.welbs_bfpc),
            object : ClickUtils.OnEvent{
                override fun onEventClick() {
                    // Request code 2 with the external storage permissions; formatImage runs only
                    // after both the permission callback and the loadFull callback fire.
                    checkPermisssion(
                        this@YTETWJAJKO,
                        getPermissionExternal(),
                        2
                    ) {
                        loadFull(this@YTETWJAJKO
                        ) { formatImage() }
                    }
                }

            })
    }

    /**
     * Holds the same value as the first preset, even though no item starts out selected.
     */
    internal var bgColor = "#4F98FF"
    private fun initColors() {
        colorList.add(BgColorBean("#4F98FF", "蓝", false))
        colorList.add(BgColorBean("#FFFFFF", "白", false))
        colorList.add(BgColorBean("#E23838", "红", false))
        colorList.add(BgColorBean("#0C71FF", "深蓝", false))
        colorList.add(BgColorBean("#DDE1E7", "灰白", false))
        colorList.add(BgColorBean("#9ED7FF", "蓝白", false))
        // An incoming colour overrides bgColor even when its title matches no preset; the loop
        // then marks only the first preset with an equal title.
        val colorBean = intent.getParcelableExtra<BgColorBean>("colorBean")
        if (colorBean != null) {
            val title = colorBean.title
            bgColor = colorBean.color.toString()
            for (data in colorList){
                if (data.title.equals(title)){
                    data.seletor = true
                    break
                }
            }
            findViewById<ImageView>(R.id.dqptayv_rykszu).setBackgroundColor(Color.parseColor(colorBean.color))
        }
    }

    override fun initJkData() {

    }

    /**
     * Exits silently, with no toast, when the path or the target size is missing.
     */
    internal fun formatImage(){
        if (realPath.isNullOrEmpty()){
            return
        }

        if (sizeBean == null){
            return
        }
        // A file that cannot be decoded ends the save like a missing path.
        val src = BitmapFactory.decodeFile(realPath) ?: return
        val width = src.width
        val height = src.height
        // Same size as the source, so srcRect and dstRect below are equal and the photo is copied
        // unscaled; any transparent pixels in it show the filled bgColor.
        val destBitmap = Bitmap.createBitmap(
            width,
            height, Bitmap.Config.ARGB_8888
        )
        val paint = Paint()

        val canvas = Canvas(destBitmap)
        paint.color = Color.parseColor(bgColor)
        paint.style = Paint.Style.FILL
        //绘制矩形背景
        canvas.drawRect(
            0f, 0f, destBitmap.width.toFloat(),
            destBitmap.height.toFloat(), paint
        )

        val srcRect = Rect(
            0, 0, src.width,
            src.height
        )
        val dstRect = Rect(
            0, 0, destBitmap.width,
            destBitmap.height
        )

        //绘制图片
        canvas.drawBitmap(src, srcRect, dstRect, paint)

        // From here on, the composited canvas rather than the original file is scaled and cropped.
        val bmpWidth = destBitmap.width
        val bmpHeight = destBitmap.height
        var savedPath:String ? = null
        try {

            // 所需图像的宽高
            val height = sizeBean!!.height!!.toFloat()
            val width = sizeBean!!.width!!.toFloat()
            // 取图片缩放系数以对长短两边都进行裁剪，
            // 中心位置不变进行比例裁剪后的分别的缩放系数
            val zoom = Math.min(bmpHeight / height, bmpWidth / width)
            // A zoom below 1 means the image is smaller than the target on at least one side;
            // enlarging by 1/zoom makes that side match the target and leaves the other side at
            // least as long.
            if (zoom < 1) {
                val m = Matrix()
                val scale = 1 / zoom
                m.postScale(scale, scale)
                //放大后的图片
                val zoomBitmap = Bitmap.createBitmap(
                    destBitmap, 0, 0,
                    destBitmap.width, destBitmap.height, m, true
                )

                // The enlarged bitmap is written out so that BitmapRegionDecoder can crop it from
                // the path that saveBitmap returns.
                savedPath = ImageUtils.saveBitmap(zoomBitmap,this)

                //重新获取
                val options = BitmapFactory.Options()
                val decoder = BitmapRegionDecoder.newInstance(
                    savedPath,true)
                //裁剪后的图片基准点
                val w = width
                val h = height
                // Centred crop of exactly width by height: a 300x500 image for a 600x800 target
                // gives zoom 0.5, scales to 600x1000, and crops from startX 0 and startY 100.
                val startX = Math.round(((zoomBitmap.width - w) / 2))
                val startY = Math.round((((zoomBitmap.height - h) / 2)))
                val waterRect = Rect(0, 0, Math.round(w), Math.round(h))
                //裁剪后的图片范围
                waterRect.offsetTo(startX, startY)
                //获取裁剪区域范围的图像
                val decodeRegion = decoder.decodeRegion(waterRect, options)
                decoder.recycle()
                savedPath = ImageUtils.saveBitmap(decodeRegion, this)
            } else{
                val options = BitmapFactory.Options()
                val decoder = BitmapRegionDecoder.newInstance(
                    ImageUtils.saveBitmap(destBitmap,this), true)
                //裁剪后的图片基准点
                val w = width * zoom
                val h = height * zoom
                val startX = Math.round(((bmpWidth - w) / 2))
                val startY = Math.round((((bmpHeight - h) / 2)))
                val waterRect = Rect(0, 0, Math.round(w), Math.round(h))
                //裁剪后的图片范围
                waterRect.offsetTo(startX, startY)
                //获取裁剪区域范围的图像
                val decodeRegion = decoder.decodeRegion(waterRect, options)
                decoder.recycle()
                //重新调整宽高
                val m = Matrix()
                // Scales the region to the target size, by 0.5 on each axis in the example above,
                // so both branches end at width by height up to rounding.
                m.postScale(width / decodeRegion.width, height / decodeRegion.height)
                //调整大小
                val zoomBitmap = Bitmap.createBitmap(
                    decodeRegion, 0, 0,
                    decodeRegion.width, decodeRegion.height, m, true
                )
                savedPath = ImageUtils.saveBitmap(zoomBitmap, this)

            }

            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DATA, savedPath)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // Android 10 and later refuse a given DATA; the scan below then registers the file.
            var insertUri = try {
                contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues)
            } catch (e: IllegalArgumentException) {
                null
            }
            // The scan broadcast is sent whether or not the insert succeeded, using a file URI
            // built from savedPath.
            sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://$savedPath"))
            )

            // Created on the first save and reused on later saves.
            if (savedDialog == null) {
                savedDialog =
                    SavedDialog(
                        this,
                        1
                    )
            }

            // Showing a dialog on a finishing or destroyed activity is skipped.
            if (!isFinishing && !isDestroyed) {
                savedDialog!!.show()
            }
        }catch (e:IOException){
            // An IOException anywhere in the try, such as from BitmapRegionDecoder.newInstance,
            // skips the media registration and the dialog and shows the failure toast instead.
            e.printStackTrace()
            ToastUtils.showLong("保存失败了")
        }


    }
}
