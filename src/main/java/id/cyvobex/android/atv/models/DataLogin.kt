/*
 * Models a login response that Gson maps from JSON, binding snake_case keys through
 * @SerializedName.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName

data class DataLogin(
        @SerializedName("access_token")
        val accessToken: String = "",
        val payTvConnected : Boolean = false,
        @SerializedName("is_paid_user")
        val isPaidUser : Boolean = false,
        val user: User? = null,
        val action: String = "",
        @SerializedName("catchup_bundle")
        val catchupBundle : List<Int>? = null,
        @SerializedName("content_bundle")
        val contentBundle : List<Int>? = null)
