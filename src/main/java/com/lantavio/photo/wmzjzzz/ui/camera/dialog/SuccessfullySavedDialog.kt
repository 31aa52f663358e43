/*
 * Shows a dialog that hands a container to the activity's loadGGNative. Its single button finishes
 * the host Activity and then closes the dialog.
 */
package com.lantavio.photo.wmzjzzz.ui.camera.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView

import com.lantavio.photo.wmzjzzz.R
import com.brivelia.duxjxsa.BaseDialog
import com.ytexja.jxjakxs.loadGGNative

class SuccessfullySavedDialog(context: Activity) : BaseDialog(context) {
    private var mContext: Activity = context

    override val contentViewId: Int = R.layout.whvf_gbipfj


    override fun init() {
      val activity = mcontext as Activity
       activity.loadGGNative( findViewById<FrameLayout>(R.id.fmpuxiu_iiufowh), 1)

        findViewById<TextView>(R.id.hybdsdi_fzzgox_jqzars).setOnClickListener {
            // Finishes the Activity given to the constructor, which is held in mContext, before
            // dismissing the dialog in the same tap.
            mContext.finish()
            dismiss()

        }
    }

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): Nothing? = null


}
