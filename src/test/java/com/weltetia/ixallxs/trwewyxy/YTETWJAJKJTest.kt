/*
 * Robolectric tests check which URL the web screen YTETWJAJKJ loads for an agreement key, a plain
 * URL or an empty string. An agreement key is first looked up in shared preferences. On a miss,
 * the screen requests "api/agreement/config" from the StubServer, which supplies all four
 * agreement URLs under base, and the screen stores them. show opens the page through
 * WebUtils.showWeb from a bare host activity and launches the intent that call starts. loaded then
 * polls until the WebView reports a loaded URL. A custom WebView shadow records whether debugging
 * was switched on.
 */
package com.weltetia.ixallxs.trwewyxy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.splash.SplashActivityZs
import com.nsyetxfa.usxsid.ConsentUtils
import com.twrwuia.olxjjejx.SpUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [YTETWJAJKJTest.DebugSwitch::class])
class YTETWJAJKJTest {
    /** Records the app-wide WebView debugging switch. */
    @Implements(WebView::class)
    @Suppress("ACCIDENTAL_OVERRIDE") // its static hides ShadowWebView's, as Java allows
    class DebugSwitch : ShadowWebView() {
        /**
         * setWebContentsDebuggingEnabled is static, so the shadow keeps the argument in a
         * companion var that tests read after the screen starts.
         */
        companion object {
            var on = false

            @JvmStatic @Implementation
            fun setWebContentsDebuggingEnabled(enabled: Boolean) { on = enabled }
        }
    }

    /**
     * This is the address the StubServer listens on, and every fetched agreement URL is expected
     * under it.
     */
    private val base = "http://127.0.0.1:8765/"
    /**
     * Each preference key maps to the path the config response gives for it.
     */
    private val pages = mapOf(
        "privacy_agreement" to "agreement/privacy.html", "user_agreement" to "agreement/user.html",
        "sdk_list_agreement" to "agreement/sdk_list.html", "detailed_list_agreement" to "agreement/permission_list.html"
    )

    @Before
    fun start() = StubServer.start(8765)

    @After
    fun stop() = StubServer.stop()

    /**
     * This removes one key from the preferences file the tests rely on. commit writes
     * synchronously, so the next lookup already misses.
     */
    private fun clear(key: String) = RuntimeEnvironment.getApplication()
        .getSharedPreferences("ytetwjajpq", Context.MODE_PRIVATE).edit().remove(key).commit()

    /**
     * Counting config requests lets a test tell whether a lookup went to the server.
     */
    private fun configCalls() = StubServer.received.count { it.path == "api/agreement/config" }

    private fun launch(intent: Intent) = Robolectric.buildActivity(YTETWJAJKJ::class.java, intent).setup().get()

    private fun YTETWJAJKJ.loaded(): String? {
        val web = shadowOf(findViewById<WebView>(R.id.odrpbqr_ryzaz))
        val end = System.currentTimeMillis() + 10_000
        // This polls for up to 10 seconds, idling the main looper so the fetch reply can be
        // handled. It returns null if nothing was loaded by then.
        while (web.lastLoadedUrl == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return web.lastLoadedUrl
    }

    /** Opens the page as the app does (WebUtils.showWeb) and returns the URL the WebView loaded. */
    private fun show(url: String, type: Int = 1): String? {
        // A bare Activity is enough as the host, because only the intent it starts is used.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebUtils.showWeb(host, url, "标题", type)
        return launch(shadowOf(host).nextStartedActivity).loaded()
    }

    @Test
    fun userAgreementFromHomeFetchesStoresAndLoads() {
        ConsentUtils.agree()
        val home = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        home.findViewById<View>(R.id.home_user_agreement).performClick()
        val page = launch(shadowOf(home).nextStartedActivity)
        assertEquals(base + "agreement/user.html", page.loaded())
        // Debugging must stay off because the build is not debuggable.
        assertFalse("web debugging in a non-debuggable build", DebugSwitch.on)
        // One config fetch for the user agreement stores all four URLs, not just the requested
        // one.
        pages.forEach { (key, path) -> assertEquals(base + path, SpUtils.getString(key)) }

        val web = page.findViewById<WebView>(R.id.odrpbqr_ryzaz)
        // Calling the chrome client directly stands in for the page reporting its title, which the
        // screen copies into its title view.
        shadowOf(web).webChromeClient!!.onReceivedTitle(web, "用户协议")
        assertEquals("用户协议", page.findViewById<TextView>(R.id.cpmkm_njwia).text.toString())
        page.findViewById<View>(R.id.ntrb_qyfx).performClick()
        assertTrue(page.isFinishing)

        home.findViewById<View>(R.id.home_privacy_policy).performClick()
        val privacy = launch(shadowOf(home).nextStartedActivity)
        assertEquals(base + "agreement/privacy.html", privacy.loaded())
        // The back key finishes the screen in this state.
        privacy.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun eachKeyLoadsItsStoredUrlOrFetchesItsProtocolType() {
        for ((key, path) in pages) {
            // All keys are cleared in every round, so each round starts with a miss.
            pages.keys.forEach { clear(it) }
            val calls = configCalls()
            assertEquals(base + path, show(key))
            // Per key, the miss costs exactly one config call. After a URL is stored under the
            // key, show loads that stored URL and the count stays at calls + 1.
            assertEquals(calls + 1, configCalls())
            SpUtils.set(key, base + "stored/$key")
            assertEquals(base + "stored/$key", show(key))
            assertEquals(calls + 1, configCalls())
        }
    }

    @Test
    fun typeZeroFetchesPlainUrlAsIsNoUrlOrNoServerGivesErrorPage() {
        SpUtils.set("user_agreement", base + "old")
        // With type 0 the stored "old" URL is ignored, and the URL from the config fetch is
        // loaded.
        assertEquals(base + "agreement/user.html", show("user_agreement", 0))
        // A string that is not an agreement key is loaded unchanged, fragment included.
        assertEquals("https://beian.example/#/record", show("https://beian.example/#/record"))
        // An empty string leads to the error page URL.
        assertEquals("https://error/", show(""))

        StubServer.stop()
        clear("sdk_list_agreement")
        // With no stored value and the server stopped, the fetch fails and the error page loads.
        assertEquals("https://error/", show("sdk_list_agreement"))
    }
}
