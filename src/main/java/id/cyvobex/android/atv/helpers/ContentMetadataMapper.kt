/*
 * Builds the player's ContentMetaData for a live channel, a catch-up programme on a channel, or a
 * series episode. Each function starts from a new ContentMetaData and fills it only when its main
 * source is non-null, so a null channel or series yields an object with only its default field
 * values. The channel and catch-up mappings copy the same channel fields and differ only in what
 * goes into contentEps.
 */
package id.cyvobex.android.atv.helpers

import id.brisaza.exoplayer.model.ContentMetaData
import id.cyvobex.android.atv.models.Channel
import id.cyvobex.android.atv.models.EpgItem
import id.cyvobex.android.atv.models.Episode
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent

object ContentMetadataMapper{
    fun channelToContentMetadata(channel: Channel?, titleProgram: String? = null) : ContentMetaData{
        val contentMetaData = ContentMetaData()
        channel?.let {
            contentMetaData.contentTitle = channel.title
            contentMetaData.categoryId = channel.categoryId
            contentMetaData.subcategoryId = channel.subcategoryId
            contentMetaData.contentId = channel.id
            contentMetaData.contentCoreId = channel.contentCoreId
            // Tags are joined with joinToString's default separator, so tags "news" and "local"
            // become "news, local".
            contentMetaData.contentTags = channel.tags.joinToString()
            contentMetaData.viewsCount = channel.viewCount
            // A missing programme title is stored as an empty string, not null.
            contentMetaData.contentEps = titleProgram ?: ""
            contentMetaData.contentImgUrl = channel.bigPosterUrl
        }


        return contentMetaData
    }

    fun catchupToContentMetadata(channel: Channel?, epgItem: EpgItem?) : ContentMetaData{
        val contentMetaData = ContentMetaData()
        channel?.let {
            contentMetaData.contentTitle = channel.title
            contentMetaData.categoryId = channel.categoryId
            contentMetaData.subcategoryId = channel.subcategoryId
            contentMetaData.contentId = channel.id
            contentMetaData.contentCoreId = channel.contentCoreId
            contentMetaData.contentTags = channel.tags.joinToString()
            contentMetaData.viewsCount = channel.viewCount
            // Unlike channelToContentMetadata, a null epgItem sets contentEps to null rather than
            // to an empty string.
            contentMetaData.contentEps = epgItem?.t
            contentMetaData.contentImgUrl = channel.bigPosterUrl
        }


        return contentMetaData
    }

    fun seriesToContentMetadata(series: ResponseContent?, episode: Episode?) : ContentMetaData{
        val contentMetaData = ContentMetaData()
        series?.let {
            contentMetaData.contentTitle = series.title
            contentMetaData.categoryId = series.category
            contentMetaData.subcategoryId = series.subcategory
            // The series id is converted to a string here, whereas the channel mappings copy the
            // channel id as it is.
            contentMetaData.contentId = series.id.toString()
            // For a series, contentCoreId and contentEps come from the episode and are null
            // without one; contentTags and viewsCount are never set on this path.
            contentMetaData.contentCoreId = episode?.id
            contentMetaData.contentEps = episode?.title
            contentMetaData.contentImgUrl = series.img?.bigPosterUrl
        }


        return contentMetaData
    }
}
