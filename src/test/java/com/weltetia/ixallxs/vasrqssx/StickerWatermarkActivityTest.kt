/*
 * Robolectric tests cover StickerWatermarkActivity, opened with edit_more_type 1 for the sticker
 * grid or 2 for the watermark grid. Each test checks the title and grid size, then taps an item
 * through tap, which clicks a view holder and idles the looper. It then checks which screen
 * started next. The sticker path first goes through the platform permission request. The test
 * answers it by granting the permissions and calling onRequestPermissionsResult itself.
 */
package com.weltetia.ixallxs.vasrqssx

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantavio.photo.wmzjzzz.R
import com.weltetia.ixallxs.vasrwrs.YTETWJAJKR
import com.weltetia.ixallxs.vasrwrs.YTETWJAJKW
import com.ytexja.jxjakxs.permissionExternal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StickerWatermarkActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opened as the edit-tools tab's "more" buttons open it. */
    private fun open(type: Int): Activity = Robolectric.buildActivity(
        StickerWatermarkActivity::class.java,
        Intent(app, StickerWatermarkActivity::class.java).putExtra("edit_more_type", type)
    ).setup().get()

    private fun grid(a: Activity) = a.findViewById<RecyclerView>(R.id.wzomugk_iqabij_mzenjwv)

    private fun tap(a: Activity, pos: Int) {
        grid(a).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun stickerGridOpensThePickerAfterStoragePermission() {
        val a = open(1)
        assertEquals("精美贴纸", a.findViewById<TextView>(R.id.vdlk_ozzx).text.toString())
        // The sticker grid holds 30 items laid out four to a row.
        assertEquals(30, grid(a).adapter!!.itemCount)
        assertEquals(4, (grid(a).layoutManager as GridLayoutManager).spanCount)
        tap(a, 5)
        // Not yet: the platform's permission screen comes first.
        val req = shadowOf(a).nextStartedActivityForResult
        // The action and the names extra are those of the platform permission request intent, and
        // the names must equal permissionExternal in order.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", req.intent.action)
        val names = req.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        assertEquals(permissionExternal.toList(), names.toList())
        // Granting in the shadow before delivering the result means a permission check inside the
        // callback also sees the permissions as granted.
        shadowOf(app).grantPermissions(*names)
        // Using the request's own code makes the screen treat the result as the answer to its
        // request.
        a.onRequestPermissionsResult(req.requestCode, names, IntArray(names.size) { PackageManager.PERMISSION_GRANTED })
        ShadowLooper.idleMainLooper()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(YTETWJAJKW::class.java.name, next.component!!.className)
        // The tapped sticker opens YTETWJAJKW with type 14.
        assertEquals(14, next.getIntExtra("type", 0))
    }

    @Test
    fun watermarkGridOpensTheCameraAndBackCloses() {
        val a = open(2)
        assertEquals("炫酷水印", a.findViewById<TextView>(R.id.vdlk_ozzx).text.toString())
        // The watermark grid has 15 items, and its first item opens YTETWJAJKR directly with no
        // permission step.
        assertEquals(15, grid(a).adapter!!.itemCount)
        tap(a, 0)
        assertEquals(YTETWJAJKR::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The back button finishes the screen.
        a.findViewById<android.view.View>(R.id.dsoj_efzqhby_mdwia).performClick()
        assertTrue(a.isFinishing)
    }
}
