package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reports the list in data, the HTTP code and whether the status was 2xx. Null entries the server
 * may send are left out. Errors report a null list; a transport failure reports 500.
 */
class DataListCallback<T : Any>(
    private val listener: (List<T>?, Int, Boolean) -> Unit
) : Callback<BaseResponse<List<T?>?, NoMeta?>?> {

    override fun onResponse(
        call: Call<BaseResponse<List<T?>?, NoMeta?>?>,
        response: Response<BaseResponse<List<T?>?, NoMeta?>?>
    ) {
        if (response.isSuccessful) {
            // A 2xx without a body or data still reports success, with a null list.
            listener(response.body()?.data?.filterNotNull(), response.code(), true)
        } else {
            listener(null, response.code(), false)
        }
    }

    override fun onFailure(call: Call<BaseResponse<List<T?>?, NoMeta?>?>, t: Throwable) {
        listener(null, 500, false)
    }
}
