/*
 * Shows a captured photo from the "savePath" extra and lets the user save it once. The save
 * button's label selects its action: while it reads "保存" a click calls savePicture, and after
 * mSaveDoneTask sets it to "完成" a click finishes the activity. isSavePic blocks a second save
 * while the delayed task is pending. The back icon asks through a quit dialog, and onDestroy drops
 * pending handler tasks.
 */
package com.weltetia.ixallxs.vasrwrs

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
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

class ResultCameraECBaseActivity : BaseActivity() {
    /**
     * If this is null, clicking save does nothing.
     */
    var mImageUri: String? = null
    /**
     * Set at the start of savePicture and never reset, so only the first qualifying click saves.
     */
    var isSavePic = false
    override fun setJkLayoutId(): Int {
        return R.layout.azsdpc_ofdbc_untrgg
    }

    private val mHandler = Handler()
    /**
     * 保存成功之后调用
     */
    private val mSaveDoneTask = Runnable {
        // Changing the label here moves the next button click into the finish branch.
        dismissProgressDialog()
        findViewById<TextView>(R.id.zoapee_iouybzj_xgnt).setText("完成")
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
    }

    override fun initJkView(savedInstanceState: Bundle?) {
        val titleBar = findViewById<RelativeLayout>(R.id.fawbryr_drvulw)
        StatusBarUtils.setPaddingSmart(this, titleBar)
        mImageUri = intent.getStringExtra("savePath")
        Glide.with(this).load(mImageUri).into(findViewById<ImageView>(R.id.vgez_bobx))
    }

    override fun initJkData() {
        // The dialog is built once; confirming it finishes without saving.
        findViewById<ImageView>(R.id.ivqq_spqmnxe).setOnClickListener {
            if (wmQuitTipDialog == null) {
                wmQuitTipDialog = QTQuitTipDialog(this)
            }
            wmQuitTipDialog!!.setOnSelectButtonListener(object :
                    QTQuitTipDialog.OnSelectQuitListener {
                override fun sure() {
                    finish()
                }
            })
            wmQuitTipDialog!!.show()

        }

        val saveButton = findViewById<TextView>(R.id.zoapee_iouybzj_xgnt)
        ClickUtils.doubleClick(saveButton, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // The label picks the action: "保存" leads to saving and any other label to
                // finish().
                if(findViewById<TextView>(R.id.zoapee_iouybzj_xgnt).text.equals("保存")) {
                    // A null path or a save already started makes the click do nothing.
                    if ( mImageUri != null)
                    {
                        if(!isSavePic) {
                            savePicture()
                        }

                    }
                }else{
                    finish()

                }

            }
        })
    }

    // 美化对话取消
    private var wmQuitTipDialog: QTQuitTipDialog? = null
    private fun savePicture() {
        // Set before the null check, so the flag is raised even if no save happens.
        isSavePic = true
        if (mImageUri != null )
        {
            showProgressDialog(R.string.nmlhg_tqnkmcb_dric)
            try {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DATA, mImageUri)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$mImageUri")))

            } catch (e: Exception) {
                e.printStackTrace()
                // On failure the dialog closes at once, but the list update and delayed task still
                // run.
                dismissProgressDialog()
            }
            var mTemplates: MutableList<String> = ArrayList()
            // The path is prepended: ["a"] becomes [path,"a"], and an empty list becomes [path].
            mTemplates = ListSpUtils.getInstance().getDataList<String>("templates")
            if (mTemplates.size > 0) {
                mTemplates.add(0, mImageUri!!)
            } else {
                mTemplates = ArrayList()
                mTemplates.add(mImageUri!!)
            }
            ListSpUtils.getInstance()
                    .setDataList("templates", mTemplates)
            // Removing first keeps at most one pending done task.
            mHandler.removeCallbacks(mSaveDoneTask)
            mHandler.postDelayed(mSaveDoneTask, 2000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears mSaveDoneTask if the activity is destroyed before the 2000 ms delay ends.
        mHandler.removeCallbacksAndMessages(null)
    }
}
