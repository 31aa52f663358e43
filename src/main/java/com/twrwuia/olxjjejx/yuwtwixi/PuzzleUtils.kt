/*
 * Stitches a list of pictures into one vertical strip. puzzleUri runs stitch on the calling thread
 * and sends the bitmap to the callback, or reports the failure and rethrows it. stitch decodes
 * every picture and scales all of them to the narrowest width. It then draws them top to bottom on
 * one white ARGB_8888 bitmap and recycles the decoded sources whether or not drawing succeeded.
 */
package com.twrwuia.olxjjejx.yuwtwixi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import java.io.IOException

/** Stitches pictures into one long picture. */
object PuzzleUtils {

    /**
     * Loads every picture of [uris], scales them to one width (the narrowest, so nothing is
     * enlarged) and draws them one below the other, in order, on a white canvas. Runs on the
     * calling thread. The result goes to [callback]; a failure goes to callback.onFail and is
     * then thrown on to the caller.
     */
    fun puzzleUri(context: Context, uris: List<Uri>, callback: PuzzleCallback) {
        // onSuccess runs only when stitch returned. onFail is always followed by the same failure
        // being thrown, so the caller must still catch it.
        val result = try {
            stitch(context, uris)
        } catch (e: Exception) {
            callback.onFail(e)
            throw e
        } catch (e: OutOfMemoryError) {
            val failure = IllegalStateException("pictures too large to stitch", e)
            callback.onFail(failure)
            throw failure
        }
        callback.onSuccess(result)
    }

    private fun stitch(context: Context, uris: List<Uri>): Bitmap {
        if (uris.isEmpty()) throw IllegalArgumentException("no pictures to stitch")
        val sources = ArrayList<Bitmap>()
        try {
            for (uri in uris) {
                // A null stream and a picture BitmapFactory cannot decode both end in the
                // IOException. The pictures already decoded are still recycled by the finally
                // block.
                val bitmap = context.contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it)
                } ?: throw IOException("cannot read picture $uri")
                sources.add(bitmap)
            }
            val width = sources.minOf { it.width }
            // For example, widths 1080 and 720 give width 720. A 1080x1920 picture then gets
            // height round(1920*720/1080) = 1280, and the total height is the sum of these
            // heights. The max with 1 keeps a very flat picture at least 1 px high.
            val heights = sources.map { Math.max(1, Math.round(it.height * width.toFloat() / it.width)) }
            // At 4 bytes per pixel, a 720x1380 result takes about 4 MB, which is where an
            // OutOfMemoryError can arise.
            val result = Bitmap.createBitmap(width, heights.sum(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            canvas.drawColor(Color.WHITE)
            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            var top = 0
            sources.forEachIndexed { i, bitmap ->
                canvas.drawBitmap(bitmap, null, Rect(0, top, width, top + heights[i]), paint)
                top += heights[i]
            }
            return result
        } finally {
            // The sources are recycled only after they have been drawn into the result, which
            // keeps its own pixels.
            sources.forEach { it.recycle() }
        }
    }
}
