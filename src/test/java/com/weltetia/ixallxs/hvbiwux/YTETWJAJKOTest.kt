/*
 * Tests the format screen YTETWJAJKO, which puts a cut-out figure on a chosen background colour
 * and saves it at the chosen pixel size. format() draws a dark block in the lower middle of a
 * transparent bitmap and writes it to the cache as PNG. It then opens the screen with the
 * grey-white colour, the size and the file path. save() taps save and decodes the file named by
 * the last media-scanner broadcast. assertColour allows 8 per channel, since scaling blends
 * neighbouring pixels. The tests cover colour switching, the saved dimensions and colours, the
 * saved dialog, and enlarging a small cut-out.
 */
package com.weltetia.ixallxs.hvbiwux

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantavio.photo.wmzjzzz.R
import com.weltetia.ixallxs.hvbiwux.muythjs.BgColorBean
import com.weltetia.ixallxs.hvbiwux.muythjs.SizeBean
import com.weltetia.ixallxs.hvbiwux.sspaok.SavedDialog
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
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class YTETWJAJKOTest {

    /**
     * The figure colour rgb(40, 30, 20), written #281E14 in the pixel checks.
     */
    private val figure = Color.rgb(40, 30, 20)

    /** The format screen as the camera opens it, with a cut-out (figure on transparent) of w x h. */
    private fun format(size: SizeBean, w: Int, h: Int): YTETWJAJKO {
        val app = RuntimeEnvironment.getApplication()
        val cut = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // The block runs from w/3 to 2w/3 across and from h/4 to the bottom. For 360 by 480 that
        // is x 120..240 and y 120..480.
        Canvas(cut).drawRect(w / 3f, h / 4f, 2 * w / 3f, h.toFloat(), Paint().apply { color = figure })
        val file = File(app.cacheDir, "cut.png")
        file.outputStream().use { cut.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The host's own media store, which refuses a given _data as Android 10+ does.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val intent = Intent(app, YTETWJAJKO::class.java).putExtra("colorBean", BgColorBean("#DDE1E7", "灰白", true))
            .putExtra("size", size).putExtra("path", file.path)
        return Robolectric.buildActivity(YTETWJAJKO::class.java, intent).setup().get()
    }

    /** Taps save; the picture the screen put into the gallery. */
    private fun save(activity: YTETWJAJKO): Bitmap {
        activity.findViewById<View>(R.id.welbs_bfpc).performClick()
        // The last scan broadcast names the saved file; the path of its data URI is decoded.
        val scan = shadowOf(activity.application).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        return BitmapFactory.decodeFile(scan.data!!.path)
    }

    private fun assertColour(expected: String, actual: Int) {
        val e = Color.parseColor(expected)
        // Shifts of 16, 8 and 0 pick red, green and blue, and alpha is not compared. For example,
        // #E23838 against 0xFFE0383A passes.
        assertTrue("%08x ~ %08x".format(e, actual), listOf(16, 8, 0).all { abs((e shr it and 255) - (actual shr it and 255)) <= 8 })
    }

    /**
     * Child indices whose marker is visible. With all six rows laid out, these equal adapter
     * positions.
     */
    private fun RecyclerView.marked() = (0 until childCount).filter {
        getChildAt(it).findViewById<View>(R.id.fdfhlxl_psdqume_yrrn).visibility == View.VISIBLE
    }

    @Test
    fun colourChangeThenSaveWritesChosenSizeAndColour() {
        val activity = format(SizeBean(295, 413, "一寸", "25*35mm", "295*413px", true), 360, 480)
        assertEquals("25*35mm(一寸)", activity.findViewById<TextView>(R.id.egupp_rtyjjll_aoxyul).text.toString())
        val colours = activity.findViewById<RecyclerView>(R.id.dessxn_chze_qxelg)
        // All six colours are laid out; the default grey-white is row 4.
        assertEquals(6, colours.childCount)
        assertEquals(listOf(4), colours.marked())

        colours.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(2), colours.marked())
        val photo = activity.findViewById<ImageView>(R.id.dqptayv_rykszu)
        // The preview shows the new colour as the image view's background.
        assertEquals(Color.parseColor("#E23838"), (photo.background as ColorDrawable).color)

        val out = save(activity)
        // The saved picture has the size's pixel dimensions, 295 by 413, not those of the 360 by
        // 480 cut-out.
        assertEquals(295 to 413, out.width to out.height)
        // Both top corners are background, and (147, 400) near the bottom centre falls inside the
        // figure block.
        assertColour("#E23838", out.getPixel(0, 0))
        assertColour("#E23838", out.getPixel(294, 0))
        assertColour("#281E14", out.getPixel(147, 400))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is SavedDialog && dialog.isShowing)
    }

    @Test
    fun saveEnlargesASmallCutOutToTheChosenSize() {
        // A 200 by 300 cut-out saved at 1051 by 1500 pixels.
        val out = save(format(SizeBean(1051, 1500, "五寸", "88*127mm", "1051*1500px", true), 200, 300))
        assertEquals(1051 to 1500, out.width to out.height)
        // The top-right corner is background, and the bottom-centre pixel (525, 1499) is figure,
        // so the figure was scaled up to reach the bottom edge.
        assertColour("#DDE1E7", out.getPixel(1050, 0))
        assertColour("#281E14", out.getPixel(525, 1499))
    }
}
