/*
 * Robolectric tests drive the picture editor ImageEditActivity in its three modes: text (edit_type
 * 1), stickers (2) and doodle (3). open writes a 300x300 PNG filled with bg to the cache, passes
 * its path, and builds the screen. drag synthesises touches at picture coordinates, which at maps
 * onto the editor view. save clicks save, checks the success dialog, and decodes the file named by
 * the gallery scan broadcast. near compares colours with a per-channel tolerance, and count counts
 * matching pixels within a row range.
 */
package com.weltetia.ixallxs.vasrqssx

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.SuccessfullySavedDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The test picture is filled with this colour, and saved pixels outside any edit must stay
     * near it.
     */
    private val bg = Color.rgb(30, 40, 60)
    private val side = 300

    /** Opens the editor as YTETWJAJKW does for types 13/14/15 (edit_type 1/2/3 + the picked path). */
    private fun open(editType: Int, pic: Boolean = true): ImageEditActivity {
        val f = File(app.cacheDir, "pick.png")
        // Deleting first means pic = false leaves no file at the path, which gives the
        // saving-failure test a screen without a picture.
        f.delete()
        if (pic) f.outputStream().use { o ->
            Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).apply { eraseColor(bg) }
                .compress(Bitmap.CompressFormat.PNG, 100, o)
        }
        val a = Robolectric.buildActivity(
            ImageEditActivity::class.java,
            Intent(app, ImageEditActivity::class.java).putExtra("edit_type", editType).putExtra("imageUri", f.path)
        ).setup().get()
        ShadowLooper.idleMainLooper()
        return a
    }

    private fun <T : View> ImageEditActivity.v(id: Int) = findViewById<T>(id)

    private fun tapItem(a: ImageEditActivity, list: Int, pos: Int) {
        ShadowLooper.idleMainLooper()
        a.v<RecyclerView>(list).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    /** Picture point -> view point of the editor view showing the picture fitted and centred. */
    private fun at(v: View, px: Float, py: Float): FloatArray {
        // The picture is scaled to the view's shorter side and centred. For a 300x500 view, s is
        // 1, the x offset is 0 and the y offset is 100, so picture point (150, 150) maps to (150,
        // 250).
        val s = minOf(v.width, v.height) / side.toFloat()
        return floatArrayOf((v.width - side * s) / 2 + px * s, (v.height - side * s) / 2 + py * s)
    }

    /** A finger down on the first point, moving through the others, lifted on the last. */
    private fun drag(v: View, vararg pts: FloatArray) {
        val t = SystemClock.uptimeMillis()
        // All events share one timestamp, so the gesture is recognised only from the action
        // sequence and coordinates.
        val ev = { act: Int, p: FloatArray -> v.dispatchTouchEvent(MotionEvent.obtain(t, t, act, p[0], p[1], 0)) }
        ev(MotionEvent.ACTION_DOWN, pts[0])
        pts.drop(1).forEach { ev(MotionEvent.ACTION_MOVE, it) }
        ev(MotionEvent.ACTION_UP, pts.last())
    }

    /** Clicks save; returns the picture the gallery scan was asked for, and checks the saved dialog. */
    private fun save(a: ImageEditActivity): Bitmap {
        a.v<View>(R.id.ettpbjs_hquby_nzbs).performClick()
        ShadowLooper.idleMainLooper()
        // The last scan broadcast names the saved file, whose path is decoded so its pixels can be
        // checked.
        val scan = shadowOf(app).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        assertTrue(ShadowDialog.getLatestDialog() is SuccessfullySavedDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        return BitmapFactory.decodeFile(scan.data!!.path)
    }

    /**
     * Two colours match when each of red, green and blue differs by less than 30, which absorbs
     * anti-aliasing and blending.
     */
    private fun near(c: Int, col: Int) = abs(Color.red(c) - Color.red(col)) < 30 &&
        abs(Color.green(c) - Color.green(col)) < 30 && abs(Color.blue(c) - Color.blue(col)) < 30

    /**
     * This counts matching pixels over rows y0 up to but excluding y1, across the full width.
     */
    private fun count(b: Bitmap, col: Int, y0: Int = 0, y1: Int = b.height) =
        (y0 until y1).sumOf { y -> (0 until b.width).count { x -> near(b.getPixel(x, y), col) } }

    @Test
    fun textAppliedInOneColourMovedAndSaved() {
        val a = open(1)
        assertEquals("文字", a.v<TextView>(R.id.cpmkm_njwia).text.toString())
        val tv = a.v<View>(R.id.mwsxx_gvyv_fmyne)
        a.v<EditText>(R.id.dsjc_silknkx_hgidoh).setText("MMMM")
        a.v<View>(R.id.xyhvjnz_vaqifl_lonpfo).performClick()
        // Two swatches are tapped so the mark check below can show that the first selection was
        // cleared.
        tapItem(a, R.id.ynjlo_rowbgo_keiijnb, 3)
        tapItem(a, R.id.ynjlo_rowbgo_keiijnb, 1)
        ShadowLooper.idleMainLooper()
        // One colour selected at a time: only the last tapped swatch shows its mark.
        val rv = a.v<RecyclerView>(R.id.ynjlo_rowbgo_keiijnb)
        val marked = (0 until rv.childCount).filter {
            rv.getChildAt(it).findViewById<View>(R.id.gdgooi_tfijvsm_xnyo).visibility == View.VISIBLE
        }.map { rv.getChildAdapterPosition(rv.getChildAt(it)) }
        assertEquals(listOf(1), marked)
        // Drag the text from the centre up by a quarter of the picture.
        drag(tv, at(tv, 150f, 150f), at(tv, 150f, 110f), at(tv, 150f, 75f))
        // The drag moved the text from the picture's centre (150, 150) to y 75, which is 75
        // picture pixels upward.
        val out = save(a)
        // The output keeps the picture's 300-pixel width, so its pixel coordinates are picture
        // coordinates.
        assertEquals(side, out.width)
        val pink = Color.parseColor("#FF9C8D")
        // After the move the pink text lies in the top half, with no pink pixel from row 112 down,
        // and #71C297 must appear nowhere.
        assertTrue(count(out, pink, 0, 150) > 30)
        assertEquals(0, count(out, pink, 112, side))
        assertEquals(0, count(out, Color.parseColor("#71C297")))
    }

    @Test
    fun clearRemovesTheText() {
        val a = open(1)
        a.v<EditText>(R.id.dsjc_silknkx_hgidoh).setText("MMMM")
        a.v<View>(R.id.xyhvjnz_vaqifl_lonpfo).performClick()
        val tv = a.v<View>(R.id.mwsxx_gvyv_fmyne)
        // Drawing the text view into a bitmap lets its white text pixels be counted before and
        // after the clear.
        val shot = { Bitmap.createBitmap(tv.width, tv.height, Bitmap.Config.ARGB_8888).also { tv.draw(Canvas(it)) } }
        assertTrue(count(shot(), Color.WHITE) > 30)
        a.v<View>(R.id.qctbh_vxib).performClick()
        assertEquals(0, count(shot(), Color.WHITE))
        // The saved picture has no white pixels either.
        assertEquals(0, count(save(a), Color.WHITE))
    }

    @Test
    fun savingWithoutAPictureFails() {
        for (type in 1..3) {
            open(type, pic = false).v<View>(R.id.ettpbjs_hquby_nzbs).performClick()
            // Toasts are not reset between rounds, so after round n exactly n toasts have been
            // shown, one per failed save.
            assertEquals(type, ShadowToast.shownToastCount())
            assertEquals("保存失败了", ShadowToast.getTextOfLatestToast())
        }
        // No failed save requested a gallery scan.
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE })
    }

    @Test
    fun stickersAddedUpToTenAndSavedWhereDropped() {
        val a = open(2)
        val sv = a.v<View>(R.id.msguh_fjgga_kanjuw)
        assertEquals(View.VISIBLE, sv.visibility)
        tapItem(a, R.id.zwes_sotup, 0)
        // The new sticker sits in the picture's centre; drag it to the top-left quarter.
        drag(sv, at(sv, 150f, 150f), at(sv, 100f, 100f), at(sv, 60f, 60f))
        // The first sticker plus these nine make ten, the limit, and no toast appears until the
        // eleventh tap.
        repeat(9) { tapItem(a, R.id.zwes_sotup, 0) }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        tapItem(a, R.id.zwes_sotup, 1)
        assertEquals("最多添加10张贴图", ShadowToast.getTextOfLatestToast())
        val out = save(a)
        val green = Color.rgb(0x42, 0xbf, 0x57)
        // The dragged sticker is drawn at (60, 60) and the nine added later stay at the centre.
        // The far corner (250, 250) keeps the background.
        assertTrue(near(out.getPixel(60, 60), green))
        assertTrue(near(out.getPixel(150, 150), green))
        assertTrue(near(out.getPixel(250, 250), bg))
    }

    @Test
    fun doodleStrokeInChosenColourAndEraser() {
        val a = open(3)
        val dv = a.v<View>(R.id.amiuvu_qnaw)
        tapItem(a, R.id.zrquof_hbeb_cuubwq, 1)
        // Swatch 1 with width 12 draws a horizontal stroke along row 150 from x 30 to 270.
        a.v<SeekBar>(R.id.iorrnmm_bafaag_biga).progress = 12
        drag(dv, at(dv, 30f, 150f), at(dv, 150f, 150f), at(dv, 270f, 150f))
        val eraser = a.v<TextView>(R.id.pfkf_ndlyr)
        eraser.performClick()
        assertEquals("退出擦除", eraser.text.toString())
        // The eraser, 40 wide, runs down column 150 from row 100 to 200, cutting through the
        // middle of the stroke. The label toggles while erasing is on.
        a.v<SeekBar>(R.id.iorrnmm_bafaag_biga).progress = 40
        drag(dv, at(dv, 150f, 100f), at(dv, 150f, 200f))
        eraser.performClick()
        assertEquals("擦除", eraser.text.toString())
        val out = save(a)
        val pink = Color.parseColor("#FF9C8D")
        // Stroke points away from the erased band stay pink, and the crossing point (150, 150) is
        // back to the background. (90, 100) was never drawn on.
        for (x in listOf(40, 90, 210, 260)) assertTrue(near(out.getPixel(x, 150), pink))
        assertTrue(near(out.getPixel(150, 150), bg))
        assertTrue(near(out.getPixel(90, 100), bg))
    }
}
