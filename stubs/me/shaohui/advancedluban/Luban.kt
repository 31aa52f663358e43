// Stand-in for AdvancedLuban's me.shaohui.advancedluban.Luban (not served by Maven Central):
// Luban.compress(ctx, file).setMaxSize(kb).putGear(n).launch(listener), written from the app's
// callers. It really compresses: the picture is scaled down and re-encoded as JPEG into a new
// file in the app's cache.
package me.shaohui.advancedluban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.concurrent.thread

class Luban private constructor(private val context: Context, private val file: File?) {

    private var maxSizeKb = 0
    private var gear = 3

    /** Upper bound of the output size in KB (0: no bound). */
    fun setMaxSize(kb: Int): Luban = apply { maxSizeKb = kb }

    /**
     * Compression strength 1..4: the longest side of the output is at most 4096, 2560, 1920 or
     * 1280 px.
     */
    fun putGear(gear: Int): Luban = apply { this.gear = gear.coerceIn(1, 4) }

    /** Compresses on a worker thread; the listener is called on the main thread. */
    fun launch(listener: OnCompressListener) {
        val main = Handler(Looper.getMainLooper())
        main.post { listener.onStart() }
        thread {
            try {
                val out = compress()
                main.post { listener.onSuccess(out) }
            } catch (e: Throwable) {
                main.post { listener.onError(e) }
            }
        }
    }

    private fun compress(): File {
        val source = file
        if (source == null || !source.isFile) throw FileNotFoundException("no picture: $source")
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.absolutePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw IOException("not a picture: $source")
        }
        val maxSide = MAX_SIDES[gear - 1]
        var sample = 1
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2
        var bitmap = BitmapFactory.decodeFile(
            source.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample }
        ) ?: throw IOException("cannot decode: $source")
        val longest = Math.max(bitmap.width, bitmap.height)
        if (longest > maxSide) {
            val scale = maxSide.toFloat() / longest
            val scaled = Bitmap.createScaledBitmap(
                bitmap,
                Math.max(1, Math.round(bitmap.width * scale)),
                Math.max(1, Math.round(bitmap.height * scale)),
                true
            )
            bitmap.recycle()
            bitmap = scaled
        }
        var quality = 90
        var bytes = encode(bitmap, quality)
        while (maxSizeKb > 0 && bytes.size > maxSizeKb * 1024L && quality > 10) {
            quality -= 10
            bytes = encode(bitmap, quality)
        }
        bitmap.recycle()
        val dir = File(context.cacheDir, "luban").apply { mkdirs() }
        val out = File(dir, "${System.currentTimeMillis()}_${source.nameWithoutExtension}.jpg")
        out.writeBytes(bytes)
        return out
    }

    private fun encode(bitmap: Bitmap, quality: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        return stream.toByteArray()
    }

    companion object {
        private val MAX_SIDES = intArrayOf(4096, 2560, 1920, 1280)

        fun compress(context: Context, file: File?): Luban = Luban(context, file)
    }
}
