/*
 * Holds the "data" login object and the "access_token" string; without arguments they default to a
 * new DataLogin and an empty string.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.DataLogin

data class ResponseLogin(@SerializedName("data") val dataLogin: DataLogin = DataLogin(), @SerializedName("access_token") val accessToken: String = "") : ResponseStatus()
