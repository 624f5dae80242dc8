/*
 * Collects the settings a player needs into one parcelable object whose defaults make an empty
 * instance valid, and offers a nested builder that fills a single instance step by step. Some
 * setters also raise a related flag: a DRM URL marks DRM content, a VAST URL marks ads, and a
 * nonzero start position marks a custom start. User ID, metadata and the popup flag skip null and
 * keep their defaults, while subtitles, timer and player mode store null as given.
 */
package id.brisaza.exoplayer.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayerConfig(
    var title : String = "",
    var titleChannel : String = "",
    var titleConviva : String = "",
    var urlContent : String = "",
    var contentCoreId : String = "",
    var userId : String = "",
    var contentMetaData : ContentMetaData?= null,
    var isDrmContent : Boolean = false,
    var drmUrl : String = "",
    var playerContentType : PlayerContentType?= null,
    var isPlayCustomPos : Boolean = false,
    var customPos : Long = 0L,
    var isIncludeAds : Boolean = false,
    var isLive : Boolean = false,
    var urlVast : String = "",
    var subtitles : List<Subtitles>?= null,
    var timer : Int?= -1,
    var isShowPopupLimitedViewing : Boolean = false
): Parcelable {

    companion object {
        class Builder {
            private var playerConfig = PlayerConfig()

            /**
             * Returns a fresh Builder, so values already set on this builder are not carried over.
             */
            fun createConfig() = Builder()
            fun withSubtitles(subtitles: List<Subtitles>?) = apply { playerConfig.subtitles = subtitles }
            fun withLimitedViewTimeShowing(timer: Int?) = apply { playerConfig.timer = timer }
            fun withShowPopupLimitedViewing(isShowPopupLimitedViewing: Boolean?) =
                apply { isShowPopupLimitedViewing?.let{ playerConfig.isShowPopupLimitedViewing = isShowPopupLimitedViewing } }
            fun withTitle(title: String) = apply { playerConfig.title = title }
            fun withTitleChannel(titleChannel: String) = apply { playerConfig.titleChannel = titleChannel }
            fun withTitleConviva(title: String) = apply { playerConfig.titleConviva = title }
            fun withContentCoreId(contentCoreId: String) = apply { playerConfig.contentCoreId = contentCoreId }
            fun withUrlContent(urlContent: String) = apply { playerConfig.urlContent = urlContent }
            fun withUserId(userId: String?) =
                apply { userId?.let{playerConfig.userId = userId} }
            /**
             * Any non-null string, even an empty one, sets isDrmContent to true; null leaves both
             * fields untouched.
             */
            fun withDrmUrl(drmUrl: String?) = apply { drmUrl?.let{ playerConfig.drmUrl = drmUrl; playerConfig.isDrmContent = true} }
            fun withPlayerMode(playerContentType: PlayerContentType?) = apply { playerConfig.playerContentType = playerContentType }
            // A position of 0 keeps playback starting from the beginning
            fun withCustomPos(customPos: Int) = apply {
                // For example withCustomPos(90) stores 90L and sets isPlayCustomPos; negative
                // values also pass this check.
                if (customPos != 0) {
                    playerConfig.customPos = customPos.toLong()
                    playerConfig.isPlayCustomPos = true
                }
            }
            /**
             * isIncludeAds becomes true for any argument, including an empty string.
             */
            fun withUrlVast(urlVast: String) = apply { playerConfig.urlVast = urlVast; playerConfig.isIncludeAds = true }
            fun withStateIsLive(isLive: Boolean) = apply { playerConfig.isLive = isLive }
            fun withContentMetaData(contentMetaData: ContentMetaData?) =
                apply { contentMetaData?.let{ playerConfig.contentMetaData = contentMetaData } }
            /**
             * Returns the builder's own instance, so later builder calls still change the returned
             * config.
             */
            fun build(): PlayerConfig = playerConfig
        }
    }
}
