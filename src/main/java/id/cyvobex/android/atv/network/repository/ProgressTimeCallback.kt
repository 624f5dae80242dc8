/*
 * Reports the saved playback position of a content item to the listener, as its content id and
 * last duration taken from the response data.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.response.LastPlayedResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProgressTimeCallback(private val listener: (isSuccess : Boolean, contentId:Int?, lastTime:Long?) -> Unit) : Callback<BaseResponse<LastPlayedResponse?, NoMeta?>?> {
    override fun onResponse(call: Call<BaseResponse<LastPlayedResponse?, NoMeta?>?>, response: Response<BaseResponse<LastPlayedResponse?, NoMeta?>?>) {
        if (response.isSuccessful) {
            val mResponse: LastPlayedResponse? = response.body()?.data
            // A successful status with a missing body or data still reports true, with a null id
            // and a null time.
            listener(response.isSuccessful, mResponse?.contentID,mResponse?.lastDuration)
        } else {
            // Error statuses and failures both send 0 for the id and the time rather than null, so
            // only the flag sets them apart from a real result.
            listener(false, 0,0)
        }
    }

    override fun onFailure(call: Call<BaseResponse<LastPlayedResponse?, NoMeta?>?>, t: Throwable) {
        listener(false, 0,0)

    }
}
