/*
 * Declares the Retrofit endpoints for tokens, categories, content details, channels, the programme
 * guide, playback checks and purchases. Retrofit builds the implementation at runtime through
 * ApiServiceGenerator, which supplies the base URL, the Gson converter and the RxJava 2 adapter.
 * Methods returning Call are run by the caller with execute or enqueue. Methods returning
 * Observable send their request only once subscribed. Auth, platform and language headers normally
 * come from the generator's interceptor; only the four buy calls and getDetailChannel pass
 * Authorization themselves.
 */
package id.cyvobex.android.atv.network.api.legacy

import id.cyvobex.android.atv.models.ResponseChannelById
import id.cyvobex.android.atv.models.request.EPaymentRequest
import id.cyvobex.android.atv.models.request.PaymentRequest
import id.cyvobex.android.atv.models.request.ProductRequest
import id.cyvobex.android.atv.models.request.TelcoRequest
import id.cyvobex.android.atv.models.response.ResponseCategory
import id.cyvobex.android.atv.models.response.ResponseChannel
import id.cyvobex.android.atv.models.response.ResponseCheckContentPrivilege
import id.cyvobex.android.atv.models.response.ResponseClips
import id.cyvobex.android.atv.models.response.ResponseConnectPayTv
import id.cyvobex.android.atv.models.response.ResponseDetailChannel
import id.cyvobex.android.atv.models.response.ResponseDetailMovie
import id.cyvobex.android.atv.models.response.ResponseEpg
import id.cyvobex.android.atv.models.response.ResponseMovieCategory
import id.cyvobex.android.atv.models.response.ResponsePayTvConnectStatus
import id.cyvobex.android.atv.models.response.ResponsePayment
import id.cyvobex.android.atv.models.response.ResponsePlayer
import id.cyvobex.android.atv.models.response.ResponseProduct
import id.cyvobex.android.atv.models.response.ResponseRefreshToken
import id.cyvobex.android.atv.models.response.ResponseSingularRecommend
import id.cyvobex.android.atv.models.response.ResponseSpin
import id.cyvobex.android.atv.models.response.ResponseSubscribePackage
import id.cyvobex.android.atv.models.response.ResponseVoucher
import id.cyvobex.android.atv.network.api.constant.ConstantHeader.CONTENT_TYPE_JSON
import id.cyvobex.android.atv.network.models.response.ProgressPlay

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import unnamed.ResponseDetailSeries

interface ApiService {

    /**
     * This static Platform value survives only when the service has no auth interceptor; with one,
     * the interceptor replaces it with the TV platform value.
     */
    @GET("api/v1/visitor")
    @Headers("Platform: android")
    fun getVisitorToken(): Call<ResponseRefreshToken>

    @GET("api/v1/refreshtoken")
    fun getRefreshToken(): Call<ResponseRefreshToken>

    @GET("api/v5/category")
    fun getCategories(
            @Query("content_type") contentType: String
    ): Call<ResponseCategory>

    /**
     * Uses the same endpoint and query as getCategories, but returns an Observable so it can be
     * chained in RxJava streams.
     */
    @GET("api/v5/category")
    fun getCategoriess(@Query("content_type") contentType: String):
            Observable<ResponseCategory>

    @GET("api/v5/subcategory")
    fun getSubCategories(
            @Query("category_id") category_id: Int?,
            @Query("content_type") contentType: String?
    ): Call<ResponseCategory>

    /**
     * Retrofit leaves out any query parameter whose value is null, so the same call can filter by
     * category, by subcategory, by both or by neither.
     */
    @GET("api/v5/contents")
    fun getMovieSubCategories(
            @Query("infos") infos: String,
            @Query("type") type: String,
            @Query("category_id") category_id: Int?,
            @Query("subcategory_id") subcategory_id: Int?,
            @Query("length") length: Int
    ): Observable<ResponseMovieCategory>

    @GET("api/v/subscribed-packages")
    fun getSubscribePackage(
    ): Call<ResponseSubscribePackage>

    @GET("api/v2/channels")
    fun getChannels(
            @Query("subcategory_id") subcategoryId: String?,
            @Query("limit") limit: Int
    ): Observable<ResponseChannel>

    /**
     * The token is passed per call here. If the service was built with its own token, the
     * interceptor's header() call overwrites this value.
     */
    @Headers(CONTENT_TYPE_JSON)
    @POST("api/v/epayment/buy")
    fun buyEPayment(
            @Header("Authorization") token: String,
            @Body eplayRequest: EPaymentRequest
    ): Call<ResponsePayment>

    @Headers(CONTENT_TYPE_JSON)
    @POST("api/v/potong-pulsa/buy")
    fun buyTelco(
            @Header("Authorization") token: String,
            @Body telcoRequest: TelcoRequest
    ): Call<ResponsePayment>

    @Headers(CONTENT_TYPE_JSON)
    @POST("api/v/pg-nicepay/ovo/buy")
    fun buyOvo(
            @Header("Authorization") token: String,
            @Body paymentRequest: PaymentRequest
    ): Call<ResponsePayment>

    @Headers(CONTENT_TYPE_JSON)
    @POST("api/v/pg-mnc/spin/buy")
    fun buySpin(
            @Header("Authorization") token: String,
            @Body paymentRequest: PaymentRequest
    ): Call<ResponseSpin>

    /**
     * Sends no token argument and no explicit content type; the Gson converter serializes the body
     * and sets the JSON media type itself.
     */
    @POST("api/v/payment/getproduct")
    fun getProductPayment(
            @Body productRequest: ProductRequest
    ): Call<ResponseProduct>

    /**
     * The leading slash resolves against the host root instead of the base URL's path. With the
     * default base URL, which has no path, this gives the same result as the other routes.
     */
    @GET("/api/v5/contents/clips/recommendation/{id_content}")
    fun getRecSingularClips(
            @Path("id_content") id_content: String
    ): Call<ResponseSingularRecommend>

    @GET("api/v1/history")
    fun getProgressTime(
            @Query("content_core_id") id_content: String,
            @Query("uid") id_uid: String
    ): Observable<ProgressPlay>

    /**
     * getDetailFilm, getDetailClips and getDetailSeries hit the same route and differ only in the
     * model Gson maps the response into, so the caller picks the method that matches the content
     * type.
     */
    @GET("api/v5/contents/{id}")
    fun getDetailFilm(
            @Path("id") id: String
    ): Call<ResponseDetailMovie>

    @GET("api/v5/contents/{id}")
    fun getDetailClips(
            @Path("id") id: String
    ): Call<ResponseClips>

    @GET("api/v/channels/{id_channel}")
    fun getChannelById(
            @Path("id_channel") id_channel: String
    ): Call<ResponseChannelById>

    /**
     * Uses the same route as getChannelById, but with an explicit Authorization argument and a
     * different response model.
     */
    @GET("api/v/channels/{id_channel}")
    fun getDetailChannel(
            @Header("Authorization") token: String,
            @Path("id_channel") id: String,
    ): Call<ResponseDetailChannel>

    @GET("api/v5/contents/{id}")
    fun getDetailSeries(@Path("id") id: String): Call<ResponseDetailSeries>

    @GET("api/v4/player/{id}")
    fun getPlayer(@Path("id") id: String): Call<ResponsePlayer>

    /**
     * isLive is written into the URL as true or false, and both time bounds are sent exactly as
     * given, so the caller sets their format.
     */
    @GET("api/v10/epg")
    fun getEpg(
            @Query("channel_ids") id: String,
            @Query("isLive") isLive: Boolean,
            @Query("start_time_from") startTime: String,
            @Query("start_time_until") startTimeUntil: String
    ): Call<ResponseEpg>

    @GET("api/v/content-play")
    fun checkContentPrivilege(@Query("id") id: String): Call<ResponseCheckContentPrivilege>

    /**
     * Takes a prebuilt RequestBody, so the caller chooses the encoding and media type and no
     * converter is involved.
     */
    @POST("api/v/promo/add-promo-code")
    fun addVoucher(@Body body: RequestBody): Call<ResponseVoucher>

    @POST("api/v/connect/paytv")
    fun connectPayTv(@Body body: RequestBody): Call<ResponseConnectPayTv>

    @GET("api/v/connect/get-status")
    fun checkConnectPayTvStatus(): Call<ResponsePayTvConnectStatus>
}
