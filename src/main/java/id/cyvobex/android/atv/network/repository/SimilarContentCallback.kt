/*
 * Hands the recommendation data, the HTTP code and a flag to the listener for each outcome of the
 * similar-content request.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.response.RecommendationResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SimilarContentCallback(private val listener: (RecommendationResponse?, Int, Boolean) -> Unit) : Callback<BaseResponse<RecommendationResponse?, NoMeta?>?> {
    override fun onResponse(
        call: Call<BaseResponse<RecommendationResponse?, NoMeta?>?>,
        response: Response<BaseResponse<RecommendationResponse?, NoMeta?>?>
    ) {
        if(response.isSuccessful){
            // The data is null when a successful response has no body or no data.
            listener(response.body()?.data,response.code(),true)
        }else{
            listener(null,response.code(),true)
        }
    }

    override fun onFailure(call: Call<BaseResponse<RecommendationResponse?, NoMeta?>?>, t: Throwable) {
        // The flag is false only here, on a transport failure, together with the fixed code 500
        // and no data.
        listener(null,500,false)
    }
}
