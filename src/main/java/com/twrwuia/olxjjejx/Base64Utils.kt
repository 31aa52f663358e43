/*
 * Wraps android.util.Base64. encode returns null for null input and uses NO_WRAP. decode uses
 * DEFAULT and throws IllegalArgumentException on malformed text.
 */
package com.twrwuia.olxjjejx

import android.util.Base64

/** Base64 (no line breaks) for picture bytes sent to and received from the servers. */
object Base64Utils {

    fun encode(bytes: ByteArray?): String? =
        if (bytes == null) null else Base64.encodeToString(bytes, Base64.NO_WRAP)

    /** The decoded bytes; null or empty text gives an empty array. */
    fun decode(text: String?): ByteArray =
        if (text.isNullOrEmpty()) ByteArray(0) else Base64.decode(text, Base64.DEFAULT)
}
