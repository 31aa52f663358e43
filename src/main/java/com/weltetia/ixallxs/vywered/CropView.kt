/*
 * Lets the user pick a crop region on a fitted picture and returns it as one bitmap or as nine
 * square tiles. setImgUris decodes the picture downsampled, layoutImage fits it into imageRect,
 * and resetFrame centres a frame over 80% of it. onSizeChanged and setCropType run these steps
 * again, so a size change or a type change resets the frame. On ACTION_DOWN, touch picks a drag
 * mode; after that, move and resize change frame while keeping it inside imageRect. frameInBitmap
 * converts the frame back to bitmap pixels for both getters.
 */
package com.weltetia.ixallxs.vywered

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows a picture fitted into the view with a crop frame on top. Dragging inside the frame moves
 * it, dragging a corner resizes it; the frame never leaves the picture. Crop type 9 keeps the frame
 * square and cuts it into nine equal tiles.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var cropType = 1
    private var bitmap: Bitmap? = null

    /** Where the picture is drawn, in view coordinates. */
    private val imageRect = RectF()

    /** The crop frame, in view coordinates. */
    private val frame = RectF()

    /**
     * A touch within 24 dp of a corner on each axis grabs it, so each corner's hit square is 48 dp
     * wide.
     */
    private val touchSlop = DensityUtils.dp2px(context, 24).toFloat()
    /**
     * The smallest side a resize allows, unless the room left in the picture is smaller.
     */
    private val minSide = DensityUtils.dp2px(context, 40).toFloat()

    // 0 none, 1 move, 2..5 corners: left-top, right-top, left-bottom, right-bottom
    private var dragMode = 0
    private var lastX = 0f
    private var lastY = 0f

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val shadePaint = Paint().apply { color = 0x99000000.toInt() }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = DensityUtils.dp2px(context, 2).toFloat()
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = DensityUtils.dp2px(context, 1).toFloat()
    }

    fun setCropType(type: Int) {
        cropType = type
        resetFrame()
        invalidate()
    }

    /** Loads the picture from a file path (or a content/file URI string). */
    fun setImgUris(uri: String?) {
        // The old bitmap is recycled before it is replaced; a null uri leaves no picture and an
        // empty frame.
        bitmap?.recycle()
        bitmap = uri?.let { decode(it) }
        layoutImage()
        resetFrame()
        invalidate()
    }

    /** The part of the picture under the frame, in the picture's own pixels; null if none. */
    fun getCropBitmap(): Bitmap? {
        val src = bitmap ?: return null
        val r = frameInBitmap(src) ?: return null
        // frameInBitmap keeps x + w and y + h within src, which createBitmap requires.
        return Bitmap.createBitmap(src, r[0], r[1], r[2], r[3])
    }

    /** Nine equal tiles of the frame, row by row; empty if nothing can be cut. */
    fun getCrop9Bitmap(): ArrayList<Bitmap> {
        val list = ArrayList<Bitmap>()
        val src = bitmap ?: return list
        val r = frameInBitmap(src) ?: return list
        // Tiles use the shorter side divided by 3, rounded down. A 601 x 601 region gives 200-px
        // tiles and leaves out the last pixel.
        val tile = min(r[2], r[3]) / 3
        if (tile <= 0) return list
        for (row in 0 until 3) {
            for (col in 0 until 3) {
                // Row-major order, index = row * 3 + col, so the top-right tile is index 2 and the
                // centre tile is 4.
                list.add(Bitmap.createBitmap(src, r[0] + col * tile, r[1] + row * tile, tile, tile))
            }
        }
        return list
    }

    fun recycle() {
        bitmap?.recycle()
        bitmap = null
        invalidate()
    }

    private fun decode(uri: String): Bitmap? {
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(uri) { BitmapFactory.decodeStream(it, null, opts) }
        // The sizes stay non-positive when nothing could be read, and the decode then ends with
        // null.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) return null
        // Keeps big photos within 2048 px on the longer side.
        var sample = 1
        while (max(opts.outWidth, opts.outHeight) / sample > 2048) sample *= 2
        // A fresh Options object, so inJustDecodeBounds is false and the pixels are decoded.
        val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sample }
        return open(uri) { BitmapFactory.decodeStream(it, null, decodeOpts) }
    }

    /**
     * Opens a new stream on every call and closes it through use; any exception, including a
     * missing file, becomes null.
     */
    private fun <T> open(uri: String, block: (java.io.InputStream) -> T?): T? = try {
        val stream = if (uri.startsWith("content:") || uri.startsWith("file:")) {
            context.contentResolver.openInputStream(Uri.parse(uri))
        } else {
            java.io.FileInputStream(uri)
        }
        stream?.use { block(it) }
    } catch (e: Exception) {
        null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutImage()
        resetFrame()
    }

    /** Fits the picture into the view, centred. */
    private fun layoutImage() {
        val b = bitmap
        if (b == null || width <= 0 || height <= 0) {
            imageRect.setEmpty()
            return
        }
        // Example: a 4000 x 3000 bitmap in a 1000 x 1500 view uses scale 0.25. That gives 1000 x
        // 750, centred with 375 px above and below.
        val scale = min(width.toFloat() / b.width, height.toFloat() / b.height)
        val w = b.width * scale
        val h = b.height * scale
        imageRect.set((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f)
    }

    /** A centred frame over 80% of the picture (square for type 9). */
    private fun resetFrame() {
        if (imageRect.isEmpty) {
            frame.setEmpty()
            return
        }
        var w = imageRect.width() * 0.8f
        var h = imageRect.height() * 0.8f
        // Type 9 uses the shorter side: for a 1000 x 750 image rect the frame is 600 x 600.
        if (cropType == 9) {
            w = min(w, h)
            h = w
        }
        frame.set(
            imageRect.centerX() - w / 2f, imageRect.centerY() - h / 2f,
            imageRect.centerX() + w / 2f, imageRect.centerY() + h / 2f
        )
    }

    /** The frame as x, y, width, height in the picture's pixels (square for type 9). */
    private fun frameInBitmap(src: Bitmap): IntArray? {
        if (src.isRecycled || frame.isEmpty || imageRect.isEmpty) return null
        // One scale serves both axes, because layoutImage keeps the aspect ratio.
        val scale = imageRect.width() / src.width
        // Rounding can put a coordinate on or past the edge, so x and y are clamped and the size
        // is cut to the pixels that remain.
        val x = ((frame.left - imageRect.left) / scale).roundToInt().coerceIn(0, src.width - 1)
        val y = ((frame.top - imageRect.top) / scale).roundToInt().coerceIn(0, src.height - 1)
        var w = (frame.width() / scale).roundToInt().coerceAtMost(src.width - x)
        var h = (frame.height() / scale).roundToInt().coerceAtMost(src.height - y)
        // Rounding and the edge cut can leave the sides unequal, so type 9 squares them again to
        // keep the tiles square.
        if (cropType == 9) {
            w = min(w, h)
            h = w
        }
        if (w <= 0 || h <= 0) return null
        return intArrayOf(x, y, w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val b = bitmap ?: return
        if (b.isRecycled) return
        canvas.drawBitmap(b, null, imageRect, bitmapPaint)
        if (frame.isEmpty) return
        // Dims everything outside the frame.
        val shade = Path().apply {
            // EVEN_ODD turns the frame into a hole in the view-sized rect, so only the outside is
            // shaded.
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRect(frame, Path.Direction.CW)
        }
        canvas.drawPath(shade, shadePaint)
        canvas.drawRect(frame, framePaint)
        if (cropType == 9) {
            for (i in 1..2) {
                val x = frame.left + frame.width() * i / 3f
                val y = frame.top + frame.height() * i / 3f
                canvas.drawLine(x, frame.top, x, frame.bottom, linePaint)
                canvas.drawLine(frame.left, y, frame.right, y, linePaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the touch pass on when there is nothing to crop.
        if (bitmap == null || frame.isEmpty) return false
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Corners are tested before the inside, so a touch near a corner resizes rather
                // than moves. On a small frame where hit areas overlap, the earlier corner in this
                // order wins.
                dragMode = when {
                    near(x, y, frame.left, frame.top) -> 2
                    near(x, y, frame.right, frame.top) -> 3
                    near(x, y, frame.left, frame.bottom) -> 4
                    near(x, y, frame.right, frame.bottom) -> 5
                    frame.contains(x, y) -> 1
                    else -> 0
                }
                lastX = x
                lastY = y
                // Stops a scrolling parent from taking the gesture once the frame is grabbed.
                if (dragMode != 0) parent?.requestDisallowInterceptTouchEvent(true)
                return dragMode != 0
            }
            MotionEvent.ACTION_MOVE -> {
                // move uses the change since the last event, while resize uses the absolute finger
                // position.
                if (dragMode == 1) move(x - lastX, y - lastY) else if (dragMode > 1) resize(x, y)
                lastX = x
                lastY = y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragMode = 0
        }
        return true
    }

    private fun near(x: Float, y: Float, px: Float, py: Float) =
        abs(x - px) <= touchSlop && abs(y - py) <= touchSlop

    private fun move(dx: Float, dy: Float) {
        // Clamping the change keeps the frame inside imageRect: with frame.left 10 px right of
        // imageRect.left, a drag of -30 moves it only -10.
        val mx = dx.coerceIn(imageRect.left - frame.left, imageRect.right - frame.right)
        val my = dy.coerceIn(imageRect.top - frame.top, imageRect.bottom - frame.bottom)
        frame.offset(mx, my)
    }

    /** Moves the dragged corner to (x, y); the opposite corner stays put. */
    private fun resize(x: Float, y: Float) {
        // The anchor is the corner opposite the dragged one; for mode 2 (left-top) it is
        // right-bottom.
        val anchorX = if (dragMode == 2 || dragMode == 4) frame.right else frame.left
        val anchorY = if (dragMode == 2 || dragMode == 3) frame.bottom else frame.top
        val left = dragMode == 2 || dragMode == 4
        val top = dragMode == 2 || dragMode == 3
        // The room from the anchor to the picture edge on the dragged side caps the size.
        val maxW = if (left) anchorX - imageRect.left else imageRect.right - anchorX
        val maxH = if (top) anchorY - imageRect.top else imageRect.bottom - anchorY
        // The lower bound is min(minSide, maxW), so coerceIn never gets a floor above its ceiling
        // when the room is under minSide.
        var w = abs(x - anchorX).coerceIn(min(minSide, maxW), maxW)
        var h = abs(y - anchorY).coerceIn(min(minSide, maxH), maxH)
        // A finger that crosses past the anchor gives the minimum size instead of flipping the
        // frame.
        if (left && x > anchorX) w = min(minSide, maxW)
        if (top && y > anchorY) h = min(minSide, maxH)
        if (!left && x < anchorX) w = min(minSide, maxW)
        if (!top && y < anchorY) h = min(minSide, maxH)
        if (cropType == 9) {
            // The side is the larger of w and h, capped by the smaller room. With w 300, h 200,
            // maxW 500 and maxH 250, the side is 250.
            val side = min(max(w, h), min(maxW, maxH))
            w = side
            h = side
        }
        frame.set(
            if (left) anchorX - w else anchorX, if (top) anchorY - h else anchorY,
            if (left) anchorX else anchorX + w, if (top) anchorY else anchorY + h
        )
    }
}
