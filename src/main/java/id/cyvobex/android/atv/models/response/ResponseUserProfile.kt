/*
 * Holds a user profile read from the JSON "data" field, plus whatever ResponseStatus carries.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.UserProfile

data class ResponseUserProfile (
    @SerializedName("data")
    val userProfile: UserProfile
) : ResponseStatus()
