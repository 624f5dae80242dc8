/*
 * Companion helpers that format an amount, a date or a time for a language code: "en" gives the
 * IDR prefix, month-first dates and 12-hour time, and any other code gives Rp, day-first dates and
 * 24-hour time.
 */
package id.cyvobex.android.atv.utils

import java.text.SimpleDateFormat
import java.util.Date

class GuidelineUtils {
    companion object {
        /**
         * Grouping separators come from the default locale, e.g. 1500000 with "en" under an
         * English locale gives IDR1,500,000, with no space after the prefix.
         */
        fun setCurrency(nominal: Int, lang: String): String {
            return if(lang == "en")
                "IDR" + String.format("%,d", nominal)
            else
                "Rp" + String.format("%,d", nominal)
        }

        fun setDate(date: Date, lang: String): String {
            return if (lang == "en")
                SimpleDateFormat("MMM d, yyyy").format(date)
            else
                SimpleDateFormat("d MMM yyyy").format(date)
        }

        fun setTime(date: Date, lang: String): String {
            return if (lang == "en")
                SimpleDateFormat("h:mm a").format(date)
            else
                SimpleDateFormat("HH:mm").format(date)
        }
    }
}
