/*
 * Checks the privacy-revoke dialog opened from the home screen. Cancel only closes it and keeps
 * consent. Confirm revokes consent, clears the stored user-agreement address and finishes the
 * activity.
 */
package com.brivelia.duxjxsa

import android.view.View
import android.widget.TextView
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.splash.SplashActivityZs
import com.nsyetxfa.usxsid.ConsentUtils
import com.twrwuia.olxjjejx.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PrivacyRevokeDialogTest {

    @Test
    fun cancelOnlyClosesSureRevokesAndClosesTheApp() {
        // Consent is stored before launch, so the splash activity opens on the home screen with
        // its revoke entry.
        ConsentUtils.agree()
        // A stored agreement address that the second half of the test expects to be cleared.
        SpUtils.set("user_agreement", "http://127.0.0.1:8765/agreement/user.html")
        val home = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        val revoke = home.findViewById<View>(R.id.home_privacy_revoke)

        revoke.performClick()
        var dialog = ShadowDialog.getLatestDialog() as PrivacyRevokeDialog
        val notice = dialog.findViewById<TextView>(R.id.iwiuz_lpifzq).text.toString()
        assertTrue(notice.startsWith("撤销同意隐私政策及用户协议后"))
        // The notice names the app three times; splitting on the name gives one more piece than
        // there are occurrences.
        assertEquals(3, notice.split(home.getString(R.string.app_name)).size - 1)
        dialog.findViewById<View>(R.id.vtfbm_cpgcoti_vsqgey).performClick()
        // Runs posted work so that the dismissal has taken effect before the checks.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertTrue(ConsentUtils.isAgree())
        assertFalse(home.isFinishing)

        // The same entry opens a new dialog, which is read again from ShadowDialog.
        revoke.performClick()
        dialog = ShadowDialog.getLatestDialog() as PrivacyRevokeDialog
        dialog.findViewById<View>(R.id.welbs_bfpc).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertFalse(ConsentUtils.isAgree())
        // The revoke also wipes the stored agreement address, not only the consent flag.
        assertEquals("", SpUtils.getString("user_agreement"))
        assertTrue(home.isFinishing)
    }
}
