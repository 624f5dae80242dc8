/*
 * Implements PlayerContract.Presenter for the playback activity. It keeps the context, view, user
 * id and language passed in, creates an AuthSession from the context, and returns the
 * constructor's seriesData from getSeriesData.
 */
package id.cyvobex.android.atv.ui.playbacknew

import android.content.Context

import id.cyvobex.android.atv.network.api.legacy.ApiService
import id.cyvobex.android.atv.network.utils.AuthSession

class PlayerPresenter constructor(
    private var context: Context,
    private var view: PlayerContract.View,
    private var uid: String?,
    private var lang: String?,
    private val seriesData: Unit?
) : PlayerContract.Presenter {

    private  var apiService: ApiService? = null
    /**
     * The AuthSession is created once, at construction, from the same context passed by the
     * activity.
     */
    private var authSession:AuthSession = AuthSession(context)

    override fun sendProgressTime(contentCoreID: String?, lastDuration: Long) {
    }

    override fun getProgressTime(contentCoreID: String?) {
    }

    override fun getPlayerSeries(id: String?) {
    }

    override fun refreshToken() {
    }

    /**
     * This returns whatever was passed to the constructor; PlaybackNewAcitvity passes null, so
     * there it returns null.
     */
    override fun getSeriesData(): Unit? {

        return seriesData
    }
}
