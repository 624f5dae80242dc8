/*
 * Every field has a default: empty strings and position -1.
 */
package id.cyvobex.android.models

data class RecommendationModel(
    val title: String? = "",
    val position: Int = -1,
    val apiUrl: String? = "",
)
