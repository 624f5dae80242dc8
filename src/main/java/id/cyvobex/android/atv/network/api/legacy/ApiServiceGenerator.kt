/*
 * Builds Retrofit service instances from one OkHttp client builder and one Retrofit builder, both
 * held in the companion object. Each createService call first clears the shared builder's
 * interceptors. It adds a header-injecting interceptor only when a token is given, then adds a
 * logging interceptor. Finally it builds a fresh client and Retrofit instance for the requested
 * interface.
 */
package id.cyvobex.android.atv.network.api.legacy

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import id.cyvobex.android.atv.network.api.constant.ConstantHeader

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiServiceGenerator {

    companion object {
        private val httpClient = OkHttpClient.Builder()
        /**
         * Lenient mode lets Gson accept loosely formed JSON, such as unquoted names, instead of
         * failing the parse.
         */
        var gson: Gson? = GsonBuilder().setLenient().create()

        private val builder = Retrofit.Builder()
                .baseUrl(System.getProperty("cyvobex.api") ?: "https://api.service.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        /**
         * Passes no token, so no header interceptor is added and requests carry only their own
         * annotated headers.
         */
        fun <S> createService(serviceClass: Class<S>, lang: String = "en"): S {
            return createService(serviceClass, null, lang)
        }

        fun <S> createService(
                serviceClass: Class<S>,
                authToken: String?,
                lang: String = "en"
        ): S {
            // This is needed because the builder is shared; without it, each call would stack
            // another logging interceptor and keep an earlier token's interceptor.
            httpClient.interceptors().clear()
            if (authToken != null) {
                httpClient.addInterceptor({ chain: Interceptor.Chain ->
                    val original = chain.request()

                    // header() replaces any header of the same name already on the request, so
                    // these values win over per-call annotations. The device ID getter runs for
                    // every request and opens and releases a MediaDrm each time.
                    val requestBuilder: Request.Builder = original.newBuilder()
                            .header(ConstantHeader.Authorization, authToken)
                            .header(ConstantHeader.PLATFORM, ConstantHeader.ANDROID_TV_IDENTIFIED)
                            .header(ConstantHeader.ACCEPT_LANGUAGE, lang)
                            .header(ConstantHeader.APP_VERSION, ConstantHeader.APP_VERSION_VALUE)
                            .header(ConstantHeader.OS_VERSION, ConstantHeader.OS_VERSION_VALUE)
                            .header(ConstantHeader.BUILD_CODE, "22")
                            .header(ConstantHeader.DEVICE_ID, ConstantHeader.wideVineId)
                            .method(original.method, original.body)

                    return@addInterceptor chain.proceed(requestBuilder.build())
                })
            }

            var level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.HEADERS

            val logging = HttpLoggingInterceptor().setLevel(level)
            // Keep the auth token out of the request log
            logging.redactHeader(ConstantHeader.Authorization)
            httpClient.connectTimeout(30, TimeUnit.SECONDS)
            httpClient.readTimeout(30, TimeUnit.SECONDS)
            // Added after the header interceptor, so the logged headers include the injected ones,
            // with Authorization masked.
            httpClient.addInterceptor(logging)

            val client: OkHttpClient = httpClient.build()
            val retrofit: Retrofit = builder.client(client).build()
            return retrofit.create(serviceClass)
        }
    }
}
