/*
 * Turns raw values into display text: an amount into a rupiah string labelled by language, HTML
 * markup into plain text, and nullable strings into lowercase with either an empty or a dash
 * fallback.
 */
package id.cyvobex.android.Utilities

import android.text.Html
import java.text.NumberFormat
import java.util.Locale

object StandardFormatter {
    const val CURRENCY_ENGLISH = "IDR"
    const val CURRENCY_INDONESIA = "Rp"

    // 1 - Convert Amount to IDR currency
    fun setCurrency(language: String, price: Long): String {

        val formatRupiah = NumberFormat.getCurrencyInstance(Locale("in", "ID"))
        formatRupiah.maximumFractionDigits = 0

        val stringSetCurrency = formatRupiah.format(price)

        // Example: 15000 formats as Rp15.000, with no decimals because fraction digits are capped
        // at 0. The prefix is stripped, then "en" gives IDR 15,000 with dots turned into commas,
        // and any other language gives Rp 15.000.
        return if (stringSetCurrency.lowercase(Locale.getDefault()).contains("rp")) {
            if (language == "en") {
                CURRENCY_ENGLISH + " " + stringSetCurrency.lowercase(Locale.getDefault()).replace("rp","").replace(".",",")
            } else {
                CURRENCY_INDONESIA + " " + stringSetCurrency.lowercase(Locale.getDefault()).replace("rp","")
            }
        } else {
            "-"
        }
    }

    // 2 - set render htmlText be normal Text
    fun convertHtmltoString(message : String) : String {
        return Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY).toString()
    }

    // 3 - Convert to String Lower
    fun convertToLowerString(inputText: String?) : String {
        return if (!inputText.isNullOrEmpty()) {
            inputText.lowercase()
        } else ""
    }

    // 4 - set empty or null to dash, selain itu lowercase
    fun setEmptyorNulltoDash(inputText: String?) : String {
        return if (!inputText.isNullOrEmpty()) {
            inputText.lowercase()
        } else "-"
    }
}
