/*
 * Delivers search suggestion data to the listener together with a status code and a message for
 * each outcome.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.response.ResponseSuggestionSearch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchSuggestionCallback(private val listener: (body: ResponseSuggestionSearch?, code: Int, message:String?) -> Unit) : Callback<BaseResponse<ResponseSuggestionSearch?, NoMeta?>?> {

    override fun onFailure(call: Call<BaseResponse<ResponseSuggestionSearch?, NoMeta?>?>, t: Throwable) {
        // Transport failures are reported as code 500 with the throwable's message, which may be
        // null.
        listener(null,500,t.message)
    }

    override fun onResponse(
        call: Call<BaseResponse<ResponseSuggestionSearch?, NoMeta?>?>,
        response: Response<BaseResponse<ResponseSuggestionSearch?, NoMeta?>?>
    ) {
        if(response.isSuccessful){
            // On success the message is the fixed text success, and the body is the response data,
            // which may be null.
            listener(response.body()?.data,response.code(),"success")
        }else{
            listener(null,response.code(),response.message())

        }
    }
}
