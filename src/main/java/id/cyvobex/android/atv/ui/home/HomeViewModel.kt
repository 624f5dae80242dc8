/*
 * Builds the TV home screen's data and exposes it through LiveData, alongside separate fetches for
 * details, player, series, banners, privileges, configuration, last-watch progress and a Room
 * home-page cache. The row pipeline runs in a fixed chain: getHomePage fetches the row list and
 * each row's contents, then replaces listHomePages and calls getRecommendations. That inserts a
 * recommendation row and calls getClusterCategories, which inserts a categories row and finally
 * publishes the list to homepages. listHomePages is the state these three steps share, and
 * homepages only changes at the end of the chain. Disposables from the Rx chains go into one
 * CompositeDisposable that is cleared with the ViewModel.
 */
package id.cyvobex.android.atv.ui.home

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.cyvobex.android.Utilities.AnalyticCyvoBex.VPlusTracking
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.models.Channel
import id.cyvobex.android.atv.models.Movie
import id.cyvobex.android.atv.models.Series
import id.cyvobex.android.atv.models.Status
import id.cyvobex.android.atv.models.nextgen.Configuration
import id.cyvobex.android.atv.models.response.ResponseHomePageContents
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.HomePage
import id.cyvobex.android.atv.network.models.HomePages
import id.cyvobex.android.atv.network.models.HomepageTypes
import id.cyvobex.android.atv.network.models.ResponseListLastWatch
import id.cyvobex.android.atv.network.models.nextgen.banner.Banner
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNG
import id.cyvobex.android.atv.network.models.response.RecommendationResponse
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.network.utils.NetworkUtils
import id.cyvobex.android.atv.utils.PlayerContentStatus
import id.cyvobex.android.localdbcache.homepage.HomeDatabase
import id.cyvobex.android.localdbcache.homepage.HomeDatabaseRepository
import id.cyvobex.android.localdbcache.homepage.HomePageEntity
import id.cyvobex.android.models.RecommendationModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The activity supplies string resources and the context for the Room database, so this ViewModel
 * holds it for its whole lifetime.
 */
class HomeViewModel(private val repository: NetworkRepository, private val activity: Activity) : ViewModel() {
    var context: Context? = null
    val detailContent = MutableLiveData<ResponseContent>()
    val player = MutableLiveData<ResponsePlayerNG>()
    var errorPlayer = MutableLiveData<PlayerContentStatus>()
    val movie = MutableLiveData<Movie>()
    val series = MutableLiveData<Series>()
    val channel = MutableLiveData<Channel>()
    val homepages = MutableLiveData<List<HomePages>>()
    /**
     * Working list for the row chain. homepages is given this same instance rather than a copy, so
     * later mutations also change what observers already hold.
     */
    private var listHomePages = ArrayList<HomePages>()
    val errorHomepage = MutableLiveData<NetworkRepository.ErrorCode>()
    val contentPrivilege = MutableLiveData<String>()
    val contentNotPrivilege = MutableLiveData<String>()
    /**
     * Every Rx subscription here is added to this container, so clearing it in onCleared stops
     * pending network chains from touching the LiveData afterwards.
     */
    private var disposable: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        disposable.clear()
        super.onCleared()
    }
    var idContentDefault = MutableLiveData<String>("")
    var totalRecomendation = MutableLiveData<Int>(0)
    var isNoRecomendation = MutableLiveData(true)
    var isNeedForRequestHomepage = MutableLiveData(false)
    var bannerList = MutableLiveData<ArrayList<Banner>>(ArrayList())
    var listLastwatch = MutableLiveData<ResponseListLastWatch>()


    val reccomendation = MutableLiveData<RecommendationResponse>()
    val mlveachContents = MutableLiveData<ArrayList<Content>>()

    /**
     * The database is opened when the ViewModel is constructed, and readHomePageCache is exposed
     * for observers to read the cached page.
     */
    val dao = HomeDatabase.getDatabase(activity).myDao()
    val repositoryDb = HomeDatabaseRepository(dao)
    val readHomePageCache = repositoryDb.readHomePageCache
    var configuration = MutableLiveData<Configuration>()


    fun setParentContext(context: Context) {
        this.context = context
    }


    fun insertHomePageCache(homePageEntity: HomePageEntity) {
        // The insert runs on Dispatchers.IO so the Room write stays off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            repositoryDb.setHomePageCache(homePageEntity)
        }
    }

    fun deleteHomeCache() {
        viewModelScope.launch(Dispatchers.IO) {
            repositoryDb.deleteCache()
        }
    }

    /**
     * A null response leaves configuration unchanged. It uses value, not postValue, so the
     * callback must run on the main thread.
     */
    fun getConfiguration_2() {
        repository.getConfiguration {
            it?.also {
                configuration.value = it.data
            }
        }
    }

    fun getDetail(id: String, listener: BaseViewCallback) {
        // When authorized, only non-null data is posted. Otherwise the data is posted even when
        // null, so observers must treat null as "no detail".
        repository.getDetail(id, listener) { detailContent, status, isAuthorized ->
            Status(status!!, "", "")
            if (isAuthorized!!) {
                detailContent?.data?.also {
                    this.detailContent.postValue(it)
                }
            } else {
                this.detailContent.postValue(detailContent?.data)
            }
        }
    }

    fun getBanners() {
        viewModelScope.launch {
            repository.getHomepageBanners {
                // A null or empty result posts null, not an empty list, so observers can see null
                // even though the initial value is an empty list.
                if (!it.isNullOrEmpty()) bannerList.postValue(it)
                else bannerList.postValue(null)
            }
        }
    }

    fun getPlayer(contentCore: String) {
        // When authorized, errorPlayer is first reset to null before the player is posted. When
        // not authorized and status is null, error stays null, so errorPlayer becomes null in that
        // branch too.
        repository.getPlayer(contentCore) { player, status, isAuthorized, description, responseStatus ->
            var error: PlayerContentStatus? = null
            if (isAuthorized!!) {
                errorPlayer.value = error
                player?.data?.also { response ->
                    response.player.also {
                        this.player.postValue(it)
                        VPlusTracking.send(it.toString())
                    }
                }
            } else {
                status?.also { statusCode ->
                    error = PlayerContentStatus(statusCode, description, responseStatus)
                }
                errorPlayer.value = error
                VPlusTracking.send(error.toString())
            }
        }
    }

    /**
     * A null response leaves series untouched.
     */
    fun getDetailSeries(id: String) {
        repository.getDetailSeries(id) { seriesResponse ->
            seriesResponse?.also {
                this.series.value = it.series
            }
        }
    }


    /**
     * Same zip as getRecommendations, but it does not chain to getClusterCategories and inserts at
     * the model position without clamping. listHomePages must already hold at least three rows, or
     * the add fails and only the error log runs.
     */
    fun getSingleRecomendation(userId: String?, listener: BaseViewCallback) {
        val recommendationContentlist: MutableList<RecommendationModel> = mutableListOf()
        // The single request uses position 3 and path "re/" plus userId. A null userId yields the
        // literal "re/null".
        recommendationContentlist.add(RecommendationModel(activity.getString(R.string.text_pick_for_you), 3, "re/$userId"))
        disposable.add(Observable.fromIterable(recommendationContentlist).flatMap {
            Observable.zip(
                Observable.just(it),
                repository.getRecommendationContent(it.apiUrl!!),
                { recommendatioModel, reccomendationResponse ->
                    val total = if ((reccomendationResponse.data as? RecommendationResponse)?.recommendations != null) reccomendationResponse.data!!.recommendations.size else 0
                    isNoRecomendation.postValue(total < 1)
                    if ((reccomendationResponse.data!!.recommendations.isNullOrEmpty() != true)) {
                        // Channel-typed items are removed from the row but not from total. For
                        // example, 10 recommendations with 2 channels give a row of 8 contents
                        // carrying total 10.
                        val recommendation = HomePages(HomePage(type = HomepageTypes.default_, title = recommendatioModel.title!!), (reccomendationResponse.data as? RecommendationResponse)?.recommendations?.filter { it.type != "Channel" } as java.util.ArrayList<Content>, total)
                        listHomePages.add(recommendatioModel.position, recommendation)
                    } else {
                        // An empty recommendation result still inserts a row, but with a blank
                        // title.
                        val recommendation = HomePages(HomePage(type = HomepageTypes.default_, title = ""), (reccomendationResponse.data as? RecommendationResponse)?.recommendations?.filter { it.type != "Channel" } as java.util.ArrayList<Content>, total)
                        listHomePages.add(recommendatioModel.position, recommendation)
                    }
                    totalRecomendation.postValue(total)
                })
        }.toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({}, {
            // Logs only the first stack frame, with method, class, file and line number
            // concatenated without separators.
            Log.e(
                "re-error",
                "${it.stackTrace[0].methodName}${it.stackTrace[0].className}${it.stackTrace[0].fileName}${it.stackTrace[0].lineNumber}"
            )
        }))
    }

    /**
     * Inserts at the model position clamped to the list size. With only 2 rows the recommendation
     * goes to index 2 instead of failing.
     */
    private fun getRecommendations(userId: String?, listener: BaseViewCallback) {
        val recommendationContentlist: MutableList<RecommendationModel> = mutableListOf()
        recommendationContentlist.add(RecommendationModel(activity.getString(R.string.text_pick_for_you), 3, "re/$userId"))
        disposable.add(Observable.fromIterable(recommendationContentlist).flatMap {
            Observable.zip(
                Observable.just(it),
                repository.getRecommendationContent(it.apiUrl!!),
                { recommendatioModel, reccomendationResponse ->
                    val total = if ((reccomendationResponse.data as? RecommendationResponse)?.recommendations != null) reccomendationResponse.data!!.recommendations.size else 0
                    isNoRecomendation.postValue(total < 1)
                    if ((reccomendationResponse.data!!.recommendations.isNullOrEmpty() != true)) {
                        val recommendation = HomePages(HomePage(type = HomepageTypes.default_, title = recommendatioModel.title!!), (reccomendationResponse.data as? RecommendationResponse)?.recommendations?.filter { it.type != "Channel" } as java.util.ArrayList<Content>, total)
                        listHomePages.add(minOf(recommendatioModel.position, listHomePages.size), recommendation)
                    } else {
                        val recommendation = HomePages(HomePage(type = HomepageTypes.default_, title = ""), (reccomendationResponse.data as? RecommendationResponse)?.recommendations?.filter { it.type != "Channel" } as java.util.ArrayList<Content>, total)
                        listHomePages.add(minOf(recommendatioModel.position, listHomePages.size), recommendation)
                    }
                    totalRecomendation.postValue(total)
                })
        }.toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Categories are loaded whether recommendations succeed or fail, so the chain always
            // reaches the step that publishes homepages.
            getClusterCategories()
        }, {
            getClusterCategories()
        }))
    }

    /**
     * A null response leaves mlveachContents unchanged, while an empty content list publishes a
     * fresh empty list.
     */
    fun getEachContents(
        apiUrl: String,
    ) {
        repository.getHomePageContent(apiUrl) {
            it?.also {
                if (it.contents.isNotEmpty()) mlveachContents.value = it.contents
                else mlveachContents.value = ArrayList()
            }
        }
    }

    /**
     * Only rows with both an apiUrl and a description are fetched. Each row is zipped with its own
     * contents request built from getApiUrl(userId).
     */
    fun getHomePage(isPayTvUser: String, userId: String, listener: BaseViewCallback) {
        repository.getHomePage(isPayTvUser, listener) { response, code, isSuccess ->
            if (code == NetworkRepository.ErrorCode.SUCCESSFUL.value) {
                response?.also {
                    if (it.homePage != null)
                        disposable.add(
                            Observable.fromIterable(it.homePage).filter { it ->
                                !it.apiUrl.isNullOrEmpty()
                            }.filter { it ->
                                !it.description.isNullOrEmpty()
                            }.flatMap { homePageModels ->
                                Observable.zip(
                                    Observable.just(homePageModels),
                                    repository.getHomePageContent(homePageModels.getApiUrl(userId)).onErrorReturn {
                                        it.message
                                        ResponseHomePageContents(java.util.ArrayList())
                                    }, { t, homePageContentsResponse ->
                                        val total = if (homePageContentsResponse.meta != null) {
                                            homePageContentsResponse.meta.pagination.total
                                        } else {
                                            0
                                        }
                                        HomePages(t, homePageContentsResponse.contents, total)
                                    }).doOnError {
                                    if (NetworkUtils.isNetworkConnectionError(it.message ?: "")) errorHomepage.value = NetworkRepository.ErrorCode.NO_INTERNET
                                    else {
                                        errorHomepage.value = NetworkRepository.ErrorCode.SERVER_BUSY
                                    }
                                    it.message?.also { Log.e("errorhome", it) }
                                }
                            }.filter {
                                // Drops rows with no contents, including rows whose request was
                                // turned into an empty response above.
                                it.contents.size != 0
                            }.filter {
                                // Rows whose URL contains "watchlist" are always excluded from the
                                // home list.
                                !it.homePage?.apiUrl?.contains("watchlist")!!
                            }.filter {
                                // When userId is "0", rows whose URL contains "history" are
                                // excluded as well.
                                if (userId == "0") {
                                    !it.homePage?.apiUrl?.contains("history")!!
                                } else true
                            }.toList().toObservable().subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                                    // Clearing first makes each successful load replace the
                                    // previous rows instead of appending to them.
                                    listHomePages.clear()
                                    listHomePages.addAll(it)

                                    getRecommendations(userId, listener)
                                }, {
                                    // For a CompositeException, its message and the first inner
                                    // exception's message are joined before testing whether this
                                    // was a network connection error.
                                    if (it is CompositeException) {
                                        val message = it.message + it.exceptions[0].message
                                        if (NetworkUtils.isNetworkConnectionError(message)) errorHomepage.value = NetworkRepository.ErrorCode.NO_INTERNET
                                        else errorHomepage.value = NetworkRepository.ErrorCode.SERVER_BUSY
                                    } else {
                                        errorHomepage.value = NetworkRepository.ErrorCode.SERVER_BUSY
                                    }
                                })
                        )
                }
            } else {
                // A non-success code maps to NO_INTERNET only when it equals that code's value.
                // Every other code becomes SERVER_BUSY.
                if (code == NetworkRepository.ErrorCode.NO_INTERNET.value) errorHomepage.value = NetworkRepository.ErrorCode.NO_INTERNET
                else errorHomepage.value = NetworkRepository.ErrorCode.SERVER_BUSY
            }
        }
    }

    /**
     * Runs only when the category request succeeds. Each category becomes a Content of type
     * "Categories" whose image falls back to an empty string.
     */
    private fun getClusterCategories() {
        repository.getClusterCategories { clusterCategories, statusCode, isSuccess ->
            //Success fetch category
            if (isSuccess!!) {
                val title = activity.resources.getString(R.string.text_categories)
                val clusterCategoryPage = HomePage(title = title, type = HomepageTypes.categories)
                val contents: MutableList<Content> = mutableListOf()
                clusterCategories?.also { it ->
                    it.forEach {
                        contents.add(Content(id = it.id.toString(), type = "Categories", title = it.title, imageUrl = it.urlLandscapePoster
                                ?: ""))
                    }
                }
                //update cluster category
                if (listHomePages.isNotEmpty() &&
                    listHomePages.getOrNull(3)?.homePage?.type != HomepageTypes.categories
                ) {
                    // The categories row goes to index 3, or to the end of a shorter list, unless
                    // index 3 already holds a categories row. If recommendations were just placed
                    // at 3, they shift to 4.
                    listHomePages.add(minOf(3, listHomePages.size), HomePages(clusterCategoryPage, (contents as java.util.ArrayList<Content>?)!!, clusterCategories!!.size))
                }
                // Publishes even when listHomePages is empty and nothing was inserted. On a failed
                // request nothing is published at all.
                homepages.value = listHomePages
            }
        }
    }

    /**
     * Success publishes the content id to one LiveData. Failure publishes the server's client
     * message to the other.
     */
    fun checkContentPrivilege(id: String) {
        repository.checkContentPrivilege(id) {
            it?.also {
                if (it.status.isSuccessful) contentPrivilege.value = id
                else contentNotPrivilege.value = it.status.messageClient
            }
        }
    }

    /**
     * Values are compared as trimmed strings. A null response turns into the string "null", which
     * is stored if it differs.
     */
    fun getLastUpdate(context: Context) {
        viewModelScope.launch {
            repository.getLastUpdate {
                val serverLastUpdate = it?.lastUpdate.toString()
                val storedLastUpdate = AuthSession(context).getLastUpdateTime(context)
                if (serverLastUpdate.trim() != storedLastUpdate?.trim()) {
                    // On a mismatch the new time is stored and the flag is set to true. Nothing in
                    // this method clears it back to false.
                    AuthSession(context).setLastUpdateTime(context, it?.lastUpdate.toString())
                    AuthSession(context).setLastUpdateBoolean(context, true)
                }
            }
        }
    }

    fun getProgressListLastwatch() {
        repository.getListLastWatch { response, status ->
            if (response != null) listLastwatch.value = response
            else {
                // Both branches assign the response, so a null response replaces any earlier
                // last-watch list with null.
                listLastwatch.value = response
            }
        }
    }

}
