/*
 * Loads detail-page data through NetworkRepository and exposes each result as MutableLiveData for
 * the UI to observe. Each public method forwards its arguments to one repository call and returns
 * nothing. Its callback writes the result into one or more fields. Fields written with value must
 * be set on the main thread, while postValue may be called from any thread and delivers the value
 * later. Results that fail or come back null usually leave the earlier field value in place, so
 * observers keep the last good state.
 */
package id.cyvobex.android.atv.ui.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import id.cyvobex.android.Utilities.AnalyticCyvoBex.VPlusTracking
import id.cyvobex.android.atv.models.Channel
import id.cyvobex.android.atv.models.Clips
import id.cyvobex.android.atv.models.EPG
import id.cyvobex.android.atv.models.Episode
import id.cyvobex.android.atv.models.Movie
import id.cyvobex.android.atv.models.Series
import id.cyvobex.android.atv.models.SingularRecommend
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.ResponseListLastWatch
import id.cyvobex.android.atv.network.models.nextgen.ResponseSubtitles
import id.cyvobex.android.atv.network.models.nextgen.ResponseUserType
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNextGenV2
import id.cyvobex.android.atv.network.models.response.ResponseCheckLastwatch
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.utils.PlayerContentStatus
import io.reactivex.disposables.CompositeDisposable

class DetailViewModel(val repository: NetworkRepository) : ViewModel() {
    val movie = MutableLiveData<Movie>()
    val series = MutableLiveData<Series>()
    val channel = MutableLiveData<Channel>()
    val clips = MutableLiveData<Clips>()
    val epgList = MutableLiveData<List<EPG>>()
    val recommendations = MutableLiveData<List<SingularRecommend>>()
    val isWatchlistRegistered = MutableLiveData<Boolean>()
    /**
     * Holds a two-element list: the error code first, then the message, which falls back to
     * "Unknown Error" when null. removeFromWatchlistResult uses the same layout.
     */
    val addToWatchlistResult = MutableLiveData<List<Any>>()
    val removeFromWatchlistResult = MutableLiveData<List<Any>>()
    val contentSimilar = MutableLiveData<MutableList<Content>>()
    val episodesChecked = MutableLiveData<MutableList<Episode>>()
    val historyWatch = MutableLiveData<MutableList<Content>>()
    val onGetListSubtitlesSuccess = MutableLiveData<List<ResponseSubtitles>>()
    val resetHistoryStatus = MutableLiveData<Boolean>()

    val listEpisodes = MutableLiveData<MutableList<Episode>>()
    val subLastWatchDuration = MutableLiveData<ResponseCheckLastwatch>()
    var listLastwatch = MutableLiveData<ResponseListLastWatch>()
    /**
     * Starts false and empty so observers see "not expired" with no notice until a TVOD check
     * answers.
     */
    var isTVODExpired = MutableLiveData(false)
    var noticeExpired = MutableLiveData("")
    var messageTermCondition = MutableLiveData("")
    val player = MutableLiveData<ResponsePlayerNextGenV2>()
    val errorPlayer = MutableLiveData<PlayerContentStatus>()
    private var disposable: CompositeDisposable = CompositeDisposable()

    val detailContent = MutableLiveData<ResponseContent>()
    /**
     * Set together with lastContentID by getProgressPlay, so the two describe the same saved
     * position.
     */
    var lastDurations = MutableLiveData<Long>()
    var lastContentID = MutableLiveData<Int>()

    var isBlockedForAds = MutableLiveData(false)

    var contentTypeObserve = MutableLiveData("")

    val userType = MutableLiveData<ResponseUserType?>()
    val userTypeFailed = MutableLiveData<Int?>()

    fun getDetail(id: String, baseViewCallback: BaseViewCallback) {
        repository.getDetail(id, baseViewCallback) { data, _, isSuccess ->
            if (isSuccess && data != null) {
                // Only a successful response with non-null inner data replaces detailContent.
                data.data?.let { detailContent.value = it }
            }
        }
    }

    fun getListEpisode(
        contentId: String,
        afterId: String,
        season: String
    ) {
        // On success the list is copied into a new mutable list, and a null list sets listEpisodes
        // to null.
        repository.getListEpisodes(
            contentId,
            afterId,
            season
        ) { data, _, isSuccess ->
            if (isSuccess!!) listEpisodes.value = data?.toMutableList()
        }
    }

    fun getAdsVmapContent(url: String) {
        repository.adsVmapServer(url) {
            // A null or empty VMAP response blocks the content for ads. For example, "" posts true
            // and any non-empty text posts false.
            if (it.isNullOrEmpty()) {
                isBlockedForAds.postValue(true)
            } else {
                isBlockedForAds.postValue(false)
            }
        }
    }

    fun saveProgressPlay(contentCore: String, lastDuration: Long) {
        // The result is ignored, so a failed save is never reported.
        repository.sendProgressTime(contentCore, lastDuration) {}
    }

    fun getProgressPlay(contentCore: String?) {
        if (contentCore == null) return
        // contentCore must parse as an Int. Only a positive id such as "42" queries the server,
        // while "0" or "-1" does nothing.
        if (contentCore.toInt() > 0) {
            // isSuccess is not checked, so both fields take whatever duration and id the callback
            // supplies.
            repository.getProgressTime(contentCore) { isSuccess, contentId, duration ->
                lastDurations.value = duration
                lastContentID.value = contentId
            }
        }
    }

    fun checkProgressPlay(contentCoreIDs: String) {
        // All ids travel in one string. A null response keeps the previous value.
        repository.checkProgressTime(contentCoreIDs) { data, _ ->
            if (data != null) {
                subLastWatchDuration.value = data
            }
        }
    }

    fun getProgressListLastwatch() {
        repository.getListLastWatch { data, _ ->
            if (data != null) {
                listLastwatch.value = data
            }
        }
    }

    fun resetHistoryWatching(contentCore: String) {
        // The status is written whatever it is, so observers also see failures.
        repository.resetHistory(contentCore) { _, status ->
            resetHistoryStatus.value = status
        }
    }

    fun getDetailChannel(id: String, baseViewCallback: BaseViewCallback) {
        repository.getDetailChannel(id, baseViewCallback) {
            // A null response or a missing channel sets channel to null, clearing any earlier
            // value.
            channel.value = it?.channel
        }
    }

    fun getHistory() {
        repository.getHistory { data, _, isSuccess ->
            if (isSuccess!! && data != null) {
                historyWatch.value = data.toMutableList()
            }
        }
    }

    fun getEpg(id: String, isLive: Boolean, date: String) {
        repository.getEpg(id, isLive, date) {
            if (it != null) {
                // Null or empty data becomes an empty list so observers always get a non-null
                // list. A null response leaves epgList untouched.
                if (it.data.isNullOrEmpty()) {
                    epgList.value = listOf()
                } else {
                    epgList.value = it.data
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the shared CompositeDisposable when the ViewModel is destroyed.
        disposable.clear()
    }

    fun getPlayer(contentCore: String) {
        repository.getPlayer(contentCore) { data, errorCode, isSuccess, message, viewingOn ->
            if (isSuccess) {
                // On success with data, the player response is published and its string form is
                // sent to tracking.
                if (data != null) {
                    data.data?.let {
                        player.value = it
                        VPlusTracking.send(it.toString())
                    }
                }
            } else {
                // A null errorCode makes status null, so errorPlayer becomes null and "null" is
                // sent to tracking.
                val status = errorCode?.let { PlayerContentStatus(it, message, viewingOn) }
                errorPlayer.value = status
                VPlusTracking.send(status.toString())
            }
        }
    }

    fun getPlayerContentType(contentID: String) {
        repository.getPlayerContentType(contentID) { contentType, _, isSuccess, _, _ ->
            if (isSuccess) {
                // Only success posts, so contentTypeObserve keeps its initial "" until a type
                // arrives.
                contentTypeObserve.postValue(contentType)
            }
        }
    }

    fun getSimilar(contentCore: String, viewCallback: BaseViewCallback) {
        // Builds a relative path, for example "42" gives "re/42/similar". On success a null body
        // sets contentSimilar to null.
        repository.getSimilarContent("re/${contentCore}/similar") { data, _, isSuccess ->
            if (isSuccess) {
                contentSimilar.value = data?.recommendations
            }
        }
    }

    fun getWatchlistStatus(contentCore: String) {
        // The status is written regardless of outcome.
        repository.getWatchlistStatus(contentCore) { status, _, _ ->
            isWatchlistRegistered.value = status
        }
    }

    fun addToWatchlist(contentCore: String) {
        // Packs the result into the two-element list read by observers of addToWatchlistResult.
        repository.addToWatchList(contentCore) { message, errorCode, _ ->
            addToWatchlistResult.value = listOf(errorCode, message ?: "Unknown Error")
        }
    }

    fun removeFromWatchlist(contentCore: String) {
        repository.removeFromWatchlist(contentCore) { message, statusCode, _ ->
            removeFromWatchlistResult.value = listOf(statusCode, message ?: "Unknown Error")
        }
    }

    /**
     * Subtitles are published only on success with non-null data. Otherwise no signal is sent.
     */
    fun getListSubtitles(contentCoreId: String) {
        repository.getListSubtitles(
            contentCoreId
        ) { data, _, success, _ ->
            if (success!! && data != null) {
                onGetListSubtitlesSuccess.value = data
            }
        }
    }

    fun getDetailSeries(id: String) {
        repository.getDetailSeries(id) { data ->
            data?.let { series.value = it.series }
        }
    }

    fun getTVODStatus(userID: Int, coreID: Int) {
        repository.getTVODStatus(userID, coreID) { isAllowed, desc ->
            isTVODExpired.postValue(!isAllowed)
            noticeExpired.postValue(desc)
        }
    }

    fun getTVODPlay(userID: Int, coreID: Int) {
        // Writes the same two fields as getTVODStatus, so whichever callback arrives last decides
        // the shown state.
        repository.getTVODPlay(coreID) { isAllowed, desc ->
            isTVODExpired.postValue(!isAllowed)
            noticeExpired.postValue(desc)
        }
    }

    fun getTVODDetail(userID: Int, coreID: Int) {
        // The returned text is posted unchanged as the terms message.
        repository.getDetailTVOD(userID, coreID) { data ->
            messageTermCondition.postValue(data)
        }
    }

    fun getUserType_2() {
        // Success fills userType and failure fills userTypeFailed with the error code. The other
        // field keeps its previous value, so observers should watch both.
        repository.getUserType { data, errorCode, success ->
            if (success!!) {
                userType.value = data
            } else {
                userTypeFailed.value = errorCode
            }
        }
    }
}
