/*
 * Exercises the camera screen YTETWJAJKR on a 360x760 dp display. It is opened from the first tile
 * of the watermark grid, or from the picker's take-photo item. Each test installs the Gallery
 * provider and grants location permissions, then drives the screen through small helpers. click
 * clicks and idles the main looper, tick moves the looper on one second at a time for countdowns
 * and timeouts, and shoot clicks the shutter and waits for the captured photo. Saved shots are
 * checked as files in the folder under DCIM named after the app. Repeated taps are spaced with
 * real sleeps so the tap guard does not drop them.
 */
package com.weltetia.ixallxs.vasrwrs

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.MarkDialog
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.MarkLocationTipDialog
import com.weltetia.ixallxs.vasrqssx.StickerWatermarkActivity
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class YTETWJAJKRTest {

    /** A geocoder that knows one place. */
    @Implements(Geocoder::class)
    class Bund {
        /**
         * Shadows Geocoder: every lookup returns the same one address, whatever coordinates it is
         * given.
         */
        @Implementation
        fun getFromLocation(lat: Double, lng: Double, max: Int) =
            listOf(Address(Locale.CHINA).apply { locality = "上海市"; featureName = "外滩" })

        companion object {
            // Geocoder.isPresent is static, so its shadow sits in the companion with @JvmStatic.
            @JvmStatic @Implementation
            fun isPresent() = true
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var cam: YTETWJAJKR
    /**
     * Read from the camera activity, so cam must be started before it is used.
     */
    private val w get() = cam.resources.displayMetrics.widthPixels
    /**
     * list() on this folder is null until the first save creates it, hence the ?: 0 checks below.
     */
    private val gallery get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), app.getString(R.string.app_name))
    private val shutter = R.id.kjofto_rqgrf_qqvpr
    private val save = R.id.dzwhzqd_mjgwhk_sotsg
    private val burst = R.id.musbght_lkpgn_itez

    @Before
    fun setUp() {
        // Registered before any activity starts, so media inserts land in a Gallery; the instance
        // is not kept.
        Gallery.install()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    }

    /** Opens the camera as the watermark grid (StickerWatermarkActivity, "edit_more_type" 2) does. */
    private fun open() {
        val grid = Robolectric.buildActivity(StickerWatermarkActivity::class.java,
            Intent(app, StickerWatermarkActivity::class.java).putExtra("edit_more_type", 2)).setup().get()
        // Clicks the first watermark tile; the intent it starts is then replayed into the camera.
        grid.findViewById<RecyclerView>(R.id.wzomugk_iqabij_mzenjwv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        start(shadowOf(grid).nextStartedActivity)
    }

    private fun start(intent: Intent) {
        cam = Robolectric.buildActivity(YTETWJAJKR::class.java, intent).setup().get()
        idle()
    }

    private fun <T : View> v(id: Int): T = cam.findViewById(id)
    private fun shown(id: Int) = v<View>(id).isShown
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun idle() = ShadowLooper.idleMainLooper()
    /**
     * One-second steps, so each countdown tick and each delayed callback runs in order.
     */
    private fun tick(seconds: Int) = repeat(seconds) { ShadowLooper.idleMainLooper(1, SECONDS) }
    private fun click(id: Int) { v<View>(id).performClick(); idle() }
    private fun photo() = v<ImageView>(R.id.axiua_ohky)
    private fun mark() = v<FrameLayout>(R.id.qcvpie_gopgmu).getChildAt(0)

    private fun shoot() { click(shutter); waitUntil { photo().drawable != null } }

    private fun pickMark(position: Int): View {
        click(R.id.zzse_rsatz_nndiz)
        val dialog = ShadowDialog.getLatestDialog() as MarkDialog
        val list = dialog.findViewById<RecyclerView>(R.id.ynjlo_rowbgo_keiijnb)!!
        // Scrolled first because the RecyclerView only binds holders for visible positions.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        assertFalse(dialog.isShowing)
        return mark()
    }

    @Test
    fun shutterTakesPictureOfPreviewSize() {
        open()
        // The front lens feeds the preview.
        assertEquals(0xFF3F51B5.toInt(), (v<View>(R.id.sqwjez_iujlgs_bqdo).background as ColorDrawable).color)
        shoot()
        // The only file in the external cache is the captured frame. It is w wide and 4/3 of w
        // high, e.g. 1080 x 1439 after toInt for w = 1080.
        val frame = BitmapFactory.decodeFile(cam.externalCacheDir!!.listFiles()!!.single().path)
        assertEquals(listOf(w, (1.3333333333 * w).toInt()), listOf(frame.width, frame.height))
        assertTrue(shown(save) && shown(R.id.ngoaav_ivgx))
        assertFalse(shown(shutter) || shown(R.id.sqwjez_iujlgs_bqdo))
    }

    @Test
    fun pickedMarkSitsAtItsPlaceDragsWithinPreviewAndCloses() {
        open()
        val mark = pickMark(0)
        // The preview height is the lower limit for the mark.
        val h = v<View>(R.id.sqwjez_iujlgs_bqdo).layoutParams.height
        assertEquals("我在这里", (mark.findViewById<TextView>(R.id.vasmu_hpslo_xkbq)).text)
        val lp = mark.layoutParams as ViewGroup.MarginLayoutParams
        // The mark starts 20 px from the left, with its bottom on the bottom of the preview.
        assertEquals(listOf(20, h - mark.measuredHeight), listOf(lp.leftMargin, lp.topMargin))

        fun touch(action: Int, x: Float, y: Float) = mark.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 100f, 300f)
        touch(MotionEvent.ACTION_MOVE, 130f, 250f)
        // A move of +30 in x and -50 in y from the down point shifts the margins by the same
        // amounts: 20 + 30 = 50, and the top rises by 50.
        assertEquals(listOf(50, h - mark.measuredHeight - 50), listOf(lp.leftMargin, lp.topMargin))
        touch(MotionEvent.ACTION_MOVE, 2000f, 2000f)
        // Far drags clamp to the right and bottom edges of the preview.
        assertEquals(listOf(w - mark.measuredWidth, h - mark.measuredHeight), listOf(lp.leftMargin, lp.topMargin))

        // A gap so the next tap on the mark button is not dropped.
        Thread.sleep(800)
        click(R.id.zzse_rsatz_nndiz)
        (ShadowDialog.getLatestDialog() as MarkDialog).findViewById<View>(R.id.xgpmeqo_scud_ejkdcnx)!!.performClick()
        // This option of the dialog removes the mark from its container.
        assertEquals(0, v<FrameLayout>(R.id.qcvpie_gopgmu).childCount)
    }

    @Test
    fun locationWithoutMarkShowsTip() {
        open()
        click(R.id.gigkj_bfceiz)
        // Asking for location with no mark picked shows a tip dialog instead of locating.
        assertTrue(ShadowDialog.getLatestDialog().let { it is MarkLocationTipDialog && it.isShowing })
    }

    @Test
    @Config(shadows = [Bund::class])
    fun locationFillsMarkPlaceAndCoordinates() {
        // The mark's coordinate fields must echo this fix as 31.23 and 121.47.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(GPS_PROVIDER,
            Location(GPS_PROVIDER).apply { latitude = 31.23; longitude = 121.47; time = 1 })
        open()
        // Item 10 is a mark that shows the place and coordinate fields read below.
        pickMark(10)
        click(R.id.gigkj_bfceiz)
        waitUntil { mark().findViewById<TextView>(R.id.vasmu_hpslo_xkbq).text == "上海市·外滩" }
        assertEquals("31.23", mark().findViewById<TextView>(R.id.uozns_rogypfb_yoeyzy).text)
        assertEquals("121.47", mark().findViewById<TextView>(R.id.thehrwx_dweiy_qrcil).text)
    }

    @Test
    fun locationFailureToastNamesTheCause() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The active network gets Wi-Fi transport, so the network check passes at first.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        // GPS is on, but no fix is ever supplied.
        lm.setProviderEnabled(GPS_PROVIDER, true)
        open()
        pickMark(0)
        // GPS on but no fix within 15 s.
        click(R.id.gigkj_bfceiz)
        tick(15)
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast())
        // No location provider on.
        lm.setProviderEnabled(GPS_PROVIDER, false)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        Thread.sleep(800)
        click(R.id.gigkj_bfceiz)
        assertEquals("请打开系统定位开关", ShadowToast.getTextOfLatestToast())
        // No network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        Thread.sleep(800)
        click(R.id.gigkj_bfceiz)
        // Both providers are still off, yet the network toast wins, so the network check comes
        // before the provider check.
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ratioCyclesAndLensSwitches() {
        open()
        val preview = v<View>(R.id.sqwjez_iujlgs_bqdo)
        // The ratio button cycles from the default 3:4 through 1:1, 9:16 and full back to 3:4;
        // each height is derived from w except full, which uses the screen height.
        for ((label, height) in listOf("1:1" to w, "9:16" to (1.7777777777 * w).toInt(),
                "full" to cam.getScreenHeight(), "3:4" to (1.3333333333 * w).toInt())) {
            Thread.sleep(100)
            click(R.id.rxwg_hqhf)
            assertEquals(label, text(R.id.rxwg_hqhf))
            assertEquals(height, preview.layoutParams.height)
        }
        click(R.id.xypnvq_xwzmj)
        // A different preview colour shows that the other lens now feeds the preview.
        assertEquals(0xFF2E7D32.toInt(), (preview.background as ColorDrawable).color)
    }

    @Test
    fun burstCountsDownThenSavesEveryShotAndStopHalts() {
        open()
        // The burst button cycles 5, 10, off, 5; the label is empty while burst is off.
        for (label in listOf("5张连拍模式", "10张连拍模式", "", "5张连拍模式")) {
            click(burst)
            assertEquals(label, text(R.id.tzra_nulvld_qkphy))
            Thread.sleep(500)
        }
        click(shutter)
        // A stop button replaces the shutter during the countdown.
        assertTrue(shown(R.id.cnqgdcm_yxkq) && !shown(shutter))
        tick(2)
        // Two seconds into the 5 s countdown the counter shows 3.
        assertEquals("3", text(R.id.zaow_gfurtdq))
        click(R.id.cnqgdcm_yxkq)
        // Stop pressed mid-countdown: ten more seconds pass and no shot is saved.
        tick(10)
        assertTrue(shown(shutter) && !shown(R.id.cnqgdcm_yxkq))
        assertEquals(0, gallery.list()?.size ?: 0)

        Thread.sleep(1000)
        click(shutter)
        // The counter shows 5 down to 1, one step per second.
        for (s in 5 downTo 1) {
            assertEquals("$s", text(R.id.zaow_gfurtdq))
            tick(1)
        }
        // Then one shot per second, each checked as a new file in the gallery folder before the
        // next second.
        for (n in 1..5) {
            Thread.sleep(2)
            tick(1)
            waitUntil { gallery.list()?.size == n }
        }
        waitUntil { ShadowToast.getTextOfLatestToast() == "已保存到相册" }
        assertTrue(shown(shutter) && shown(R.id.xubgpuj_tyayfh))
    }

    @Test
    fun jigsawShotsFillCellsThenSaveAppears() {
        open()
        // Clicks through to a popup and picks the layout whose cells are bovk_qbvpe and
        // bndov_yttfwlo.
        click(R.id.ullwyxe_hduatd)
        click(R.id.kixyhwh_cmrwb_extk)
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.utqn_bjyk_afymmd).performClick()
        idle()
        val (left, right) = listOf(R.id.bovk_qbvpe, R.id.bndov_yttfwlo).map { v<ImageView>(it) }
        click(shutter)
        waitUntil { left.drawable != null }
        // Each shot fills the next empty cell; save shows only once every cell is filled.
        assertNull(right.drawable)
        assertFalse(shown(save))
        Thread.sleep(1000)
        click(shutter)
        waitUntil { right.drawable != null }
        assertTrue(shown(save))
    }

    @Test
    fun singleShotRetakesAndSavesPhotoWithMark() {
        open()
        val lp = pickMark(0).layoutParams as ViewGroup.MarginLayoutParams
        shoot()
        // Retake: one second later the photo is cleared and the preview and shutter return.
        click(R.id.ngoaav_ivgx)
        tick(1)
        assertNull(photo().drawable)
        assertTrue(shown(R.id.sqwjez_iujlgs_bqdo) && shown(shutter) && !shown(save))

        Thread.sleep(1000)
        shoot()
        click(save)
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        val saved = BitmapFactory.decodeFile(gallery.listFiles()!!.single().path)
        // The saved size matches the frame: w by 4/3 of w.
        assertEquals(listOf(w, (1.3333333333 * w).toInt()), listOf(saved.width, saved.height))
        // The mark's translucent backing darkens the photo where it lies.
        val x = lp.leftMargin + 2
        val light = { c: Int -> Color.red(c) + Color.green(c) + Color.blue(c) }
        val (marked, plain) = light(saved.getPixel(x, lp.topMargin + 2)) to light(saved.getPixel(x, 2))
        // Brightness is summed over three channels, so the mark point must be darker by more than
        // 60 in total.
        assertTrue("$marked < $plain", marked < plain - 60)
    }

    @Test
    fun takeModeReturnsSavedPathToPicker() {
        val picker = Robolectric.buildActivity(YTETWJAJKW::class.java, Intent(app, YTETWJAJKW::class.java)).setup().get()
        idle()
        // The child igzsgbd_brgvk of the first picker item starts the camera for result.
        picker.findViewById<RecyclerView>(R.id.dvffq_hgxb_tnjey).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.igzsgbd_brgvk).performClick()
        val request = shadowOf(picker).nextStartedActivityForResult
        start(request.intent)
        shoot()
        click(save)
        val result = shadowOf(cam)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(cam.isFinishing)
        // In this mode a save returns the saved file's path as imageUri and closes the camera.
        val path = result.resultIntent.getStringExtra("imageUri")!!
        assertTrue(File(path).length() > 0)
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, result.resultIntent)
        // The picker takes that path as its single chosen picture.
        assertEquals(listOf(path), picker.chooseOnePicUrlList)
    }

    @Test
    fun backLeavesFromEveryState() {
        open()
        click(R.id.ydiowp_vhegira)
        assertTrue(cam.isFinishing)

        open()
        shoot()
        cam.onBackPressed()
        assertTrue(cam.isFinishing)
        // Backing out of a shown photo also clears it.
        assertNull(photo().drawable)

        open()
        click(burst)
        click(shutter)
        cam.onBackPressed()
        tick(12)
        assertTrue(cam.isFinishing)
        // Back during a burst countdown: after 12 s the counter still reads 5 and nothing is
        // saved, so the countdown stopped.
        assertEquals("5", text(R.id.zaow_gfurtdq))
        assertEquals(0, gallery.list()?.size ?: 0)

        open()
        click(R.id.ullwyxe_hduatd)
        // Jigsaw mode opened without picking a layout offers the single cell zjxss_rhhvmv.
        val cell = v<ImageView>(R.id.zjxss_rhhvmv)
        click(shutter)
        waitUntil { cell.drawable != null }
        cam.onBackPressed()
        assertTrue(cam.isFinishing)
        // Backing out after a jigsaw shot clears the filled cell.
        assertNull(cell.drawable)
    }
}
