/*
 * Builds the ExoPlayer pieces the player needs from a PlayerConfig. buildRenderersFactory is
 * independent of the rest. generateMediaItem turns one config into a MediaItem by picking an
 * online or offline URI, adding subtitles, ad tag and DRM settings, and taking its MIME type from
 * getMimeType on that final URI. The class keeps no state, so calls can come in any order.
 */
package id.brisaza.exoplayer.helper

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.util.MimeTypes
import id.brisaza.exoplayer.model.PlayerConfig
import java.net.URL

class PlayerUtil {

    /**
     * The application context is used rather than the caller's. Extension renderers are preferred
     * over the core decoders when both can play a format.
     */
    fun buildRenderersFactory(context: Context): RenderersFactory {
        return DefaultRenderersFactory(context.applicationContext)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
    }

    fun generateMediaItem(
        currentConfig: PlayerConfig,
        userId: String?,
        isDownloadContent: Boolean,
        prefixUrlOffline: String?
    ): MediaItem {
        val metaData = MediaMetadata.Builder()
            .setTitle(currentConfig.title)
            .build()

        var generatedUrl = currentConfig.urlContent

        var builder =
            MediaItem.Builder()

        // A null prefix becomes empty, so offline content then gets only the path part of the URL.
        val prefix = prefixUrlOffline ?: ""

        if (isDownloadContent) {
            generatedUrl = prefix + (URL(currentConfig.urlContent).file)
        }

        // A null subtitle list yields an empty list. Each entry is marked WebVTT with no language,
        // zero selection and role flags, and the config's label.
        val subtitles = mutableListOf<MediaItem.Subtitle>()
        currentConfig.subtitles?.forEach {
            subtitles.add(
                MediaItem.Subtitle(
                    Uri.parse(it.vttfile), "text/vtt", null, 0, 0, it.label
                )
            )
        }

        // The media id joins contentCoreId and userId with an underscore, so a null userId gives
        // for example "42_null". Widevine is always set as the DRM scheme, but the license URI
        // stays null unless the content is DRM and drmUrl is non-empty.
        builder = builder.setUri(generatedUrl)
            .setMediaId("${currentConfig.contentCoreId}_${userId}")
            .setMediaMetadata(metaData)
            .setAdTagUri(currentConfig.urlVast)
            .setMimeType(getMimeType(generatedUrl))
            .setSubtitles(subtitles)
            .setDrmUuid(C.WIDEVINE_UUID)
            .setDrmLicenseUri(if (!currentConfig.isDrmContent || currentConfig.drmUrl.isEmpty()) null else currentConfig.drmUrl)

        return builder.build()
    }

    /**
     * The substring checks already cover the regexes, so any URL containing "mpd" anywhere is
     * DASH. A URL with both "mpd" and "m3u8" resolves to DASH because that check runs first.
     */
    private fun getMimeType(url: String): String {
        return if (".*\\.(mpd)$".toRegex().matches(url) || url.contains("mpd")) {
            MimeTypes.APPLICATION_MPD
        } else if (".*\\.(m3u8)$".toRegex().matches(url) || url.contains("m3u8")) {
            MimeTypes.APPLICATION_M3U8
        } else {
            ""
        }
    }
}
