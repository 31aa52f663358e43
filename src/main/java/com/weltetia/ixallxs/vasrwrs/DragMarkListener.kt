/*
 * Lets the user drag a view around a bounded area by moving its left and top margins on each move
 * event. The margins are clamped so the view stays inside the width and height refs, and the
 * result is copied into the activity's curMode. The refs are read on every move, so a size the
 * caller sets later is still used.
 */
package com.weltetia.ixallxs.vasrwrs

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

class DragMarkListener (private val width: Ref.IntRef, private val height: Ref.IntRef, private val activity: YTETWJAJKR) : View.OnTouchListener {
    /**
     * These hold the raw screen point of the last event, so each move adds only the distance since
     * the previous event.
     */
    var startX : Int = 0
    var startY : Int = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var marginLayoutParams:ViewGroup.MarginLayoutParams
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.rawX.toInt()
                startY = event.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                var moveX = event.rawX.toInt() - startX
                var moveY = event.rawY.toInt() - startY
                startX = event.rawX.toInt()
                startY = event.rawY.toInt()
                if (v.layoutParams is ViewGroup.MarginLayoutParams){
                    marginLayoutParams= v.layoutParams as ViewGroup.MarginLayoutParams
                    // Example: with width 1000 and a view 200 wide, a leftMargin of 750 plus a
                    // moveX of 100 gives 850, which is more than 800, so the margin is clamped to
                    // 800.
                    if (marginLayoutParams.leftMargin + moveX < 0) {
                        marginLayoutParams.leftMargin = 0
                    } else if (marginLayoutParams.leftMargin + moveX > width.element - v.measuredWidth) {
                        marginLayoutParams.leftMargin = width.element - v.measuredWidth
                    } else {
                        marginLayoutParams.leftMargin += moveX
                    }
                    // 限制上下移动不超出顶部和底部
                    if (marginLayoutParams.topMargin + moveY < 0) {
                        marginLayoutParams.topMargin = 0
                    } else if (marginLayoutParams.topMargin + moveY > height.element - v.measuredHeight) {
                        marginLayoutParams.topMargin = height.element - v.measuredHeight
                    } else {
                        marginLayoutParams.topMargin += moveY
                    }
                    // curMode must be non-null while dragging, or these lines throw.
                    activity.curMode!!.left= marginLayoutParams.leftMargin
                    activity.curMode!!.top= marginLayoutParams.topMargin
                    // Setting layoutParams again makes the view lay out with the new margins.
                    v.layoutParams = marginLayoutParams
                }
            }
        }
        // Returning true consumes the down event, so move events keep arriving for the drag.
        return true
    }
}
