/*
 * Shows the device's gallery images in a four-column grid that starts with a camera cell, lets the
 * user pick exactly one photo, and sends its path to a crop, edit or other screen chosen by the
 * "type" extra. initJkView reads the launch extras and builds the grid and adapter. It then asks
 * for storage permission, and the permission callback fills dataList through getSystemPhotoList.
 * The selection lives in three places that are always changed together: choosePicture holds
 * positions, chooseOnePicUrlList holds paths, and the adapter keeps its own marks. A photo taken
 * in YTETWJAJKR comes back through onActivityResult, where it is handed to the media scanner and
 * preselected, and the list is reloaded a second later.
 */
package com.weltetia.ixallxs.vasrwrs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.adapter.QTChoosePicAdapter
import com.nvyetesa.qiisxs.ChoosePicBean
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.ToastUtils
import com.twrwuia.olxjjejx.ClickUtils
import com.twrwuia.olxjjejx.SpUtils
import com.weltetia.ixallxs.gxbnwwa.BaseActivity
import com.weltetia.ixallxs.vasrqssx.ImageEditActivity
import com.weltetia.ixallxs.vywered.CropActivity
import com.ytexja.jxjakxs.checkManagePermisssionOnActivitResult
import com.ytexja.jxjakxs.checkPermisssion
import com.ytexja.jxjakxs.loadGGNative
import com.ytexja.jxjakxs.manageExternalStorageRequestCode
import com.ytexja.jxjakxs.permissionCarme
import com.ytexja.jxjakxs.permissionExternal

import java.io.File

import org.greenrobot.eventbus.EventBus

class YTETWJAJKW : BaseActivity() {

    var choosePicAdapter: QTChoosePicAdapter? = null
    private val dataList: MutableList<ChoosePicBean> = ArrayList()
    /**
     * Keyed by adapter position. The click handler keeps it at zero or one entry, so
     * containsKey(position) tells whether the tapped cell is the current selection.
     */
    var choosePicture: MutableMap<Int, Boolean> = LinkedHashMap()
    val chooseTwoPicUrlList = mutableListOf<String>()
    /**
     * Holds the path of the selected photo. The confirm button reads only index 0, and shows a
     * toast instead when the list is empty.
     */
    val chooseOnePicUrlList = mutableListOf<String>()
    var again: String? = null
    /**
     * Request code for the capture screen. onActivityResult treats a result as a new photo only
     * when it returns with this code.
     */
    val TAKEPICTURE = 0X01
    override fun setJkLayoutId(): Int {
        return R.layout.bwgjsct_hjcn
    }

    override fun initJkView(savedInstanceState: Bundle?) {

        SpUtils.set("isedit", true)
        SpUtils.set("isFirst", true)
        StatusBarUtils.setPaddingSmart(this, findViewById<LinearLayout>(R.id.cvieu_bahjf_gxtk))
        StatusBarUtils.darkMode(this)
        loadGGNative(findViewById<FrameLayout>(R.id.juyhtls_qxbmuy))
        // Must be read before the adapter is built below, because QTChoosePicAdapter receives it
        // in its constructor.
        intentType = intent.getIntExtra("type", 1)
        again = intent.getStringExtra("again")
        isCameraToGallery = intent.getBooleanExtra("isCameraToGallery", false)

        val manager = GridLayoutManager(this, 4)
        manager.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.dvffq_hgxb_tnjey).layoutManager = manager
        findViewById<RecyclerView>(R.id.dvffq_hgxb_tnjey).itemAnimator = null
        choosePicAdapter = QTChoosePicAdapter(this, dataList, intentType)
        findViewById<RecyclerView>(R.id.dvffq_hgxb_tnjey).adapter = choosePicAdapter
        // Runs after the adapter is attached, so the notifyDataSetChanged in getSystemPhotoList
        // reaches the grid once permission is granted.
        checkAndRequestPermission()
        choosePicAdapter!!.setGridSpanSizeLookup(object : GridSpanSizeLookup {
            override fun getSpanSize(
                gridLayoutManager: GridLayoutManager,
                viewType: Int,
                position: Int
            ): Int {
                // View type 2 spans all four columns, a full row. Type 1 and every other type,
                // including the camera cell's type 4, take one column.
                return when (viewType) {
                    1 -> 1
                    2 -> 4
                    else -> 1
                }
            }
        })
        choosePicAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as ChoosePicBean
            when (view.id) {
                R.id.hmewa_ewmdd_cjpkkp -> {
                    // Tapping the selected cell again deselects it and leaves nothing chosen.
                    // Tapping any other cell first wipes all selection state, so at most one photo
                    // is chosen. Example: with cell 3 selected, tapping cell 5 leaves the map as
                    // {5=true} and the list holding only cell 5's url.
                    if (choosePicture.containsKey(position)) {
                        choosePicture.clear()
                        choosePicAdapter!!.deleteAllChoosePicture()
                        chooseOnePicUrlList.clear()
                        adapter.notifyItemChanged(position)
                    } else {
                        choosePicture.clear()
                        choosePicAdapter!!.deleteAllChoosePicture()
                        chooseOnePicUrlList.clear()
                        choosePicture[position] = true
                        chooseOnePicUrlList.add(data.url)
                        choosePicAdapter!!.setChooseOnePicture(position, true)
                        // A full refresh is needed here because the previously marked cell may sit
                        // anywhere in the grid and must redraw unmarked.
                        adapter.notifyDataSetChanged()

                    }

                }

                R.id.igzsgbd_brgvk -> {
                    // The event is posted before the permission check, so it goes out even if
                    // camera permission is then refused.
                    if (isCameraToGallery) {
                        EventBus.getDefault().post("111")
                    }
                    checkAndRequestCameraPermission()
                }
            }
        }
    }

    var isCameraToGallery = false
    var intentType = 1

    /**
     * 选择图片时获取系统相册
     */
    private fun getSystemPhotoList(context: Context): List<String>? {
        // Cleared before the query, so on the null return below dataList holds only the camera cell.
        dataList.clear()
        // The camera cell (type 4) comes first, so the newest photo sits at position 1.
        dataList.add(ChoosePicBean("", 4))
        val photoList: MutableList<String> = mutableListOf()
        //系统相册目录
        val galleryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(
            galleryUri, null, null, null, null
        )
        if (cursor == null || cursor.count <= 0) {
            cursor?.close()
            return null
        }
        while (cursor.moveToNext()) {
            val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) //获取图片路径
            // The extension is the text after the last dot, lowercased, so "/DCIM/a.JPG" gives
            // "jpg" and is kept. A path with no dot gives the whole path (lastIndexOf -1 plus 1 is
            // 0), which never matches.
            val fileExtension = path.substring(path.lastIndexOf(".") + 1, path.length).lowercase()
            if (fileExtension == "jpg" || fileExtension == "png" || fileExtension == "jpeg" || fileExtension == "bmp") {
                // Rows whose file is gone from disk are dropped, so a stale media-store entry
                // never becomes a cell.
                if (File(path).exists()) {
                    photoList.add(path)
                }
            }
        }
        cursor.close()
        // Each path is added as view type 1, in reverse cursor order, after the camera cell.
        for (s in photoList.reversed()) {
            val picBean = ChoosePicBean(s, 1)
            dataList.add(picBean)
        }
        choosePicAdapter?.notifyDataSetChanged()
        return photoList
    }

    override fun initJkData() {
        findViewById<ImageView>(R.id.ivqq_spqmnxe).setOnClickListener {
            finish()
        }
        ClickUtils.doubleClick(findViewById<TextView>(R.id.welbs_bfpc), listener = object :
            ClickUtils.OnEvent {
            override fun onEventClick() {
                if (chooseOnePicUrlList.size > 0) {
                    // Types 11 and 12 open CropActivity with crop_type 1 or 9, and types 13 to 15
                    // open ImageEditActivity with edit_type 1 to 3. Any other type, including the
                    // default 1, goes to PictureHcECBaseActivity with the type passed on. Every
                    // branch sends the selected path as "imageUri" and finishes this screen.
                    when (intentType) {
                        11 -> {
                            val intent = Intent(this@YTETWJAJKW, CropActivity::class.java)
                            intent.putExtra("crop_type", 1)
                            intent.putExtra(
                                "imageUri", chooseOnePicUrlList?.get(0)
                            )
                            startActivity(intent)
                            finish()
                        }

                        12 -> {
                            val intent = Intent(this@YTETWJAJKW, CropActivity::class.java)
                            intent.putExtra("crop_type", 9)
                            intent.putExtra(
                                "imageUri", chooseOnePicUrlList?.get(0)
                            )
                            startActivity(intent)
                            finish()
                        }

                        13 -> {
                            val intent = Intent(this@YTETWJAJKW, ImageEditActivity::class.java)
                            intent.putExtra("edit_type", 1)
                            intent.putExtra(
                                "imageUri", chooseOnePicUrlList?.get(0)
                            )
                            startActivity(intent)
                            finish()
                        }

                        14 -> {
                            val intent = Intent(this@YTETWJAJKW, ImageEditActivity::class.java)
                            intent.putExtra("edit_type", 2)
                            intent.putExtra(
                                "imageUri", chooseOnePicUrlList?.get(0)
                            )
                            startActivity(intent)
                            finish()
                        }

                        15 -> {
                            val intent = Intent(this@YTETWJAJKW, ImageEditActivity::class.java)
                            intent.putExtra("edit_type", 3)
                            intent.putExtra(
                                "imageUri", chooseOnePicUrlList?.get(0)
                            )
                            startActivity(intent)
                            finish()
                        }

                        else -> {
                            val intent =
                                Intent(this@YTETWJAJKW, PictureHcECBaseActivity::class.java)
                            intent.putExtra("type", intentType)
                            intent.putExtra(
                                "imageUri", chooseOnePicUrlList?.get(0)
                            )
                            startActivity(intent)
                            finish()
                            if (isCameraToGallery) {
                                EventBus.getDefault().post("111")
                            }
                        }
                    }
                } else {
                    ToastUtils.showLong("未选择照片")
                }

            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful capture that carries an "imageUri" extra is handled. Any other result
        // leaves the current selection untouched.
        if (requestCode == TAKEPICTURE && resultCode == RESULT_OK && data != null) {
            val imagePath = data.getStringExtra("imageUri")
            if (imagePath != null) {
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(
                            "file://$imagePath"
                        )
                    )
                ) // 通知媒体库扫描新拍摄的照片

                // The reload waits one second, which gives the scanner broadcast above time to
                // index the new file before getSystemPhotoList queries the media store again.
                Handler().postDelayed({
                    checkAndRequestPermission()
                }, 1000)
                // The selection is reset and position 1 is preselected, the slot right after the
                // camera cell. The path goes straight into chooseOnePicUrlList, so the confirm
                // button works even before the delayed reload runs.
                choosePicAdapter!!.deleteAllChoosePicture()
                choosePicture.clear()
                chooseTwoPicUrlList.clear()
                chooseOnePicUrlList.clear()
                choosePicture.put(1, true)
                chooseOnePicUrlList.add(imagePath)
                choosePicAdapter!!.setChooseOnePicture(1, true)
                choosePicAdapter?.notifyItemChanged(1)
            }
        }
        // This is checked separately from the capture branch. When the all-files-access request
        // returns, checkManagePermisssionOnActivitResult decides whether to run its block, which
        // reloads the gallery.
        if (requestCode == manageExternalStorageRequestCode) {
            checkManagePermisssionOnActivitResult {
                getSystemPhotoList(this)

            }
        }
    }


    /**
     * The gallery is loaded only from this callback, both at start and after each capture, so no
     * photos are queried without passing through checkPermisssion.
     */
    private fun checkAndRequestPermission() {
        checkPermisssion(this, permissionExternal, 2) {
            getSystemPhotoList(this)
        }
    }

    /**
     * Camera permission is checked again for each tap on the camera cell, and the capture screen
     * opens only from the callback.
     */
    private fun checkAndRequestCameraPermission() {
        checkPermisssion(this, permissionCarme, 1) {
            toTakePicture()
        }
    }

    private fun toTakePicture() {
        // Started for result with TAKEPICTURE so onActivityResult can pick out the returned path.
        // The "isTake" extra is set to true.
        val intent = Intent(this, YTETWJAJKR::class.java)
        intent.putExtra("isTake", true)
        startActivityForResult(intent, TAKEPICTURE)
    }

}
