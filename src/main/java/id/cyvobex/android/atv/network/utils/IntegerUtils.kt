/*
 * Classifies response status codes by calling contains on the Status.SUCCESS and
 * Status.INVALID_TOKEN collections, and converts a Boolean to 1 or 0.
 */
package id.cyvobex.android.atv.network.utils

class IntegerUtils {
    companion object {
        fun isStatusSuccess(statusCode: Int): Boolean {
            return id.cyvobex.android.atv.models.Status.SUCCESS.contains(statusCode)
        }

        fun isInvalidToken(statusCode: Int): Boolean {
            return id.cyvobex.android.atv.models.Status.INVALID_TOKEN.contains(statusCode)
        }

        fun getIntValue(value: Boolean): Int {
            return if (value) 1 else 0
        }
    }
}
