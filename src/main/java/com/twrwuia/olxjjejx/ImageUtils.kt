/*
 * Writes pictures into a folder named after the app's label under the public DCIM directory, and
 * reads picture files back as bytes or bitmaps. saveBitmap and saveByte get their target file from
 * newFile, which creates the folder when needed and builds a time-based name. getPath turns a uri
 * into a path that readFileByBytes can use.
 */
package com.twrwuia.olxjjejx

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/** Picture files: the gallery folder, saving bitmaps and bytes, reading files back. */
object ImageUtils {

    /** The public gallery folder (DCIM) the app's pictures go under. */
    fun getRootPath(): File =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

    /** Saves [bitmap] as JPEG in the app's gallery folder and returns the file path. */
    fun saveBitmap(bitmap: Bitmap?, context: Context): String {
        // A null bitmap throws IllegalArgumentException before any file is created.
        requireNotNull(bitmap) { "no bitmap to save" }
        val file = newFile(context, ".jpg")
        // Quality 100 keeps the most detail, and use closes the stream even if compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.absolutePath
    }

    /** Writes encoded picture bytes (PNG from the cut-out server) as they are; returns the path. */
    fun saveByte(bytes: ByteArray?, context: Context): String {
        // A null array throws IllegalArgumentException. The .png suffix is fixed, whatever format
        // the bytes are in.
        requireNotNull(bytes) { "no bytes to save" }
        val file = newFile(context, ".png")
        file.writeBytes(bytes)
        return file.absolutePath
    }

    /** The file path behind a file:// or MediaStore content:// uri, or "" when there is none. */
    fun getPath(context: Context, uri: Uri?): String {
        if (uri == null) return ""
        // A uri with no scheme is taken as a plain path, so Uri.parse("/sdcard/a.jpg") gives
        // "/sdcard/a.jpg".
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            // Reads the DATA column of the first row. A null cursor, an empty result or any other
            // scheme falls through to "".
            context.contentResolver.query(
                uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return cursor.getString(0) ?: ""
                }
            }
        }
        return ""
    }

    fun getFileByPath(path: String?): File? = if (path.isNullOrBlank()) null else File(path)

    /** The whole file, or null when the path is null or the file cannot be read. */
    fun readFileByBytes(path: String?): ByteArray? {
        val file = getFileByPath(path) ?: return null
        // isFile is false both for a missing path and for a directory, so both give null.
        return if (file.isFile) file.readBytes() else null
    }

    /**
     * decodeByteArray itself returns null for bytes it cannot decode, so callers must handle null
     * in both cases.
     */
    fun bytes2Bitmap(bytes: ByteArray?): Bitmap? =
        if (bytes == null || bytes.isEmpty()) null
        else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    private fun newFile(context: Context, suffix: String): File {
        val appName = context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        val dir = File(getRootPath(), appName)
        if (!dir.isDirectory) dir.mkdirs()
        // For example, at 1234567 ms with a nanoTime ending in 042, the name is
        // IMG_1234567_42.jpg, because the nano part is not zero-padded.
        return File(dir, "IMG_${System.currentTimeMillis()}_${System.nanoTime() % 1000}$suffix")
    }
}
