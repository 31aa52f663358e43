/*
 * A doodle layer on top of PictureEditView. Each touch-down starts a Stroke that takes a Paint
 * built from the current colour, width and eraser setting. Later moves extend that stroke, and
 * drawOverlay replays every stroke in order inside its own layer over showRect. Changing a setting
 * affects only strokes started afterwards, and recycle drops all strokes.
 */
package com.weltetia.ixallxs.vasrqssx

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * The editor's doodle view: finger strokes in the chosen colour and width. Strokes live on their
 * own layer above the picture, so the eraser clears strokes and shows the picture again.
 */
class DoodleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : PictureEditView(context, attrs) {

    /**
     * Each stroke keeps its own Paint, so later colour or width changes leave earlier strokes as
     * they were.
     */
    private class Stroke(val path: Path, val paint: Paint)

    /**
     * The list order is the drawing order, so an eraser stroke clears only strokes drawn before
     * it.
     */
    private val strokes = mutableListOf<Stroke>()
    private var current: Stroke? = null
    private var strokeColor = Color.WHITE
    private var strokeWidth = 10f
    private var eraser = false

    fun setStrokeWidth(width: Int) {
        // Widths below 1 are raised to 1; for example 0 or -5 becomes 1.
        strokeWidth = maxOf(width, 1).toFloat()
    }

    fun setTextColor(colorStr: String?) {
        if (colorStr == null) return
        // An unparsable string makes Color.parseColor throw IllegalArgumentException, and the old
        // colour stays.
        strokeColor = Color.parseColor(colorStr)
    }

    fun setEraser() {
        eraser = true
    }

    fun setUnEraser() {
        eraser = false
    }

    private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = this@DoodleView.strokeWidth
        // CLEAR ignores the source colour, so an eraser paint gets no colour.
        if (eraser) {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            color = strokeColor
        }
    }

    override fun drawOverlay(canvas: Canvas) {
        if (strokes.isEmpty()) return
        // A layer of its own, so CLEAR strokes erase only earlier strokes, not the picture.
        val count = canvas.saveLayer(showRect, null)
        for (s in strokes) canvas.drawPath(s.path, s.paint)
        canvas.restoreToCount(count)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a picture, touches go to the base view and no stroke is started.
        if (srcBitmap == null) return super.onTouchEvent(event)
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val path = Path()
                path.moveTo(x, y)
                val s = Stroke(path, newPaint())
                strokes.add(s)
                current = s
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                current?.path?.lineTo(x, y)
                if (event.actionMasked == MotionEvent.ACTION_UP) current = null
                invalidate()
            }
            // A cancelled gesture keeps the part already drawn in strokes and only stops extending
            // it.
            MotionEvent.ACTION_CANCEL -> current = null
        }
        // Returning true claims the gesture, so the view keeps receiving the MOVE and UP events
        // that follow DOWN.
        return true
    }

    override fun recycle() {
        // The strokes are cleared before the base recycles, so no stroke refers to the old
        // picture.
        strokes.clear()
        current = null
        super.recycle()
    }
}
