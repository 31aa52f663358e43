/*
 * Collects text pieces into one SpannableStringBuilder through chained append calls. On create, it
 * puts that same builder into the TextView when one was given, and always returns it.
 */
package com.twrwuia.olxjjejx

import android.text.SpannableStringBuilder
import android.widget.TextView

/** Builds a text from parts and puts it into a TextView: with(tv).append(..).create(). */
class SpanUtils private constructor(private val textView: TextView?) {

    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence?): SpanUtils {
        if (text != null) builder.append(text)
        return this
    }

    fun create(): SpannableStringBuilder {
        textView?.text = builder
        return builder
    }

    companion object {
        fun with(textView: TextView?): SpanUtils = SpanUtils(textView)
    }
}
