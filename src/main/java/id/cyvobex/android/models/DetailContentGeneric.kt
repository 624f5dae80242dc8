/*
 * Groups six non-null strings describing one content item's details.
 */
package id.cyvobex.android.models

data class DetailContentGeneric(
    val title: String,
    val description: String,
    val duration: String,
    val badge: String,
    val maturity: String,
    val year: String
)
