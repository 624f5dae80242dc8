/*
 * Holds a single access token string that Gson maps to the access_token key.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName

data class DataResponseVisitor(
    @SerializedName("access_token")
    val accessToken: String
)
