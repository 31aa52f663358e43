/*
 * Treats null and zero-length text alike as empty; a text of spaces is not empty.
 */
package com.twrwuia.olxjjejx

object StringUtils {

    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
