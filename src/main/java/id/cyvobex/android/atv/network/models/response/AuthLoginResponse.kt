/*
 * Login reply whose string fields all default to null. statusCode is a mutable var that starts at
 * -1.
 */
package id.cyvobex.android.atv.network.models.response

data class AuthLoginResponse(
    val unique_code: String? = null,
    val qr_url: String? = null,
    val new_token: String? = null,
    var statusCode: Int = -1
)
