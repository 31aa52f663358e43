/*
 * Runs a feedback screen where the user enters text and a phone number, picks a feedback type in a
 * radio group, and submits. The submit click checks the phone number first, then that both fields
 * are non-blank, and only then builds a FeedbackBean and hands it to the view model's getFeedback.
 * The reply comes back through the feedback LiveData watched in startObserve, which shows it and
 * closes the screen. The launching intent can preselect the complaint option, and a contact dialog
 * copies a fixed value to the clipboard.
 */
package com.weltetia.ixallxs.kxjhshx

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.casdeq.uyekxk.FeedbackViewModel
import com.gyf.immersionbar.ImmersionBar
import com.lantavio.photo.wmzjzzz.R
import com.nvyetesa.qiisxs.FeedbackBean
import com.twrwuia.olxjjejx.DeviceUtils
import com.twrwuia.olxjjejx.DisplaySpUtils
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.ToastUtils
import com.twrwuia.olxjjejx.AppUtils
import com.twrwuia.olxjjejx.SpUtils
import com.twrwuia.olxjjejx.StringUtils
import com.weltetia.ixallxs.gxbnwwa.BaseVMActivity
import com.ytexja.jxjakxs.isMobileNO

import kotlinx.android.synthetic.main.uvsayhf_voutd.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class YTETWJAJKI : BaseVMActivity<FeedbackViewModel>() {
    /**
     * Created on the first showContact call and reused on later calls, so the !! uses in
     * showContact rely on that method assigning it first.
     */
    private var mDialog: Dialog? = null
    /**
     * Read once in initJkView from DisplaySpUtils, defaulting to false, and only used to pick a
     * branch when setting text colors.
     */
    var isNight = false
    /**
     * Type code copied into the FeedbackBean on submit; 1 matches the nyit_ubccgn_xicl option, and
     * the radio listener or the launch intent changes it to 2, 3 or 99.
     */
    var feedbackType = 1

    /**
     * Stores both flags as true on every pause, including the pause that comes before finish().
     */
    override fun onPause() {
        super.onPause()
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst4", true)
    }

    override fun setJkLayoutId(): Int {
        return R.layout.uvsayhf_voutd
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.ivbrzk_latl_jpko).init()
    }

    override fun initJkData() {

    }

    override fun initJkView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, jwpquqy_hote)
        StatusBarUtils.darkMode(this, true)
        isNight = DisplaySpUtils.getInstance().getBoolean("isNight", false)
        if (isNight) {
            nyit_ubccgn_xicl.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
        } else {
            nyit_ubccgn_xicl.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
        }
        if (intent != null) {
            // Only the exact value 11 selects the complaint branch; a missing extra reads as 0 and
            // shows the general feedback title with type 1. The type is set by hand here because
            // the radio group listener is only attached further down, so checking the button does
            // not run it.
            if (intent.getIntExtra("jubao_type", 0) == 11) {
                cpmkm_njwia.text = "投诉举报"
                xaglqtt_wivep.isChecked = true
                feedbackType = 2
                if (isNight) {
                    xaglqtt_wivep.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                } else {
                    xaglqtt_wivep.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                }
                nyit_ubccgn_xicl.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                wuuyp_bzcho_zfgvyjp.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                zbdz_rwtwpu.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
            } else {
                cpmkm_njwia.text = "意见反馈"
            }
        }
        vnecg_jgod.setOnClickListener {
            finish()
        }

        // Only shows a toast once the content reaches 200 characters; this watcher does not cut
        // the text.
        mcwch_uwjz_rgkv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (mcwch_uwjz_rgkv.text.length >= 200) {
                    ToastUtils.showShort("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        gnuqz_kibni.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        // Maps each checked button to a type code: xaglqtt_wivep 2, nyit_ubccgn_xicl 1,
        // wuuyp_bzcho_zfgvyjp 3, zbdz_rwtwpu 99. Other ids leave feedbackType as it was.
        hrptih_npxru_bxqrpwl.setOnCheckedChangeListener { group, i ->
            when (i) {
                R.id.xaglqtt_wivep -> {
                    feedbackType = 2
                    if (isNight) {
                        xaglqtt_wivep.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    } else {
                        xaglqtt_wivep.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    }
                    nyit_ubccgn_xicl.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    wuuyp_bzcho_zfgvyjp.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    zbdz_rwtwpu.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                }
                R.id.nyit_ubccgn_xicl -> {
                    feedbackType = 1
                    if (isNight) {
                        nyit_ubccgn_xicl.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    } else {
                        nyit_ubccgn_xicl.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    }
                    xaglqtt_wivep.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    wuuyp_bzcho_zfgvyjp.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    zbdz_rwtwpu.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                }
                R.id.wuuyp_bzcho_zfgvyjp -> {
                    feedbackType = 3
                    if (isNight) {
                        wuuyp_bzcho_zfgvyjp.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    } else {
                        wuuyp_bzcho_zfgvyjp.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    }
                    nyit_ubccgn_xicl.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    xaglqtt_wivep.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    zbdz_rwtwpu.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                }
                R.id.zbdz_rwtwpu -> {
                    feedbackType = 99
                    if (isNight) {
                        zbdz_rwtwpu.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    } else {
                        zbdz_rwtwpu.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    }
                    nyit_ubccgn_xicl.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    xaglqtt_wivep.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                    wuuyp_bzcho_zfgvyjp.setTextColor(resources.getColor(R.color.ppczg_sqidkfe))
                }
                else -> {}
            }
        }
        // The phone check runs first, on the untrimmed text. For example, a 10-digit entry fails
        // the length test and shows the phone toast, so nothing is sent. An 11-character entry
        // must also pass isMobileNO.
        bmxysia_semmu_pakfe.setOnClickListener {
            if (gnuqz_kibni.text.toString().length != 11 || !gnuqz_kibni.text.toString().isMobileNO()) {
                ToastUtils.showShort("请输入正确的手机号码")
                return@setOnClickListener
            }
            // The trim lambda drops leading and trailing characters up to and including space,
            // which covers control characters too. Content that is only whitespace therefore
            // counts as empty and shows the empty-field toast.
            if (!StringUtils
                    .isEmpty(mcwch_uwjz_rgkv.text.toString().trim { it <= ' ' })
                && !StringUtils.isEmpty(gnuqz_kibni.text.toString().trim { it <= ' ' })
            ) {
                if (gnuqz_kibni.text.toString().length != 11) {
                    ToastUtils.showShort("反馈内容或者联系人不能为空")
                    return@setOnClickListener
                }
                // The content and phone are trimmed before they go into the bean, and appSource is
                // a fixed string for this app.
                val feedbackBean = FeedbackBean()
                feedbackBean.appSource = "wmzjzzz"
                feedbackBean.appVersion =
                    AppUtils.getAppVersionName()
                feedbackBean.deviceId =
                    DeviceUtils.getUniqueDeviceId()
                feedbackBean.content = mcwch_uwjz_rgkv.text.toString().trim { it <= ' ' }
                feedbackBean.contactInformation =
                    gnuqz_kibni.text.toString().trim { it <= ' ' }
                feedbackBean.feedbackType = feedbackType
                // Nothing is shown here after sending; the only reaction comes from the observer
                // set up in startObserve.
                mViewModel.getFeedback(feedbackBean)
                return@setOnClickListener
            } else {
                ToastUtils.showShort("反馈内容或者联系人不能为空")
            }
        }
        azckikm_uoaxtlv_udtuc.setOnClickListener {
            showContact()
        }
    }

    override fun initJkViewM(): FeedbackViewModel? {
        return getViewModel()
    }

    /**
     * Every value posted to feedback, whatever its text, is shown as a toast and then the activity
     * finishes.
     */
    override fun startObserve() {
        mViewModel.feedback.observe(this) { s: String? ->
            ToastUtils.showShort(s)
            finish()
        }
    }

    /**
     * 联系我们
     */
    private fun showContact() {
        // A single Dialog is kept for the activity, but its content view and click listeners are
        // set again on every call, which replaces the views from the last time.
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.zefzri_dyfboxs_feqqo)
        }
        mDialog!!.setContentView(R.layout.jfnnjxm_zqno_rgulu)
        mDialog!!.findViewById<View>(R.id.kfxq_icphefa).setOnClickListener { view: View? -> mDialog!!.dismiss() }
        // Puts the fixed text "100000001" on the primary clip with the label "Label", then
        // confirms with a short toast shown through the application context.
        mDialog!!.findViewById<View>(R.id.kxywhxc_jvfrj).setOnClickListener { view: View? ->
            //获取剪贴板管理器：
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("Label", "100000001")
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
        }
        // Touching outside the dialog closes it, just like the close button above.
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }
}
