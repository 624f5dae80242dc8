/*
 * Forwards the singular recommendation body to the listener whatever the HTTP status, so non-2xx
 * replies arrive as null. Transport failures go to BaseCallback's own onFailure.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.response.ResponseSingularRecommend
import id.cyvobex.android.atv.network.base.BaseCallback
import retrofit2.Call
import retrofit2.Response

class SingularRecommendCallback(private val listener: (body: ResponseSingularRecommend?) -> Unit): BaseCallback<ResponseSingularRecommend>() {
    override fun onResponse(
        call: Call<ResponseSingularRecommend>,
        response: Response<ResponseSingularRecommend>
    ) {
        listener(response.body())
    }
}
