package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RemoveFromWatchlistCallback(
    private val listener: (String?, Int, Boolean) -> Unit
): Callback<BaseResponse<String?, NoMeta?>?> {

    override fun onResponse(
        call: Call<BaseResponse<String?, NoMeta?>?>,
        response: Response<BaseResponse<String?, NoMeta?>?>
    ) {
        if (response.isSuccessful) {
            // On success the code comes from the body's code field, not the HTTP status. A null
            // body gives the HTTP status.
            listener(response.body()?.message, response.body()?.code ?: response.code(), true)
        } else {
            listener("", response.code(), false)
        }
    }

    override fun onFailure(call: Call<BaseResponse<String?, NoMeta?>?>, t: Throwable) {
        // The throwable's message may be null.
        listener(t.message, 500, false)
    }

}
