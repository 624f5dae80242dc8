/*
 * Turns each outcome of the player request into one call of a five-argument listener. A successful
 * response passes its body and HTTP code. A status from 500 to 600 passes only the code. Other
 * error statuses are parsed from the error body as NetworkRepository.ErrorResponse. A transport
 * failure reports NetworkRepository.ErrorCode.SERVER_BUSY. Only the successful branch sets
 * isSuccess to true.
 */
package id.cyvobex.android.atv.network.repository

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.nextgen.player.PlayerLimitedViewing
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNextGenV2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayerCallback(
    private val listener: (
        body: BaseResponse<ResponsePlayerNextGenV2, NoMeta?>?,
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
            // The cast only narrows the generic type handed to the listener; type arguments are
            // erased, so nothing is checked or converted at runtime.
            listener(response.body() as BaseResponse<ResponsePlayerNextGenV2, NoMeta?>?, response.code(), true, "", null)
        } else if (response.code() in 500..600) {
            listener(null, response.code(), false, "", null)
        } else {
            // Other errors take code, message and limitedViewing from the parsed error body rather
            // than the HTTP status; a null or failed parse yields the HTTP status and an empty message.
            val gson = Gson()
            val type = object : TypeToken<NetworkRepository.ErrorResponse>() {}.type
            val errorResponse: NetworkRepository.ErrorResponse? =
                try {
                    gson.fromJson<NetworkRepository.ErrorResponse>(response.errorBody()!!.charStream(), type)
                } catch (e: JsonParseException) {
                    null
                }
            listener(
                null,
                errorResponse?.code ?: response.code(),
                false,
                if (errorResponse == null) "" else errorResponse.message,
                errorResponse?.limitedViewing
            )
        }
    }

    override fun onFailure(call: Call<BaseResponse<ResponsePlayerNextGenV2?, NoMeta?>?>, t: Throwable) {
        // The throwable is ignored; every transport failure gives the same fixed code with an
        // empty message.
        listener(null, NetworkRepository.ErrorCode.SERVER_BUSY.value, false, "", null)

    }
}
