/*
 * Carries an isRegistered value as an Int, which defaults to 0.
 */
package id.cyvobex.android.atv.models

data class WatchlistStatus(
    val isRegistered: Int = 0
)
