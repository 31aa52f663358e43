/*
 * Drives the ID-photo tab on the home screen of a user who agreed before. The main test reads the
 * nine size rows and picks the first. It opens the background-colour dialog from the swatch, picks
 * a colour, and reopens the dialog to see that choice marked. It then taps next, which must start
 * YTETWJAJKN with the chosen colour and size as extras. Another test recreates the fragment's view
 * and expects nine rows, not a doubled list. The last taps the filing link and expects the web
 * screen with its address and title.
 */
package com.weltetia.ixallxs.hvbiwux

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.splash.SplashActivityZs
import com.nsyetxfa.usxsid.ConsentUtils
import com.weltetia.ixallxs.hvbiwux.muythjs.BgColorBean
import com.weltetia.ixallxs.hvbiwux.muythjs.SizeBean
import com.weltetia.ixallxs.hvbiwux.nvbhfj.YTETWJAJKN
import com.weltetia.ixallxs.hvbiwux.sspaok.SelectBgColorDialog
import com.weltetia.ixallxs.hvbiwux.woqpaskd.YTETWJAJKA
import com.weltetia.ixallxs.trwewyxy.YTETWJAJKJ
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SizeSelectFragmentTest {

    /** The home of a user who agreed before: the ID-photo tab is the first one shown. */
    private fun home(): SplashActivityZs {
        // Consent is stored before launch, so no consent dialog blocks the home screen.
        ConsentUtils.agree()
        val activity = Robolectric.buildActivity(
            SplashActivityZs::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        // Posted work runs, so the first tab's lists are filled and laid out.
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun RecyclerView.click(position: Int) {
        // Only rows laid out on screen have a view holder; the !! fails the test for a row that is
        // off screen.
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Adapter positions whose row shows [marker] visible (colours) or the selected icon (sizes). */
    private fun RecyclerView.selected(marker: Int): List<Int> = (0 until childCount).map { getChildAt(it) }
        .filter {
            // selected() reads marks in two ways: size rows by the drawable of their icon, colour
            // rows by the visibility of a marker.
            val v = it.findViewById<ImageView>(marker)
            // Size rows keep the icon visible and swap its picture, so only the resource it was
            // created from shows that a row is selected.
            if (marker == R.id.skmcq_uxzaz_gsna) shadowOf(v.drawable).createdFromResId == R.mipmap.yltzro_nzvza
            else v.visibility == View.VISIBLE
        }.map { getChildAdapterPosition(it) }

    @Test
    fun pickSizeAndColourThenNextOpensCamera() {
        val activity = home()
        val sizes = activity.findViewById<RecyclerView>(R.id.rbng_kfldm_uhgnpc)
        assertEquals(9, sizes.adapter!!.itemCount)
        assertTrue("size rows are laid out", sizes.childCount >= 2)
        assertEquals("一寸", sizes.getChildAt(0).findViewById<TextView>(R.id.vkvlm_qbecztj_pqhbhzn).text)
        assertEquals("295*413px", sizes.getChildAt(0).findViewById<TextView>(R.id.xixfbp_mxwrus).text)
        // Position 1 is selected at first; tapping row 0 moves the mark there.
        assertEquals(listOf(1), sizes.selected(R.id.skmcq_uxzaz_gsna))

        sizes.click(0)
        assertEquals(listOf(0), sizes.selected(R.id.skmcq_uxzaz_gsna))
        // The summary joins the row's millimetres and name: "25*35mm" and "一寸" give "25*35mm(一寸)".
        assertEquals("25*35mm(一寸)", activity.findViewById<TextView>(R.id.vkkgesx_vvfiv_otiw).text.toString())

        val swatch = activity.findViewById<YTETWJAJKA>(R.id.vortk_jqrej)
        assertEquals(Color.parseColor("#DDE1E7"), swatch.circleColor)
        swatch.performClick()
        ShadowLooper.idleMainLooper()
        var dialog = ShadowDialog.getLatestDialog() as SelectBgColorDialog
        var colours = dialog.findViewById<RecyclerView>(R.id.idp_bg_color_list)
        // The dialog opens with position 4 marked, which is the swatch's default colour #DDE1E7.
        assertEquals(listOf(4), colours.selected(R.id.zeqvk_wkbjvv_jznf))
        // Picking row 2 closes the dialog and recolours the swatch to #E23838.
        colours.click(2)
        assertFalse(dialog.isShowing)
        assertEquals(Color.parseColor("#E23838"), swatch.circleColor)

        Thread.sleep(850) // the swatch ignores a second tap within 800 ms
        swatch.performClick()
        ShadowLooper.idleMainLooper()
        dialog = ShadowDialog.getLatestDialog() as SelectBgColorDialog
        colours = dialog.findViewById(R.id.idp_bg_color_list)
        // The reopened dialog marks the colour picked before, not the default.
        assertEquals(listOf(2), colours.selected(R.id.zeqvk_wkbjvv_jznf))
        dialog.dismiss()

        // Next starts the camera screen with the picked colour and size.
        activity.findViewById<TextView>(R.id.kehefno_ehsoot_ckviciy).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(YTETWJAJKN::class.java.name, next.component!!.className)
        // The extras must carry row 2's colour and row 0's size, together with their labels.
        assertEquals(BgColorBean("#E23838", "红", true), next.getParcelableExtra<BgColorBean>("colorBean"))
        assertEquals(SizeBean(295, 413, "一寸", "25*35mm", "295*413px", true), next.getParcelableExtra<SizeBean>("size"))
    }

    @Test
    fun recreatedViewListsEachSizeOnce() {
        val activity = home()
        val fm = activity.supportFragmentManager
        val fragment = fm.fragments.first { it is SizeSelectFragment }
        // Detaching and then attaching destroys and rebuilds the fragment's view on the same
        // fragment instance.
        fm.beginTransaction().detach(fragment).commitNow()
        fm.beginTransaction().attach(fragment).commitNow()
        // Still 9 after the rebuild: building the view again must not add the sizes a second time.
        assertEquals(9, activity.findViewById<RecyclerView>(R.id.rbng_kfldm_uhgnpc).adapter!!.itemCount)
    }

    @Test
    fun beianLinkOpensWebPage() {
        val activity = home()
        // The filing link must open YTETWJAJKJ, passing the address and the title as extras.
        activity.findViewById<TextView>(R.id.rigsg_cduv).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(YTETWJAJKJ::class.java.name, next.component!!.className)
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", next.getStringExtra("url"))
        assertEquals("备案", next.getStringExtra("title"))
    }
}
