/*
 * Wraps the app's HTTP back ends in callback-style methods. There is one legacy Retrofit
 * ApiService, created with the current token, and a set of NextGenApiService clients, each bound
 * to its own base address and the language. Many methods read the token from authSession when
 * called, enqueue a Retrofit call and turn the response into plain arguments for a Kotlin lambda
 * listener, through named callback classes or inline Callback objects. A few return an Observable
 * and leave subscribing to the caller. The shared mutable state is authToken and apiService, which
 * the token methods and getDetailChannel replace. adsVmapServer is the one method that does its
 * network work on the calling thread.
 */
package id.cyvobex.android.atv.network.repository

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import id.cyvobex.android.atv.models.Episode
import id.cyvobex.android.atv.models.Meta
import id.cyvobex.android.atv.models.Pagination
import id.cyvobex.android.atv.models.Status
import id.cyvobex.android.atv.models.UserProfile
import id.cyvobex.android.atv.models.nextgen.Configuration
import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.models.nextgen.PaginateMeta
import id.cyvobex.android.atv.models.request.CustomerPayTv
import id.cyvobex.android.atv.models.request.EPaymentRequest
import id.cyvobex.android.atv.models.request.LoginRequest
import id.cyvobex.android.atv.models.request.PaymentRequest
import id.cyvobex.android.atv.models.request.ProductRequest
import id.cyvobex.android.atv.models.request.ResetHistoryRequest
import id.cyvobex.android.atv.models.request.TelcoRequest
import id.cyvobex.android.atv.models.request.WatchlistRequest
import id.cyvobex.android.atv.models.response.ResponseCategory
import id.cyvobex.android.atv.models.response.ResponseCheckContentPrivilege
import id.cyvobex.android.atv.models.response.ResponseClips
import id.cyvobex.android.atv.models.response.ResponseConnectPayTv
import id.cyvobex.android.atv.models.response.ResponseDetailChannel
import id.cyvobex.android.atv.models.response.ResponseDetailMovie
import id.cyvobex.android.atv.models.response.ResponseEpg
import id.cyvobex.android.atv.models.response.ResponseForgotPassword
import id.cyvobex.android.atv.models.response.ResponseHomePageContents
import id.cyvobex.android.atv.models.response.ResponseLogin
import id.cyvobex.android.atv.models.response.ResponseLogout
import id.cyvobex.android.atv.models.response.ResponseMovieCategory
import id.cyvobex.android.atv.models.response.ResponsePayTvConnectStatus
import id.cyvobex.android.atv.models.response.ResponsePayment
import id.cyvobex.android.atv.models.response.ResponseProduct
import id.cyvobex.android.atv.models.response.ResponseRefreshToken
import id.cyvobex.android.atv.models.response.ResponseSingularRecommend
import id.cyvobex.android.atv.models.response.ResponseSpin
import id.cyvobex.android.atv.models.response.ResponseSubscribePackage
import id.cyvobex.android.atv.models.response.ResponseVoucher
import id.cyvobex.android.atv.network.api.constant.ConstantHeader
import id.cyvobex.android.atv.network.api.legacy.ApiService
import id.cyvobex.android.atv.network.api.legacy.ApiServiceGenerator
import id.cyvobex.android.atv.network.api.nextgen.NextGenApiService
import id.cyvobex.android.atv.network.base.BaseCallback
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.QRModel
import id.cyvobex.android.atv.network.models.ResponseListLastWatch
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.nextgen.ResponseLastUpdate
import id.cyvobex.android.atv.network.models.nextgen.ResponseSubtitles
import id.cyvobex.android.atv.network.models.nextgen.ResponseUserType
import id.cyvobex.android.atv.network.models.nextgen.banner.Banner
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.PlayerLimitedViewing
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNextGenV2
import id.cyvobex.android.atv.network.models.nextgen.tvod.ResponseDetailTVOD
import id.cyvobex.android.atv.network.models.request.ContinousWatchRequest
import id.cyvobex.android.atv.network.models.request.VersionRequest
import id.cyvobex.android.atv.network.models.response.AuthLoginResponse
import id.cyvobex.android.atv.network.models.response.RecommendationResponse
import id.cyvobex.android.atv.network.models.response.ResponseCheckLastwatch
import id.cyvobex.android.atv.network.models.response.ResponseCheckVersion
import id.cyvobex.android.atv.network.models.response.ResponseClusterCategories
import id.cyvobex.android.atv.network.models.response.ResponseContentChannel
import id.cyvobex.android.atv.network.models.response.ResponseHomePage
import id.cyvobex.android.atv.network.models.response.ResponseSearchResult
import id.cyvobex.android.atv.network.models.response.ResponseSuggestionSearch
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.network.utils.IntegerUtils
import id.cyvobex.android.atv.network.utils.NetworkUtils
import id.cyvobex.android.atv.network.utils.TokenStatus
import id.cyvobex.network.models.nextgen.popularsearch.PopularSearch

import io.reactivex.Observable

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.URL

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject
import org.xml.sax.InputSource

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.ResponseDetailSeries

/**
 * language must not be null, because the apiService initializer and every rebuild apply !! to it.
 * A null here throws NullPointerException at construction, while the NextGen clients receive it
 * unchanged.
 */
class NetworkRepository(
    val authSession: AuthSession,
    val language: String? = ""
) {

    /**
     * Status codes handed to listeners alongside real HTTP codes. getHomePage reports NO_INTERNET
     * when NetworkUtils classes a failure message as a connection error and SERVER_BUSY for any
     * other transport failure.
     */
    enum class ErrorCode(val value: Int) {
        NO_INTERNET(12001),
        SERVER_BUSY(500),
        SUCCESSFUL(200)
    }

    enum class ErrorMessage(val value: String) {
        NO_INTERNET_1("Unable to resolve host"),
        NO_INTERNET_2("connectSocketokhttp"),
        NO_INTERNET_3("timeout")
    }

    /**
     * Gson-mapped error body with the JSON keys code, message and limited_viewing. The Kotlin
     * default of null for limitedViewing applies when the class is built in code.
     */
    data class ErrorResponse(
        @SerializedName("code")
        var code: Int,
        @SerializedName("message")
        var message: String,
        @SerializedName("limited_viewing")
        var limitedViewing: PlayerLimitedViewing? = null
    )

    /**
     * Snapshot of authSession.token taken at construction. getVisitorToken and getRefreshToken
     * overwrite it with a new token. getContentsTVOD, getTVODStatus, getTVODPlay, getHomePage and
     * getDetailChannel copy the session token back into it before use, so it can lag the session
     * between such calls.
     */
    var authToken: String = authSession.token
    /**
     * The token is handed to the generator at creation, so a later token change reaches legacy
     * calls only after this field is rebuilt. getVisitorToken, getRefreshToken and
     * getDetailChannel rebuild it. Calls already enqueued keep the old instance.
     */
    private var apiService =
        ApiServiceGenerator.createService(ApiService::class.java, authToken, language!!)

    /**
     * Each NextGen client is fixed to one base address and the language and takes no token.
     * Methods using these clients therefore pass the session token as an argument on every call.
     */
    private var searchApiService =
        NextGenApiService("https://search.cyvobex.id/", language)

    private var versioningApiService =
        NextGenApiService("https://versioning.cyvobex.id/", language)

    /**
     * lastUpdateService, tvodClusterService and contentService share one base address but are
     * separate instances, each used only by its own group of methods.
     */
    private val lastUpdateService =
        NextGenApiService("https://contents.cyvobex.id/", language)

    private val miscApiService =
        NextGenApiService("https://app-config.cyvobex.id/", language)

    private val tvodApiService =
        NextGenApiService("https://tvod-api.cyvobex.id/", language)

    private val tvodClusterService =
        NextGenApiService("https://contents.cyvobex.id/", language)

    private val tvodApiPaymentService =
        NextGenApiService("https://payment.cyvobex.id/", language)

    private val contentService =
        NextGenApiService("https://contents.cyvobex.id/", language)

    private val recommendationApiService =
        NextGenApiService("https://re.cyvobex.id/", language)

    private val entitlementApiService =
        NextGenApiService("https://entitlement.cyvobex.id/", language)

    private val authAtvLoginApiService =
        NextGenApiService("https://atvlogin.cyvobex.id/", language)

    private val watchlistApiService =
        NextGenApiService("https://watchlist.cyvobex.id/", language)

    private val subtitleApiService =
        NextGenApiService("https://content-tools.cyvobex.id/", language)

    private val authApiService =
        NextGenApiService("https://auth.cyvobex.id/", language)

    private val lastWatchApiService =
        NextGenApiService("https://lastwatch-node-api.cyvobex.id/", language)

    /**
     * Fetches a visitor token through the legacy service. The listener gets true only when the
     * body's status message equals "Sukses" or "Success" exactly, and false for any other message.
     * When the body or its status is null, or the transport fails, the listener is not invoked.
     */
    fun getVisitorToken(listener: (Boolean) -> Unit) {
        apiService.getVisitorToken().enqueue(object : Callback<ResponseRefreshToken> {
            override fun onFailure(call: Call<ResponseRefreshToken>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<ResponseRefreshToken>,
                response: Response<ResponseRefreshToken>
            ) {
                response?.body()?.status?.let {
                    // The comparison is exact and case-sensitive: "success" or "SUCCESS" falls to
                    // the false branch.
                    if (it.messageServer == "Sukses" || it.messageServer == "Success") {
                        val accessToken = response?.body()?.data?.accessToken
                        if (accessToken != null) {
                            // Calls signOut before saving, which getRefreshToken does not, so the
                            // visitor token is stored into a session that has just been signed
                            // out. The order matters: signing out after saveToken would run on the
                            // new token.
                            authSession.signOut()
                            authSession.saveToken(accessToken)
                            authToken = accessToken
                        }
                        // Like getRefreshToken, this rebuilds with authToken, which keeps the
                        // previous token when the response carries none.
                        apiService = ApiServiceGenerator.createService(
                            ApiService::class.java,
                            authToken,
                            language!!
                        )
                        // Reports true even when no token came back, in which case apiService was
                        // rebuilt around the previous authToken.
                        listener(true)
                    } else {
                        listener(false)
                    }
                }
            }

        })
    }

    /**
     * Same flow as getVisitorToken except that the new token is saved without signing out first.
     * It relies on the existing apiService, so it is sent with whatever token that instance was
     * created with.
     */
    fun getRefreshToken(listener: (Boolean) -> Unit) {
        apiService.getRefreshToken().enqueue(object : Callback<ResponseRefreshToken> {
            override fun onFailure(call: Call<ResponseRefreshToken>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<ResponseRefreshToken>,
                response: Response<ResponseRefreshToken>
            ) {
                response?.body()?.status?.let {
                    if (it.messageServer == "Sukses" || it.messageServer == "Success") {
                        val accessToken = response?.body()?.data?.accessToken
                        if (accessToken != null) {
                            authSession.saveToken(accessToken)
                            authToken = accessToken
                        }
                        apiService = ApiServiceGenerator.createService(
                            ApiService::class.java,
                            authToken,
                            language!!
                        )
                        listener(true)
                    } else {
                        listener(false)
                    }
                }
            }

        })
    }

    fun attemptLogin(loginRequest: LoginRequest, listener: (ResponseLogin?) -> Unit) {
    }

    fun forgotPassword(email: String, listener: (ResponseForgotPassword?) -> Unit) {
    }

    fun loginGoogle(requestBody: RequestBody, listener: (ResponseLogin?) -> Unit) {
    }

    fun logout(listener: (ResponseLogout?) -> Unit) {
    }

    fun register(requestBody: RequestBody, listener: (ResponseLogin?) -> Unit) {
    }

    /**
     * Reads the token from the session at call time. lastDuration is sent as its decimal text, so
     * 125000 becomes "125000" in the request body, and contentCoreID may be null.
     */
    fun sendProgressTime(
        contentCoreID: String?,
        lastDuration: Long,
        listener: (isSuccess: Boolean) -> Unit
    ) {
        val authorization = authSession.token
        val reqBody = ContinousWatchRequest(contentCoreID, lastDuration.toString())
        return lastWatchApiService.sendProgressTime(authorization, reqBody)
            .enqueue(SendProgressTimeCallback(listener))
    }

    /**
     * The !! throws NullPointerException at once if the service returns no Call, before anything
     * is enqueued. BodyStatusCallback turns the outcome into a body and a status for the listener.
     */
    fun checkProgressTime(
        contentID: String?,
        listener: (data: ResponseCheckLastwatch?, status: Int) -> Unit
    ) {
        val authorization = authSession.token
        return lastWatchApiService.checkProgressTime(authorization, contentID)!!
            .enqueue(BodyStatusCallback(listener))
    }

    /**
     * Same body-and-status shape as checkProgressTime and the same callback class, for the whole
     * last-watch list.
     */
    fun getListLastWatch(listener: (response: ResponseListLastWatch?, status: Int) -> Unit) {
        val authorization = authSession.token
        return lastWatchApiService.getListLastwatch(authorization)
            .enqueue(BodyStatusCallback(listener))
    }

    /**
     * A null contentCoreID throws NullPointerException here, before any request is made. The
     * listener's contentCoreID comes back as an Int, parsed by ProgressTimeCallback, not echoed
     * from the argument.
     */
    fun getProgressTime(
        contentCoreID: String?,
        listener: (success: Boolean?, contentCoreID: Int?, lastDuration: Long?) -> Unit
    ) {
        val authorization = authSession.token
        return lastWatchApiService.getProgressTime(authorization, contentCoreID!!)
            .enqueue(ProgressTimeCallback(listener))
    }

    /**
     * Sends only the version code. The safe call means a null Call is skipped without enqueueing,
     * and then the listener is never called.
     */
    fun checkVersionApp(
        versionCode: Int,
        listener: (data: ResponseCheckVersion?, status: Int, statusMessage: String) -> Unit
    ) {
        val reqBody = VersionRequest(versionCode)
        versioningApiService.checkVersion(reqBody)
            ?.enqueue(CheckVersionAppCallback(listener))
    }

    /**
     * Copies the session token into authToken first, and the list has null entries removed, so [a,
     * null, b] arrives as [a, b]. The title comes from idID when language is "in" and from enUS
     * for any other value, including null. Transport failure or a non-2xx response gives an empty
     * list and "".
     */
    fun getContentsTVOD(listener: (data: ArrayList<Content>?, title: String?) -> Unit) {
        this.authToken = authSession.token
        return tvodClusterService.getContentsTVOD(authToken)!!
            .enqueue(object : Callback<BaseResponse<ArrayList<Content?>?, Meta?>?> {
                override fun onFailure(
                    call: Call<BaseResponse<ArrayList<Content?>?, Meta?>?>,
                    t: Throwable
                ) {
                    listener(arrayListOf<Content>(), "")
                }

                override fun onResponse(
                    call: Call<BaseResponse<ArrayList<Content?>?, Meta?>?>,
                    response: Response<BaseResponse<ArrayList<Content?>?, Meta?>?>
                ) {
                    if (response?.isSuccessful == true) {
                        if (language == "in") {
                            listener(
                                response?.body()?.data?.filterNotNullTo(ArrayList()),
                                response?.body()?.meta?.title?.idID
                            )
                        } else {
                            listener(
                                response?.body()?.data?.filterNotNullTo(ArrayList()),
                                response?.body()?.meta?.title?.enUS
                            )
                        }
                    } else {
                        listener(arrayListOf<Content>(), "")
                    }
                }
            })
    }

    /**
     * Refreshes authToken, then sends both ids as decimal strings: userID 42 goes out as "42".
     */
    fun getTVODStatus(userID: Int, coreID: Int, listener: (status: Boolean, id: String) -> Unit) {
        this.authToken = authSession.token
        return tvodApiService.getTvodStatus(authToken, userID.toString(), coreID.toString())!!
            .enqueue(TvodStatusCallback(listener))
    }

    /**
     * Same token refresh as getTVODStatus. TvodPlayCallback reduces the response to a play
     * permission and a reason text.
     */
    fun getTVODPlay(coreID: Int, listener: (canPlay: Boolean, msgReason: String) -> Unit) {
        this.authToken = authSession.token
        return tvodApiService.getPlayTvod(authToken, coreID.toString())!!
            .enqueue(TvodPlayCallback(listener))
    }

    /**
     * Takes the session token directly, without touching authToken. Language "in" picks
     * termsConditionId and any other language picks termsConditionEn.
     */
    fun getDetailTVOD(userID: Int, coreID: Int, listener: (id: String) -> Unit) {
        return tvodApiService.getDetailTVOD(authSession.token, coreID, userID)!!
            .enqueue(object : Callback<BaseResponse<ResponseDetailTVOD?, NoMeta?>?> {
                override fun onFailure(
                    call: Call<BaseResponse<ResponseDetailTVOD?, NoMeta?>?>,
                    t: Throwable
                ) {
                    listener("")
                }

                override fun onResponse(
                    call: Call<BaseResponse<ResponseDetailTVOD?, NoMeta?>?>,
                    response: Response<BaseResponse<ResponseDetailTVOD?, NoMeta?>?>
                ) {
                    // On success the listener fires only if the chosen terms text is non-null. A
                    // non-2xx response or a transport failure gives "".
                    if (response?.isSuccessful == true) {
                        response?.body()?.let {
                            if (language == "in") {
                                it.data?.termsConditionId?.let {
                                    listener(it)
                                }
                            } else {
                                it.data?.termsConditionEn?.let {
                                    listener(it)
                                }
                            }
                        }
                    } else {
                        listener("")
                    }
                }
            })
    }

    /**
     * Needs no authorization; ConfigurationCallback passes the configuration envelope, or null, to
     * the listener.
     */
    fun getConfiguration(listener: (response: BaseResponse<Configuration, NoMeta>?) -> Unit) {
        return miscApiService.getConfigApi()!!.enqueue(ConfigurationCallback(listener))
    }

    /**
     * Copies the session token into authToken before the call. Failures are split into NO_INTERNET
     * and SERVER_BUSY codes with the throwable's message. A response reaches the listener only
     * when TokenStatus accepts its HTTP code.
     */
    fun getHomePage(
        isPayTvUser: String,
        baseViewCallback: BaseViewCallback,
        listener: (data: ResponseHomePage?, status: Int, statusMessage: String?) -> Unit
    ) {
        this.authToken = authSession.token
        return contentService.getHomePage(isPayTvUser, authToken)!!
            .enqueue(object : BaseCallback<ResponseHomePage?>(baseViewCallback, this) {
                override fun onFailure(
                    call: Call<ResponseHomePage?>,
                    t: Throwable
                ) {
                    // A throwable with a null message is checked as an empty message.
                    if (NetworkUtils.isNetworkConnectionError(t.message ?: "")) {
                        listener(null, ErrorCode.NO_INTERNET.value, t.message)
                    } else {
                        listener(null, ErrorCode.SERVER_BUSY.value, t.message)
                    }
                }

                override fun onResponse(
                    call: Call<ResponseHomePage?>,
                    response: Response<ResponseHomePage?>
                ) {
                    // Status carries the HTTP code and reason phrase with an empty middle field,
                    // so TokenStatus judges by the code alone and never by a body status.
                    val status = Status(response.code(), "", response.message())
                    // When TokenStatus rejects the status, nothing reaches the listener from here,
                    // even for a non-2xx response with a body.
                    if (TokenStatus.isResponseSuccessful(this@NetworkRepository, status, baseViewCallback)) {
                        listener(response.body(), response.code(), response.message())
                    }
                }
            })
    }

    /**
     * The url is a full request target supplied by the caller and is used as is, with the session
     * token.
     */
    fun getHomePageContent(
        url: String,
        listener: (data: ResponseHomePageContents?) -> Unit
    ) {
        return contentService.getHomePageContent(url, authSession.token)!!
            .enqueue(BodyCallback(listener))
    }

    /**
     * Fetches the ad document through the content client with no token. adsVmapServer does the
     * same job on the calling thread.
     */
    fun getAdsVampContent(url: String, listener: (data: String?) -> Unit) {
        return contentService.getAdsVmap(url)
            .enqueue(BodyCallback(listener))
    }

    /**
     * Same request as the listener overload but returned as a stream. The caller must subscribe
     * and handle its errors.
     */
    fun getHomePageContent(url: String): Observable<ResponseHomePageContents> {
        return contentService.getHomePageContents(
            url,
            authSession.token
        )
    }

    /**
     * Stream form of a recommendation request; the url is passed through unchanged with the
     * session token.
     */
    fun getRecommendationContent(url: String): Observable<BaseResponse<RecommendationResponse, NoMeta>> {
        return recommendationApiService.getReContent(
            url,
            authSession.token
        )
    }

    /**
     * Legacy client, so the token is the one apiService was built with, not a fresh session read.
     */
    fun getCategories(type: String): Observable<ResponseCategory> {
        return apiService.getCategoriess(type)
    }


    /**
     * SubCategoriesCallback hands over the whole Retrofit Response, so the caller sees the HTTP
     * code and headers as well as the body.
     */
    fun getSubCategories(
        categoryId: Int?,
        type: String?,
        listener: (Response<ResponseCategory>?) -> Unit
    ) {
        return apiService
            .getSubCategories(
                categoryId,
                type
            ).enqueue(SubCategoriesCallback(listener))
    }

    /**
     * Sends a fixed comma-separated field list and the constant 9 ahead of the caller's ids.
     * Adding a field to the model needs that list changed too.
     */
    fun getContentCategories(
        categoryId: Int?,
        subcategoryId: Int?,
        type: String
    ): Observable<ResponseMovieCategory> {
        return apiService
            .getMovieSubCategories(
                "id,title,type,badge,image_url,isGeoblocked,bundle,category,subcategory",
                type,
                categoryId,
                subcategoryId,
                9
            )
    }

    /**
     * Requests the channel contents for id from the entitlement client with the session token.
     */
    fun getChannels(
        id: String,
        limit: Int
    ): Observable<BaseResponse<List<ResponseContentChannel>, NoMeta>> {
        return entitlementApiService
            .getChannelContents(id, authSession.token)
    }

    /**
     * getDetailMovie, getDetailSeries, getDetailClips, getEpg, checkContentPrivilege and
     * fetchSubscribePackage share one pattern. Each is a legacy call whose body, or null, goes to
     * the listener through BodyCallback.
     */
    fun getDetailMovie(id: String, listener: (ResponseDetailMovie?) -> Unit) {
        return apiService.getDetailFilm(id)
            .enqueue(BodyCallback(listener))
    }

    fun getDetailSeries(id: String, listener: (ResponseDetailSeries?) -> Unit) {
        return apiService.getDetailSeries(id)
            .enqueue(BodyCallback(listener))
    }

    /**
     * Rebuilds apiService from the current session token before each request, so this call never
     * uses a stale legacy client. The token is also passed explicitly. The listener fires only if
     * the body is non-null, TokenStatus accepts the body's own status with 201 as the extra
     * argument, and the HTTP response is 2xx.
     */
    fun getDetailChannel(
        id: String,
        baseViewCallback: BaseViewCallback,
        listener: (data: ResponseDetailChannel?) -> Unit
    ) {
        this.authToken = authSession.token
        this.apiService =
            ApiServiceGenerator.createService(ApiService::class.java, authToken, language!!)
        return apiService.getDetailChannel(authToken, id)
            .enqueue(object : BaseCallback<ResponseDetailChannel>() {
                override fun onResponse(
                    call: Call<ResponseDetailChannel>,
                    response: Response<ResponseDetailChannel>
                ) {
                    // Here TokenStatus checks the status inside the body, not the HTTP code as
                    // getHomePage does, so a missing body skips the check and the listener
                    // entirely.
                    response?.body()?.let { resp ->
                        if (TokenStatus.isResponseSuccessful(this@NetworkRepository, resp.status, baseViewCallback, 201)) {
                            if (response.isSuccessful) {
                                listener(response.body())
                            }
                        }
                    }
                }
            })
    }

    fun getDetailClips(id: String, listener: (ResponseClips?) -> Unit) {
        return apiService.getDetailClips(id)
            .enqueue(BodyCallback(listener))
    }

    /**
     * The same date string fills both date arguments of the request, so callers choose one date,
     * not a range.
     */
    fun getEpg(id: String, isLive: Boolean, date: String, listener: (ResponseEpg?) -> Unit) {
        return apiService.getEpg(id, isLive, date, date)
            .enqueue(BodyCallback(listener))
    }

    /**
     * Legacy recommendation request; SingularRecommendCallback decides what reaches the listener.
     */
    fun getSingularRecommend(id: String, listener: (ResponseSingularRecommend?) -> Unit) {
        return apiService.getRecSingularClips(id)
            .enqueue(SingularRecommendCallback(listener))
    }

    fun checkContentPrivilege(id: String, listener: (ResponseCheckContentPrivilege?) -> Unit) {
        return apiService.checkContentPrivilege(id)
            .enqueue(BodyCallback(listener))
    }

    fun fetchSubscribePackage(listener: (ResponseSubscribePackage?) -> Unit) {
        return apiService.getSubscribePackage()
            .enqueue(BodyCallback(listener))
    }

    // PAYMENT SECTION
    fun getProductPayment(
        msisdn: String,
        payMethod: String,
        listener: (ResponseProduct?) -> Unit
    ) {
        // Wraps msisdn and payMethod into ProductRequest. ProductPaymentCallback maps the
        // response.
        val request = ProductRequest(msisdn, payMethod)
        return apiService.getProductPayment(request)
            .enqueue(ProductPaymentCallback(listener))
    }

    /**
     * buyEPayment, buyTelco, buyOvo and buySpin pass the session token explicitly, on top of the
     * legacy client's built-in one, and return the raw body through BodyCallback.
     */
    fun buyEPayment(request: EPaymentRequest, listener: (ResponsePayment?) -> Unit) {
        return apiService.buyEPayment(authSession.token, request)
            .enqueue(BodyCallback(listener))
    }

    fun buyTelco(request: TelcoRequest, listener: (ResponsePayment?) -> Unit) {
        return apiService.buyTelco(authSession.token, request)
            .enqueue(BodyCallback(listener))
    }

    fun buyOvo(ovoReq: PaymentRequest, listener: (ResponsePayment?) -> Unit) {
        return apiService.buyOvo(authSession.token, ovoReq)
            .enqueue(BodyCallback(listener))
    }

    fun buySpin(spinReq: PaymentRequest, listener: (ResponseSpin?) -> Unit) {
        return apiService.buySpin(authSession.token, spinReq)
            .enqueue(BodyCallback(listener))
    }

    /**
     * Builds the body by hand: promo code "ABC" becomes {"promo_code":"ABC"} sent as UTF-8 JSON.
     * If put throws, the stack trace is printed and an empty object is still sent.
     */
    fun addVoucher(promoCode: String, listener: (ResponseVoucher?) -> Unit) {
        var jsonObject = JSONObject()
        try {
            jsonObject.put("promo_code", promoCode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        var reqBody =
            jsonObject.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        return apiService.addVoucher(reqBody)
            .enqueue(BodyCallback(listener))
    }

    fun connectPayTv(
        customerId: String,
        date: String,
        listener: (ResponseConnectPayTv?) -> Unit
    ) {
        // Gson serializes CustomerPayTv, so the JSON key names follow that class's fields and
        // annotations; renaming them changes the request.
        val gson = Gson()
        val customerPayTv = CustomerPayTv(customerId, date)
        val sReq = gson.toJson(customerPayTv)

        val reqBody = sReq.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return apiService.connectPayTv(reqBody)
            .enqueue(BodyCallback(listener))
    }

    fun checkPayTvStatus(listener: (ResponsePayTvConnectStatus?) -> Unit) {
        return apiService.checkConnectPayTvStatus()
            .enqueue(BodyCallback(listener))
    }

    /**
     * The pay-TV flag from authSession goes through IntegerUtils.getIntValue and is sent as
     * decimal text, next to the fixed platform value "android". The !! throws if the client
     * returns no Call.
     */
    fun getSearchResult(
        key: String,
        page: Int,
        limit: Int,
        listener: (BaseResponse<ResponseSearchResult, PaginateMeta>?) -> Unit
    ) {
        val isConnected =
            IntegerUtils.getIntValue(authSession.isPayTvConnected())
                .toString()
        return searchApiService.getSearchResult(key, page, limit, "android", isConnected)!!
            .enqueue(SearchResultCallback(listener))
    }

    /**
     * Only query is sent. A null Call is skipped by the safe call, and then the listener is never
     * invoked.
     */
    fun getSearchSuggestion(
        token: String,
        query: String,
        listener: (data: ResponseSuggestionSearch?, status: Int, statusMessage: String?) -> Unit
    ) {
        searchApiService.getSearchSuggestion(query)
            ?.enqueue(SearchSuggestionCallback(listener))
    }

    /**
     * Search-side request with no arguments. PopularSearchCallback supplies data, status and
     * success, and a null Call again means no callback.
     */
    fun getPopularSearch(listener: (data: BaseResponse<List<PopularSearch>, PaginateMeta>?, status: Int, success: Boolean) -> Unit) {
        searchApiService.getPopularSearch()
            ?.enqueue(PopularSearchCallback(listener))
    }

    /**
     * Sends userId with no token. EnvelopeCallback, shared with checkStatusLogin, delivers the
     * envelope, status and success flag.
     */
    fun getFeaturedReccomendation(
        userId: String,
        listener: (data: BaseResponse<RecommendationResponse, NoMeta?>?, status: Int, success: Boolean) -> Unit
    ) {
        recommendationApiService.getReccomendationFeatured(userId)
            ?.enqueue(EnvelopeCallback(listener))
    }

    /**
     * Asks the login service whether the session token is logged in, using the same
     * EnvelopeCallback mapping as getFeaturedReccomendation.
     */
    fun checkStatusLogin(listener: (data: BaseResponse<AuthLoginResponse, NoMeta>?, status: Int, success: Boolean) -> Unit) {
        val authorization = authSession.token
        return authAtvLoginApiService.getLoginStatus(authorization)!!
            .enqueue(EnvelopeCallback(listener))
    }

    /**
     * LogoutAtvCallback reduces the response to a message, status and success flag. The method
     * does not clear authSession itself.
     */
    fun logoutATV(listener: (msg: String, status: Int, success: Boolean) -> Unit) {
        val authorization = authSession.token
        return authAtvLoginApiService.logoutATV(authorization)!!
            .enqueue(LogoutAtvCallback(listener))
    }

    /**
     * Transport failure gives (null, 500, false). A response is first gated by TokenStatus on its
     * HTTP code; once accepted, 2xx yields the body with true and other codes yield null with the
     * code and false.
     */
    fun getProfile(
        baseViewCallback: BaseViewCallback,
        listener: (data: BaseResponse<UserProfile, NoMeta>?, status: Int, success: Boolean) -> Unit
    ) {
        val authorization = authSession.token
        return authApiService.getProfile(authorization)!!
            .enqueue(object : Callback<BaseResponse<UserProfile?, NoMeta?>?> {
                override fun onFailure(
                    call: Call<BaseResponse<UserProfile?, NoMeta?>?>,
                    t: Throwable
                ) {
                    listener(null, 500, false)
                }

                override fun onResponse(
                    call: Call<BaseResponse<UserProfile?, NoMeta?>?>,
                    response: Response<BaseResponse<UserProfile?, NoMeta?>?>
                ) {
                    val status = Status(response!!.code(), "", "")
                    if (TokenStatus.isResponseSuccessful(this@NetworkRepository, status, baseViewCallback)) {
                        if (response?.isSuccessful == true) {
                            // The cast only changes the static type. Generic arguments are erased
                            // at runtime, so it cannot fail, and fields declared non-null may
                            // still hold null from the JSON.
                            listener(response?.body() as BaseResponse<UserProfile, NoMeta>?, response.code(), true)
                        } else {
                            listener(null, response.code(), false)
                        }
                    }
                }

            })
    }


    /**
     * Same shape as getProfile, but TokenStatus receives 201 as its extra argument, like
     * getDetailChannel. Rejected statuses produce no listener call.
     */
    fun getDetail(
        id: String,
        baseViewCallback: BaseViewCallback,
        listener: (data: BaseResponse<ResponseContent, NoMeta?>?, status: Int, success: Boolean) -> Unit
    ) {
        val authorization = authSession.token
        return contentService.getDetail(authorization, id)
            .enqueue(object : Callback<BaseResponse<ResponseContent?, NoMeta?>?> {
                override fun onFailure(
                    call: Call<BaseResponse<ResponseContent?, NoMeta?>?>,
                    t: Throwable
                ) {
                    listener(null, 500, false)
                }

                override fun onResponse(
                    call: Call<BaseResponse<ResponseContent?, NoMeta?>?>,
                    response: Response<BaseResponse<ResponseContent?, NoMeta?>?>
                ) {
                    val status = Status(response!!.code(), "", "")
                    if (TokenStatus.isResponseSuccessful(this@NetworkRepository, status, baseViewCallback, 201)) {
                        if (response?.isSuccessful == true) {
                            listener(response?.body() as BaseResponse<ResponseContent, NoMeta?>?, response.code(), true)
                        } else {
                            listener(null, response.code(), false)
                        }
                    }
                }

            })
    }

    /**
     * PlayerCallback maps the entitlement response to data, status, success, an error message and
     * any limited-viewing details, for example from an error body.
     */
    fun getPlayer(
        contentCore: String,
        listener: (
            data: BaseResponse<ResponsePlayerNextGenV2, NoMeta?>?,
            status: Int?, success: Boolean,
            errorMessage: String,
            limitedViewing: PlayerLimitedViewing?
        ) -> Unit
    ) {
        val authorization = authSession.token
        return entitlementApiService.getPlayer(authorization, contentCore)!!
            .enqueue(PlayerCallback(listener))
    }

    /**
     * Same request as getPlayer plus the fixed "1" argument, with the result delivered as a string
     * through PlayerContentTypeCallback.
     */
    fun getPlayerContentType(
        contentCore: String,
        listener: (
            data: String?,
            status: Int?,
            success: Boolean,
            errorMessage: String,
            limitedViewing: PlayerLimitedViewing?
        ) -> Unit
    ) {
        val authorization = authSession.token
        return entitlementApiService.getPlayerContentType(authorization, contentCore, "1")!!
            .enqueue(PlayerContentTypeCallback(listener))
    }

    /**
     * Always requests with the fixed argument 1. As in getProfile, a response rejected by
     * TokenStatus never reaches the listener, and transport failure reports 500.
     */
    fun getWatchlist(
        baseViewCallback: BaseViewCallback,
        listener: (data: BaseResponse<List<Content>, NoMeta>?, status: Int, success: Boolean) -> Unit
    ) {
        val authorization = authSession.token
        return contentService.getWatchlist(authorization, 1)!!
            .enqueue(object : Callback<BaseResponse<List<Content?>?, NoMeta?>?> {
                override fun onFailure(
                    call: Call<BaseResponse<List<Content?>?, NoMeta?>?>,
                    t: Throwable
                ) {
                    listener(null, 500, false)
                }

                override fun onResponse(
                    call: Call<BaseResponse<List<Content?>?, NoMeta?>?>,
                    response: Response<BaseResponse<List<Content?>?, NoMeta?>?>
                ) {
                    // Status here is built from the HTTP code alone, unlike getProfile and
                    // getDetail, which pass explicit empty texts.
                    val status = Status(response!!.code())
                    if (TokenStatus.isResponseSuccessful(this@NetworkRepository, status, baseViewCallback)) {
                        if (response?.isSuccessful == true) {
                            listener(response?.body() as BaseResponse<List<Content>, NoMeta>?, response.code(), true)
                        } else {
                            listener(null, response.code(), false)
                        }
                    }
                }
            })
    }

    /**
     * contentCore.toInt() throws NumberFormatException for non-numeric text such as "abc", before
     * any request. The same applies in removeFromWatchlist.
     */
    fun addToWatchList(
        contentCore: String,
        listener: (detailStatus: String?, status: Int, success: Boolean) -> Unit
    ) {
        val authorization = authSession.token
        val request = WatchlistRequest(contentCore.toInt())
        // Add answers in the same envelope as remove, so the same callback reads it.
        return watchlistApiService.addWatchlist(authorization, request)!!
            .enqueue(RemoveFromWatchlistCallback(listener))
    }

    fun removeFromWatchlist(
        contentCore: String,
        listener: (detailStatus: String?, status: Int, success: Boolean) -> Unit
    ) {
        val authorization = authSession.token
        val request = WatchlistRequest(contentCore.toInt())
        return watchlistApiService.removeWatchlist(authorization, request)!!
            .enqueue(RemoveFromWatchlistCallback(listener))
    }

    /**
     * Sends contentCore as text, so no numeric parsing happens here. WatchlistStatusCallback
     * reports whether the item is in the watchlist.
     */
    fun getWatchlistStatus(
        contentCore: String,
        listener: (isAddedToWatchlist: Boolean?, status: Int, success: Boolean) -> Unit
    ) {
        val authorization = authSession.token
        return watchlistApiService.getStatusWatchlist(authorization, contentCore)!!
            .enqueue(WatchlistStatusCallback(listener))
    }

    /**
     * The url is a caller-built target on the recommendation client, sent with the session token.
     */
    fun getSimilarContent(
        url: String,
        listener: (content: RecommendationResponse?, status: Int, success: Boolean) -> Unit
    ) {
        val authorization = authSession.token
        return recommendationApiService.getSimilarContent(url, authorization)!!
            .enqueue(SimilarContentCallback(listener))
    }

    /**
     * DataListCallback is shared by getClusterCategories, getChildCategories, getHistory and
     * getListEpisodes, each unwrapping a list, status and success flag.
     */
    fun getClusterCategories(listener: (data: List<ResponseClusterCategories>?, status: Int, success: Boolean) -> Unit) {
        val authorization = authSession.token
        return contentService.getClusterCategories(authorization)!!
            .enqueue(DataListCallback(listener))
    }

    /**
     * The url is supplied by the caller. The envelope's meta is Pagination, so callers can page
     * through sections.
     */
    fun getContentCategoriesSection(
        url: String,
        listener: (data: BaseResponse<List<Content>, Pagination>?, status: Int, success: Boolean) -> Unit
    ) {
        val authorization = authSession.token
        return contentService.getContentsCategoriesSections(url, authorization)!!
            .enqueue(ContentCategoriesSectionCallback(listener))
    }

    fun getChildCategories(
        categoryId: String,
        listener: (data: List<ResponseClusterCategories>?, status: Int, success: Boolean) -> Unit
    ) {
        val authorization = authSession.token
        return contentService.getChildCategories(authorization, categoryId)!!
            .enqueue(DataListCallback(listener))
    }

    /**
     * Stream form. The Int id is sent as decimal text, so 7 becomes "7".
     */
    fun getContentCategoriesCluster(
        categoryId: Int
    ): Observable<BaseResponse<List<Content>, NoMeta>> {
        return contentService
            .getContentsCategories(
                authSession.token, categoryId.toString()
            )
    }

    /**
     * Always asks for the fixed arguments "1" and "10"; callers cannot choose them.
     */
    fun getHistory(listener: (data: List<Content>?, status: Int, success: Boolean) -> Unit) {
        val authorization = authSession.token
        return contentService.getHistoryWatch(authorization, "1", "10")!!
            .enqueue(DataListCallback(listener))
    }

    /**
     * Sends contentId in ResetHistoryRequest to the last-watch client; the listener gets only
     * status and success.
     */
    fun resetHistory(contentId: String, listener: (status: Int, success: Boolean) -> Unit) {
        val authorization = authSession.token
        val request = ResetHistoryRequest(contentId)
        return lastWatchApiService.resetHistoryWatch(authorization, request)!!
            .enqueue(ResetHistoryCallback(listener))
    }

    /**
     * ListSubtitlesCallback adds a message text to the usual data, status and success.
     */
    fun getListSubtitles(
        contentCoreId: String,
        listener: (
            data: List<ResponseSubtitles>?,
            status: Int,
            success: Boolean,
            message: String
        ) -> Unit
    ) {
        val authorization = authSession.token
        return subtitleApiService.getListSubtitles(authorization, contentCoreId)!!
            .enqueue(ListSubtitlesCallback(listener))
    }

    /**
     * The payment client's Call is used without a null check. QRCodeTvodPaymentCallback yields the
     * QR model or null.
     */
    fun getQRCodeTVODPayment(contentId: Int, coreID: Int, listener: (data: QRModel?) -> Unit) {
        val authorization = authSession.token
        return tvodApiPaymentService.getQRCodeTVODPayment(authorization, contentId, coreID)
            .enqueue(QRCodeTvodPaymentCallback(listener))
    }

    /**
     * Same QR flow as getQRCodeTVODPayment, keyed by userId instead of content ids.
     */
    fun getQRCodePremiumBlocker(userId: String, listener: (data: QRModel?) -> Unit) {
        val authorization = authSession.token
        return tvodApiPaymentService.getQRCodeForPremiumBlocker(authorization, userId)
            .enqueue(QRCodePremiumBlockerCallback(listener))
    }


    /**
     * afterId and season are passed through unchanged, so paging is driven entirely by the caller.
     */
    fun getListEpisodes(
        contentId: String,
        afterId: String,
        season: String,
        listener: (response: List<Episode>?, status: Int, success: Boolean) -> Unit
    ) {
        val authorization = authSession.token
        return contentService.getListEpisode(authorization, contentId, afterId, season)!!
            .enqueue(DataListCallback(listener))
    }

    /**
     * UserTypeCallback unwraps the entitlement user type with status and success.
     */
    fun getUserType(listener: (data: ResponseUserType?, status: Int, success: Boolean) -> Unit) {
        val authorization = authSession.token
        return entitlementApiService.getUserType(authorization)!!
            .enqueue(UserTypeCallback(listener))
    }

    /**
     * The body, or null, reaches the listener through BodyCallback.
     */
    fun getLastUpdate(listener: (data: ResponseLastUpdate?) -> Unit) {
        val authorization = authSession.token
        return lastUpdateService.getLastUpdate(authorization)!!
            .enqueue(BodyCallback(listener))
    }

    /**
     * HomepageBannersCallback delivers the banner list or null.
     */
    fun getHomepageBanners(
        listener: (data: ArrayList<Banner>?) -> Unit
    ) {
        val authorization = authSession.token
        return contentService.getHomePageBanners(authorization)
            .enqueue(HomepageBannersCallback(listener))
    }

    /**
     * Blocks the calling thread on network and parsing, so on Android it must run off the main
     * thread or the platform throws. The listener and the return value get the same text. On any
     * exception (null or malformed URL, I/O error, HTTP error status, malformed XML) both get "".
     */
    fun adsVmapServer(serviceUrl: String?, listener: (data: String?) -> Unit): String? {
        try {
            val url = URL(serviceUrl)
            val connection: HttpURLConnection?
            connection = url.openConnection() as HttpURLConnection
            // These three headers replace the ones the Retrofit clients would add; this request
            // goes through HttpURLConnection directly.
            connection.addRequestProperty("Platform", "androidtv")
            connection.addRequestProperty("OSVersion", ConstantHeader.OS_VERSION_VALUE)
            connection.addRequestProperty("AppVersion", ConstantHeader.APP_VERSION_VALUE)
            // Reading responseCode sends the request, and the code is only printed; acceptance is
            // decided by the stream read below.
            val responseCode = connection.responseCode
            println("Response Code : $responseCode")
            // For HTTP error statuses such as 404 or 500, HttpURLConnection throws from
            // inputStream, which leads to the "" result.
            val rd = BufferedReader(InputStreamReader(connection.inputStream))
            val response = StringBuffer()
            // readLine strips line terminators, so the lines "<a>" and "</a>" are joined into
            // "<a></a>" with no newline.
            while (true) {
                val line = rd.readLine() ?: break
                response.append(line)
            }
            rd.close()
            // The parser is built only to test well-formedness; the parsed tree is discarded and
            // the raw text is what callers receive.
            val factory = DocumentBuilderFactory.newInstance()
            // Refuse DTDs so external entities are never resolved, where the parser supports it
            try {
                // A parser without this feature throws ParserConfigurationException, which is
                // ignored, and parsing continues with its defaults.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
            } catch (e: ParserConfigurationException) {
            }
            val builder = factory.newDocumentBuilder()
            val input = InputSource(StringReader(response.toString()))
            // Parsing only checks that the response is well-formed XML
            builder.parse(input)
            val data = response.toString()
            // The listener runs before the method returns, on the same thread, so a listener that
            // throws leads to the catch block and a second listener call with "".
            listener(data)
            return response.toString()
        } catch (e: Exception) {
            println(e)
            listener("")
            return ""
        }
    }

}
