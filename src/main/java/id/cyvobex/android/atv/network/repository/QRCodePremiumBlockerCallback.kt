/*
 * Passes the QR model from a successful response to the listener, and null for an error status or
 * a transport failure.
 */
package id.cyvobex.android.atv.network.repository

import id.cyvobex.android.atv.network.models.QRModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QRCodePremiumBlockerCallback(private val listener:(QRModel?) -> Unit) : Callback<QRModel?> {

    override fun onResponse(call: Call<QRModel?>, response: Response<QRModel?>) {
        if (response.isSuccessful){
            // A successful response with no body makes no listener call at all.
            response.body()?.let {
                listener(it)
            }
        }else{
            listener(null)
        }
    }

    override fun onFailure(call: Call<QRModel?>, t: Throwable) {
        listener(null)
    }
}
