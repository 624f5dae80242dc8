/*
 * Converts between seconds and milliseconds and clamps negative values to zero.
 */
package id.cyvobex.android.atv.utils

object PositionUtils {
    fun getSecFromMs(ms: Long) = ms.toInt() / 1000
    fun getMsFromSec(seconds: Int) = seconds * 1000
    fun getExactValue(value: Long) = if (value > 0) value else 0
}
