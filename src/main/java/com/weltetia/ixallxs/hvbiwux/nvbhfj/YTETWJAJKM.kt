/*
 * Lets the user pick a picture from the device gallery and turns it into a cut-out portrait. The
 * pictures are listed in a three-column grid. A tap compresses the file with Luban, sends it as
 * Base64 to CutOutClient and saves the returned PNG. It then opens YTETWJAJKO with the saved path
 * and the colorBean and size extras this screen was started with. A failure at either step shows
 * the fail dialog and keeps this screen open.
 */
package com.weltetia.ixallxs.hvbiwux.nvbhfj

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Base64
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R
import com.twrwuia.olxjjejx.ImageUtils
import com.twrwuia.olxjjejx.Base64Utils
import com.weltetia.ixallxs.gxbnwwa.BaseActivity
import com.weltetia.ixallxs.hvbiwux.YTETWJAJKO
import com.weltetia.ixallxs.hvbiwux.CutOutClient
import com.weltetia.ixallxs.hvbiwux.CutOutCallback
import com.weltetia.ixallxs.hvbiwux.sspaok.LoadingDialog
import com.weltetia.ixallxs.hvbiwux.sspaok.MakeFailDialog

import java.io.File

import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener

import org.jetbrains.anko.internals.AnkoInternals

/**
 * The album instead of the camera: lists the gallery's pictures (MediaStore), and the tapped one
 * goes the same way as a shot (compress, cut-out, YTETWJAJKO). On success the result is RESULT_OK,
 * which closes the camera screen too.
 */
class YTETWJAJKM : BaseActivity() {
    override fun setJkLayoutId(): Int {
        return R.layout.idp_album
    }

    private var mLoadingDialog: LoadingDialog? = null
    private var mFailDialog: MakeFailDialog? = null

    /**
     * Items are file paths, which Glide loads directly into each cell.
     */
    internal val mAlbumAdapter by lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.idp_item_album) {
            override fun convert(holder: BaseViewHolder, item: String) {
                Glide.with(this@YTETWJAJKM).load(item)
                    .into(holder.getView<ImageView>(R.id.idp_album_image))
            }
        }
    }

    override fun initJkView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.idp_album_back).setOnClickListener {
            finish()
        }
        val list = findViewById<RecyclerView>(R.id.idp_album_list)
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = mAlbumAdapter
        // The tap reads the path from the adapter's data, which initJkData filled in the same
        // order as the grid.
        mAlbumAdapter.setOnItemClickListener { _, _, position ->
            startHuoshan(mAlbumAdapter.data[position])
        }
    }

    override fun initJkData() {
        // The query runs synchronously on the main thread when the screen is created.
        mAlbumAdapter.setList(queryPictures())
    }

    /** Paths of the gallery's pictures, newest first; files that are gone are left out. */
    private fun queryPictures(): List<String> {
        val paths = mutableListOf<String>()
        // The DATA column holds a file path. A null cursor leaves the list empty, and use closes
        // the cursor.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA),
            null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            while (cursor.moveToNext()) {
                val path = cursor.getString(column)
                // Rows whose file no longer exists are left out, so Glide and Luban only get files
                // present at query time.
                if (!path.isNullOrEmpty() && File(path).exists()) {
                    paths.add(path)
                }
            }
        }
        return paths
    }

    private fun startHuoshan(path: String) {
        // The loading dialog stays up across compression and the network call; each end path
        // dismisses it.
        loading()
        Luban.compress(this, File(path)).setMaxSize(5 * 1024).putGear(4)
            .launch(object : OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(file: File?) {
                    // NO_WRAP keeps the Base64 on one line for the JSON body.
                    val base64 = Base64.encodeToString(ImageUtils.readFileByBytes(file?.absolutePath), Base64.NO_WRAP)
                    CutOutClient().loadHS(6, base64, "", "", 0, "", object : CutOutCallback {
                        override fun finish(data: String) {
                            // CutOutClient calls back on a worker thread, so dialogs and
                            // navigation run on the UI thread.
                            runOnUiThread {
                                dismissLoading()
                                // The decoded PNG is saved through ImageUtils, and the returned
                                // path goes to YTETWJAJKO as "path".
                                val saveByte = ImageUtils.saveByte(Base64Utils.decode(data), this@YTETWJAJKM)
                                AnkoInternals.internalStartActivity(this@YTETWJAJKM, YTETWJAJKO::class.java, arrayOf(Pair("colorBean", intent.getParcelableExtra<Parcelable>("colorBean")), Pair("size", intent.getParcelableExtra<Parcelable>("size")), Pair("path", saveByte)))
                                // RESULT_OK tells the starting screen that a result was made.
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }

                        override fun error() {
                            runOnUiThread {
                                dismissLoading()
                                showFial()
                            }
                        }
                    })
                }

                // A compression failure ends the same way as a cut-out failure.
                override fun onError(e: Throwable?) {
                    runOnUiThread {
                        dismissLoading()
                        showFial()
                    }
                }
            })
    }

    private fun loading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        // Showing on a finishing or destroyed activity is skipped, because a dialog needs a live
        // window.
        if (!isFinishing && !isDestroyed) mLoadingDialog!!.show()
    }

    private fun dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.dismiss()
        }
    }

    private fun showFial() {
        if (mFailDialog == null) {
            mFailDialog = MakeFailDialog(this)
        }
        // The fail dialog is created once and reused for every failure on this screen.
        if (!isFinishing && !isDestroyed) mFailDialog!!.show()
    }
}
