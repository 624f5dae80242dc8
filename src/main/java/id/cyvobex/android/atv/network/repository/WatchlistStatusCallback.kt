/*
 * Reports to the listener whether an item is in the watchlist, along with the HTTP status and a
 * flag.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.nextgen.watchlist.ResponseWatchlistStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WatchlistStatusCallback(
    private val listener: (Boolean?, Int, Boolean) -> Unit
): Callback<BaseResponse<ResponseWatchlistStatus?, NoMeta?>?> {

    override fun onResponse(
        call: Call<BaseResponse<ResponseWatchlistStatus?, NoMeta?>?>,
        response: Response<BaseResponse<ResponseWatchlistStatus?, NoMeta?>?>
    ) {
        if (response.isSuccessful) {
            // A missing body or data field passes null, not false, as the watchlist value.
            listener(response.body()?.data?.inWatchlist, response.code(), true)
        } else {
            // An error status still passes true as the flag, with false as the watchlist value.
            // Only a transport failure, with code 500, passes false there.
            listener(false, response.code(), true)
        }
    }

    override fun onFailure(call: Call<BaseResponse<ResponseWatchlistStatus?, NoMeta?>?>, t: Throwable) {
        listener(false, 500, false)
    }
}
