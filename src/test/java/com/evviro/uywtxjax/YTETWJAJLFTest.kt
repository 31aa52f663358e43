/*
 * Robolectric tests for the foreground service YTETWJAJLF and for NotifyUtils. The first taps the
 * custom view of the service notification and expects the splash screen to start. The second sends
 * the clearactivity_action broadcast and expects a new foreground notification only while
 * ActivityManager lists the service as running. The third checks that the NotifyUtils banner
 * disappears after five seconds, or at once on removeNotify. running() sets the list of running
 * services that the shadow ActivityManager reports.
 */
package com.evviro.uywtxjax

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.splash.SplashActivityZs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class YTETWJAJLFTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * With no names the list is empty, meaning no service of the app is running.
     */
    private fun running(vararg names: String) =
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(names.map { name ->
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app.packageName, name) }
        })

    @Test
    fun serviceNotificationTapOpensSplash() {
        // startCommand(0, 1) passes no flags and start id 1. The service must have gone to the
        // foreground with a notification by the time the next line reads it.
        val service = Robolectric.buildService(YTETWJAJLF::class.java).create().startCommand(0, 1).get()
        val views = shadowOf(service).lastForegroundNotification.contentView
        assertEquals(R.layout.gywzwy_djba, views.layoutId)
        // The RemoteViews are inflated into a parent that is then discarded, so that the tap fires
        // the click action set on them.
        views.apply(app, FrameLayout(app)).findViewById<View>(R.id.ptyb_cydwv).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(SplashActivityZs::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun clearActivityBroadcastRefreshesOnlyWhileTheServiceRuns() {
        // The receiver is kept in a static field, which outlives the Application of an earlier
        // test: clear it so that this test's Application registers it as the app's start does.
        ClearActivityReceiver::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ClearActivityReceiver.register(app)
        // The controller is kept so that the service can be destroyed later in the test.
        val controller = Robolectric.buildService(YTETWJAJLF::class.java).create().startCommand(0, 1)
        val shadow = shadowOf(controller.get())
        val first = shadow.lastForegroundNotification
        running(YTETWJAJLF::class.java.name)
        // The service is listed as running, so the broadcast must post a new notification object.
        app.sendBroadcast(Intent("clearactivity_action"))
        ShadowLooper.idleMainLooper()
        val refreshed = shadow.lastForegroundNotification
        assertNotSame(first, refreshed)

        // With an empty list, the broadcast must leave the last notification untouched.
        running()
        app.sendBroadcast(Intent("clearactivity_action"))
        ShadowLooper.idleMainLooper()
        assertSame(refreshed, shadow.lastForegroundNotification)
        // After destroy, the service is listed again and the broadcast is sent. Nothing is
        // asserted, so this part passes as long as handling the broadcast does not throw.
        controller.destroy()
        running(YTETWJAJLF::class.java.name)
        app.sendBroadcast(Intent("clearactivity_action"))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun bannerIsRemovedAfterFiveSecondsOrAtOnce() {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        NotifyUtils.showNotify(app)
        assertEquals(R.layout.rmrdlau_jmleki_wipcxt, manager.allNotifications.single().contentView.layoutId)
        // At 4,900 ms the banner is still there; the next 100 ms reach 5,000 ms and remove it.
        ShadowLooper.idleMainLooper(4_900, TimeUnit.MILLISECONDS)
        assertEquals(1, manager.size())
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(0, manager.size())

        // A second banner is removed by hand before any delay has passed.
        NotifyUtils.showNotify(app)
        assertEquals(1, manager.size())
        NotifyUtils.removeNotify()
        assertEquals(0, manager.size())
    }
}
