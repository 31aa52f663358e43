/*
 * Lets a subclass supply its layout, width share and init(), and does the shared setup in
 * onCreate. The content is set first, then the window is sized, and init() runs last, so views
 * from contentViewId already exist when it runs.
 */
package com.brivelia.duxjxsa

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

/**
 * Dialog base: no title, transparent window, width = screen width x setWidthScale().
 */
abstract class BaseDialog(context: Context) : Dialog(context) {
    protected val mcontext: Context = context

    abstract val contentViewId: Int

    abstract fun setWidthScale(): Float

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before any content is added; asking for one after
        // setContentView throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(contentViewId)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // For example, a 1080 px wide screen and a scale of 0.8f give a window 864 px wide.
            val width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
            it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        init()
    }
}
