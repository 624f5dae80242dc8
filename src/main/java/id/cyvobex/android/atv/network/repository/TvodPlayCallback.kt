/*
 * Reads a play-status reply and gives the listener a content status and expiry text. A successful
 * reply is read from the parsed body. An error reply is parsed by hand from its raw JSON.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.nextgen.tvod.TvodStatus
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TvodPlayCallback(
    private val listener: (Boolean, String) -> Unit, //status, expired
) : Callback<BaseResponse<TvodStatus?, NoMeta?>?> {

    override fun onResponse(
        call: Call<BaseResponse<TvodStatus?, NoMeta?>?>,
        response: Response<BaseResponse<TvodStatus?, NoMeta?>?>
    ) {
        if(response.isSuccessful) {
            // If the data, its content status or its expiry is null, the listener is never called
            // for this reply.
            response.body()?.data?.let { data ->
                data.contentStatus?.let { status ->
                    data.expiredContent?.let { date ->
                        listener(status, date)
                    }
                }
            }
        }
        else {
            try {
                val errorBody = response.errorBody()!!.string()
                val jsonObject = JSONObject(errorBody)
                val status = jsonObject.getInt("code")
                // Only a body code of 403 reaches the listener, with the data's content_status and
                // an empty expiry. Other codes, missing keys or unparsable JSON end without a
                // call.
                when(status) {
                    403 -> {
                        val data = jsonObject.getJSONObject("data")
                        val tvodStatus = data.getBoolean("content_status")
                        listener(tvodStatus, "")
                    }
                }
            }catch (e: Exception){}
        }
    }

    /**
     * A transport failure does not call the listener.
     */
    override fun onFailure(call: Call<BaseResponse<TvodStatus?, NoMeta?>?>, t: Throwable) {
    }
}
