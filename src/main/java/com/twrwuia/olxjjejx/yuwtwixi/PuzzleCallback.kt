/*
 * Receives the outcome of PuzzleUtils.puzzleUri; a caller overrides only the method it needs.
 */
package com.twrwuia.olxjjejx.yuwtwixi

import android.graphics.Bitmap

/** Result callback of [PuzzleUtils.puzzleUri]; both methods do nothing unless overridden. */
open class PuzzleCallback {

    open fun onSuccess(saveBitmap: Bitmap?) {}

    open fun onFail(e: Exception?) {}
}
