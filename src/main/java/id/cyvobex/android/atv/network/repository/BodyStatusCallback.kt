package id.cyvobex.android.atv.network.repository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reports the body with the HTTP code. A non-2xx status reports a null body with its code, and a
 * transport failure reports null with 500.
 */
class BodyStatusCallback<T>(private val listener: (T?, Int) -> Unit) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            listener(response.body(), response.code())
        } else {
            listener(null, response.code())
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        listener(null, 500)
    }
}
