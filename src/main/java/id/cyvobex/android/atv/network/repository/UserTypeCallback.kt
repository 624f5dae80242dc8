/*
 * Delivers the user-type data from a reply to the listener with the HTTP status and a success
 * flag. An error status gives null data with false.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.nextgen.ResponseUserType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserTypeCallback(
    private val listener: (ResponseUserType?, Int, Boolean) -> Unit
): Callback<BaseResponse<ResponseUserType?, NoMeta?>?> {

    override fun onResponse(
        call: Call<BaseResponse<ResponseUserType?, NoMeta?>?>,
        response: Response<BaseResponse<ResponseUserType?, NoMeta?>?>
    ) {
        if (response.isSuccessful) {
            // A 2xx reply with no body or no data still reports true with null data.
            listener(response.body()?.data, response.code(), true)
        } else {
            listener(null, response.code(), false)
        }
    }

    override fun onFailure(call: Call<BaseResponse<ResponseUserType?, NoMeta?>?>, t: Throwable) {
        // A transport failure reports the fixed code 4 instead of an HTTP status.
        listener(null, 4, false)
    }

}
