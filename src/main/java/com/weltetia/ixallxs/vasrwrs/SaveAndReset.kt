/*
 * Clears the image cache and shows a toast, then waits half a second before rebuilding the
 * continuous-mode view.
 */
package com.weltetia.ixallxs.vasrwrs

import com.twrwuia.olxjjejx.ToastUtils
import kotlinx.coroutines.delay

suspend fun saveAndReset(activity: YTETWJAJKR) {
    activity.apply {
        cleanImageCache()
        ToastUtils.showShort("已保存到相册")

        delay(500)

        initContinuousModelView()
    }

}
