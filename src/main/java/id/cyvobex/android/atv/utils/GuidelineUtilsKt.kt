/*
 * Extension functions that give Int and Date the same language-dependent currency, time and date
 * formatting as GuidelineUtils, plus parsing a string with a Joda-Time pattern.
 */
@file:JvmName("GuidelineUtilsKt")

package id.cyvobex.android.atv.utils

import java.text.SimpleDateFormat
import java.util.Date
import org.joda.time.format.DateTimeFormat

// Cara manggil : 1234.toCurrency(language)
fun Int.toCurrency(lang: String): String {
    return if(lang == "en")
        "IDR" + String.format("%,d", this)
    else
        "Rp" + String.format("%,d", this)
}

// Cara manggil : date.toTime(language)
fun Date.toTime(lang: String): String {
    return if (lang == "en")
        SimpleDateFormat("h:mm a").format(this)
    else
        SimpleDateFormat("HH:mm").format(this)
}

/**
 * An overload taking a language code, so the no-argument Date.toString() is unchanged; "en" puts
 * the month name first, any other code the day first.
 */
fun Date.toString(lang: String): String {
    return if (lang == "en")
        SimpleDateFormat("MMM d, yyyy").format(this)
    else
        SimpleDateFormat("d MMM yyyy").format(this)
}

// Cara manggil : string.toDate(pattern)
fun String.toDate(pattern: String): Date {
    // Joda throws IllegalArgumentException when the text does not fit the pattern; with no zone in
    // the text, the default time zone is used.
    return DateTimeFormat.forPattern(pattern).parseDateTime(this).toDate()
}
