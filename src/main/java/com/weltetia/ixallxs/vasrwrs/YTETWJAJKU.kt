/*
 * Shows a list of image file paths passed in the intent and, on a save tap, joins them into one
 * puzzle image that is stored in the gallery. save runs the join through PuzzleUtils on a
 * background task. SaveCallback gets the bitmap and calls back into saveBitmapBeforeAndroidQ or
 * saveBitmapAndroidQ depending on the SDK level. The progress dialog that save opens is closed by
 * the task's outcome handlers or by SaveCallback.onFail. Only a successful save sets RESULT_OK.
 */
package com.weltetia.ixallxs.vasrwrs

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.adapter.QTPuzzleAdapter
import com.twrwuia.olxjjejx.AsyncUtils
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.ToastUtils
import com.twrwuia.olxjjejx.ClickUtils
import com.twrwuia.olxjjejx.MediaScanUtils
import com.twrwuia.olxjjejx.yuwtwixi.PuzzleUtils
import com.weltetia.ixallxs.gxbnwwa.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.ArrayList

class YTETWJAJKU: BaseActivity(){


    override fun setJkLayoutId(): Int {
        return R.layout.mqasg_ulpc_wpxz
    }

    /**
     * Created with the activity and filled from imageUrisList in initJkData.
     */
    private val adapter: QTPuzzleAdapter = QTPuzzleAdapter()
    /**
     * Stays null when the intent has no "imageUriList" extra, and save then passes an empty Uri
     * list.
     */
    private var imageUrisList: ArrayList<String>? = null

    override fun initJkView(savedInstanceState: Bundle?) {
        imageUrisList = intent?.getStringArrayListExtra("imageUriList")

        StatusBarUtils.setPaddingSmart(
            this,
            findViewById<LinearLayout>(R.id.wcwjqgz_hkkmqa_pubdqte)
        )
        StatusBarUtils.darkMode(this)

        ClickUtils.doubleClick(findViewById<ImageView>(R.id.jywpwhs_vissn_jfnuhoc), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })

        ClickUtils.doubleClick(findViewById<TextView>(R.id.mdqtuz_npnpbua), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                toSavePuzzle()
            }
        })
    }

    private fun toSavePuzzle() {
        save()
    }

    override fun initJkData() {
        findViewById<RecyclerView>(R.id.wwgrnc_xlnbc_zwjf).layoutManager = LinearLayoutManager(this)
        // With no item animator, list updates appear without change animations.
        findViewById<RecyclerView>(R.id.wwgrnc_xlnbc_zwjf).itemAnimator = null
        findViewById<RecyclerView>(R.id.wwgrnc_xlnbc_zwjf).adapter = adapter

        adapter.setList(imageUrisList)
    }

    /**
     * Finishes without setting a result, unlike a successful save, which sets RESULT_OK.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun save() {
        showProgressDialog(R.string.mvaauc_mjrnsgc)
        AsyncUtils.runAsync {

            // Each entry is treated as a local file path and turned into a file Uri with
            // Uri.fromFile.
            val uris = ArrayList<Uri>()

            imageUrisList?.let {
                for (s in it) {
                    val uri = Uri.fromFile(File(s))
                    uris.add(uri)
                }
            }
            // The handlers below react to this block returning or throwing, while the bitmap
            // itself reaches SaveCallback.
            PuzzleUtils.puzzleUri(
                this,
                uris,
                SaveCallback(this@YTETWJAJKU)
            )

        }.onSuccess {
            dismissProgressDialog()
            ToastUtils.showShort("图片保存成功");
            setResult(RESULT_OK);
            finish();
        }.onCompleted {
            dismissProgressDialog()
        }.onFailure {
            dismissProgressDialog()
            ToastUtils.showShort("图片过大，请重新选择图片");
        }
    }
    /*
    * Android 10 以下保存图片至相册
    * */
    fun saveBitmapBeforeAndroidQ(dir: String?, b: Bitmap) {

        // The target is DCIM/<app label>, the same folder the Q method below uses through
        // RELATIVE_PATH.
        val path =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() +
                    File.separator + dir;
        val imageDir = File(path);
        // Reuses an existing directory or creates it. A failure is thrown on to save(), whose
        // failure branch tells the user.
        if (imageDir.exists() && imageDir.isDirectory || imageDir.mkdirs()) {
            try {
                // createTempFile puts a unique part between "IMG_" and ".png", so repeated saves
                // never overwrite each other. The file is kept, not deleted.
                val file = File.createTempFile("IMG_", ".png", imageDir);
                // use closes the stream even when compress throws.
                FileOutputStream(file).use { outputStream ->
                    b.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                }

                // 通知相册更新
                MediaScanUtils.refresh(applicationContext, file)
            } catch (e: IOException) {
                e.printStackTrace();
                throw e
            }
        } else throw IOException("cannot create $path") }
    //***********************************android Q 之后版本操作******************************//

    fun saveBitmapAndroidQ(act: Activity, dir: String, b: Bitmap) {
        // The name carries the current time in milliseconds. This method writes JPEG, while the
        // pre-Q method writes PNG.
        val fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        val contentValues = ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + dir);

        val resolver: ContentResolver = act.getContentResolver();
        val uri: Uri?
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            // The external volume is used when storage is mounted, and the internal content URI
            // otherwise.
            uri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else  // SD 卡不可用
        {
            uri = resolver.insert(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                contentValues
            )
        }
        // A null insert result writes nothing and raises no error.
        if (uri != null) {
            try {
                val os: OutputStream? = resolver.openOutputStream(uri);
                os?.use {
                    // Quality 100 keeps the least lossy JPEG encoding.
                    b.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.flush()
                }
            } catch (e: IOException) {
                // Logged and thrown on to save(), whose failure branch tells the user.
                e.printStackTrace();
                throw e
            } } }

}
