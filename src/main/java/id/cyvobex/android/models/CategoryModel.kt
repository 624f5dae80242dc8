/*
 * Pairs a cluster categories response with a content list, each null unless supplied.
 */
package id.cyvobex.android.models

import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.response.ResponseClusterCategories

data class CategoryModel (
    val clusterCategories: ResponseClusterCategories? = null,
    val content: List<Content>? = null
)
