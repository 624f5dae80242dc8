/*
 * Forwards the product payment response body to the listener for every HTTP status, and Retrofit
 * leaves that body null for non-2xx responses. Transport failures are handled by BaseCallback's
 * onFailure, since it is not overridden here.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.response.ResponseProduct
import id.cyvobex.android.atv.network.base.BaseCallback
import retrofit2.Call
import retrofit2.Response

class ProductPaymentCallback(private val listener: (body: ResponseProduct?) -> Unit) : BaseCallback<ResponseProduct>() {
    override fun onResponse(call: Call<ResponseProduct>, response: Response<ResponseProduct>) {
        listener(response.body())
    }
}
