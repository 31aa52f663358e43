/*
 * Drives PictureHcECBaseActivity end to end against a local stub HTTP server, then follows the
 * intent it starts into ResultCameraECBaseActivity or ImgEnhanceECBaseActivity. setUp starts the
 * server and writes a 64x32 grey PNG with fixed values, so pixel checks on the saved output have
 * exact expectations. Each test opens the activity with a type and that picture, waits until it
 * either stores a result path or finishes, then checks the request the stub recorded, the saved
 * pixels and the next screen. The private waitUntil hides the shared helper inside this class.
 * baseUrl swaps the global YTETWJAJKF.CONTEXT so the error test can send requests elsewhere.
 */
package com.weltetia.ixallxs.vasrwrs

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.QTQuitTipDialog
import com.twrwuia.olxjjejx.ListSpUtils
import com.ywtwgxa.usywty.YTETWJAJKF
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
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureHcECBaseActivityTest {

    private lateinit var input: String

    @Before
    fun setUp() {
        // Port 8765 must match the address the app uses by default; tearDown stops the server
        // after every test.
        StubServer.start(8765)
        // The picked gallery picture, 64x32 grey: top half a ramp 40..220, bottom half 100 | 220.
        val bmp = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888)
        for (x in 0 until 64) for (y in 0 until 32) {
            // Integer maths in the ramp: at x = 32 the top half gets 40 + 5760 / 63 = 40 + 91 =
            // 131.
            val v = if (y < 16) 40 + x * 180 / 63 else if (x < 32) 100 else 220
            bmp.setPixel(x, y, Color.rgb(v, v, v))
        }
        // The picture is passed to the activity as a plain file path in imageUri, not as a content
        // URI.
        val f = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "in.png")
        f.parentFile!!.mkdirs()
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        input = f.path
    }

    @After
    fun tearDown() = StubServer.stop()

    private fun waitUntil(cond: () -> Boolean) {
        // A wall-clock deadline, so time spent on background threads counts against the 30 s.
        val end = System.currentTimeMillis() + 30000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            // Advances the main looper clock by 20 ms, so delayed posts run as well as ready ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** As YTETWJAJKW opens it for a type outside 11-15 with the picked picture. */
    private fun effect(type: Int): PictureHcECBaseActivity {
        val a = Robolectric.buildActivity(
            PictureHcECBaseActivity::class.java,
            Intent().putExtra("type", type).putExtra("imageUri", input)
        ).setup().get()
        // A failing activity never sets savePath, so isFinishing is the only way this wait can end
        // for it.
        waitUntil { a.savePath != null || a.isFinishing }
        return a
    }

    private fun confirm(a: PictureHcECBaseActivity): Intent {
        // The confirm click has to finish this screen and start the next; the intent of the
        // started screen is returned for the caller to inspect.
        a.findViewById<View>(R.id.ouxhyur_wlcck_uwjsi).performClick()
        assertTrue(a.isFinishing)
        return shadowOf(a).nextStartedActivity
    }

    /**
     * The gallery insert the save made. Robolectric's media provider then rejects a given _data
     * ("Mutation of _data is not allowed"), so no row can be read back here.
     */
    private fun assertGalleryInsert(a: Activity, path: String?) {
        // Reads the values of the latest insert the shadow resolver recorded, not a stored row.
        val values = shadowOf(a.contentResolver).insertStatements.last().contentValues
        assertEquals(path, values.getAsString(MediaStore.MediaColumns.DATA))
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
    }

    private fun red(b: Bitmap, x: Int, y: Int) = Color.red(b.getPixel(x, y))

    /** Points the server setting at [url] (the app reads it through YTETWJAJKF.CONTEXT). */
    private fun baseUrl(url: String) {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getString(id: Int) = if (id == R.string.server_base_url) url else super.getString(id)
        }
        // Replaces the context the app reads globally, so the new address reaches code that never
        // sees the test's activity.
        YTETWJAJKF.CONTEXT = object : ContextWrapper(app) {
            override fun getResources() = res
        }
    }

    @Test
    fun eachTypeSendsThePictureAndSavesTheEffect() {
        // Indexed by type - 1: type 3 must call the image_quality_enhance endpoint.
        val paths = listOf("selfie_anime", "colourize", "image_quality_enhance", "style_trans", "dehaze")
        for (type in 1..5) {
            val a = effect(type)
            // The last request the stub received is the one this activity just sent.
            val req = StubServer.received.last()
            assertEquals("rest/2.0/image-process/v1/" + paths[type - 1], req.path)
            assertTrue(req.body.contains("image=") && req.body.contains("access_token="))
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.wspqbm_rebncz).visibility)
            val out = BitmapFactory.decodeFile(a.savePath)
            when (type) {
                1 -> { // posterized to 4 levels: 46 -> 0, 100 -> 85, 220 -> 255
                    assertTrue(red(out, 2, 8) < 10)
                    // Allows 8 either side of 85 in the bottom-left area, where the input value is
                    // 100.
                    assertEquals(85f, red(out, 16, 24).toFloat(), 8f)
                    assertTrue(red(out, 60, 24) > 245)
                }
                2 -> { // grey tinted warm
                    val p = out.getPixel(60, 24)
                    assertTrue(Color.red(p) - Color.blue(p) > 60)
                }
                // The saved picture for type 3 is twice the 64x32 input on each side.
                3 -> assertEquals(128 to 64, out.width to out.height)
                4 -> { // option cartoon: black edge between 100 | 220, flat parts posterized
                    assertTrue(req.body.contains("option=cartoon"))
                    // Columns 31 and 32 lie on either side of the 100 | 220 boundary at x = 32,
                    // where the edge line must be.
                    assertTrue(red(out, 31, 24) < 40 && red(out, 32, 24) < 40)
                    assertTrue(red(out, 48, 24) > 245)
                }
                5 -> { // range 40..220 stretched to 0..255
                    // (0, 8) holds the ramp minimum of 40, which the stretch must bring close to
                    // 0.
                    assertTrue(red(out, 0, 8) < 15)
                    assertTrue(red(out, 60, 24) > 240)
                }
            }
            val next = confirm(a)
            // Only type 5 goes to the before/after screen, and only it carries the original
            // picture as firstImage.
            val screen = if (type == 5) ImgEnhanceECBaseActivity::class else ResultCameraECBaseActivity::class
            assertEquals(screen.java.name, next.component!!.className)
            assertEquals(a.savePath, next.getStringExtra("savePath"))
            if (type == 5) assertEquals(input, next.getStringExtra("firstImage"))
        }
    }

    @Test
    fun resultSavesToGalleryAndTemplatesThenDoneCloses() {
        // The saved path arrives on the result screen through the savePath extra of the confirm
        // intent.
        val intent = confirm(effect(1))
        val path = intent.getStringExtra("savePath")
        val a = Robolectric.buildActivity(ResultCameraECBaseActivity::class.java, intent).setup().get()
        val button = a.findViewById<TextView>(R.id.zoapee_iouybzj_xgnt)
        button.performClick()
        assertGalleryInsert(a, path)
        // The new path must be at index 0 of the stored templates list.
        assertEquals(path, ListSpUtils.getInstance().getDataList<String>("templates")[0])
        // The label must still read the same at 1900 ms and must have changed by 2000 ms after the
        // tap.
        ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("保存", button.text.toString())
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("完成", button.text.toString())
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        Thread.sleep(850) // the click guard drops a second tap within 800 ms
        button.performClick()
        // The second tap, on the changed label, closes the screen instead of saving again.
        assertTrue(a.isFinishing)
    }

    @Test
    fun enhanceTabsSwapPictureAndHighlightThenSave() {
        val intent = confirm(effect(5))
        val path = intent.getStringExtra("savePath")
        val a = Robolectric.buildActivity(ImgEnhanceECBaseActivity::class.java, intent).setup().get()
        val before = a.findViewById<View>(R.id.exourqo_eovbxqg)
        val after = a.findViewById<View>(R.id.nniou_kbuitvr_rhourb)
        val img = a.findViewById<ImageView>(R.id.pqylcp_vlbbf)
        // grey of the shown picture in its top-left ramp: 40+ before, about 0 after dehaze
        val shown = { (img.drawable as? BitmapDrawable)?.bitmap?.let { red(it, it.width / 32, it.height / 4) } ?: -1 }
        // The sample point scales with the shown bitmap: on 64x32 it is (2, 8), inside the darkest
        // part of the ramp.
        waitUntil { shown() in 0..15 }
        // The selected tab carries a GradientDrawable and the other one a plain ColorDrawable.
        assertTrue(after.background is GradientDrawable && before.background is ColorDrawable)
        before.performClick()
        waitUntil { shown() > 30 }
        assertTrue(before.background is GradientDrawable && after.background is ColorDrawable)
        after.performClick()
        waitUntil { shown() in 0..15 }
        assertTrue(after.background is GradientDrawable && before.background is ColorDrawable)

        a.findViewById<View>(R.id.ettpbjs_hquby_nzbs).performClick()
        assertGalleryInsert(a, path)
        assertEquals(path, ListSpUtils.getInstance().getDataList<String>("templates")[0])
        // About two seconds after saving, the save area gives way to the done button.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS)
        val done = a.findViewById<View>(R.id.bvekzsc_bgbhccl_zezndq)
        assertEquals(View.VISIBLE, done.visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.yylu_jsgt).visibility)
        done.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun backOnBothResultScreensAsksBeforeClosing() {
        for (cls in listOf(ResultCameraECBaseActivity::class.java, ImgEnhanceECBaseActivity::class.java)) {
            // Opened directly with the input picture under both extras, so no server call is made.
            val a = Robolectric.buildActivity(cls, Intent().putExtra("savePath", input).putExtra("firstImage", input))
                .setup().get()
            a.findViewById<View>(R.id.ivqq_spqmnxe).performClick()
            val dialog = ShadowDialog.getLatestDialog() as QTQuitTipDialog
            // This dialog button dismisses the dialog and keeps the screen open.
            dialog.findViewById<View>(R.id.hlhyab_yzar_lfbniib).performClick()
            assertFalse(dialog.isShowing || a.isFinishing)
            // The same dialog instance shows again on the second back tap.
            a.findViewById<View>(R.id.ivqq_spqmnxe).performClick()
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(R.id.ladc_cixr).performClick()
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun serverErrorsToastAndClose() {
        // A host that cannot resolve, as on a phone without network: the JDK refuses this ambiguous
        // IPv4 literal itself (UnknownHostException), with no DNS query.
        baseUrl("http://0x7f.1:8765/")
        // Counted before the call, so an unchanged count proves that no request reached the stub.
        val count = StubServer.received.size
        val a = effect(1)
        assertTrue(a.isFinishing)
        assertNull(a.savePath)
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast())
        assertEquals(count, StubServer.received.size)

        // The server answers, but with no picture (404 on a path it does not serve).
        baseUrl("http://127.0.0.1:8765/gone/")
        val b = effect(2)
        assertTrue(b.isFinishing)
        assertNull(b.savePath)
        assertEquals("图像识别失败，请重新选择图片", ShadowToast.getTextOfLatestToast())
        // The path prefix of the base URL is kept in front of the endpoint, so the stub records
        // the request under gone/.
        assertEquals("gone/rest/2.0/image-process/v1/colourize", StubServer.received.last().path)
    }
}
