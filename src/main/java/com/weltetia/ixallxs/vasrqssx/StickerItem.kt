/*
 * Holds one sticker's placement state: bounds, two extra rects, rotation degrees, center, and its
 * image as a bitmap and a resource ID, both nullable; toString prints every field.
 */
package com.weltetia.ixallxs.vasrqssx

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF

class StickerItem {
    var rectF: RectF? = null
    var remoteDst: Rect? = null
    var deleteDst: Rect? = null
    var degrees = 0
    var centerX = 0
    var centerY = 0
    var bitmap: Bitmap? = null
    var resId: Int? = null
    /**
     * select starts as false but is nullable, so code reading it must handle null.
     */
    var select: Boolean? = false

    override fun toString(): String {
        return "StickerItem(rectF=$rectF, remoteDst=$remoteDst, deleteDst=$deleteDst, degrees=$degrees, centerX=$centerX, centerY=$centerY, bitmap=$bitmap, resId=$resId, select=$select)"
    }

}
