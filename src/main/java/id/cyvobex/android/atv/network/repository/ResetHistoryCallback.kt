/*
 * Reports a history-reset request's outcome to a listener as an HTTP code and a success flag. The
 * response body is never read, and a transport failure reports code 500 with false.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetHistoryCallback(
    private val listener: (Int, Boolean) -> Unit
): Callback<BaseResponse<String?, NoMeta?>?> {

    override fun onResponse(
        call: Call<BaseResponse<String?, NoMeta?>?>,
        response: Response<BaseResponse<String?, NoMeta?>?>
    ) {
        // Only exactly 200 counts as success, so a 204 reply reports (204, false).
        if (response.code() == 200) {
            listener(response.code(), response.isSuccessful)
        } else {
            listener(response.code(), false)
        }
    }

    override fun onFailure(call: Call<BaseResponse<String?, NoMeta?>?>, t: Throwable) {
        listener(500, false)
    }

}
