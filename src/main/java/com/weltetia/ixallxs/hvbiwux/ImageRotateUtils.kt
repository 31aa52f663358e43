/*
 * Applies EXIF orientation to pictures. readPictureDegree maps the file's orientation tag to 0,
 * 90, 180 or 270. rotateBitmap turns a bitmap by that many degrees with a filtered matrix.
 */
package com.weltetia.ixallxs.hvbiwux

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.IOException

/** Reads the EXIF rotation of a picture file and turns a bitmap upright. */
object ImageRotateUtils {

    /** The EXIF orientation of the file in degrees (0, 90, 180 or 270); 0 when unreadable. */
    fun readPictureDegree(path: String?): Int {
        if (path.isNullOrEmpty()) return 0
        return try {
            // Mirrored and transposed orientations fall to else and count as 0, as does a missing
            // tag.
            when (ExifInterface(path).getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            0
        }
    }

    /** A copy of the bitmap turned clockwise by degree. */
    fun rotateBitmap(bitmap: Bitmap, degree: Int): Bitmap {
        // For 0, 360 or -360 the same bitmap instance is returned, not a copy, so a caller must
        // not recycle the input after this call.
        if (degree % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degree.toFloat()) }
        // A quarter turn swaps the sides, so for example 400x300 at 90 degrees becomes 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
