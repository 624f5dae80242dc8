/*
 * Passes the whole Retrofit response for the category request to the listener on a 2xx status, so
 * callers can read the code and headers as well as the body. Any other status or failure passes
 * null.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.response.ResponseCategory
import id.cyvobex.android.atv.network.base.BaseCallback
import retrofit2.Call
import retrofit2.Response

class SubCategoriesCallback(private val listener: (body: Response<ResponseCategory>?) -> Unit) : BaseCallback<ResponseCategory>() {
    override fun onResponse(call: Call<ResponseCategory>, response: Response<ResponseCategory>) {
        if (response.isSuccessful) {
            listener(response)
        } else {
            listener(null)
        }
    }

    override fun onFailure(call: Call<ResponseCategory>, t: Throwable) {
        listener(null)
    }
}
