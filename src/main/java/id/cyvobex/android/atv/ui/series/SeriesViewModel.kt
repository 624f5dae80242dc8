/*
 * Loads series screen state into LiveData fields from NetworkRepository callbacks. Each loader
 * method makes one repository request and writes the result into the matching field for screens to
 * observe: category rows, per-URL contents, series details, content detail, player data or its
 * error, and recommendations. getCategories uses RxJava to chain a cluster request for each child
 * category, then publishes the combined rows to seriesRow, which SeriesFragment observes. Pending
 * RxJava work is kept in a CompositeDisposable and disposed when the view model is cleared.
 */
package id.cyvobex.android.atv.ui.series

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import id.cyvobex.android.Utilities.AnalyticCyvoBex.VPlusTracking
import id.cyvobex.android.atv.models.GenericContent
import id.cyvobex.android.atv.models.Series
import id.cyvobex.android.atv.models.Status
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNG
import id.cyvobex.android.atv.network.models.response.RecommendationResponse
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.utils.PlayerContentStatus
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.models.CategoryModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class SeriesViewModel(val repository: NetworkRepository) : ViewModel() {

    /**
     * Holds one GenericContent per child category; getCategories replaces the list as a whole and
     * never appends to it.
     */
    val seriesRow = MutableLiveData<List<GenericContent>>()
    val mlveachContents = MutableLiveData<ArrayList<Content>>()
    private var disposable = CompositeDisposable()

    val series = MutableLiveData<Series>()
    val recommendation = MutableLiveData<RecommendationResponse>()
    val detailContent = MutableLiveData<ResponseContent?>()

    val player = MutableLiveData<ResponsePlayerNG?>()
    val errorPlayer = MutableLiveData<PlayerContentStatus?>()

    /**
     * Starts true, so it reads as having no recommendations until a successful response says
     * otherwise.
     */
    var isNoRecomendation = MutableLiveData<Boolean>(true)

    var contentCoreIDValue: MutableLiveData<String?> = MutableLiveData()
    var contentTitleValue: MutableLiveData<String?> = MutableLiveData()
    var contentID: MutableLiveData<String?> = MutableLiveData()

    fun getPlayer(contentCore: String) {
        repository.getPlayer(contentCore) { response, code, isSuccess, message, ts ->
            var playerContentStatus: PlayerContentStatus? = null
            // On success without data, neither field changes. On success with data, errorPlayer is
            // cleared before player is set.
            if (isSuccess) {
                response?.let {
                    it.data?.let {
                        this.errorPlayer.value = null
                        this.player.value = it.player
                        VPlusTracking.send(it.toString())
                    }
                }
            } else {
                // A null code leaves playerContentStatus null, so on such a failure errorPlayer is
                // cleared rather than set.
                playerContentStatus = code?.let { PlayerContentStatus(it, message) }
                this.errorPlayer.value = playerContentStatus
                VPlusTracking.send(playerContentStatus.toString())
            }

        }
    }
    fun getDetail(id: String, listener: BaseViewCallback) {
        repository.getDetail(id, listener) { response, code, isSuccess ->
           Status(code!!, "","")
            if (isSuccess) {
                response?.let {
                    it.data?.let {
                        this.detailContent.value = it
                        // detailContent is set at once, while these three values are posted and
                        // reach observers on a later main-thread pass. contentCoreIDValue and
                        // contentID get the same templated id, so a null id becomes the string
                        // "null".
                        this.contentCoreIDValue.postValue("${it.id}")
                        this.contentTitleValue.postValue(it.title)
                        this.contentID.postValue ("${it.id}")
                    }
                }

            }
        }
    }

    fun getDetailSeries(id: String) {
        repository.getDetailSeries(id) {
            // A null response leaves series unchanged.
            it?.let {
                series.value = it.series
            }
        }
    }

    fun getFeaturedRecommendation(userId: String) {
        repository.getFeaturedReccomendation(userId) { response, responseCode, isSuccess ->
            if (isSuccess!!) {
                // True only for a present but empty list. A null data or null list compares null
                // == 0 and gives false. Set first, so btnPlay is visible when the recommendation
                // observer focuses it.
                isNoRecomendation.value = response?.data?.recommendations?.size == 0
                recommendation.value = response?.data
            }
        }
    }

    fun getCategories(categoryId: String) {
        repository.getChildCategories(categoryId) { categories, responseCode, isSuccess ->
            if (isSuccess!! && categories != null) {
                // The chain is added to disposable so that onCleared cancels any request still
                // running.
                disposable.add(
                    Observable.fromIterable(categories)
                    .flatMap {
                        // zip pairs each category with its cluster response; a category whose
                        // request emits nothing yields no entry.
                        Observable.zip(
                            Observable.just(it),
                            repository.getContentCategoriesCluster(it.id),
                            { firstCategory, contentCategories -> CategoryModel(firstCategory, contentCategories.data as List<Content>?) }
                        )
                    }
                    .toList()
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // total is the loaded content size, so the fragment's see-more card
                            // appears only when a cluster returned more than 9 items. A null
                            // category gives the id string "null" and an empty title and URL.
                            val listGeneric: MutableList<GenericContent> = mutableListOf()
                            it.iterator().forEach { clusterCategories ->
                                listGeneric.add(
                                    GenericContent(
                                        clusterCategories.clusterCategories?.id.toString(),
                                        clusterCategories.clusterCategories?.title ?: "",
                                        clusterCategories.clusterCategories?.urlApi ?: "",
                                        clusterCategories.content?.size ?: 0,
                                        (clusterCategories.content as ArrayList<Content>?) ?: ArrayList()
                                    )
                                )
                            }
                            seriesRow.value = listGeneric
                        },
                        {}
                    )
                )
            }
        }
    }

    fun getEachContents(apiUrl: String) {
        repository.getHomePageContent(apiUrl) {
            it?.let {
                // A null response leaves mlveachContents unchanged; an empty one sets a fresh
                // empty list.
                if (it.contents.isNotEmpty()) {
                    mlveachContents.value = it.contents
                } else {
                    mlveachContents.value = ArrayList()
                }
            }
        }
    }

    override fun onCleared() {
        // Disposing first stops pending RxJava chains from delivering results into this view model
        // after it is cleared.
        disposable.dispose()
        super.onCleared()
    }
}
