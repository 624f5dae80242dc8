/*
 * Describes the backend's HTTP endpoints as a Retrofit interface and builds the client that serves
 * them. Each method maps to one request. Callers get either a Call, which they execute or enqueue
 * themselves, or an RxJava Observable made by the call adapter registered in invoke. The
 * companion's invoke builds an OkHttp client whose first interceptor puts language, app, OS,
 * platform and device headers on each request, taking the device value from getWideVineId. A
 * logging interceptor that masks the Authorization header runs after it. Responses are parsed by a
 * lenient Gson converter, and most endpoints wrap their payload in BaseResponse with a data type
 * and a meta type.
 */
package id.cyvobex.android.atv.network.api.nextgen

import android.media.MediaDrm
import android.os.Build

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import id.cyvobex.android.atv.models.Episode
import id.cyvobex.android.atv.models.Meta
import id.cyvobex.android.atv.models.Pagination
import id.cyvobex.android.atv.models.UserProfile
import id.cyvobex.android.atv.models.nextgen.Configuration
import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.models.nextgen.PaginateMeta
import id.cyvobex.android.atv.models.request.ResetHistoryRequest
import id.cyvobex.android.atv.models.request.WatchlistRequest
import id.cyvobex.android.atv.models.response.ResponseHomePageContents
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.QRModel
import id.cyvobex.android.atv.network.models.ResponseListLastWatch
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.nextgen.ResponseLastUpdate
import id.cyvobex.android.atv.network.models.nextgen.ResponseSubtitles
import id.cyvobex.android.atv.network.models.nextgen.ResponseUserType
import id.cyvobex.android.atv.network.models.nextgen.banner.Banner
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNG
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNextGenV2
import id.cyvobex.android.atv.network.models.nextgen.tvod.ResponseDetailTVOD
import id.cyvobex.android.atv.network.models.nextgen.tvod.TvodStatus
import id.cyvobex.android.atv.network.models.nextgen.watchlist.ResponseWatchlistStatus
import id.cyvobex.android.atv.network.models.request.ContinousWatchRequest
import id.cyvobex.android.atv.network.models.request.VersionRequest
import id.cyvobex.android.atv.network.models.response.AuthLoginResponse
import id.cyvobex.android.atv.network.models.response.LastPlayedResponse
import id.cyvobex.android.atv.network.models.response.RecommendationResponse
import id.cyvobex.android.atv.network.models.response.ResponseCheckLastwatch
import id.cyvobex.android.atv.network.models.response.ResponseCheckVersion
import id.cyvobex.android.atv.network.models.response.ResponseClusterCategories
import id.cyvobex.android.atv.network.models.response.ResponseContentChannel
import id.cyvobex.android.atv.network.models.response.ResponseHomePage
import id.cyvobex.android.atv.network.models.response.ResponseSearchResult
import id.cyvobex.android.atv.network.models.response.ResponseSuggestionSearch
import id.cyvobex.network.models.nextgen.popularsearch.PopularSearch

import io.reactivex.Observable

import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface NextGenApiService {

    /**
     * The token is passed on each call rather than added by the interceptor in invoke, so every
     * authenticated method here must be given it explicitly.
     */
    @GET("sesscheck")
    fun getLoginStatus(@Header("Authorization") token: String?): Call<BaseResponse<AuthLoginResponse?, NoMeta?>?>?

    @GET("api/v1/entitlement/channel/list")
    fun getChannelContents(
        @Query("sub_category") subCategory: String,
        @Header("Authorization") token: String?
    ): Observable<BaseResponse<List<ResponseContentChannel>, NoMeta>>

    /**
     * Sent with no Authorization header. The same holds for the search, recommendation, popular
     * search, version check and VMAP calls.
     */
    @GET("api/v1/app-config/list")
    fun getConfigApi(): Call<BaseResponse<Configuration?, NoMeta?>?>?

    @POST("logout")
    fun logoutATV(@Header("Authorization") token: String?): Call<String?>?


    @GET
    fun getHomePageContents(
        @Url url: String,
        @Header("Authorization") token: String?
    ): Observable<ResponseHomePageContents>

    @GET
    fun getReContent(
        @Url url: String,
        @Header("Authorization") token: String?
    ): Observable<BaseResponse<RecommendationResponse, NoMeta>>

    /**
     * Same request shape as getHomePageContents, but returned as a Call with nullable types.
     * Callers must check the response body for null before use.
     */
    @GET
    fun getHomePageContent(
        @Url url: String,
        @Header("Authorization") token: String?
    ): Call<ResponseHomePageContents?>?

    @GET
    fun getContentsCategoriesSections(
        @Url url: String,
        @Header("Authorization") token: String?
    ): Call<BaseResponse<List<Content?>?, Pagination?>?>?

    @GET
    fun getSimilarContent(
        @Url url: String,
        @Header("Authorization") token: String?
    ): Call<BaseResponse<RecommendationResponse?, NoMeta?>?>?

    //history watch
    @GET("api/v1/contents/list")
    fun getHistoryWatch(
        @Header("Authorization") token: String?,
        @Query("in_history") inHistory: String?,
        @Query("length") length: String?
    ): Call<BaseResponse<List<Content?>?, NoMeta?>?>?

    @POST("api/v1/history/reset")
    fun resetHistoryWatch(
        @Header("Authorization") token: String?,
        @Body request: ResetHistoryRequest?
    ): Call<BaseResponse<String?, NoMeta?>?>?

    @GET("api/v1/contents/tvod")
    fun getContentsTVOD(@Header("Authorization") token: String?): Call<BaseResponse<ArrayList<Content?>?, Meta?>?>?

    @GET("api/v1/tvod/content-tvod/start-play")
    fun getPlayTvod(
        @Header("Authorization") token: String?,
        @Query("core_id") coreId: String?
    ): Call<BaseResponse<TvodStatus?, NoMeta?>?>?

    @GET("api/v1/contents/episodes/{content_id}")
    fun getListEpisode(
        @Header("Authorization") token: String?,
        @Path("content_id") contentId: String?,
        @Query("after_episode") afterId: String?,
        @Query("season") season: String?
    ): Call<BaseResponse<List<Episode?>?, NoMeta?>?>?

    @GET("api/v1/tvod/expired/detail-tvod")
    fun getDetailTVOD(
        @Header("Authorization") token: String?,
        @Query("core_id") core_id: Int,
        @Query("user_id") user_id: Int
    ): Call<BaseResponse<ResponseDetailTVOD?, NoMeta?>?>?

    @GET("api/v1/watchlist/check")
    fun getStatusWatchlist(
        @Header("Authorization") token: String?,
        @Query("content_id") contentCore: String?
    ): Call<BaseResponse<ResponseWatchlistStatus?, NoMeta?>?>?

    @GET("api/v1/tvod/content-tvod/check-play")
    fun getTvodStatus(
        @Header("Authorization") token: String?,
        @Query("user_id") userId: String?,
        @Query("core_id") coreId: String?
    ): Call<BaseResponse<TvodStatus?, NoMeta?>?>?

    @GET("api/v2/entitlement/player/{contentCore}")
    fun getPlayer(
        @Header("Authorization") token: String?,
        @Path("contentCore") contentCore: String?
    ): Call<BaseResponse<ResponsePlayerNextGenV2?, NoMeta?>?>?

    @GET("api/v2/entitlement/player/{contentCore}")
    fun getPlayerContentType(
        @Header("Authorization") token: String?,
        @Path("contentCore") contentCore: String?,
        @Query("is_content") isContent: String?
    ): Call<BaseResponse<ResponsePlayerNextGenV2?, NoMeta?>?>?

    @POST("api/v1/watchlist/add")
    fun addWatchlist(
        @Header("Authorization") token: String?,
        @Body request: WatchlistRequest?
    ): Call<BaseResponse<String?, NoMeta?>?>?

    @HTTP(method = "DELETE", path = "api/v1/watchlist/delete", hasBody = true)
    fun removeWatchlist(
        @Header("Authorization") token: String?,
        @Body request: WatchlistRequest?
    ): Call<BaseResponse<String?, NoMeta?>?>?

    //qr_code_api
    @GET("api/v1/qrpayment")
    fun getQRCodeTVODPayment(
        @Header("Authorization") token: String?,
        @Query("product") product: Int = 0,
        @Query("core") core: Int
    ): Call<QRModel?>

    /**
     * userId defaults to an empty string, which Retrofit still sends as an empty user_id
     * parameter. Passing null instead drops the parameter entirely.
     */
    @GET("api/v1/qrpayment/user")
    fun getQRCodeForPremiumBlocker(
        @Header("Authorization") token: String?,
        @Query("user_id") userId: String? = ""
    ): Call<QRModel?>

    //search api
    @GET("api/v1/search/suggestion")
    fun getSearchSuggestion(@Query("q") query: String): Call<BaseResponse<ResponseSuggestionSearch?, NoMeta?>?>?

    @GET("api/v2/search")
    fun getSearchResult(
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("platform") platform: String,
        @Query("is_connect") isConnectPayTv: String
    ): Call<BaseResponse<ResponseSearchResult?, PaginateMeta?>?>?

    //recommendation api
    @GET("re/0")
    fun getReccomendation(): Call<BaseResponse<RecommendationResponse?, NoMeta?>?>?

    @GET("re/{userId}/featured")
    fun getReccomendationFeatured(@Path("userId") userId: String?): Call<BaseResponse<RecommendationResponse?, NoMeta?>?>?

    //popular
    @GET("api/v1/search/popular")
    fun getPopularSearch(): Call<BaseResponse<List<PopularSearch?>?, PaginateMeta?>?>?

    //profile_api_get
    @GET("api/v1/auth/profile")
    fun getProfile(@Header("Authorization") token: String?): Call<BaseResponse<UserProfile?, NoMeta?>?>?

    //get player
    @GET("api/v1/entitlement/player/{contentCore}")
    fun getEntitlement(
        @Header("Authorization") token: String?,
        @Path("contentCore") contentCore: String?
    ): Observable<BaseResponse<ResponsePlayerNG?, NoMeta?>?>

    //get subtitles
    @GET("api/contents/subtitles/{contentCore}")
    fun getListSubtitles(
        @Header("Authorization") token: String?,
        @Path("contentCore") contentCoreId: String?
    ): Call<List<ResponseSubtitles?>?>?

    //get user type nextgen
    @GET("api/v1/entitlement/user-type")
    fun getUserType(@Header("Authorization") token: String?): Call<BaseResponse<ResponseUserType?, NoMeta?>?>?


    //get ongoing progress time nextgen
    @GET("api/v1/lastwatch/detail/{contentCore}")
    fun getProgressTime(
        @Header("Authorization") token: String?,
        @Path("contentCore") contentCore: String?
    ): Call<BaseResponse<LastPlayedResponse?, NoMeta?>?>

    /**
     * The request object is serialized to a JSON body by the Gson converter from invoke. The GET
     * calls on the same lastwatch path prefix read stored progress back.
     */
    @POST("api/v1/lastwatch/create")
    fun sendProgressTime(
        @Header("Authorization") token: String?,
        @Body request: ContinousWatchRequest?
    ): Call<BaseResponse<String?, NoMeta?>?>

    // get History Play
    @GET("api/v1/lastwatch/list")
    fun getListLastwatch(@Header("Authorization") token: String?): Call<ResponseListLastWatch?>

    /**
     * Unlike most methods here, the Call itself is a non-null type, though the BaseResponse inside
     * and its list entries may still be null.
     */
    @GET("api/v1/contents/banner")
    fun getHomePageBanners(@Header("Authorization") token: String?): Call<BaseResponse<ArrayList<Banner?>?, NoMeta?>?>

    /**
     * id fills the {id} path segment and is URL-encoded by Retrofit. Unlike a null query or
     * header, a null path value makes Retrofit throw IllegalArgumentException when the request is
     * built.
     */
    @GET("api/v1/contents/detail/{id}")
    fun getDetail(
        @Header("Authorization") token: String?,
        @Path("id") id: String?
    ): Call<BaseResponse<ResponseContent?, NoMeta?>?>

    /**
     * Same path as getHistoryWatch and getContentsCategories; only the query parameter differs.
     * inWatchlist is a non-null Int, so it is always sent, for example as in_watchlist=1.
     */
    @GET("api/v1/contents/list")
    fun getWatchlist(
        @Header("Authorization") token: String?,
        @Query("in_watchlist") inWatchlist: Int
    ): Call<BaseResponse<List<Content?>?, NoMeta?>?>?

    @GET("api/v1/contents/homepage")
    fun getHomePage(
        @Query("is_connected") isPayTv: String?,
        @Header("Authorization") token: String?
    ): Call<ResponseHomePage?>?

    @GET("api/v1/contents/list")
    fun getContentsCategories(
        @Header("Authorization") token: String?,
        @Query("clusters") categoryId: String?
    ): Observable<BaseResponse<List<Content>, NoMeta>>

    /**
     * Both the list and its entries are nullable, so callers must filter nulls before reading
     * categories.
     */
    @GET("api/v1/contents/clustercategories")
    fun getClusterCategories(@Header("Authorization") token: String?): Call<BaseResponse<List<ResponseClusterCategories?>?, NoMeta?>?>?

    @GET("api/v1/contents/clustercategories/{id}/children")
    fun getChildCategories(
        @Header("Authorization") token: String?,
        @Path("id") categoryId: String?
    ): Call<BaseResponse<List<ResponseClusterCategories?>?, NoMeta?>?>?

    @Headers("content-type: application/json")
    @POST("api/v1/versioning/version-status")
    fun checkVersion(@Body request: VersionRequest): Call<BaseResponse<ResponseCheckVersion?, NoMeta?>?>?

    @GET
    fun getAdsVmap(@Url vmapUrl: String): Call<String?>

    /**
     * Like getLastUpdate, getListLastwatch and getListSubtitles, this returns a model that is not
     * wrapped in BaseResponse, so Gson maps the JSON straight into that type.
     */
    @GET("api/v1/lastwatch/check")
    fun checkProgressTime(
        @Header("Authorization") token: String?,
        @Query("content_core_id") content_id: String?
    ): Call<ResponseCheckLastwatch?>?

    @GET("api/v1/lastupdate")
    fun getLastUpdate(@Header("Authorization") token: String?): Call<ResponseLastUpdate?>?


    companion object {
        // Widevine device unique id as a dash-less UUID, or "" when it cannot be read
        fun getWideVineId(): String {
            // The two longs form the scheme UUID handed to MediaDrm. If the device lacks that
            // scheme, the constructor throws and the catch below returns an empty id.
            val wideVineUuid = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
            var wideVineId: String
            var wvDrm: MediaDrm? = null
            try {
                wvDrm = MediaDrm(wideVineUuid)
                val wideVineIdBytes = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
                // nameUUIDFromBytes hashes the raw device bytes into a name-based UUID, so the
                // same device always yields the same value. Removing the dashes turns the
                // 36-character form into 32 hex digits.
                wideVineId = UUID.nameUUIDFromBytes(wideVineIdBytes)
                    .toString()
                    .replace("-", "")
            } catch (e: Exception) {
                // Any failure, whether opening the session or reading the property, ends here and
                // yields an empty string instead of propagating. The interceptor therefore always
                // gets a header value.
                e.printStackTrace()
                wideVineId = ""
            } finally {
                // The finally block frees the MediaDrm even when reading failed. close() exists
                // from API 28 onward, and release() is the older deprecated call. wvDrm stays null
                // if construction threw, and the safe calls then do nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    wvDrm?.close()
                } else {
                    @Suppress("DEPRECATION")
                    wvDrm?.release()
                }
            }
            return wideVineId
        }

        // As an operator invoke, callers can write NextGenApiService(baseUrl, language) like a
        // constructor. Each call builds a new OkHttp client, Gson and Retrofit instance.
        operator fun invoke(baseUrl: String, language: String?): NextGenApiService {
            // HEADERS level logs request and response lines with their headers but no bodies.
            // redactHeader masks only the Authorization value in that output.
            val loggingInterceptor: HttpLoggingInterceptor =
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS)
            loggingInterceptor.redactHeader("Authorization")

            // Connect, write and read timeouts are each 30 seconds. Interceptors run in the order
            // added, so the logger sees the headers set by the first interceptor.
            val okHttpClient =
                OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).writeTimeout(
                    30,
                    TimeUnit.SECONDS
                )
                    // adds client and device headers to every request
                    .addInterceptor(Interceptor { chain ->
                        val id = getWideVineId()

                        // getWideVineId runs on every request, so a MediaDrm session is opened and
                        // closed each time. When it fails, DeviceID is sent as an empty value.
                        var req = chain.request()
                        // header() replaces any existing value of the same name rather than adding
                        // a second one, and a null language becomes an empty Accept-Language.
                        // AppVersion and BuildCode are fixed strings. method(req.method, req.body)
                        // keeps the original verb and body, so POST and DELETE bodies survive the
                        // rebuild.
                        req = req.newBuilder()
                            .header("Accept-Language", language.orEmpty())
                            .header("AppVersion", "1.6.0")
                            .header("OSVersion", Build.VERSION.RELEASE.toString())
                            .header("BuildCode", "22")
                            .header("Platform", "androidtv")
                            .header("DeviceID", id)
                            .method(req.method, req.body)
                            .build()
                        // proceed passes the rewritten request on to the logging interceptor and
                        // then to the network, and returns its response unchanged.
                        chain.proceed(req)
                    })
                    .addInterceptor(loggingInterceptor)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build()


            // setLenient lets Gson accept loosely formed JSON, such as unquoted names or
            // single-quoted strings, instead of throwing during conversion.
            val gson: Gson = GsonBuilder()
                .setLenient()
                .create()

            // A cyvobex.api system property, when set, replaces the given baseUrl. Retrofit
            // requires the base URL to end with "/" so that relative paths such as "sesscheck"
            // resolve beneath it. The RxJava2 adapter serves the Observable methods, while Call
            // methods need no adapter.
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("cyvobex.api") ?: baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(NextGenApiService::class.java)
        }
    }
}
