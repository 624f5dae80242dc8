/*
 * Pairs a player view with a presenter. PlaybackNewAcitvity implements View and passes itself to
 * PlayerPresenter, which implements Presenter and keeps that view reference for callbacks.
 */
package id.cyvobex.android.atv.ui.playbacknew

import id.brisaza.exoplayer.model.PlayerConfig
import id.cyvobex.android.atv.network.models.Player

interface PlayerContract {
    interface View{
        fun onPlayerSuccess(player: Player?)
        fun onPlayerFailed(message: String?, errorCode: Int)

        /**
         * This takes the exoplayer library's PlayerConfig, not the app's own model of the same
         * name.
         */
        fun onActionLimitedViewing(
            playerConfig: PlayerConfig?,
            curPosition: Long?,
            isLogin: Boolean?
        )  // show limited Viewing

        fun stateFlowofLimitedViewing()

        /**
         * Callers may omit the message title and body, which then default to empty strings.
         */
        fun showLockFragment(code: Int, messageTitle: String? = "", messageBody: String? = "")
        fun showLoginFragment(showLogin: Boolean)
        fun nextEpisode()
        fun previousEpisode()
    }
    interface Presenter {
        fun sendProgressTime(contentCoreID: String?, lastDuration: Long)
        fun getProgressTime(contentCoreID: String?)
        fun getPlayerSeries(id: String?)
        fun refreshToken()
        fun getSeriesData(): Unit?
    }
}
