/*
 * Connects NetworkRepository callbacks to LiveData fields that a movie screen observes. Each
 * public method starts one repository request, and its callback writes either the result or an
 * error value into the matching LiveData. getCategories is the only path here that uses RxJava: it
 * starts one cluster request per child category, collects the replies into one row list on an IO
 * thread, and delivers that list on the main thread. That subscription is held in a
 * CompositeDisposable that onCleared clears; the other requests are not tracked here.
 */
package id.cyvobex.android.atv.ui.movie

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import id.cyvobex.android.Utilities.AnalyticCyvoBex.VPlusTracking
import id.cyvobex.android.atv.models.GenericContent
import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.PlayerLimitedViewing
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNG
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNextGenV2
import id.cyvobex.android.atv.network.models.response.RecommendationResponse
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.NetworkUtils
import id.cyvobex.android.atv.utils.PlayerContentStatus
import id.cyvobex.android.models.CategoryModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class MovieViewModel(private val repository: NetworkRepository) : ViewModel() {
    val reccommendation = MutableLiveData<RecommendationResponse>()
    val movieRow = MutableLiveData<List<GenericContent>>()
    val mlveachContents = MutableLiveData<ArrayList<Content>>()
    val player = MutableLiveData<ResponsePlayerNG>()
    val errorPlayer = MutableLiveData<PlayerContentStatus>()
    val errorGetMovie = MutableLiveData<NetworkRepository.ErrorCode>()
    val detailContent = MutableLiveData<ResponseContent>()
    /**
     * Starts as true, and only getFeaturedRecommendation changes it.
     */
    var isNoRecomendation: MutableLiveData<Boolean> = MutableLiveData<Boolean>(true)
    /**
     * Holds only the category stream built in getCategories.
     */
    private var disposable: CompositeDisposable = CompositeDisposable()

    fun getPlayer(contentCore: String) {
        repository.getPlayer(contentCore) { it: BaseResponse<ResponsePlayerNextGenV2, NoMeta?>?, errorCode: Int?, success: Boolean, message: String, playerLimitedViewing: PlayerLimitedViewing? ->
            if (success) {
                // On success, a null response or null data leaves player unchanged, so observers
                // get no event.
                it?.let { response ->
                    response.data?.let { responseData ->
                        player.value = responseData.player
                        VPlusTracking.send(responseData.toString())
                    }
                }
            } else {
                // A null errorCode makes playerContentStatus null, so errorPlayer receives null
                // and the tracking call sends the text "null".
                val playerContentStatus = errorCode?.let { PlayerContentStatus(it, message) }
                errorPlayer.value = playerContentStatus

                VPlusTracking.send(playerContentStatus.toString())
            }
        }
    }

    fun getDetail(id: String, baseViewCallback: BaseViewCallback) {
        repository.getDetail(
            id,
            baseViewCallback
        ) { it: BaseResponse<ResponseContent, NoMeta?>?, _, success: Boolean ->

            if (success) {
                // A failure writes nothing to detailContent; the same baseViewCallback is handed
                // to the repository along with this callback.
                it?.data?.let { detailContent.value = it }
            }
        }
    }

    fun getFeaturedRecommendation(userId: String) {
        repository.getFeaturedReccomendation(userId) { response: BaseResponse<RecommendationResponse, NoMeta?>?, _, success: Boolean? ->
            if (success!!) {
                // This is true only when the list is present and empty. A missing data or list
                // gives null == 0, which is false. It is set before reccommendation, so the header
                // buttons are visible when the recommendation observer focuses btnPlay.
                isNoRecomendation.value = response?.data?.recommendations?.size == 0
                // This can post null when the response or its data is missing.
                reccommendation.value = response?.data
            }
        }
    }

    fun getCategories(categoryId: String) {
        repository.getChildCategories(categoryId) { it, intError, success ->
            if (success!!) {
                // If success comes with a null list, neither movieRow nor errorGetMovie is
                // written.
                it?.let {
                    // flatMap merges the inner streams in the order they finish, so rows follow
                    // response timing rather than category order. For example, if category B's
                    // cluster replies before A's, B's row comes first. toList waits for every
                    // cluster call, and a single failure sends the whole stream to the error
                    // handler.
                    disposable.add(
                        Observable.fromIterable(it).flatMap { category ->
                            Observable.zip(
                                Observable.just(category),
                                repository.getContentCategoriesCluster(category.id)
                            ) { clusterCategory, response ->
                                CategoryModel(
                                    clusterCategory,
                                    response.data
                                )
                            }
                        }.toList().toObservable().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
                                val list = ArrayList<GenericContent>()
                                // Each CategoryModel becomes one row. If clusterCategories is
                                // null, id becomes the text "null", name and url become empty, and
                                // total comes from the content size or 0.
                                result.forEach { categoryModel ->
                                    val genericContent = GenericContent(
                                        id = categoryModel.clusterCategories?.id.toString(),
                                        name = categoryModel.clusterCategories?.title ?: "",
                                        url = categoryModel.clusterCategories?.urlApi ?: "",
                                        total = categoryModel.content?.size ?: 0,
                                        content = categoryModel.content as ArrayList<Content>? ?: ArrayList()
                                    )

                                    list.add(genericContent)
                                }
                                // Every row is posted at once, after all categories have answered.
                                movieRow.value = list
                            }) { t: Throwable? ->
                                if (t is CompositeException) {
                                    // The outer message and the first inner exception's message
                                    // are joined, so the connection check sees both texts.
                                    val textError = "${t.message}${t.exceptions[0].message}"
                                    if (NetworkUtils.isNetworkConnectionError(textError)) {
                                        errorGetMovie.value = NetworkRepository.ErrorCode.NO_INTERNET
                                    } else {
                                        errorGetMovie.value = NetworkRepository.ErrorCode.SERVER_BUSY
                                    }
                                } else {
                                    // Any error that is not a CompositeException is reported as
                                    // SERVER_BUSY without checking its message.
                                    errorGetMovie.value = NetworkRepository.ErrorCode.SERVER_BUSY
                                }
                            })
                }
            } else {
                // intError is compared with the raw value of NO_INTERNET; any other code,
                // including null, maps to SERVER_BUSY.
                when (intError) {
                    NetworkRepository.ErrorCode.NO_INTERNET.value -> {
                        errorGetMovie.value = NetworkRepository.ErrorCode.NO_INTERNET
                    }
                    else -> {
                        errorGetMovie.value = NetworkRepository.ErrorCode.SERVER_BUSY
                    }
                }
            }
        }
    }

    fun getEachContents(
        apiUrl: String
    ) {
        repository.getHomePageContent(apiUrl) {
            // A null response writes nothing, while empty contents posts a fresh empty list, so
            // observers are still updated.
            it?.let {
                if (it.contents.isNotEmpty()) {
                    mlveachContents.value = it.contents
                } else {
                    mlveachContents.value = ArrayList()
                }
            }
        }

    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes the pending category stream so it cannot write to LiveData after the
        // ViewModel is cleared, and it leaves the container reusable.
        disposable.clear()
    }
}
