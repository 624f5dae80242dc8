/*
 * Converts a player position to seconds by integer division by 1000, dropping the remainder, so
 * 12999 becomes 12; a null position gives 0.
 */
package id.cyvobex.android.Utilities

object TimerUtils {
    const val MOD_PLAYER_TIME: Long = 10
    const val DIV_FOR_SECOND = 1000

    // 1 - Setter nilai last watch Player dalam detik
    fun setLastWatchTime(playerTime: Long?) : Long {
        // pengecekan
        var playerCurrentPositionValue : Long = 0

        return if (playerTime != null) {
            playerCurrentPositionValue = playerTime/DIV_FOR_SECOND
            playerCurrentPositionValue
        } else {
            playerCurrentPositionValue
        }
    }
}
