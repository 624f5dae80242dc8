/*
 * Pairs a mutable list of Content items, empty by default, with a required Title.
 */
package id.cyvobex.android.atv.network.models.response

import id.cyvobex.android.atv.network.models.Content

data class RecommendationResponse(
    var recommendations: MutableList<Content> = mutableListOf(),
    var title: Title
)
