package id.cyvobex.android.atv.network.repository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogoutAtvCallback(
    private val listener: (String, Int, Boolean) -> Unit
): Callback<String?> {

        override fun onResponse(call: Call<String?>, response: Response<String?>) {
               if (response.isSuccessful) {
                      // A successful response may carry no body. A null body is passed as empty.
                      listener(response.body() ?: "", response.code(), true)
                 } else {
                     listener("", response.code(), false)
                 }

        }

        override fun onFailure(call: Call<String?>, t: Throwable) {
            // No response arrived: empty body and 500 as the code.
            listener("", 500, false)
        }

}
