/*
 * Turns a progress-time request's outcome into a single Boolean for the listener. It is true only
 * when the HTTP status is exactly 200, and the body is ignored.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendProgressTimeCallback(
    private val listener: (Boolean) -> Unit
): Callback<BaseResponse<String?, NoMeta?>?> {

    override fun onResponse(
        call: Call<BaseResponse<String?, NoMeta?>?>,
        response: Response<BaseResponse<String?, NoMeta?>?>
    ) {
        if (response.code() == 200) {
            listener(response.isSuccessful)
        } else {
            listener(false)
        }
    }

    /**
     * A network or conversion failure reports false, the same as any non-200 status.
     */
    override fun onFailure(call: Call<BaseResponse<String?, NoMeta?>?>, t: Throwable) {
        listener(false)
    }

}
