/*
 * Base for activities whose subclasses supply a layout id, a view setup and a data load. onCreate
 * calls them in that order. It also owns one reusable, non-cancelable progress dialog that is
 * created on first use and dropped in onDestroy.
 */
package com.weltetia.ixallxs.gxbnwwa

import android.app.ProgressDialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

/**
 * Activity base: sets the layout, then builds the views and loads the data.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var progressDialog: ProgressDialog? = null

    abstract fun setJkLayoutId(): Int

    abstract fun initJkView(savedInstanceState: Bundle?)

    abstract fun initJkData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initJkView so that findViewById works there.
        setContentView(setJkLayoutId())
        initJkView(savedInstanceState)
        initJkData()
    }

    fun showProgressDialog(@StringRes message: Int) {
        // A dialog cannot be shown on a finishing or destroyed activity, so the call is skipped.
        if (isFinishing || isDestroyed) return
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this).apply { setCancelable(false) }
        }
        // Each call replaces the message of the one shared dialog.
        progressDialog!!.setMessage(getString(message))
        progressDialog!!.show()
    }

    fun dismissProgressDialog() {
        if (progressDialog?.isShowing == true && !isDestroyed) {
            progressDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity's window; clearing
        // the field lets the next instance start fresh.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }
}
