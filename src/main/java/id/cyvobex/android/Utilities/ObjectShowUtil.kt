package id.cyvobex.android.Utilities

import android.content.Context
import android.widget.Toast

object ObjectShowUtil {

    // 1 - cari string apakah ada nilainya atau tidak, jika ada maka akan melakukan sebuah aksi
    fun showByValueofString(inputString: String?) : Boolean {
        // Any non-empty string counts, including one that is only whitespace.
        return if (!inputString.isNullOrEmpty()) {
            true
        } else {
            false
        }
    }

    // 2 - cari string contains atau tidak
    fun checkStringContainsOf(inputString: String?, containOfString: String?) : Boolean {
        // A null or empty value on either side gives false, so an empty search text never matches.
        // Case is ignored by lowercasing both sides.
        return if (!inputString.isNullOrEmpty() && !containOfString.isNullOrEmpty()) {
            inputString.lowercase().contains(containOfString.lowercase())
        } else false
    }

    // 3 - memberikan toast message
    fun toastMessage(context: Context, message: String?) {
        // A null or empty message shows no toast.
        if (!message.isNullOrEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }
}
