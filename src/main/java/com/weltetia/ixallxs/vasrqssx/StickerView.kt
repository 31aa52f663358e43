/*
 * Keeps a list of stickers on the picture and lets the user select, move, rotate, scale and delete
 * them by touch. The list order is the drawing order: a touched sticker is moved to the end so
 * that it draws on top. On ACTION_DOWN, startTouch records a snapshot, and each ACTION_MOVE is
 * computed from that snapshot rather than from the previous move. updateCorners has to run after
 * every rect change so the corner hit areas follow the sticker. drawOverlay draws only the
 * bitmaps, so cropBitmap exports the stickers without their frame or corners.
 */
package com.weltetia.ixallxs.vasrqssx

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * The editor's sticker view: stickers sit on the picture; the selected one shows a delete corner
 * (top left) and a rotate/scale corner (bottom right). A drag on a sticker moves it.
 */
class StickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : PictureEditView(context, attrs) {

    private val stickers = mutableListOf<StickerItem>()
    /**
     * 24 dp. Each corner hit area is this wide and tall, centred on its frame corner, and a new
     * sticker is at least two of these wide.
     */
    private val handleSize = (24 * resources.displayMetrics.density).toInt()

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val deletePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val rotatePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    // Touch state
    private var touchItem: StickerItem? = null
    private var rotating = false
    private var downX = 0f
    private var downY = 0f
    /**
     * startRect, startDegrees, startAngle and startDist are taken at ACTION_DOWN, so each move is
     * measured from the down position and not from the previous event.
     */
    private val startRect = RectF()
    private var startDegrees = 0
    private var startAngle = 0.0
    /**
     * startTouch keeps this at 1.0 or more, so the scale ratio in ACTION_MOVE never divides by
     * zero.
     */
    private var startDist = 1.0

    /** Adds the sticker in the middle of the picture; false when 10 are already there. */
    fun addResouceId(resId: Int): Boolean {
        if (stickers.size >= MAX_STICKERS) return false
        // An undecodable resource adds nothing; false is kept for the limit the caller reports.
        val bmp = BitmapFactory.decodeResource(resources, resId) ?: return true
        // Before the picture is laid out, the whole view is used as the placement area.
        val area = if (showRect.isEmpty) RectF(0f, 0f, width.toFloat(), height.toFloat()) else showRect
        // A quarter of the area's width, but at least two corner sizes. In a 1080-px area at
        // density 3 (handleSize 72), w is max(270, 144) = 270, and a 200 x 100 bitmap gives h =
        // 135.
        val w = maxOf(area.width() / 4, handleSize * 2f)
        val h = w * bmp.height / bmp.width
        val item = StickerItem()
        item.bitmap = bmp
        item.resId = resId
        item.rectF = RectF(area.centerX() - w / 2, area.centerY() - h / 2, area.centerX() + w / 2, area.centerY() + h / 2)
        // Only the new sticker stays selected, so the frame and corners appear on it.
        stickers.forEach { it.select = false }
        item.select = true
        updateCorners(item)
        stickers.add(item)
        invalidate()
        return true
    }

    private fun updateCorners(item: StickerItem) {
        val r = item.rectF ?: return
        item.centerX = r.centerX().toInt()
        item.centerY = r.centerY().toInt()
        val half = handleSize / 2
        // The corner rects are in unrotated sticker coordinates. onTouchEvent tests them after
        // unrotate, and onDraw rotates the canvas before drawing them.
        item.deleteDst = Rect(r.left.toInt() - half, r.top.toInt() - half, r.left.toInt() + half, r.top.toInt() + half)
        item.remoteDst = Rect(r.right.toInt() - half, r.bottom.toInt() - half, r.right.toInt() + half, r.bottom.toInt() + half)
    }

    override fun drawOverlay(canvas: Canvas) {
        for (item in stickers) {
            val r = item.rectF ?: continue
            val bmp = item.bitmap ?: continue
            if (bmp.isRecycled) continue
            canvas.save()
            // Rotates about the sticker's centre, the same pivot that unrotate and onDraw use.
            canvas.rotate(item.degrees.toFloat(), r.centerX(), r.centerY())
            canvas.drawBitmap(bmp, null, r, bitmapPaint)
            canvas.restore()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The frame and corners of the selected sticker are drawn unclipped (they may reach past
        // the picture) and never go into cropBitmap.
        if (srcBitmap == null) return
        for (item in stickers) {
            if (item.select != true) continue
            val r = item.rectF ?: continue
            canvas.save()
            canvas.rotate(item.degrees.toFloat(), r.centerX(), r.centerY())
            canvas.drawRect(r, borderPaint)
            item.deleteDst?.let { drawHandle(canvas, it, deletePaint, true) }
            item.remoteDst?.let { drawHandle(canvas, it, rotatePaint, false) }
            canvas.restore()
        }
    }

    private fun drawHandle(canvas: Canvas, dst: Rect, paint: Paint, cross: Boolean) {
        val cx = dst.exactCenterX()
        val cy = dst.exactCenterY()
        val rr = dst.width() / 2f
        canvas.drawCircle(cx, cy, rr, paint)
        val d = rr / 2
        if (cross) {
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, markPaint)
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, markPaint)
        } else {
            canvas.drawCircle(cx, cy, d, markPaint)
        }
    }

    /** The touch point turned back by the sticker's rotation, so it can be tested against its rects. */
    private fun unrotate(item: StickerItem, x: Float, y: Float): FloatArray {
        val r = item.rectF!!
        val pts = floatArrayOf(x, y)
        val m = Matrix()
        m.setRotate(-item.degrees.toFloat(), r.centerX(), r.centerY())
        m.mapPoints(pts)
        return pts
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (srcBitmap == null) return super.onTouchEvent(event)
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchItem = null
                rotating = false
                // The selected sticker's corners are tested first, so a corner tap wins even where
                // another sticker lies on top.
                val selected = stickers.lastOrNull { it.select == true }
                if (selected != null) {
                    val p = unrotate(selected, x, y)
                    if (selected.deleteDst?.contains(p[0].toInt(), p[1].toInt()) == true) {
                        stickers.remove(selected)
                        // Recycled once the item has left the list, since nothing draws it
                        // afterwards.
                        selected.bitmap?.recycle()
                        invalidate()
                        return true
                    }
                    if (selected.remoteDst?.contains(p[0].toInt(), p[1].toInt()) == true) {
                        startTouch(selected, x, y)
                        rotating = true
                        return true
                    }
                }
                // lastOrNull picks the topmost sticker under the finger, because later items draw
                // over earlier ones.
                val hit = stickers.lastOrNull { item ->
                    val p = unrotate(item, x, y)
                    item.rectF!!.contains(p[0], p[1])
                }
                // A tap on empty space clears every selection, which hides the frame and corners.
                stickers.forEach { it.select = false }
                if (hit != null) {
                    hit.select = true
                    // The touched sticker comes to the top.
                    stickers.remove(hit)
                    stickers.add(hit)
                    startTouch(hit, x, y)
                }
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                val item = touchItem ?: return true
                val r = item.rectF!!
                if (rotating) {
                    // The centre comes from startRect, so rotating and scaling keep the sticker
                    // centred where it was at ACTION_DOWN.
                    val cx = startRect.centerX()
                    val cy = startRect.centerY()
                    val angle = Math.toDegrees(Math.atan2((y - cy).toDouble(), (x - cx).toDouble()))
                    val dist = Math.hypot((x - cx).toDouble(), (y - cy).toDouble())
                    // The angle is the start rotation plus the angle swept around the centre. A
                    // grab at 45 degrees dragged to 135 turns a sticker at 0 to 90.
                    item.degrees = startDegrees + Math.round(angle - startAngle).toInt()
                    // The scale is the distance ratio, floored so the shorter side stays at least
                    // handleSize. A 200 x 100 start with handleSize 72 cannot go below 0.72, which
                    // gives 144 x 72.
                    val scale = maxOf((dist / startDist).toFloat(), handleSize / minOf(startRect.width(), startRect.height()))
                    val hw = startRect.width() * scale / 2
                    val hh = startRect.height() * scale / 2
                    r.set(cx - hw, cy - hh, cx + hw, cy + hh)
                } else {
                    // Resets to startRect and offsets by the total drag, so a 30-px drag to the
                    // right puts the sticker 30 px right of its start, however many move events
                    // arrive.
                    r.set(startRect)
                    r.offset(x - downX, y - downY)
                }
                // Moves the delete and rotate hit areas onto the new corners.
                updateCorners(item)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchItem = null
                rotating = false
            }
        }
        return true
    }

    private fun startTouch(item: StickerItem, x: Float, y: Float) {
        touchItem = item
        downX = x
        downY = y
        val r = item.rectF!!
        startRect.set(r)
        startDegrees = item.degrees
        startAngle = Math.toDegrees(Math.atan2((y - r.centerY()).toDouble(), (x - r.centerX()).toDouble()))
        // Floored at 1 px, so a rotate touch right on the centre still gives a finite scale.
        startDist = maxOf(Math.hypot((x - r.centerX()).toDouble(), (y - r.centerY()).toDouble()), 1.0)
    }

    override fun recycle() {
        // The sticker bitmaps are recycled before the list is cleared, and then the base class
        // recycles the picture.
        stickers.forEach { it.bitmap?.recycle() }
        stickers.clear()
        super.recycle()
    }

    companion object {
        private const val MAX_STICKERS = 10
    }
}
