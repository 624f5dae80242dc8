package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.Pagination
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes the whole section envelope on a 2xx, so the caller gets the contents and the pagination
 * meta. Errors report null with the HTTP code; a transport failure reports null with 500.
 */
class ContentCategoriesSectionCallback(
    private val listener: (BaseResponse<List<Content>, Pagination>?, Int, Boolean) -> Unit
) : Callback<BaseResponse<List<Content?>?, Pagination?>?> {

    override fun onResponse(
        call: Call<BaseResponse<List<Content?>?, Pagination?>?>,
        response: Response<BaseResponse<List<Content?>?, Pagination?>?>
    ) {
        if (response.isSuccessful) {
            listener(response.body() as BaseResponse<List<Content>, Pagination>?, response.code(), true)
        } else {
            listener(null, response.code(), false)
        }
    }

    override fun onFailure(call: Call<BaseResponse<List<Content?>?, Pagination?>?>, t: Throwable) {
        listener(null, 500, false)
    }
}
