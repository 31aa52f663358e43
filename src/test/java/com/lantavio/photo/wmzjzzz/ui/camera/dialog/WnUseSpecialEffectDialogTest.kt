/*
 * Checks the texts, visible views and button behaviour of WnUseSpecialEffectDialog in its two
 * modes. show() builds a new activity and dialog for a type and the recommend and showTry flags.
 * It records every listener callback in calls, which each test compares after a tap. In recommend
 * mode the dialog shows a slogan, a share of users between 80 and 100 percent, and one button that
 * reports sure. In unlock mode it shows unlock texts, an optional try button that reports tryIt,
 * and a close button that reports nothing.
 */
package com.lantavio.photo.wmzjzzz.ui.camera.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lantavio.photo.wmzjzzz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WnUseSpecialEffectDialogTest {

    /**
     * Shared by every dialog a test opens, so a dialog that reports nothing leaves the list as it
     * was.
     */
    private val calls = mutableListOf<String>()

    private fun show(type: Int, recommend: Boolean, showTry: Boolean): WnUseSpecialEffectDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val d = WnUseSpecialEffectDialog(activity, type, recommend, showTry)
        d.setOnSelectButtonListener(object : WnUseSpecialEffectDialog.OnSelectQuitListener {
            override fun sure() { calls += "sure" }
            override fun tryIt() { calls += "try" }
        })
        d.show()
        return d
    }

    private fun WnUseSpecialEffectDialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun WnUseSpecialEffectDialog.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun recommendShowsSloganAndShare() {
        val d = show(3, recommend = true, showTry = false)
        assertEquals("黑白上色 轻松一键", d.text(R.id.qgssp_kxusc_xivsnva))
        assertEquals("试试看", d.text(R.id.rpwy_fmskth))
        // The share text must be digits followed by the fixed phrase, and nothing else. The !!
        // fails the test when it does not match.
        val share = Regex("(\\d+)%的用户都在玩").matchEntire(d.text(R.id.nioxz_wang_zovt))!!
        // Only the range 80..100 is checked, not one exact number.
        assertTrue(share.groupValues[1].toInt() in 80..100)
        // Recommend mode shows puya_ivnl and hides rsqqwmv_foqvm; unlock mode below expects the
        // opposite.
        assertTrue(d.shown(R.id.puya_ivnl) && !d.shown(R.id.rsqqwmv_foqvm))
        d.findViewById<View>(R.id.fazh_ngjh_xrfbt).performClick()
        assertEquals(listOf("sure"), calls)
        assertFalse(d.isShowing)
    }

    @Test
    fun unlockModeShowsTryAsAskedAndButtonsClose() {
        val d = show(1, recommend = false, showTry = true)
        assertEquals("观看激励视频后解锁", d.text(R.id.qgssp_kxusc_xivsnva))
        assertEquals("立即解锁", d.text(R.id.rpwy_fmskth))
        assertEquals("先试试", d.text(R.id.nioxz_wang_zovt))
        assertTrue(d.shown(R.id.nioxz_wang_zovt) && d.shown(R.id.rsqqwmv_foqvm) && !d.shown(R.id.puya_ivnl))
        // In unlock mode, the share text view serves as the try button.
        d.findViewById<View>(R.id.nioxz_wang_zovt).performClick()
        assertEquals(listOf("try"), calls)
        assertFalse(d.isShowing)

        // A second dialog without try: its try text is hidden.
        val noTry = show(1, recommend = false, showTry = false)
        assertFalse(noTry.shown(R.id.nioxz_wang_zovt))
        noTry.findViewById<View>(R.id.ugsevu_ockd).performClick()
        assertFalse(noTry.isShowing)
        // The close tap added no callback, so calls still holds only the earlier try.
        assertEquals(listOf("try"), calls)
    }
}
