/*
 * Handles the same player response type but hands the listener only the content package type
 * string, read from data.player.contentPackageType of a successful body. A status from 500 to 600
 * reports just the HTTP code. Other error statuses take code, message and limited-viewing meta
 * from the parsed error body. Transport failures pass along the throwable's message.
 */
package id.cyvobex.android.atv.network.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.nextgen.player.PlayerLimitedViewing
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNextGenV2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayerContentTypeCallback(
    private val listener: (
        body: String?,
        code: Int?,
        isSuccess: Boolean,
        message: String,
        meta: PlayerLimitedViewing?
    ) -> Unit
) : Callback<BaseResponse<ResponsePlayerNextGenV2?, NoMeta?>?> {

    override fun onResponse(
        call: Call<BaseResponse<ResponsePlayerNextGenV2?, NoMeta?>?>,
        response: Response<BaseResponse<ResponsePlayerNextGenV2?, NoMeta?>?>
    ) {
        if (response.isSuccessful) {
            listener(response.body()?.data?.player?.contentPackageType, response.code(), true,"",null)
        } else if (response.code() in 500..600) {
            listener(null, response.code(), false, "",null)
        } else {
            val gson = Gson()
            val type = object : TypeToken<NetworkRepository.ErrorResponse>() {}.type
            val errorResponse: NetworkRepository.ErrorResponse? = try {
                gson.fromJson(response.errorBody()!!.charStream(), type)
            } catch (e: Exception) {
                null
            }
            // Unlike the other branches, the code here comes only from the error body, so a failed
            // parse gives a null code rather than the HTTP status.
            listener(null, errorResponse?.code, false, if (errorResponse == null) "" else errorResponse.message,errorResponse?.limitedViewing)
        }
    }

    override fun onFailure(call: Call<BaseResponse<ResponsePlayerNextGenV2?, NoMeta?>?>, t: Throwable) {
        // Failures carry no code, and a throwable without a message yields an empty string.
        listener(null, null, false, t.message ?: "", null)
    }
}
