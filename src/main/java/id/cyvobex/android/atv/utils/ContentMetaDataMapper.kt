/*
 * Copies fields from the app's content models into a fresh ContentMetaData, one function per
 * source type. Most fields go through string templates, so a null source field becomes the text
 * "null" rather than staying null. When their main argument is null, the nullable-source functions
 * return an object with nothing assigned here. The two generic functions take non-null content,
 * always fill the same fields and leave viewsCount and contentTags unset.
 */
package id.cyvobex.android.atv.utils

import id.cyvobex.android.atv.models.Channel
import id.cyvobex.android.atv.models.Clips
import id.cyvobex.android.atv.models.ContentMetaData
import id.cyvobex.android.atv.models.EpgItem
import id.cyvobex.android.atv.models.Episode
import id.cyvobex.android.atv.models.Movie
import id.cyvobex.android.atv.models.Series
import id.cyvobex.android.atv.network.models.nextgen.content.ContentCore
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent

object ContentMetaDataMapper {
    /**
     * Fills title, ids, tags, view count, synopsis and thumbnail; contentEps is not set.
     */
    fun movieToContentMetadata(film: Movie?): ContentMetaData {
        val contentMetaData = ContentMetaData()
        if (film != null) {
            contentMetaData.contentTitle = "${film.title}"
            contentMetaData.categoryId = "${film.categoryId}"
            contentMetaData.subcategoryId = "${film.subcategoryId}"
            contentMetaData.contentId = "${film.id}"
            contentMetaData.contentCoreId = "${film.contentCoreId}"
            contentMetaData.contentTags = "${film.tag}"
            contentMetaData.viewsCount = film.viewsCount
            contentMetaData.contentDesc = "${film.synopsis}"
            contentMetaData.contentImgUrl = "${film.thumbUrl}"
        }
        return contentMetaData
    }
    /**
     * Tags are joined with joinToString's default ", " separator, so ["news", "sport"] becomes
     * "news, sport". bigPosterUrl is assigned without a template, and no description is set.
     */
    fun channelToContentMetadata(channel: Channel?): ContentMetaData {
        val contentMetaData = ContentMetaData()
        if (channel != null) {
            contentMetaData.contentTitle = "${channel.title}"
            contentMetaData.categoryId = "${channel.categoryId}"
            contentMetaData.subcategoryId = "${channel.subcategoryId}"
            contentMetaData.contentId = "${channel.id}"
            contentMetaData.contentCoreId = "${channel.contentCoreId}"
            contentMetaData.contentTags = channel.tags.joinToString()
            contentMetaData.viewsCount = channel.viewCount
            contentMetaData.contentImgUrl = channel.bigPosterUrl
        }
        return contentMetaData
    }
    /**
     * Sets the same fields as channelToContentMetadata plus contentEps from epgItem.t. A null
     * epgItem with a non-null channel still yields contentEps "null", while a null channel ignores
     * epgItem entirely.
     */
    fun catchupToContentMetadata(channel: Channel?, epgItem: EpgItem?): ContentMetaData {
        val contentMetaData = ContentMetaData()
        if (channel != null) {
            contentMetaData.contentTitle = "${channel.title}"
            contentMetaData.categoryId = "${channel.categoryId}"
            contentMetaData.subcategoryId = "${channel.subcategoryId}"
            contentMetaData.contentId = "${channel.id}"
            contentMetaData.contentCoreId = "${channel.contentCoreId}"
            contentMetaData.contentTags = channel.tags.joinToString()
            contentMetaData.viewsCount = channel.viewCount
            contentMetaData.contentEps = "${epgItem?.t}"
            contentMetaData.contentImgUrl = channel.bigPosterUrl
        }
        return contentMetaData
    }
    /**
     * Mirrors movieToContentMetadata field for field, reading from Clips instead.
     */
    fun clipsToContentMetadata(clips: Clips?): ContentMetaData {
        val contentMetaData = ContentMetaData()
        if (clips != null) {
            contentMetaData.contentTitle = "${clips.title}"
            contentMetaData.categoryId = "${clips.categoryId}"
            contentMetaData.subcategoryId = "${clips.subcategoryId}"
            contentMetaData.contentId = "${clips.id}"
            contentMetaData.contentCoreId = "${clips.contentCoreId}"
            contentMetaData.contentTags = "${clips.tag}"
            contentMetaData.viewsCount = clips.viewsCount
            contentMetaData.contentDesc = "${clips.synopsis}"
            contentMetaData.contentImgUrl = "${clips.thumbUrl}"
        }
        return contentMetaData
    }
    /**
     * Adds the episode title as contentEps. As with catchup, a null eps gives "null", while a null
     * series leaves everything unset.
     */
    fun seriesToContentMetadata(series: Series?, eps: Episode?): ContentMetaData {
        val contentMetaData = ContentMetaData()
        if (series != null) {
            contentMetaData.contentTitle = "${series.title}"
            contentMetaData.categoryId = "${series.categoryId}"
            contentMetaData.subcategoryId = "${series.subcategoryId}"
            contentMetaData.contentId = "${series.id}"
            contentMetaData.contentCoreId = "${series.contentCoreId}"
            contentMetaData.contentTags = "${series.tag}"
            contentMetaData.viewsCount = series.viewsCount
            contentMetaData.contentEps = "${eps?.title}"
            contentMetaData.contentDesc = "${series.synopsis}"
            contentMetaData.contentImgUrl = "${series.thumbUrl}"
        }
        return contentMetaData
    }
    /**
     * contentCoreId comes from content.contentCoreList?.id and the image from
     * content.img?.bigPosterUrl. A null link in either chain yields "null". contentEps is the
     * title of the separately passed contentCore.
     */
    fun genericContentToContentMetadata(content: ResponseContent, contentCore: ContentCore?) : ContentMetaData {
        val contentMetaData = ContentMetaData()
        contentMetaData.contentTitle = "${content.title}"
        contentMetaData.categoryId = "${content.categoryId}"
        contentMetaData.subcategoryId = "${content.subcategoryId}"
        contentMetaData.contentId = "${content.id}"
        contentMetaData.contentCoreId = "${content.contentCoreList?.id}"
        contentMetaData.contentEps = "${contentCore?.title}"
        contentMetaData.contentDesc = "${content.synopsis}"
        contentMetaData.contentImgUrl = "${content.img?.bigPosterUrl}"
        return contentMetaData
    }
    /**
     * Same shape as genericContentToContentMetadata but reads a Movie. It takes contentCoreId
     * directly and the image from imageUrl rather than thumbUrl.
     */
    fun genericContentToContentMetadataV1(content: Movie, contentCore: ContentCore?) : ContentMetaData {
        val contentMetaData = ContentMetaData()
        contentMetaData.contentTitle = "${content.title}"
        contentMetaData.categoryId = "${content.categoryId}"
        contentMetaData.subcategoryId = "${content.subcategoryId}"
        contentMetaData.contentId = "${content.id}"
        contentMetaData.contentCoreId = "${content.contentCoreId}"
        contentMetaData.contentEps = "${contentCore?.title}"
        contentMetaData.contentDesc = "${content.synopsis}"
        contentMetaData.contentImgUrl = "${content.imageUrl}"
        return contentMetaData
    }
}
