/*
 * Robolectric tests of CropActivity with crop_type 1, which saves the framed part of the picture,
 * and 9, which saves that part as a three-by-three grid of tiles. crop starts the activity and
 * drains the main looper. save clicks the save button and reads back every file under
 * ImageUtils.getRootPath(), so a test sees exactly what was written.
 */
package com.weltetia.ixallxs.vywered

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.SuccessfullySavedDialog
import com.twrwuia.olxjjejx.ImageUtils
import com.weltetia.ixallxs.vasrwrs.isBlue
import com.weltetia.ixallxs.vasrwrs.picture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import kotlin.math.min

/**
 * NATIVE graphics mode decodes and encodes real pixels, which the size and colour checks need.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropActivityTest {

    /** As the one-picture picker opens it (types 11 and 12). */
    private fun crop(type: Int, path: String) = Robolectric.buildActivity(
        CropActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CropActivity::class.java)
            .putExtra("crop_type", type).putExtra("imageUri", path)
    ).setup().get().also { ShadowLooper.idleMainLooper() }

    private fun save(a: CropActivity): List<String> {
        a.findViewById<View>(R.id.cnviupc_tczlb).performClick()
        ShadowLooper.idleMainLooper()
        return ImageUtils.getRootPath().walk().filter { it.isFile }.map { it.path }.toList()
    }

    private fun drag(v: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        // One DOWN, a single MOVE straight to the end point, and an UP there, all at time 0. The
        // view must handle each drag as one jump.
        for ((action, x, y) in listOf(
            Triple(MotionEvent.ACTION_DOWN, x0, y0),
            Triple(MotionEvent.ACTION_MOVE, x1, y1),
            Triple(MotionEvent.ACTION_UP, x1, y1)
        )) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }

    @Test
    fun savesTheFramedPartAndShowsSaved() {
        // 400x300, the right half blue.
        val a = crop(1, picture("p.png", 400, 300, Color.RED, Color.BLUE))
        val v = a.findViewById<View>(R.id.mwsxx_gvyv_fmyne)
        // The test assumes a fit-centre drawing: s maps picture pixels to view pixels, and left
        // and top are the margins. For example, a 1000x1000 view gives s 2.5, left 0 and top 125.
        val s = min(v.width / 400f, v.height / 300f)
        val left = (v.width - 400 * s) / 2
        val top = (v.height - 300 * s) / 2
        // The frame (80%, centred) is moved into the bottom-right corner, then its top-left corner
        // is dragged to the picture's centre: it frames the bottom-right quarter.
        drag(v, left + 200 * s, top + 150 * s, left + 2000 * s, top + 2000 * s)
        drag(v, left + 80 * s, top + 60 * s, left + 200 * s, top + 150 * s)

        val out = BitmapFactory.decodeFile(save(a).single())
        // Output is in picture pixels, not view pixels: the 200x150 quarter, blue near both
        // corners.
        assertEquals(200, out.width)
        assertEquals(150, out.height)
        assertTrue(isBlue(out.getPixel(1, 1)) && isBlue(out.getPixel(198, 148)))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is SuccessfullySavedDialog && dialog.isShowing)
    }

    @Test
    fun nineGridSavesNineEqualTilesOfTheSquareFrame() {
        val a = crop(9, picture("p.png", 300, 240))
        val tiles = save(a).map { BitmapFactory.decodeFile(it) }
        assertEquals(9, tiles.size)
        // The frame is square, 80% of the shorter side: 192 px, so tiles of 64 px.
        for (t in tiles) assertEquals(64 to 64, t.width to t.height)
        assertTrue(ShadowDialog.getLatestDialog() is SuccessfullySavedDialog)
    }

    @Test
    fun nothingToCutShowsCropFailed() {
        val broken = picture("broken.jpg", 0, 0)
        for (type in listOf(1, 9)) {
            // Cleared each round so the toast that is read belongs to this type, not the previous
            // one.
            ShadowToast.reset()
            // Saved files would stay under the root between rounds, so the second type's empty
            // check holds only because the first wrote nothing.
            assertEquals(emptyList<String>(), save(crop(type, broken)))
            assertEquals("裁剪失败了", ShadowToast.getTextOfLatestToast())
        }
    }
}
