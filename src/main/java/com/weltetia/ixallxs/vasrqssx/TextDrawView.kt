/*
 * Draws one caption over the picture through drawOverlay and moves it when dragged. The position
 * starts as NaN and is set to the centre of showRect the first time the text is drawn or dragged,
 * so placement waits for layout; clearAll sets it back to NaN. Text is drawn only when editType is
 * 1 and the text is not empty, and touch is ignored while there is no text or no picture.
 */
package com.weltetia.ixallxs.vasrqssx

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent

/**
 * The editor's text view: draws one line of text on the picture (centred on the picture at
 * first), in the chosen colour; a drag moves it.
 */
class TextDrawView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : PictureEditView(context, attrs) {

    private var editType = 1
    private var text = ""

    /** Centre of the text's baseline-centred box, in view coordinates; NaN until placed. */
    private var textX = Float.NaN
    private var textY = Float.NaN
    private var lastX = 0f
    private var lastY = 0f

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        // 28 sp is converted with the display metrics. In cropBitmap it scales with the rest of
        // the overlay to the picture's size.
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 28f, resources.displayMetrics
        )
    }

    fun setEditType(type: Int) {
        editType = type
        invalidate()
    }

    fun setText(texts: String) {
        text = texts
        invalidate()
    }

    fun clearAll() {
        text = ""
        textX = Float.NaN
        textY = Float.NaN
        invalidate()
    }

    fun setTextColor(colorStr: String?) {
        if (colorStr == null) return
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
        // one with no leading '#'.
        textPaint.color = Color.parseColor(colorStr)
        invalidate()
    }

    override fun drawOverlay(canvas: Canvas) {
        // Any other editType hides the text on screen and in cropBitmap but keeps the text and its
        // position.
        if (editType != 1 || text.isEmpty()) return
        if (textX.isNaN()) {
            textX = showRect.centerX()
            textY = showRect.centerY()
        }
        // textY is the vertical centre of the text, so shift to the baseline.
        val fm = textPaint.fontMetrics
        // ascent is negative and descent positive. With ascent -26 and descent 7, the baseline
        // goes 9.5 px below textY, which centres the glyph box on it.
        canvas.drawText(text, textX, textY - (fm.ascent + fm.descent) / 2, textPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (text.isEmpty() || srcBitmap == null) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // A drag before the first draw starts from the picture centre, as drawOverlay
                // would.
                if (textX.isNaN()) {
                    textX = showRect.centerX()
                    textY = showRect.centerY()
                }
                // Adds the change since the last event, so the text follows the finger; the clip
                // in onDraw hides any part dragged off the picture.
                textX += event.x - lastX
                textY += event.y - lastY
                lastX = event.x
                lastY = event.y
                invalidate()
            }
        }
        return true
    }
}
