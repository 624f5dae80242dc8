/*
 * Immutable record pairing a numeric id with a single character value.
 */
package id.cyvobex.android.atv.ui.search.model

data class SearchKeyModel(
    val id: Int,
    val value: Char
)
