/*
 * Holds a type string and a url string, both non-null and required.
 */
package id.cyvobex.android.atv.models.response

data class Data(
    val type: String,
    val url: String
)
