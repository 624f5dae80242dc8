package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.network.models.nextgen.ResponseSubtitles
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reports the subtitle list (a bare JSON array), the HTTP code, whether the status was 2xx and the
 * reason phrase. Errors report a null list; a transport failure reports 500 with the throwable's
 * message.
 */
class ListSubtitlesCallback(
    private val listener: (List<ResponseSubtitles>?, Int, Boolean, String) -> Unit
) : Callback<List<ResponseSubtitles?>?> {

    override fun onResponse(call: Call<List<ResponseSubtitles?>?>, response: Response<List<ResponseSubtitles?>?>) {
        if (response.isSuccessful) {
            listener(response.body()?.filterNotNull(), response.code(), true, response.message())
        } else {
            listener(null, response.code(), false, response.message())
        }
    }

    override fun onFailure(call: Call<List<ResponseSubtitles?>?>, t: Throwable) {
        listener(null, 500, false, t.message ?: "")
    }
}
