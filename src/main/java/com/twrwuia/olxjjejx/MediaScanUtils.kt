/*
 * Passes one file path to MediaScannerConnection. With a null MIME type the scanner infers it from
 * the extension, and no callback reports when scanning ends.
 */
package com.twrwuia.olxjjejx

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

object MediaScanUtils {

    /** Asks the media scanner to index [file] so that it shows in the gallery. */
    fun refresh(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }
}
