/*
 * One Robolectric test opens the home screen and selects its second tab. It clicks every tool tile
 * and checks which screen each tile starts and with which int extra. Storage permissions are
 * granted and consent is agreed first. Clicks then lead straight to a started screen rather than
 * to a permission request.
 */
package com.weltetia.ixallxs.vasrqssx

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.splash.SplashActivityZs
import com.nsyetxfa.usxsid.ConsentUtils
import com.weltetia.ixallxs.vasrwrs.YTETWJAJKQ
import com.weltetia.ixallxs.vasrwrs.YTETWJAJKR
import com.weltetia.ixallxs.vasrwrs.YTETWJAJKW
import com.ytexja.jxjakxs.permissionExternal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EditToolsFragmentTest {

    @Test
    fun everyTileOpensTheScreenItsCodeNames() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*permissionExternal)
        ConsentUtils.agree()
        val a = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        // Tab index 1 is selected and the looper idled, so the tab's views exist before
        // findViewById looks for them.
        a.findViewById<TabLayout>(R.id.home_tabs).getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        val sw = StickerWatermarkActivity::class.java
        val kw = YTETWJAJKW::class.java
        val kr = YTETWJAJKR::class.java
        // view -> (screen, extra name, extra value)
        val cases = listOf(
            R.id.nplasq_yztu to Triple(YTETWJAJKQ::class.java, "type", 0),
            R.id.flmz_ancovd_yrtdy to Triple(kw, "type", 11),
            R.id.svblk_vcibu_olxbo to Triple(kw, "type", 13),
            R.id.uijir_pdawhj_zkguok to Triple(kw, "type", 15),
            R.id.wxdstvm_roay_ncmoy to Triple(kr, "type", 0),
            R.id.jqrnti_itjcsu_wfhena to Triple(kr, "type", 0),
            R.id.azsocp_ltzc to Triple(sw, "edit_more_type", 1),
            R.id.ubrso_wkqwvba_wupv to Triple(sw, "edit_more_type", 2),
            R.id.eciue_eapgn_zqdixq to Triple(kw, "type", 14),
            R.id.rfolxj_ywpha to Triple(kr, "type", 0),
        )
        // Each case pairs a view id with the expected screen class and with the name and value of
        // its int extra. Several tiles share one screen and differ only by that value.
        for ((id, want) in cases) {
            val v = a.findViewById<View>(id)
            // Some ids are lists rather than buttons, and for those the first item is clicked.
            if (v is RecyclerView) v.findViewHolderForAdapterPosition(0)!!.itemView.performClick() else v.performClick()
            ShadowLooper.idleMainLooper()
            // Each click must start the next recorded activity, so the records are consumed one
            // per case, in order.
            val next: Intent = shadowOf(a).nextStartedActivity
            assertEquals(want.first.name, next.component!!.className)
            // getIntExtra defaults to 0, so cases that expect 0 also pass when the extra is
            // absent.
            assertEquals(want.third, next.getIntExtra(want.second, 0))
        }
    }
}
