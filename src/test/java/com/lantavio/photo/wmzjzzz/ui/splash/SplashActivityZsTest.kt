/*
 * Tests the first launch of SplashActivityZs, which asks for consent in an AlertDialog. Accepting
 * records consent, shows the home screen with the ID-photo and edit-tools tabs, and starts the
 * YTETWJAJLF service. That test then draws the window into a bitmap and writes it to
 * target/home.png. Declining leaves consent unset and finishes the activity. Native graphics mode
 * lets the window be drawn into real pixels.
 */
package com.lantavio.photo.wmzjzzz.ui.splash

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.evviro.uywtxjax.YTETWJAJLF
import com.lantavio.photo.wmzjzzz.R
import com.nsyetxfa.usxsid.ConsentUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashActivityZsTest {

    /**
     * Launched with the launcher MAIN intent, as from the home screen. setup runs the activity
     * through create, start and resume.
     */
    private fun launch() = Robolectric.buildActivity(
        SplashActivityZs::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup()

    /**
     * The consent dialog is the latest dialog shown once the launch has finished.
     */
    private fun consent() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun agreeShowsHomeWithBothTabs() {
        val controller = launch()
        val activity = controller.get()
        // A test starts without consent, which is why the dialog is up.
        assertFalse(ConsentUtils.isAgree())
        consent().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the work posted by the tap run before the assertions.
        ShadowLooper.idleMainLooper()

        assertTrue(ConsentUtils.isAgree())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.home_root).visibility)
        // ID-photo tab (SizeSelectFragment) and edit-tools tab (EditToolsFragment) are both in place.
        assertNotNull(activity.findViewById<View>(R.id.rtclzw_txxk_svlhbh))
        assertNotNull(activity.findViewById<View>(R.id.nplasq_yztu))
        // The first service that the activity started after consent.
        val service = shadowOf(activity).nextStartedService
        assertEquals(YTETWJAJLF::class.java.name, service.component!!.className)

        // The README's start: a screenshot of the home.
        val root = activity.window.decorView
        // Each side is at least 1 pixel, since createBitmap rejects a width or height of zero.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The folder is created relative to the test's working directory.
        File("target").mkdirs()
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun declineClosesTheApp() {
        val activity = launch().get()
        // Declining is the negative button of the same dialog.
        consent().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(ConsentUtils.isAgree())
        assertTrue(activity.isFinishing)
    }
}
