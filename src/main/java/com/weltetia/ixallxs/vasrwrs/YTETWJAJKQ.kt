/*
 * Lets the user pick between two and six images from the device's MediaStore and hands their file
 * paths to YTETWJAJKU. After the permission check, getSystemPhotoList fills dataList, which
 * QTChoosePicAdapter2 shows in a four-column grid. Tapping an image toggles its isChecked flag and
 * adds or removes its path in choosePicUrlList, which drives the horizontal strip adapter and the
 * counter text. Deleting from the strip unchecks the matching grid bean. A RESULT_OK reply to the
 * launch from the confirm button closes this screen.
 */
package com.weltetia.ixallxs.vasrwrs

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.adapter.QTCheckedPicAdapter
import com.lantavio.photo.wmzjzzz.ui.camera.adapter.QTChoosePicAdapter2
import com.nvyetesa.qiisxs.ChoosePicBean
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.ToastUtils
import com.twrwuia.olxjjejx.ClickUtils
import com.twrwuia.olxjjejx.SpUtils
import com.weltetia.ixallxs.gxbnwwa.BaseActivity
import com.ytexja.jxjakxs.checkPermisssion
import com.ytexja.jxjakxs.permissionExternal

import java.io.File
import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class YTETWJAJKQ : BaseActivity(){
    /**
     * The callback reloads dataList and pushes it to the grid; the safe call skips that push while
     * the grid adapter has not been created yet.
     */
    private fun checkAndRequestPermission() {
        checkPermisssion(this, permissionExternal, 2) {
            getSystemPhotoList(this)
            jigsawChoosePicAdapter?.setList(dataList)
        }
    }

    var isCameraToGallery: Boolean = false
    /**
     * Falls back to 1 when the "type" extra is missing; the value is handed to
     * QTChoosePicAdapter2.
     */
    var intentType: Int = 1
    var again: String? = null
    var jigsawCheckedPicAdapter = QTCheckedPicAdapter()
    var jigsawChoosePicAdapter: QTChoosePicAdapter2? = null

    /**
     * dataList holds one bean per image path, while choosePicUrlList holds only the checked paths
     * in the order they were picked.
     */
    private val dataList = mutableListOf<ChoosePicBean>()
    val choosePicUrlList = arrayListOf<String>()
    /**
     * Request code that links the launch on the confirm button to the check in onActivityResult.
     */
    val PUZZLEPICTURE = 2

    override fun initJkView(savedInstanceState: Bundle?) {
        SpUtils.set("isedit",true)
        SpUtils.set("isFirst",true)
        val statusView = findViewById<RelativeLayout>(R.id.xctdl_cnlrql_trsa)
        StatusBarUtils.setPaddingSmart(this, statusView)
        StatusBarUtils.darkMode(this)
        intentType = intent.getIntExtra("type", 1)
        again = intent.getStringExtra("again")
        isCameraToGallery = intent.getBooleanExtra("isCameraToGallery", false)
        //"选择图片页面"
        findViewById<RecyclerView>(R.id.sxvkti_pfhmfr).layoutManager = GridLayoutManager(this,4).apply {
            orientation = GridLayoutManager.VERTICAL
        }
        // With no item animator, the notifyItemChanged calls redraw items without the default
        // change animation.
        findViewById<RecyclerView>(R.id.sxvkti_pfhmfr).itemAnimator = null
        findViewById<RecyclerView>(R.id.njlz_izsjem).layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        findViewById<RecyclerView>(R.id.njlz_izsjem).itemAnimator = null
        findViewById<RecyclerView>(R.id.njlz_izsjem).adapter = jigsawCheckedPicAdapter
        //"初始化相册图片"
        checkAndRequestPermission()
        ClickUtils.doubleClick(findViewById<ImageView>(R.id.jhrbvbq_vhpbyrl), object: ClickUtils.OnEvent{
            override fun onEventClick() {
                finish()
            }
        })
//返回键

        ClickUtils.doubleClick(findViewById<TextView>(R.id.vpznuf_xrjufkd_awpl), object: ClickUtils.OnEvent{
            override fun onEventClick() {
//                拼图，跳转到拼图页面
                 if (choosePicUrlList.size<2){
                        ToastUtils.showShort("请选择至少2张图片")
                        return
                    }
                    // Bounds are inclusive: 1 selection hits the first toast, 7 hits this one, and
                    // 2 to 6 go on.
                    if (choosePicUrlList.size>6){
                        ToastUtils.showShort("图片不能超过6张")
                        return
                    }
                    showProgressDialog(R.string.mvaauc_mjrnsgc)
                    // The 1200 ms wait runs in lifecycleScope, so it is cancelled, and the launch
                    // never happens, if the activity is destroyed during the delay.
                    lifecycleScope.launch {
                        delay(1200)
                        dismissProgressDialog()
                        val intent = Intent(this@YTETWJAJKQ, YTETWJAJKU::class.java).apply {
                            // Paths are sent in selection order under "imageUriList".
                            putStringArrayListExtra("imageUriList", choosePicUrlList)
                        }
                        startActivityForResult(intent, PUZZLEPICTURE)
                    }
                

            }
        })
//确定键，拼图
        jigsawCheckedPicAdapter.setOnDeleteButtonListener {
            dataList.find { data -> data.url == choosePicUrlList[it] }!!.isChecked = false
            jigsawChoosePicAdapter!!.notifyDataSetChanged()
            choosePicUrlList.removeAt(it)
            jigsawCheckedPicAdapter.setList(choosePicUrlList)
            findViewById<TextView>(R.id.azor_igzfax_ajlidv).text = choosePicUrlList.size.toString()

        }
    }

    override fun initJkData() {
        jigsawChoosePicAdapter = QTChoosePicAdapter2(dataList, intentType).apply {
            // Span sizes out of the four columns: view type 1 takes 1 column, type 2 takes 3, and
            // any other type takes 1.
            setGridSpanSizeLookup { gridLayoutManager, viewType, position ->
                if (viewType == 1) 1 else if (viewType == 2) 3 else 1
            }

            setOnItemChildClickListener { adapter, view, position ->
                val picBean = adapter.data[position] as ChoosePicBean
                // The whole file is decoded only to validate it. These checks run for every child
                // click, before the view id is tested.
                val bitmap = BitmapFactory.decodeFile(picBean.url)
                if (bitmap == null) {
                    ToastUtils.showShort("该图片显示错误，请选择其他图片")
                    return@setOnItemChildClickListener
                }
                // The limit is on height alone: a 4000x3000 image passes, but one 3001 pixels tall
                // is rejected.
                if (bitmap.height > 3000) {
                    ToastUtils.showShort("该图片过大，请选择其他图片")
                    return@setOnItemChildClickListener
                }
                if (view.id == R.id.zztx_rtxax_lacjpk) {
                    // Checking appends the path, so the strip keeps pick order; unchecking removes
                    // the first equal path.
                    picBean.isChecked= !picBean.isChecked
                    if (picBean.isChecked) {
                        choosePicUrlList.add(picBean.url!!)
                    } else {
                        choosePicUrlList.remove(picBean.url)
                    }
                    jigsawChoosePicAdapter!!.notifyItemChanged(position)
                    jigsawCheckedPicAdapter.setList(choosePicUrlList)
                    if (choosePicUrlList.size > 0) {
                        // Scrolls to the last index, where the newly added path sits.
                        findViewById<RecyclerView>(R.id.njlz_izsjem).smoothScrollToPosition(choosePicUrlList.size - 1)
                    }
                    findViewById<TextView>(R.id.azor_igzfax_ajlidv).text = choosePicUrlList.size.toString()
                }
            }
        }
        findViewById<RecyclerView>(R.id.sxvkti_pfhmfr).adapter = jigsawChoosePicAdapter

    }

    override fun onRestart() {
        super.onRestart()
        checkAndRequestPermission()
    }


    /**
     * Activity回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for PUZZLEPICTURE closes the screen; other results and cancellations are
        // ignored.
        if (resultCode == RESULT_OK){
            when(requestCode){
                PUZZLEPICTURE->{
                    finish()
                }
            }
        }
    }

    override fun setJkLayoutId(): Int {
        return R.layout.stozxu_nisn_yzcywmi
    }

    /**
     * 这个函数的作用是搜索相册中的图片，并返回一个包含图片路径的列表。
     * */
    private fun getSystemPhotoList(context: Context): List<String>? {
        // Clears first, so a null or empty cursor leaves the grid with no items.
        dataList.clear()
        val photoList: MutableList<String> = ArrayList()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver: ContentResolver = context.contentResolver
        val cursor = contentResolver.query(uri, null, null, null, null) ?: return null
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                // Reads the absolute file path from the DATA column of the full-column query.
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                val lastDotIndex: Int = path.lastIndexOf(".")
                // The extension is the text after the last dot, lowercased: "a.JPG" gives "jpg".
                // With no dot, lastIndexOf gives -1, so the whole path is used and is rejected.
                val fileExtension = path.substring(lastDotIndex + 1, path.length).lowercase(Locale.getDefault())
                when (fileExtension) {
                    "jpg", "jpeg", "png", "bmp" -> {}
                    else -> continue
                }
                // Rows whose file no longer exists on disk are skipped.
                if (File(path).exists()) {
                    photoList.add(path)
                }
            }
            cursor.close()

            // Beans are added in the reverse of the cursor's row order.
            for (picUrl in photoList.reversed()) {
                val data = ChoosePicBean(picUrl, 1)
                // A reload keeps the pictures that are still selected checked.
                data.isChecked = choosePicUrlList.contains(picUrl)
                dataList.add(data)
            }
            return photoList
        }
        // Reached only when the cursor has no rows.
        cursor.close()
        return null
    }

}
