/*
 * Forwards the search result body to the listener without looking at the status, and null on a
 * transport failure.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.PaginateMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.response.ResponseSearchResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchResultCallback(private val listener: (body: BaseResponse<ResponseSearchResult, PaginateMeta>?) -> Unit) : Callback<BaseResponse<ResponseSearchResult?, PaginateMeta?>?> {

    override fun onResponse(
        call: Call<BaseResponse<ResponseSearchResult?, PaginateMeta?>?>,
        response: Response<BaseResponse<ResponseSearchResult?, PaginateMeta?>?>
    ) {
        // Retrofit gives a null body for non-2xx statuses, so error replies also arrive as null;
        // the cast narrows only erased type arguments.
        listener(response.body() as BaseResponse<ResponseSearchResult, PaginateMeta>?)
    }

    override fun onFailure(call: Call<BaseResponse<ResponseSearchResult?, PaginateMeta?>?>, t: Throwable) {
        listener(null)
    }
}
