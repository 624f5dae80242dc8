package id.brisaza.exoplayer.utils

object PositionUtils {
    /** Player positions and lengths below 1 (unset or negative) are reported as 0. */
    @JvmStatic
    fun getExactValue(value: Long): Long = if (value > 0) value else 0L
}
