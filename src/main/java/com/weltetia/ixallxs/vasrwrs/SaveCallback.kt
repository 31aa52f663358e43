/*
 * Receives the joined puzzle bitmap and saves it to the gallery in a folder named after the app's
 * label. It uses the file-path method below Android Q and the MediaStore method from Q on. On
 * failure it hides the progress dialog and asks for another image.
 */
package com.weltetia.ixallxs.vasrwrs

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import com.twrwuia.olxjjejx.ToastUtils
import com.twrwuia.olxjjejx.yuwtwixi.PuzzleCallback

class SaveCallback(private val activity: YTETWJAJKU): PuzzleCallback() {

    override fun onSuccess(saveBitmap: Bitmap?) {
        super.onSuccess(saveBitmap)
        // A null bitmap is ignored, with no message.
        if (null != saveBitmap) {

            var applicationInfo: ApplicationInfo? = null
            var packageManager: PackageManager? = null
            try {
                packageManager = activity.packageManager
                applicationInfo = packageManager.getApplicationInfo(activity.packageName, 0)
                val applicationName = packageManager.getApplicationLabel(applicationInfo) as String
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                    activity.saveBitmapBeforeAndroidQ(applicationName, saveBitmap)
                }else{
                    activity.saveBitmapAndroidQ(activity,applicationName, saveBitmap)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Only a missing package is caught here, so an IOException thrown by either save
                // method propagates out of onSuccess.
                e.printStackTrace()
            }

        }
    }

    override fun onFail(
        e: Exception?
    ) {
        super.onFail(e)
        activity.dismissProgressDialog()
        ToastUtils.showShort("图片过大，请重新选择图片")
    }

}
