package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes the whole envelope on a 2xx, so the caller can read its code and message as well as the
 * data. Errors report null with the HTTP code; a transport failure reports null with 500.
 */
class EnvelopeCallback<D : Any, M>(
    private val listener: (BaseResponse<D, M>?, Int, Boolean) -> Unit
) : Callback<BaseResponse<D?, M?>?> {

    override fun onResponse(call: Call<BaseResponse<D?, M?>?>, response: Response<BaseResponse<D?, M?>?>) {
        if (response.isSuccessful) {
            listener(response.body() as BaseResponse<D, M>?, response.code(), true)
        } else {
            listener(null, response.code(), false)
        }
    }

    override fun onFailure(call: Call<BaseResponse<D?, M?>?>, t: Throwable) {
        listener(null, 500, false)
    }
}
