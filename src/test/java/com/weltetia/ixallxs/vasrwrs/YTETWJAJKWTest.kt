/*
 * Robolectric tests of YTETWJAJKW, started with an int "type" extra: which pictures its grid
 * lists, how taps select them, and which screen the next button opens with which extras. setUp
 * gives each test a fresh Gallery, whose add returns the url the grid should show. Tests drive the
 * activity only through tap and next. Position 0 of the grid is the camera cell, whose url is
 * empty, so pictures begin at position 1.
 */
package com.weltetia.ixallxs.vasrwrs

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.adapter.QTChoosePicAdapter
import com.weltetia.ixallxs.vasrqssx.ImageEditActivity
import com.weltetia.ixallxs.vywered.CropActivity
import org.junit.Assert.assertEquals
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
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The 2000dp-tall screen lets the grid lay out every cell the tests touch;
 * findViewHolderForAdapterPosition in tap gives null for a position with no view, and the !! would
 * then throw.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
class YTETWJAJKWTest {
    private lateinit var gallery: Gallery

    @Before
    fun setUp() {
        gallery = Gallery.install()
    }

    /** As the edit-tools tab opens it: "type" names the next screen. */
    private fun open(type: Int) = Robolectric.buildActivity(
        YTETWJAJKW::class.java,
        Intent(RuntimeEnvironment.getApplication(), YTETWJAJKW::class.java).putExtra("type", type)
    ).setup().get()

    private fun grid(a: Activity) = a.findViewById<RecyclerView>(R.id.dvffq_hgxb_tnjey)

    private fun urls(a: Activity) = (grid(a).adapter as QTChoosePicAdapter).data.map { it.url }

    /**
     * Clicks the view with the given id inside the cell at position. The default id is the view
     * that toggles selection; the camera test passes another id.
     */
    private fun tap(a: Activity, position: Int, id: Int = R.id.hmewa_ewmdd_cjpkkp) {
        grid(a).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun next(a: Activity): Intent? {
        a.findViewById<View>(R.id.welbs_bfpc).performClick()
        // nextStartedActivity consumes the recorded intent, so each call sees only what was
        // started since the last call; null means nothing was started.
        return shadowOf(a).nextStartedActivity
    }

    @Test
    fun listsGalleryNewestFirstAndSendsTheOneSelectedToCrop() {
        val old = gallery.add("OLD.JPG")
        gallery.add("anim.gif")
        gallery.files += File("/gone/missing.jpg")
        val new = gallery.add("new.png")
        val a = open(11)
        // Only the two pictures are listed, newest first after the camera cell. The GIF and the
        // missing file are left out, and the upper-case .JPG still counts.
        assertEquals(listOf("", new, old), urls(a))

        tap(a, 1)
        tap(a, 1) // a second tap deselects
        // With nothing selected, the next button starts no activity and only shows the
        // no-selection toast.
        assertNull(next(a))
        assertEquals("未选择照片", ShadowToast.getTextOfLatestToast())

        Thread.sleep(800)
        tap(a, 1)
        tap(a, 2) // replaces the selection
        val i = next(a)!!
        assertEquals(CropActivity::class.java.name, i.component!!.className)
        // Type 11 sends crop_type 1 to CropActivity, and the picker finishes itself once it has
        // handed the picture on.
        assertEquals(1, i.getIntExtra("crop_type", 0))
        assertEquals(old, i.getStringExtra("imageUri"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun nextOpensTheScreenItsTypeNames() {
        val p = gallery.add("p.jpg")
        // Each row is type, screen, extra key and extra value. A List<Any> destructures through
        // component1..4, hence the casts below.
        for ((type, screen, key, value) in listOf(
            listOf(12, CropActivity::class.java, "crop_type", 9),
            listOf(13, ImageEditActivity::class.java, "edit_type", 1),
            listOf(14, ImageEditActivity::class.java, "edit_type", 2),
            listOf(15, ImageEditActivity::class.java, "edit_type", 3),
            listOf(3, PictureHcECBaseActivity::class.java, "type", 3)
        )) {
            val a = open(type as Int)
            tap(a, 1)
            val i = next(a)!!
            assertEquals(type.toString(), (screen as Class<*>).name, i.component!!.className)
            assertEquals(value, i.getIntExtra(key as String, 0))
            assertEquals(p, i.getStringExtra("imageUri"))
        }
    }

    @Test
    fun cameraCellTakesAPictureAndPreselectsIt() {
        gallery.add("old.jpg")
        val a = open(12)
        tap(a, 0, R.id.igzsgbd_brgvk)
        // The camera screen is started for a result, with isTake set, so its answer comes back to
        // this activity.
        val take = shadowOf(a).nextStartedActivityForResult
        assertEquals(YTETWJAJKR::class.java.name, take.intent.component!!.className)
        assertTrue(take.intent.getBooleanExtra("isTake", false))

        val shot = gallery.add("shot.jpg") // the camera's file, as the media scanner indexes it
        shadowOf(a).receiveResult(take.intent, Activity.RESULT_OK, Intent().putExtra("imageUri", shot))
        // Advances the looper clock by one second and runs what falls due, so work delayed by the
        // result has run before the grid is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(shot, urls(a)[1])
        // Next is clicked with no tap, so the result alone selected the shot; type 12 maps to
        // crop_type 9.
        val i = next(a)!!
        assertEquals(9, i.getIntExtra("crop_type", 0))
        assertEquals(shot, i.getStringExtra("imageUri"))
    }
}
