/*
 * Mutable user account fields, each defaulting to an empty string.
 */
package id.cyvobex.android.atv.models

data class User(
        var id: String = "",
        var email: String = "",
        var password: String = "",
        var msisdn: String = "",
        var userType: String = ""
)
