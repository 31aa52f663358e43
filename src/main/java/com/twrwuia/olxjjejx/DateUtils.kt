package com.twrwuia.olxjjejx

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates for the watermarks. */
object DateUtils {

    /** The current month as an upper-case English abbreviation, e.g. "MAY". */
    fun currentMonthUp(): String =
        SimpleDateFormat("MMM", Locale.ENGLISH).format(Date()).uppercase(Locale.ENGLISH)
}
