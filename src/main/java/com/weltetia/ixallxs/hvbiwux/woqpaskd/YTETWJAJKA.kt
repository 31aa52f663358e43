/*
 * A round colour swatch view. setCircleColor parses a colour string and redraws. onDraw fills the
 * largest circle that fits inside the padding and strokes a 2 px light-grey rim on the same
 * radius.
 */
package com.weltetia.ixallxs.hvbiwux.woqpaskd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Round colour swatch: a filled circle of the set colour with a thin grey rim, so that white
 * stays visible on a white page.
 */
class YTETWJAJKA @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The colour can only be changed through setCircleColor, so it always holds a parsed colour.
     */
    var circleColor: Int = Color.WHITE
        private set

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val rimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.LTGRAY
        strokeWidth = 2f
    }

    /** Takes a colour string such as "#4F98FF"; a string Color cannot parse is ignored. */
    fun setCircleColor(color: String) {
        circleColor = try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            // An unparsable string returns before the assignment and before invalidate, so the old
            // colour stays.
            return
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke straddles the circle edge, so subtracting the full stroke width keeps the rim
        // inside. For example, a 100x80 view with no padding gives radius 80/2 - 2 = 38.
        val radius = (minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f) - rimPaint.strokeWidth
        // A view too small for the rim draws nothing.
        if (radius <= 0f) return
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        fillPaint.color = circleColor
        canvas.drawCircle(cx, cy, radius, fillPaint)
        canvas.drawCircle(cx, cy, radius, rimPaint)
    }
}
