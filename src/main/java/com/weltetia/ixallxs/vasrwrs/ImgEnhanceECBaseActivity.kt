/*
 * Shows an enhanced image next to its original and saves the enhanced one. initJkView reads the
 * "savePath" and "firstImage" extras and shows the enhanced image with the after tab highlighted.
 * initJkData wires the back icon to a quit dialog, the two tabs to set `type` and swap the preview
 * and tab backgrounds, and the save button to savePicture. Saving registers the path with the
 * media scanner, puts it at the front of the "templates" list in ListSpUtils, and posts
 * mSaveDoneTask on mHandler 2000 ms later. onDestroy clears the handler so that task cannot run
 * after the activity is gone.
 */
package com.weltetia.ixallxs.vasrwrs

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.QTQuitTipDialog
import com.twrwuia.olxjjejx.ListSpUtils
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.ClickUtils
import com.weltetia.ixallxs.gxbnwwa.BaseActivity

class ImgEnhanceECBaseActivity : BaseActivity() {

    /**
     * Path from the "savePath" extra; it is null if the extra is absent. It is shown when `type`
     * is 1, and both branches of savePicture record this path.
     */
    var nowImageUri: String? = null
    /**
     * Path from the "firstImage" extra; it is only loaded into the preview when the before tab is
     * chosen.
     */
    var firstImg: String? = null

    override fun setJkLayoutId(): Int {
        return R.layout.ffdhhy_dpduqh
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so posted tasks run on the UI thread.
     */
    private val mHandler = Handler()
    /**
     * 保存成功之后调用
     */
    private val mSaveDoneTask = Runnable {
        // Runs 2000 ms after either branch of savePicture schedules it, and dismisses the progress
        // dialog that branch opened.
        dismissProgressDialog()
        // Shows the view whose click finishes the activity and hides the tab panel, so tabs cannot
        // be switched after a save.
        findViewById<TextView>(R.id.bvekzsc_bgbhccl_zezndq).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.yylu_jsgt).visibility = View.GONE
        Toast.makeText(this, "保存成功",Toast.LENGTH_SHORT).show()
    }

    override fun initJkView(savedInstanceState: Bundle?) {
        val titleBar = findViewById<RelativeLayout>(R.id.cvieu_bahjf_gxtk)
        StatusBarUtils.setPaddingSmart(this, titleBar)
        nowImageUri = intent.getStringExtra("savePath")
        firstImg = intent.getStringExtra("firstImage")
        val beforeTab = findViewById<FrameLayout>(R.id.exourqo_eovbxqg)
        // The starting styles match the default type = 1: the chosen tab gets the drawable and the
        // other tab gets the plain colour.
        beforeTab.setBackgroundResource(R.color.ugzdria_wqil_nehkcs)
        val afterTab = findViewById<FrameLayout>(R.id.nniou_kbuitvr_rhourb)
        afterTab.setBackgroundResource(R.drawable.hcunil_bkbrkjk)
        Glide.with(this).load(nowImageUri).into(findViewById<ImageView>(R.id.pqylcp_vlbbf))
    }

    // 0：显示美化前的图，1：显示美化后的图
    var type = 1
    /**
     * The tab and save handlers go through ClickUtils.doubleClick, while the back icon and the
     * finish view use plain click listeners.
     */
    override fun initJkData() {
        findViewById<ImageView>(R.id.ivqq_spqmnxe).setOnClickListener {
            // The dialog is built once and reused, and its listener is set again on each click.
            if (wmQuitTipDialog == null) {
                wmQuitTipDialog = QTQuitTipDialog(this)
            }
            wmQuitTipDialog!!.setOnSelectButtonListener(object :
                    QTQuitTipDialog.OnSelectQuitListener {
                // Confirming the quit closes the activity without saving.
                override fun sure() {
                    finish()
                }
            })
            wmQuitTipDialog!!.show()

        }

        findViewById<TextView>(R.id.bvekzsc_bgbhccl_zezndq).setOnClickListener { finish() }
        val beforeTab = findViewById<FrameLayout>(R.id.exourqo_eovbxqg)
        ClickUtils.doubleClick(beforeTab, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // 美化前
                type = 0
                // Before tab: sets type 0, loads firstImg and gives the drawable to the before
                // tab.
                Glide.with(this@ImgEnhanceECBaseActivity).load(firstImg).into(findViewById<ImageView>(R.id.pqylcp_vlbbf))
                // Looks up the same view again, shadowing the outer beforeTab.
                val beforeTab = findViewById<FrameLayout>(R.id.exourqo_eovbxqg)
                beforeTab.setBackgroundResource(R.drawable.hcunil_bkbrkjk)
                val afterTab = findViewById<FrameLayout>(R.id.nniou_kbuitvr_rhourb)
                afterTab.setBackgroundResource(R.color.ugzdria_wqil_nehkcs)
            }
        })
        val afterTab = findViewById<FrameLayout>(R.id.nniou_kbuitvr_rhourb)
        ClickUtils.doubleClick(afterTab, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // 美化后
                type = 1
                val beforeTab = findViewById<FrameLayout>(R.id.exourqo_eovbxqg)
                beforeTab.setBackgroundResource(R.color.ugzdria_wqil_nehkcs)
                val afterTab = findViewById<FrameLayout>(R.id.nniou_kbuitvr_rhourb)
                afterTab.setBackgroundResource(R.drawable.hcunil_bkbrkjk)
                Glide.with(this@ImgEnhanceECBaseActivity).load(nowImageUri).into(findViewById<ImageView>(R.id.pqylcp_vlbbf))
            }
        })
        val saveButton = findViewById<TextView>(R.id.ettpbjs_hquby_nzbs)
        ClickUtils.doubleClick(saveButton, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                savePicture()
            }
        })
    }

    // 美化对话取消
    private var wmQuitTipDialog: QTQuitTipDialog? = null
    /**
     * Both branches open a progress dialog, prepend the path to "templates" and schedule
     * mSaveDoneTask. Only the type-1 branch inserts a MediaStore row or checks for a null path.
     */
    private fun savePicture() {
        // With the before tab chosen, the path is only sent to the media scanner.
        if (type == 0) {
            showProgressDialog(R.string.nmlhg_tqnkmcb_dric)
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$nowImageUri")))
            var mTemplates: MutableList<String> = ArrayList()
            // The stored list replaces the empty one. The path goes first, so the newest save
            // leads: ["a","b"] becomes [path,"a","b"], and an empty list becomes [path].
            mTemplates = ListSpUtils.getInstance().getDataList<String>("templates")
            if (mTemplates.size > 0) {
                mTemplates.add(0, nowImageUri!!)
            } else {
                mTemplates = ArrayList()
                mTemplates.add(nowImageUri!!)
            }
            ListSpUtils.getInstance()
                    .setDataList("templates", mTemplates)
            // Removing before posting keeps a single pending task, so repeated saves restart the
            // 2000 ms wait.
            mHandler.removeCallbacks(mSaveDoneTask)
            mHandler.postDelayed(mSaveDoneTask, 2000)
        } else {
            // A local copy lets the compiler smart-cast it to non-null inside the branch.
            val mImageUri = nowImageUri
            if (mImageUri != null) {
                showProgressDialog(R.string.nmlhg_tqnkmcb_dric)
                try {
                    val values = ContentValues()
                    // The DATA column carries the file path, and the insert adds it to external
                    // images.
                    values.put(MediaStore.MediaColumns.DATA, mImageUri)
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    // If insert returns null, `!!` throws and the scan broadcast is skipped. The
                    // catch only logs it, and the list update and delayed task still run.
                    val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$mImageUri")))

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                var mTemplates: MutableList<String> = ArrayList()
                mTemplates = ListSpUtils.getInstance().getDataList<String>("templates")
                if (mTemplates.size > 0) {
                    mTemplates.add(0, mImageUri)
                } else {
                    mTemplates = ArrayList()
                    mTemplates.add(mImageUri)
                }
                ListSpUtils.getInstance()
                        .setDataList("templates", mTemplates)
                mHandler.removeCallbacks(mSaveDoneTask)
                mHandler.postDelayed(mSaveDoneTask, 2000)
            } else {
                // With no path, no dialog opens, the list is left unchanged and no task is posted.
                Toast.makeText(this, "合成失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null clears every pending callback, including mSaveDoneTask, so no views are
        // touched after destruction.
        mHandler.removeCallbacksAndMessages(null)
    }
}
