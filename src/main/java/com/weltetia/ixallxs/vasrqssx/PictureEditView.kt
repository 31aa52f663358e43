/*
 * Decodes a picture, fits it centred into the view and gives subclasses a canvas for their
 * overlay, both on screen and when exporting. setImgUris runs decode and readInto, then
 * layoutPicture computes showRect, and onSizeChanged recomputes it once the view has a size.
 * onDraw and cropBitmap both use showRect to map the overlay's view coordinates onto the picture.
 */
package com.weltetia.ixallxs.vasrqssx

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.View

/**
 * Shows the picture fitted into the view and lets a subclass draw its overlay on it. cropBitmap
 * composes the picture and the overlay at the picture's own size; it is null when no picture is
 * loaded (missing file, or after recycle).
 */
abstract class PictureEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    protected var srcBitmap: Bitmap? = null

    /** Where the picture is drawn inside the view. */
    protected val showRect = RectF()

    /** Accepts a file path or a content:// / file:// uri. */
    fun setImgUris(uris: String) {
        // A failed decode leaves srcBitmap null, so onDraw draws nothing and cropBitmap returns
        // null.
        srcBitmap = decode(uris)
        layoutPicture()
        invalidate()
    }

    private fun decode(uris: String): Bitmap? {
        return try {
            val opts = BitmapFactory.Options()
            // The first pass reads only the size: with inJustDecodeBounds set, outWidth and
            // outHeight are filled and no pixels are allocated.
            opts.inJustDecodeBounds = true
            readInto(uris, opts)
            var sample = 1
            // Doubles the sample until the longer side fits in 2048. For a 5000 x 3000 picture the
            // steps are 5000, 2500 and 1250, so sample is 4 and the decode is about 1250 x 750.
            while (maxOf(opts.outWidth, opts.outHeight) / sample > 2048) sample *= 2
            opts.inJustDecodeBounds = false
            opts.inSampleSize = sample
            // The second read opens the source again, because readInto closes the first stream
            // through use.
            readInto(uris, opts)
        } catch (e: Exception) {
            null
        }
    }

    private fun readInto(uris: String, opts: BitmapFactory.Options): Bitmap? {
        // Strings that start with content: or file: go through the ContentResolver, and anything
        // else is read as a file path.
        return if (uris.startsWith("content:") || uris.startsWith("file:")) {
            context.contentResolver.openInputStream(Uri.parse(uris))
                ?.use { BitmapFactory.decodeStream(it, null, opts) }
        } else {
            BitmapFactory.decodeFile(uris, opts)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutPicture()
    }

    private fun layoutPicture() {
        val bmp = srcBitmap ?: return
        // Before layout, width and height are 0, so the rect is computed against the bitmap's own
        // size. onSizeChanged runs this again with the real sizes.
        val vw = if (width > 0) width.toFloat() else bmp.width.toFloat()
        val vh = if (height > 0) height.toFloat() else bmp.height.toFloat()
        // The smaller ratio keeps the whole picture visible. A 2000 x 1000 bitmap in a 1000 x 1000
        // view gives min(0.5, 1.0) = 0.5, so it is drawn at 1000 x 500 with 250 px bands above and
        // below.
        val scale = minOf(vw / bmp.width, vh / bmp.height)
        val w = bmp.width * scale
        val h = bmp.height * scale
        showRect.set((vw - w) / 2, (vh - h) / 2, (vw + w) / 2, (vh + h) / 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bmp = srcBitmap
        if (bmp == null || bmp.isRecycled) return
        canvas.drawBitmap(bmp, null, showRect, null)
        canvas.save()
        // The clip keeps overlay drawing off the bands around the picture, and save and restore
        // limit the clip to drawOverlay.
        canvas.clipRect(showRect)
        drawOverlay(canvas)
        canvas.restore()
    }

    /** Draws the overlay in view coordinates, the same on screen and in the saved picture. */
    protected abstract fun drawOverlay(canvas: Canvas)

    /** The picture with the overlay, at the picture's size; null when there is no picture. */
    val cropBitmap: Bitmap?
        get() {
            val bmp = srcBitmap
            if (bmp == null || bmp.isRecycled || showRect.isEmpty) return null
            // The export is always ARGB_8888 at the decoded size, which is smaller than the file
            // when inSampleSize was above 1.
            val out = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            canvas.drawBitmap(bmp, 0f, 0f, null)
            // Scale then translate maps view coordinates to bitmap pixels. The point at showRect's
            // left and top lands at 0,0, and with a showRect 1000 wide over a 2000-px bitmap every
            // overlay length doubles.
            canvas.scale(bmp.width / showRect.width(), bmp.height / showRect.height())
            canvas.translate(-showRect.left, -showRect.top)
            drawOverlay(canvas)
            return out
        }

    open fun recycle() {
        // With srcBitmap null, the touch handlers of StickerView and TextDrawView stop taking
        // gestures, because both check it first.
        srcBitmap?.recycle()
        srcBitmap = null
        invalidate()
    }
}
