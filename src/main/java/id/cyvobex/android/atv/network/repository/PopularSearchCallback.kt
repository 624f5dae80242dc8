/*
 * Turns the popular-search response into a listener call with body, code and success flag, and
 * maps transport failures to one of two NetworkRepository error codes.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.PaginateMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.utils.NetworkUtils
import id.cyvobex.network.models.nextgen.popularsearch.PopularSearch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PopularSearchCallback(
    private val listener:(body: BaseResponse<List<PopularSearch>, PaginateMeta>?, code: Int, isSuccess:Boolean) -> Unit
) : Callback<BaseResponse<List<PopularSearch?>?, PaginateMeta?>?> {

    override fun onResponse(
        call: Call<BaseResponse<List<PopularSearch?>?, PaginateMeta?>?>,
        response: Response<BaseResponse<List<PopularSearch?>?, PaginateMeta?>?>
    ) {

        if (response.isSuccessful) {
            listener(response.body() as BaseResponse<List<PopularSearch>, PaginateMeta>?, response.code(), true)
        } else {
            // Any non-2xx status, 5xx included, reports the HTTP code with no body.
            listener(null, response.code(), false)
        }
    }

    override fun onFailure(call: Call<BaseResponse<List<PopularSearch?>?, PaginateMeta?>?>, t: Throwable) {
        // A null message skips the check and falls through to SERVER_BUSY; only a message accepted
        // by NetworkUtils.isNetworkConnectionError gives NO_INTERNET.
        if(t.message?.let { NetworkUtils.isNetworkConnectionError(it) } == true){
            listener(null, NetworkRepository.ErrorCode.NO_INTERNET.value, false)

        }else{
            listener(null, NetworkRepository.ErrorCode.SERVER_BUSY.value, false)

        }
    }

}
