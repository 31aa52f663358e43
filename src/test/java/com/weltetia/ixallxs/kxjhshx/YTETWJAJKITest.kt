/*
 * Robolectric tests cover the feedback and complaint form YTETWJAJKI, running against a StubServer
 * on port 8765. open builds the screen from an intent, fill types the content and phone, and
 * toastOf captures the toast that one action raises. send clicks submit, waits for the screen to
 * finish, and returns the JSON body of the single "api/feedback" request made by that submit. The
 * tests cover each feedback type reached from the home screen, the validation rules that stop a
 * request, the contact dialog's copy button, and the complaint opening.
 */
package com.weltetia.ixallxs.kxjhshx

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.Gson
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.splash.SplashActivityZs
import com.nsyetxfa.usxsid.ConsentUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class YTETWJAJKITest {

    @Before
    fun start() = StubServer.start(8765)

    @After
    fun stop() = StubServer.stop()

    private fun open(intent: Intent = Intent(RuntimeEnvironment.getApplication(), YTETWJAJKI::class.java)) =
        Robolectric.buildActivity(YTETWJAJKI::class.java, intent).setup().get()

    private fun YTETWJAJKI.fill(content: String, phone: String) {
        findViewById<EditText>(R.id.mcwch_uwjz_rgkv).setText(content)
        findViewById<EditText>(R.id.gnuqz_kibni).setText(phone)
    }

    /**
     * Resetting first means a null result shows the action raised no toast, rather than an older
     * toast being left over.
     */
    private fun toastOf(action: () -> Unit): String? {
        ShadowToast.reset()
        action()
        ShadowLooper.idleMainLooper()
        return ShadowToast.getTextOfLatestToast()
    }

    /** Submits the form and waits for the reply; returns the request the server got. */
    private fun YTETWJAJKI.send(): JsonObject {
        // Remembering the count lets single pick out only this submit's requests. If none or more
        // than one api/feedback request arrived, single throws.
        val before = StubServer.received.size
        findViewById<View>(R.id.bmxysia_semmu_pakfe).performClick()
        val end = System.currentTimeMillis() + 10_000
        // The loop ends when the screen finishes after a successful reply, or after 10 seconds. A
        // timeout shows up as the single call below failing.
        while (!isFinishing && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        val req = StubServer.received.drop(before).single { it.path == "api/feedback" }
        return Gson().fromJson(req.body, JsonObject::class.java)
    }

    @Test
    fun feedbackFromHomeReachesServerWithEachTypeThenCloses() {
        ConsentUtils.agree()
        val home = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        home.findViewById<View>(R.id.home_feedback).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(YTETWJAJKI::class.java.name, intent.component!!.className)

        // Each radio button maps to the feedbackType the server must receive: 1, 2, 3, and 99 for
        // the last one.
        for ((radio, type) in listOf(R.id.nyit_ubccgn_xicl to 1, R.id.xaglqtt_wivep to 2,
                R.id.wuuyp_bzcho_zfgvyjp to 3, R.id.zbdz_rwtwpu to 99)) {
            // A fresh screen is built from the home screen's intent for every type, so earlier
            // selections and text cannot carry over.
            val screen = open(intent)
            assertEquals("意见反馈", screen.findViewById<TextView>(R.id.cpmkm_njwia).text.toString())
            screen.findViewById<View>(radio).performClick()
            // The content is padded with spaces, and the expected body value has them trimmed. The
            // phone is sent as typed.
            screen.fill(" 拍照后闪退 $type ", "13800138000")
            // Clearing toasts here means the success toast checked below can only come from this
            // submit.
            ShadowToast.reset()
            val sent = screen.send()
            assertEquals(type, sent["feedbackType"].asInt)
            assertEquals("拍照后闪退 $type", sent["content"].asString)
            assertEquals("13800138000", sent["contactInformation"].asString)
            assertEquals("wmzjzzz", sent["appSource"].asString)
            assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun formRulesStopBeforeSending() {
        val screen = open()
        val before = StubServer.received.size
        // Both numbers fail the phone rule. The first has 10 digits, and the second has 11 digits
        // but begins with "12".
        for (phone in listOf("1380013800", "12345678901")) {
            screen.fill("内容", phone)
            assertEquals("请输入正确的手机号码", toastOf { screen.findViewById<View>(R.id.bmxysia_semmu_pakfe).performClick() })
        }
        // Content made only of spaces and a newline counts as empty.
        screen.fill(" \n ", "13800138000")
        assertEquals("反馈内容或者联系人不能为空", toastOf { screen.findViewById<View>(R.id.bmxysia_semmu_pakfe).performClick() })
        // None of the rejected submits reached the server, and the screen stays open.
        assertEquals(before, StubServer.received.size)
        assertFalse(screen.isFinishing)

        val content = screen.findViewById<EditText>(R.id.mcwch_uwjz_rgkv)
        // 199 characters raise no toast, while reaching 200 shows the maximum-input message.
        assertNull(toastOf { content.setText("字".repeat(199)) })
        assertEquals("已达到最大输入限制", toastOf { content.setText("字".repeat(200)) })
    }

    @Test
    fun contactDialogCopiesTheNumber() {
        val screen = open()
        screen.findViewById<View>(R.id.azckikm_uoaxtlv_udtuc).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The copy button puts the number on the clipboard and shows a toast. The dialog's other
        // button then dismisses the dialog.
        assertEquals("复制成功", toastOf { dialog.findViewById<View>(R.id.kxywhxc_jvfrj).performClick() })
        val clip = screen.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("100000001", clip.getItemAt(0).text.toString())
        dialog.findViewById<View>(R.id.kfxq_icphefa).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun complaintOpeningChecksComplaintAndSendsIt() {
        // A jubao_type extra of 11 opens the screen with the complaint title and the second radio
        // already checked. Submitting without touching the radios therefore sends feedbackType 2.
        val screen = open(Intent(RuntimeEnvironment.getApplication(), YTETWJAJKI::class.java).putExtra("jubao_type", 11))
        assertEquals("投诉举报", screen.findViewById<TextView>(R.id.cpmkm_njwia).text.toString())
        assertTrue(screen.findViewById<RadioButton>(R.id.xaglqtt_wivep).isChecked)
        screen.fill("举报内容", "15912345678")
        assertEquals(2, screen.send()["feedbackType"].asInt)
    }
}
