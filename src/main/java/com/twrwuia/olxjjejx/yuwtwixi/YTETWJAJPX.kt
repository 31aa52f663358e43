package com.twrwuia.olxjjejx.yuwtwixi

import android.graphics.Bitmap

/** Result callback of [YTETWJAJPV.puzzleUri]; both methods do nothing unless overridden. */
open class YTETWJAJPX {

    open fun onSuccess(saveBitmap: Bitmap?) {}

    open fun onFail(e: Exception?) {}
}
