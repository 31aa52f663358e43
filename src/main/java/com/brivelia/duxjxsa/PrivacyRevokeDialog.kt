/*
 * Shows a confirmation dialog at 0.8 width scale with no enter or exit animation. It loads a
 * native ad into a frame, builds the message from fixed text with the app name inserted, and wires
 * two buttons. The confirm button notifies the registered listener and then dismisses, while the
 * other button only dismisses. Set the listener before the user taps confirm.
 */
package com.brivelia.duxjxsa

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.lantavio.photo.wmzjzzz.R
import com.twrwuia.olxjjejx.SpanUtils
import com.ytexja.jxjakxs.click
import com.ytexja.jxjakxs.loadGGNative

class PrivacyRevokeDialog(context: Context) : BaseDialog(context) {

    interface OnClickListen {
        fun onClickSure()
    }

    var onClickListen: OnClickListen? = null


    override val contentViewId: Int = R.layout.iyam_wuzqtkj_evrpi

    override fun setWidthScale(): Float {
        return 0.8F
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }


    override fun init() {
        // The cast throws if the dialog was created with a non-Activity context.
        val activity = mcontext as Activity
        val adFrameLayout: FrameLayout = findViewById(R.id.nendiuy_yxast_anwmkmy)
        activity.loadGGNative(adFrameLayout, 1)
        findViewById<TextView>(R.id.welbs_bfpc).click {
            // With no listener set, the confirm tap only closes the dialog.
            onClickListen?.onClickSure()
            dismiss()
        }
        findViewById<TextView>(R.id.vtfbm_cpgcoti_vsqgey).click {
            dismiss()
        }
        // Revoke notice text with the app name inserted between the parts
        SpanUtils.with(findViewById<TextView>(R.id.iwiuz_lpifzq))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append( context.getString(com.qq.e.R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(com.qq.e.R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(com.qq.e.R.string.app_name))
            .append("的服务。确定撤销?")
            .create()
    }

    /**
     * Same effect as assigning onClickListen directly.
     */
    fun setSureListen(listen: OnClickListen) {
        this.onClickListen = listen
    }
}
