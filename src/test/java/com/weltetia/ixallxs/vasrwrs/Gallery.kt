/*
 * Fakes the media provider for Robolectric tests and adds helpers that draw test pictures and poll
 * for asynchronous results. Gallery keeps one list of files, and a file's index there is its row
 * _id and the id at the end of its URI, so query, insert and openFile agree on positions. Tests
 * seed the list through add, which writes a real picture with picture(); the app grows it through
 * insert. install must run before the activity under test starts. isRed and isBlue use loose
 * thresholds rather than exact colour values.
 */
package com.weltetia.ixallxs.vasrwrs

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The device gallery in tests: MediaStore (authority "media") over real files, rows in the order
 * they were added (oldest first); insert files the row under _data, else makes the file RELATIVE_PATH/DISPLAY_NAME
 * on shared storage (the parent of the public directories, where the app expects it).
 */
class Gallery : ContentProvider() {
    /**
     * Entries are only ever appended, so an index handed out as an id keeps pointing at the same
     * file.
     */
    val files = mutableListOf<File>()
    /**
     * Every cursor query returns is kept here, so tests can check that the app closed them.
     */
    val cursors = mutableListOf<MatrixCursor>()

    override fun onCreate() = true
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("_id", "_data")).apply { files.forEachIndexed { i, f -> addRow(arrayOf(i, f.path)) }; cursors += this }
    override fun insert(u: Uri, v: ContentValues?): Uri {
        // The parent of DCIM, so a relative_path naming a public directory lands beside the real
        // ones.
        val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).parentFile
        val dir = File(root, v!!.getAsString("relative_path") ?: "")
        dir.mkdirs()
        // An explicit _data path wins; otherwise the name comes from _display_name inside dir. The
        // file is only recorded here, not written.
        files += v.getAsString("_data")?.let(::File) ?: File(dir, v.getAsString("_display_name"))
        // The id is the new index: after the first insert files.size is 1, so the URI ends in /0.
        return ContentUris.withAppendedId(u, files.size - 1L)
    }
    override fun openFile(u: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[ContentUris.parseId(u).toInt()], ParcelFileDescriptor.parseMode(mode))
    override fun getType(u: Uri): String? = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    fun add(name: String, w: Int = 40, h: Int = 40, left: Int = Color.RED, right: Int = left) =
        picture(name, w, h, left, right).also { files += File(it) }

    companion object {
        fun install(): Gallery {
            // Granted before any activity starts, so media reads and camera use pass their
            // permission checks.
            shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
            // MediaStore URIs use the authority media, so resolver calls from the app reach this
            // instance.
            return Robolectric.setupContentProvider(Gallery::class.java, "media")
        }
    }
}

/** A picture file under Pictures: left half [left], right half [right]; w = 0 writes bytes no decoder reads. */
fun picture(name: String, w: Int, h: Int, left: Int = Color.RED, right: Int = left): String {
    val f = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name)
    f.parentFile!!.mkdirs()
    if (w == 0) f.writeText("not a picture") else {
        val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        b.eraseColor(left)
        // Paints from x = w/2 to the right edge; for w = 40, columns 20..39 take right.
        Canvas(b).drawRect(w / 2f, 0f, w.toFloat(), h.toFloat(), Paint().apply { color = right })
        // Any name ending in png is written as PNG; every other name as JPEG at quality 100.
        val png = name.endsWith("png")
        f.outputStream().use { b.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, it) }
    }
    return f.path
}

fun isBlue(c: Int) = Color.blue(c) > 200 && Color.red(c) < 60
fun isRed(c: Int) = Color.red(c) > 200 && Color.blue(c) < 60

/** Runs the main looper until [done] (work on background threads included), at most 20 s. */
fun waitUntil(done: () -> Boolean) {
    // 400 rounds with a 50 ms sleep give the 20 s cap; the looper is idled before each check, so
    // posted callbacks run first.
    repeat(400) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(50)
    }
    fail("timed out")
}
