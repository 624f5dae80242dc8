/*
 * Gathers fixed settings for network timeouts, an image-loading delay, transition length, a
 * movement threshold, recommendation defaults and the category IDs used for series and movies.
 */
package id.cyvobex.android.atv.network.api.constant

object ConstantNumber {

    const val CONNECT_TIMEOUT = 30L
    const val WRITE_TIMEOUT = 30L
    const val READ_TIMEOUT = 30L

    const val GLIDE_DELAY_MILIS = 20L
    const val TRANSITION_DURATION = 400L

    /**
     * Variable for delta detect
     */
    const val DELTA_VALUE = 80f

    /**
     * Video related content
     */
    const val RECOMENDATION_POSITION_DEFAULT = 0
    const val RECOMENDATION_GUESS = "0"

    const val DEFAULT_DECLARE_TIME = -1

    /**
     * Category ID, chosen by build environment
     */
    var CATEGORY_CODE_SERIES: String = if ("production" == "stagging") "757" else "246"
    var CATEGORY_CODE_MOVIES: String = if ("production" == "stagging") "498" else "264"
}
