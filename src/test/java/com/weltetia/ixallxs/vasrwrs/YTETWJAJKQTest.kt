/*
 * Tests YTETWJAJKQ, which lists gallery pictures in a grid (sxvkti_pfhmfr) above a strip of picked
 * ones (njlz_izsjem) and passes the picks on to YTETWJAJKU, which stitches them. Each test
 * installs a fresh Gallery and seeds it with add, so grid position 0 is the newest file. tap
 * scrolls a list to a position, lets one frame lay it out, clicks a child view of that item and
 * runs pending work. next presses the continue button and returns the toast it raised. count reads
 * the shown number of picks.
 */
package com.weltetia.ixallxs.vasrwrs

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.adapter.QTCheckedPicAdapter
import com.lantavio.photo.wmzjzzz.ui.camera.adapter.QTChoosePicAdapter2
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
class YTETWJAJKQTest {
    private lateinit var gallery: Gallery

    @Before
    fun setUp() {
        // A fresh provider for every test, so file ids and recorded cursors start empty.
        gallery = Gallery.install()
    }

    /** As tile 10 of the edit-tools tab opens it: no extras. */
    private fun screen() = Robolectric.buildActivity(
        YTETWJAJKQ::class.java, Intent(RuntimeEnvironment.getApplication(), YTETWJAJKQ::class.java)
    ).setup()

    private fun open() = screen().get()

    private fun tap(a: Activity, position: Int, list: Int = R.id.sxvkti_pfhmfr, id: Int = R.id.zztx_rtxax_lacjpk) {
        val rv = a.findViewById<RecyclerView>(list)
        rv.scrollToPosition(position) // the strip scrolls to its last picture
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) // a layout pass (frame)
        // The !! fails the test if the item was not laid out after the scroll.
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun next(a: Activity): String? {
        // Cleared first, so an absent toast comes back as null rather than as an older message.
        ShadowToast.reset()
        a.findViewById<View>(R.id.vpznuf_xrjufkd_awpl).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    private fun count(a: Activity) = a.findViewById<TextView>(R.id.azor_igzfax_ajlidv).text.toString()

    @Test
    fun stitchesThePickedPicturesIntoOneGalleryPicture() {
        val top = gallery.add("top.png", 200, 100, Color.RED)
        val bottom = gallery.add("bottom.png", 100, 300, Color.BLUE)
        val q = open()
        tap(q, 1) // newest first: bottom at 0, top at 1
        tap(q, 0)
        next(q)
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS) // the progress dialog's delay
        // Only a start for result is checked, so the picker can later receive YTETWJAJKU's answer.
        val intent = shadowOf(q).nextStartedActivityForResult.intent
        assertEquals(YTETWJAJKU::class.java.name, intent.component!!.className)
        // The list follows pick order, not grid order: top was tapped first.
        assertEquals(listOf(top, bottom), intent.getStringArrayListExtra("imageUriList"))

        val u = Robolectric.buildActivity(YTETWJAJKU::class.java, intent).setup().get()
        assertEquals(2, u.findViewById<RecyclerView>(R.id.wwgrnc_xlnbc_zwjf).adapter!!.itemCount)
        val before = gallery.files.size
        u.findViewById<View>(R.id.mdqtuz_npnpbua).performClick()
        // The save finishes some time after the click, so the test polls until the screen closes.
        waitUntil { u.isFinishing }
        assertEquals(before + 1, gallery.files.size)
        val saved = BitmapFactory.decodeFile(gallery.files.last().path)
        // Same width (the narrower one), one below the other: 200x100 scaled to 100x50, then 100x300.
        assertEquals(100, saved.width)
        assertEquals(50 + 300, saved.height)
        // (50, 25) is the middle of the scaled red band, which ends at y = 50; (50, 200) lies well
        // inside the blue part below it.
        assertTrue(isRed(saved.getPixel(50, 25)))
        assertTrue(isBlue(saved.getPixel(50, 200)))
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(u).resultCode)

        // Feeding YTETWJAJKU's OK result back to the picker must close the picker too.
        shadowOf(q).receiveResult(intent, shadowOf(u).resultCode, shadowOf(u).resultIntent)
        assertTrue(q.isFinishing)
    }

    @Test
    fun pickingRules() {
        // Width 0 writes bytes no decoder reads, which gives the first rejection toast.
        gallery.add("broken.jpg", 0, 0)
        // 3001 px tall, which gives the second rejection toast; neither rejected picture counts as
        // a pick.
        gallery.add("tall.png", 10, 3001)
        // Reversed so that ok lists p7 first, the same order as the grid.
        val ok = (1..7).map { gallery.add("p$it.png", 20, 20) }.reversed()
        val q = open() // grid: p7 .. p1, tall, broken
        tap(q, 8)
        assertEquals("该图片显示错误，请选择其他图片", ShadowToast.getTextOfLatestToast())
        tap(q, 7)
        assertEquals("该图片过大，请选择其他图片", ShadowToast.getTextOfLatestToast())
        assertEquals("0", count(q))

        tap(q, 0)
        // With one pick, continue is refused.
        assertEquals("请选择至少2张图片", next(q))
        // Picks p6 down to p1, seven in all; picking accepts them, but continue refuses the
        // seventh.
        for (i in 1..6) tap(q, i)
        assertEquals("7", count(q))
        // Gives the tap guard time to pass before continue is pressed again.
        Thread.sleep(800)
        assertEquals("图片不能超过6张", next(q))

        tap(q, 0, R.id.njlz_izsjem, R.id.rnwsyai_exoid_icblf) // delete p7 from the strip
        assertEquals("6", count(q))
        // The strip keeps the remaining six in grid order.
        assertEquals(ok.drop(1), (q.findViewById<RecyclerView>(R.id.njlz_izsjem).adapter as QTCheckedPicAdapter).data)
        val grid = q.findViewById<RecyclerView>(R.id.sxvkti_pfhmfr).adapter as QTChoosePicAdapter2
        // Deleting from the strip also unchecks p7's entry in the grid.
        assertFalse(grid.data[0].isChecked)
    }

    @Test
    fun comingBackKeepsTheSelectionAndClosesTheAlbumQueries() {
        gallery.add("a.png", 20, 20)
        gallery.add("b.png", 20, 20)
        val c = screen()
        tap(c.get(), 0)
        // A full stop and restart; the checked flag of the first picture must survive it.
        c.pause().stop().restart().start().resume()
        val grid = c.get().findViewById<RecyclerView>(R.id.sxvkti_pfhmfr).adapter as QTChoosePicAdapter2
        assertEquals(listOf(true, false), grid.data.map { it.isChecked })
        // Exactly two queries over the test, and both cursors closed.
        assertTrue(gallery.cursors.size == 2 && gallery.cursors.all { it.isClosed })
    }

    @Test
    fun leavingWithinTheDelayOpensNothing() {
        gallery.add("a.png", 20, 20)
        gallery.add("b.png", 20, 20)
        val c = screen()
        tap(c.get(), 0)
        tap(c.get(), 1)
        next(c.get())
        // Destroyed before the 1200 ms delay after continue has passed.
        c.pause().stop().destroy()
        // Both real time and looper time pass the delay, so any start still pending would have run
        // by now.
        Thread.sleep(1500)
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(c.get()).nextStartedActivityForResult)
    }
}
