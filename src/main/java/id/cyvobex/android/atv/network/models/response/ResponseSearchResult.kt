/*
 * Holds search results; actor matches are optional and default to null.
 */
package id.cyvobex.android.atv.network.models.response

data class ResponseSearchResult(
    val actor_result: List<ActorResult>? = null,
    val content_result: List<ContentResult>
)
