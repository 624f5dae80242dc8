/*
 * Wraps one non-null access token string as an immutable value.
 */
package id.cyvobex.android.atv.network.models.response

data class DataResponseVisitor(
    val accessToken: String
)
