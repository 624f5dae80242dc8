package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.response.ResponseCheckVersion
import id.cyvobex.android.atv.network.utils.NetworkUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reports the version verdict with the HTTP code and reason phrase; the data is null unless the
 * status is 2xx. A transport failure reports NO_INTERNET when it is a connection error and
 * SERVER_BUSY otherwise, with the throwable's message.
 */
class CheckVersionAppCallback(
    private val listener: (ResponseCheckVersion?, Int, String) -> Unit
) : Callback<BaseResponse<ResponseCheckVersion?, NoMeta?>?> {

    override fun onResponse(
        call: Call<BaseResponse<ResponseCheckVersion?, NoMeta?>?>,
        response: Response<BaseResponse<ResponseCheckVersion?, NoMeta?>?>
    ) {
        listener(response.body()?.data, response.code(), response.message())
    }

    override fun onFailure(call: Call<BaseResponse<ResponseCheckVersion?, NoMeta?>?>, t: Throwable) {
        val message = t.message ?: ""
        if (NetworkUtils.isNetworkConnectionError(message)) {
            listener(null, NetworkRepository.ErrorCode.NO_INTERNET.value, message)
        } else {
            listener(null, NetworkRepository.ErrorCode.SERVER_BUSY.value, message)
        }
    }
}
