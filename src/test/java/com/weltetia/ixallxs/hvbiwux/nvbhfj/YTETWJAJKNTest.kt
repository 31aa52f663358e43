/*
 * Robolectric tests drive the ID-photo camera screen YTETWJAJKN from end to end against a local
 * StubServer. They cover the shutter, the flash, lens and tips controls, the server-down path, and
 * the album path through YTETWJAJKM. Each test builds the screen with camera(), which passes the
 * red background bean and the size bean. The next screens must receive both beans unchanged.
 * waitFor idles the main looper while the capture, compression and HTTP threads finish. Server
 * requests are read back from StubServer.received, and produced images are decoded from the file
 * path in the next screen's "path" extra.
 */
package com.weltetia.ixallxs.hvbiwux.nvbhfj

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lantavio.photo.wmzjzzz.R
import com.weltetia.ixallxs.hvbiwux.YTETWJAJKO
import com.weltetia.ixallxs.hvbiwux.muythjs.BgColorBean
import com.weltetia.ixallxs.hvbiwux.muythjs.SizeBean
import com.weltetia.ixallxs.hvbiwux.sspaok.ShootTipsDialog
import com.weltetia.ixallxs.hvbiwux.sspaok.LoadingDialog
import com.weltetia.ixallxs.hvbiwux.sspaok.MakeFailDialog
import com.weltetia.ixallxs.hvbiwux.woqpaskd.YTETWJAJKA
import com.weltetia.ixallxs.vasrwrs.Gallery
import org.junit.After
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class YTETWJAJKNTest {

    /**
     * The application context builds the intents, and its shadow collects the broadcast intents
     * that the save checks read.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both beans are compared with equals after they pass through intent extras, so every screen
     * must hand them on as received.
     */
    private val red = BgColorBean("#E23838", "红", true)
    private val size = SizeBean(295, 413, "一寸", "25*35mm", "295*413px", true)

    @Before
    fun setUp() {
        // The server starts on port 8765 before every test and stops after it, so each test sees
        // its own received list.
        StubServer.start(8765)
        Gallery.install()
    }

    @After
    fun tearDown() = StubServer.stop()

    /** The camera screen as the ID-photo tab's "Next" opens it. */
    private fun camera(): YTETWJAJKN {
        val intent = Intent(app, YTETWJAJKN::class.java).putExtra("colorBean", red).putExtra("size", size)
        val activity = Robolectric.buildActivity(YTETWJAJKN::class.java, intent).setup().get()
        // Idling once runs the callbacks the screen posted while starting, so the assertions see
        // the views after those callbacks.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** Lets the worker threads (capture, compression, HTTP) run until [done]. */
    private fun <T> waitFor(done: () -> T?): T {
        // The deadline is 30 seconds of wall-clock time. Each pass idles the main looper so
        // callbacks posted by worker threads can run, and returns the first non-null result of
        // done. Otherwise it sleeps 20 ms and polls again, and the assertion turns an endless wait
        // into a failure.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            ShadowLooper.idleMainLooper()
            done()?.let { return it }
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun decode(file: String?) = BitmapFactory.decodeFile(file)

    @Test
    fun shutterCompressesCutsOutAndOpensFormatScreen() {
        val activity = camera()
        // The label joins the size bean's millimetre text with its name in brackets: "25*35mm" and
        // "一寸" give "25*35mm(一寸)".
        assertEquals("25*35mm(一寸)", activity.findViewById<TextView>(R.id.egupp_rtyjjll_aoxyul).text.toString())
        assertEquals(Color.parseColor("#E23838"), activity.findViewById<YTETWJAJKA>(R.id.buftua_bwkizas_yassp).circleColor)

        activity.findViewById<View>(R.id.zfkjsq_daqkr).performClick()
        // The next screen starts only after the shot has been uploaded and the cutout written, so
        // the test polls for it instead of idling once.
        val next = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(YTETWJAJKO::class.java.name, next.component!!.className)
        assertEquals(red, next.getParcelableExtra<BgColorBean>("colorBean"))
        assertEquals(size, next.getParcelableExtra<SizeBean>("size"))
        assertTrue(activity.isFinishing)
        // single() requires that exactly one loading dialog was shown during the capture. By this
        // point it must have been dismissed.
        val loading = ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>().single()
        assertFalse(loading.isShowing)

        // The server got the shot compressed (1080x1920 scaled to 1280 on the long side, JPEG).
        val sent = StubServer.received.last { it.path == "api/portrait/cutout" }
        // The request body is JSON whose "image" field holds the JPEG in standard Base64. The
        // bytes 0xFF 0xD8 are the JPEG start-of-image marker.
        val jpeg = Base64.getDecoder().decode(Gson().fromJson(sent.body, JsonObject::class.java)["image"].asString)
        assertEquals(0xFF.toByte() to 0xD8.toByte(), jpeg[0] to jpeg[1])
        val shot = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        // Scaling keeps the aspect ratio. 1920 becomes 1280, a factor of 2/3, so 1080 becomes 720.
        assertEquals(720 to 1280, shot.width to shot.height)
        val cut = decode(next.getStringExtra("path"))
        // The cutout file the next screen receives has the same 720x1280 size as the uploaded
        // shot.
        assertEquals(720 to 1280, cut.width to cut.height)

        // The format screen saves the subject on the chosen colour.
        val format = Robolectric.buildActivity(YTETWJAJKO::class.java, next).setup().get()
        format.findViewById<View>(R.id.welbs_bfpc).performClick()
        val saved = shadowOf(app).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        val corner = decode(saved.data!!.path).getPixel(0, 0)
        // The save must fill the background with the chosen #E23838, whose channels are 226, 56
        // and 56. The thresholds allow for compression drift, and the message prints the pixel as
        // ARGB hex on failure.
        assertTrue("%08x".format(corner), Color.red(corner) > 200 && Color.green(corner) < 80 && Color.blue(corner) < 80)
    }

    @Test
    fun flashLensAndTips() {
        val activity = camera()
        val flash = activity.findViewById<ImageView>(R.id.lfwc_brvf)
        // This reads which drawable resource last set the flash icon, so each click can be checked
        // against the two icons.
        val icon = { shadowOf(flash.drawable).createdFromResId }
        assertEquals(R.mipmap.rvppn_iqpemd_yifh, icon())
        flash.performClick()
        assertEquals(R.mipmap.kfzm_xmmqfa, icon())
        flash.performClick()
        assertEquals(R.mipmap.rvppn_iqpemd_yifh, icon())

        // The front lens feeds the preview, then the back one.
        val preview = activity.findViewById<PreviewView>(R.id.oocr_bimtdvc)
        // The preview background shows one fixed colour for the first lens and another after the
        // switch click, which is how the test tells the lenses apart.
        assertEquals(0xFF3F51B5.toInt(), (preview.background as ColorDrawable).color)
        activity.findViewById<View>(R.id.nhto_kxfied).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0xFF2E7D32.toInt(), (preview.background as ColorDrawable).color)

        activity.findViewById<View>(R.id.kpyk_zctiuy).performClick()
        val tips = ShadowDialog.getLatestDialog()
        assertTrue(tips is ShootTipsDialog && tips.isShowing)
    }

    @Test
    fun serverDownShowsFailDialog() {
        // Stopping the server before the shot makes the cutout request fail.
        StubServer.stop()
        val activity = camera()
        activity.findViewById<View>(R.id.zfkjsq_daqkr).performClick()
        // The cast yields null until the fail dialog is the latest dialog, so waitFor keeps
        // polling past the loading dialog.
        val fail = waitFor { ShadowDialog.getLatestDialog() as? MakeFailDialog }
        assertTrue(fail.isShowing)
        // On failure the camera stays open and starts no next screen.
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun albumPictureIsCutOutAndResultOkClosesCamera() {
        // A dark figure on a plain light background.
        val picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(230, 230, 230)) }
        // The rectangle spans x 100 to 200 and y 100 to the bottom edge at 400. So (150, 300) lies
        // in the figure and (5, 5) lies in the background, as the final alpha checks expect.
        Canvas(picture).drawRect(100f, 100f, 200f, 400f, Paint().apply { color = Color.rgb(40, 30, 20) })
        val values = ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, "portrait.jpg") }
        // The picture goes into the media store so the album screen can list it as its first item.
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        app.contentResolver.openOutputStream(uri)!!.use { picture.compress(Bitmap.CompressFormat.JPEG, 95, it) }

        val camera = camera()
        camera.findViewById<View>(R.id.fwndnq_xwjovhi).performClick()
        val forResult = shadowOf(camera).nextStartedActivityForResult
        // The album is started for a result with request code 999. The same intent is later
        // answered with RESULT_OK to check that the camera closes.
        assertEquals(999, forResult.requestCode)
        assertEquals(YTETWJAJKM::class.java.name, forResult.intent.component!!.className)

        val album = Robolectric.buildActivity(YTETWJAJKM::class.java, forResult.intent).setup().get()
        ShadowLooper.idleMainLooper()
        album.findViewById<RecyclerView>(R.id.idp_album_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric keeps one shared record of started activities. This pop discards the
        // camera's album intent before the test waits for the album's own.
        shadowOf(album).nextStartedActivity // the album itself, started by the camera
        val next = waitFor { shadowOf(album).nextStartedActivity }
        assertEquals(YTETWJAJKO::class.java.name, next.component!!.className)
        assertEquals(red, next.getParcelableExtra<BgColorBean>("colorBean"))
        assertEquals(size, next.getParcelableExtra<SizeBean>("size"))
        // The album reports RESULT_OK and finishes after starting the format screen. The camera
        // only finishes once that result is delivered to it.
        assertEquals(Activity.RESULT_OK, shadowOf(album).resultCode)
        assertTrue(album.isFinishing)
        // The server's cut-out: the background is transparent, the figure stays.
        val cut = decode(next.getStringExtra("path"))
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)))
        assertEquals(255, Color.alpha(cut.getPixel(150, 300)))

        shadowOf(camera).receiveResult(forResult.intent, Activity.RESULT_OK, null)
        assertTrue(camera.isFinishing)
    }
}
