/*
 * Turns the Retrofit result of the configuration call into a single listener call. A 2xx passes
 * the body, which may be null. Any other status passes null.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.models.nextgen.Configuration
import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes the app configuration envelope on a 2xx. Any other status and a transport failure pass
 * null.
 */
class ConfigurationCallback(
    private val listener: (BaseResponse<Configuration, NoMeta>?) -> Unit
) : Callback<BaseResponse<Configuration?, NoMeta?>?> {

    override fun onResponse(
        call: Call<BaseResponse<Configuration?, NoMeta?>?>,
        response: Response<BaseResponse<Configuration?, NoMeta?>?>
    ) {
        if (response.isSuccessful) {
            // This unchecked cast only drops the nullable type arguments. It checks nothing at
            // runtime, so data can still be null.
            listener(response.body() as BaseResponse<Configuration, NoMeta>?)
        } else {
            listener(null)
        }
    }

    override fun onFailure(call: Call<BaseResponse<Configuration?, NoMeta?>?>, t: Throwable) {
        // A transport failure also gives null, so the listener cannot tell it from a non-2xx
        // status.
        listener(null)
    }
}
