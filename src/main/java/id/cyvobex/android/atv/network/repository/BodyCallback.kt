package id.cyvobex.android.atv.network.repository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the listener the parsed body. Retrofit gives null for a non-2xx status, and a transport
 * failure also reports null, so the listener hears back on every call.
 */
class BodyCallback<T>(private val listener: (T?) -> Unit) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        listener(response.body())
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        listener(null)
    }
}
