package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.nextgen.banner.Banner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the listener the banners in data on a 2xx, leaving out null entries. Any other status and
 * a transport failure pass null.
 */
class HomepageBannersCallback(
    private val listener: (ArrayList<Banner>?) -> Unit
) : Callback<BaseResponse<ArrayList<Banner?>?, NoMeta?>?> {

    override fun onResponse(
        call: Call<BaseResponse<ArrayList<Banner?>?, NoMeta?>?>,
        response: Response<BaseResponse<ArrayList<Banner?>?, NoMeta?>?>
    ) {
        if (response.isSuccessful) {
            listener(response.body()?.data?.filterNotNullTo(ArrayList()))
        } else {
            listener(null)
        }
    }

    override fun onFailure(call: Call<BaseResponse<ArrayList<Banner?>?, NoMeta?>?>, t: Throwable) {
        listener(null)
    }
}
