/*
 * Wraps the repository calls for the watchlist and for content detail, and publishes their results
 * in LiveData. getWatchlistData stores the list in watchlistData, which WatchlistFragment observes
 * and filters by type. getDetail stores the response's data in detailContent. Both callbacks write
 * only when the status flag is true, so a failed call leaves the previous value in place.
 */
package id.cyvobex.android.atv.ui.watchlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import id.cyvobex.android.atv.models.Movie
import id.cyvobex.android.atv.models.Series
import id.cyvobex.android.atv.models.Status
import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.repository.NetworkRepository

class WatchlistViewModel(val repository: NetworkRepository) : ViewModel() {
    /**
     * Holds the unfiltered list. Filtering by type happens in the fragment.
     */
    val watchlistData = MutableLiveData<ArrayList<Content>>()

    val movie = MutableLiveData<Movie>()
    val series = MutableLiveData<Series>()
    val detailContent = MutableLiveData<ResponseContent>()

    fun getDetail(id:String, listener: BaseViewCallback){
        repository.getDetail(
            id,
            listener
        ) { responseDetail, errorCode, status  ->
            val httpStatus = errorCode!!
            val connectionStatus = Status(httpStatus, "", "")

            // detailContent is set only when status is true and both the response and its data are
            // non-null. Otherwise it keeps its previous value.
            if(status){
                responseDetail?.let {
                    it.data?.let { content ->
                        detailContent.value = content
                    }
                }
            }
        }
    }

    fun getWatchlistData(baseViewCallback: BaseViewCallback){
        repository.getWatchlist(baseViewCallback) { responseWatchlist, httpStatus, status ->
            if(status){
                // When status is true, the response's data is cast to ArrayList<Content>? and
                // posted. Null data sets watchlistData to null.
                watchlistData.value = responseWatchlist?.data as ArrayList<Content>?
            }
        }
    }
}
