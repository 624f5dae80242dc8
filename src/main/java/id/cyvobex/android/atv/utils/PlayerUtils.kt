/*
 * Builds player configurations for series and movie playback from a player response, and decides
 * when the limited-viewing popup should show during playback. Series configs use the exoplayer
 * module's builder and take their content key from the application; movie configs use the tv
 * models builder and decrypt the key through getKeyPlain. Every config builder returns null when
 * the response has no mpd URL. isShowPopupLimitedViewing keeps lastTickerTimer between calls, so
 * ticks must arrive in order and every caller shares that state.
 */
package id.cyvobex.android.atv.utils

import android.app.Activity
import android.content.Context
import id.brisaza.exoplayer.model.Subtitles
import id.cyvobex.android.Utilities.ObjectShowUtil
import id.cyvobex.android.Utilities.VmapImpl
import id.cyvobex.android.atv.CyvoBexApplication
import id.cyvobex.android.atv.helpers.ContentMetadataMapper
import id.cyvobex.android.atv.models.Movie
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNG
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.tv.models.PlayerConfig

object PlayerUtils {
    /**
     * Copies the given configs, nulls included, into a new list in argument order.
     */
    fun mappingPlayerData2(vararg data: id.brisaza.exoplayer.model.PlayerConfig?) : ArrayList<id.brisaza.exoplayer.model.PlayerConfig?>{
        val listAds: ArrayList<id.brisaza.exoplayer.model.PlayerConfig?> = arrayListOf()
        data.forEach { itAds ->
            listAds.add(itAds)
        }
        return listAds
    }
    /**
     * Same as mappingPlayerData2, for the tv models PlayerConfig type.
     */
    fun mappingPlayerData(vararg data: id.cyvobex.android.tv.models.PlayerConfig?) : ArrayList<id.cyvobex.android.tv.models.PlayerConfig?>{
        val listAds: ArrayList<id.cyvobex.android.tv.models.PlayerConfig?> = arrayListOf()
        data.forEach { itAds ->
            listAds.add(itAds)
        }
        return listAds
    }

    fun getPlayerConfigSeries(
            config: ResponsePlayerNG,
            series: ResponseContent,
            seriesTitle: String,
            seriesSubtitle: String,
            seriesContentCore: String,
            seriesLastDuration: Int,
            subtitles: List<Subtitles>? = arrayListOf(),
            seasonIndex: Int,
            episodeIndex: Int,
            activity: Activity
    ): id.brisaza.exoplayer.model.PlayerConfig? {
        var playerConfig: id.brisaza.exoplayer.model.PlayerConfig? = null
        val session = AuthSession(activity)
        val k = config.k ?: ""
        val mpd = config.mpd
        // An absent or empty k leaves the content key empty; otherwise the application decrypts
        // it.
        val contentKey = if (k.isNotEmpty()) {
            (activity.application as CyvoBexApplication).getKeyPlain(k)
        } else {
            ""
        }
        val lastDurationInMs = PositionUtils.getMsFromSec(seriesLastDuration)

        mpd?.let {
            // Resume position is 1 when the limited-viewing popup is due or nothing was saved,
            // else the saved time in ms, e.g. 90 s gives 90000. Non-premium users get a VOD ad
            // URL, premium users an empty one. Metadata is set only when the series has seasons,
            // and the decrypted key is passed as DRM URL only when isDrm is true.
            val playerConfigBuilder = id.brisaza.exoplayer.model.PlayerConfig.Companion.Builder()
                .withUserId(UserSession(activity).userId)
                .withContentCoreId(seriesContentCore)
                .withTitleChannel(seriesTitle)
                .withTitle(seriesSubtitle)
                .withTitleConviva(seriesTitle)
                .withCustomPos(if (config.isShowPopupLimitedViewing == true || lastDurationInMs == 0) 1 else lastDurationInMs)
                .withSubtitles(subtitles)
                .withLimitedViewTimeShowing(config.limitedViewing?.timer)
                .withUrlContent(mpd)
                .withUrlVast(if (!session.userPremium) VmapImpl.vastUrlVod(seriesContentCore) else "")
                .withContentMetaData(
                        if (series.seasons != null) ContentMetadataMapper.seriesToContentMetadata(
                                series,
                                null
                        ) else null
                )
                .withPlayerMode(id.brisaza.exoplayer.model.PlayerContentType.VOD_SERIES)
                .withDrmUrl(
                        if (config.isDrm) contentKey!! else null
                )
                .withLimitedViewTimeShowing(config.limitedViewing?.timer ?: -1)
                .withShowPopupLimitedViewing(config.isShowPopupLimitedViewing)
            playerConfig = playerConfigBuilder?.build()
        }

        return playerConfig
    }
    /**
     * Returns an empty string when the stored user id is null, since the byte array then stays
     * empty. Logged-in users get a key generated from their id, others a key generated from "0";
     * the bytes from AESGCMUtils.decryptionGCM are decoded as UTF-8.
     */
    fun getKeyPlain(messageEncrypted: String, context: Context): String {
        var messagePlain = ""
        val session = AuthSession(context)
        val userSession = UserSession(context)
        var byteDecrypt = byteArrayOf()
        val uid = userSession.userId
        if (uid != null) {
            val keyGenerated = if (session.isLoggedIn()) {
                KeyGenerator.generateKey(uid)
            } else {
                KeyGenerator.generateKey("0")
            }
            // The !! throws a NullPointerException if the decryption yields null.
            byteDecrypt =
                    keyGenerated?.let { AESGCMUtils.decryptionGCM(it, messageEncrypted) }!!
        }
        messagePlain = String(byteDecrypt)

        return messagePlain
    }
    fun getPlayerConfigMovie(config: ResponsePlayerNG, context: Context,content: ResponseContent): PlayerConfig? {
        var playerConfig: PlayerConfig? = null
        val k = config.k ?: ""
        val mpd = config.mpd
        // The key is decrypted before isDrm is checked, but it is only placed in the config when
        // isDrm is true.
        var contentKey = getKeyPlain(k,context)
        val lastDuration = PositionUtils.getMsFromSec(config.lastDuration)
        mpd?.let {
            // Same resume rule as the series config; a missing limited-view timer becomes -1, and
            // a null content core list gives the text "null" as core id.
            playerConfig = PlayerConfig.Companion.Builder()
                .withUserId(UserSession(context).userId)
                ?.withContentCoreId(content.contentCoreList?.id.toString())
                ?.withTitle(content.title ?: "")
                ?.withCustomPos(if (config.isShowPopupLimitedViewing == true || lastDuration == 0) 1 else lastDuration)
                ?.withLimitedViewTimeShowing(config.limitedViewing?.timer ?: -1)
                ?.withContentMetaData(ContentMetaDataMapper.genericContentToContentMetadata(content, null))
                ?.withUrlContent(mpd)
                ?.withPlayerMode(id.cyvobex.android.atv.models.PlayerContentType.VOD_MOVIE)
                ?.withDrmUrl(if (config.isDrm) contentKey else null)
                ?.build()
        }
        return playerConfig
    }

    fun getPlayerConfigMovieV1(config: ResponsePlayerNG, context: Context,content: Movie): PlayerConfig? {
        val k = config.k ?: ""
        val mpd = config.mpd
        var contentKey = getKeyPlain(k,context)
        val lastDuration = PositionUtils.getMsFromSec(config.lastDuration)
        var playerConfig: PlayerConfig? = null
        mpd?.let {
            // Unlike getPlayerConfigMovie, this resumes at the saved position with no popup check
            // and sets no limited-viewing values.
            playerConfig = PlayerConfig.Companion.Builder()
                .withUserId(UserSession(context).userId)
                ?.withContentCoreId(content.contentCoreId)
                ?.withTitle(content.title)
                ?.withCustomPos(lastDuration)
                ?.withContentMetaData(ContentMetaDataMapper.genericContentToContentMetadataV1(content, null))
                ?.withUrlContent(mpd)
                ?.withPlayerMode(id.cyvobex.android.atv.models.PlayerContentType.VOD_MOVIE)
                ?.withDrmUrl(if(config.isDrm) contentKey else null)
                ?.build()
        }
        return playerConfig
    }
    /**
     * Last rounded tick in ms seen by isShowPopupLimitedViewing; every call overwrites it, so a
     * tick can only trigger the popup when it is later than the one before.
     */
    var lastTickerTimer : Long = 0
    fun convertTimetoMs(timer: Int?): Long {
        return if(timer != null) timer * 1000L else 0L
    }
    /**
     * Integer division drops the fraction before ceil, so this rounds down to whole seconds: 2999
     * ms gives 2000.
     */
    fun simplifiedTime(tickedTimer: Long?): Long {
        return if (tickedTimer != null) (Math.ceil((tickedTimer/1000).toDouble())).toLong()*1000L else  0L
    }
    fun isShowPopupLimitedViewing(isPopupViewLimited:Boolean?,
                                  isLogin:Boolean?,
                                  tickedTimer:Long?,
                                  timerToShow:Int?,
                                  localClassName:String?,
                                  contentTypePackage: String?,
    ):Boolean{
        // The player type is chosen by checking localClassName against these activity names.
        val isMovieOrSeriesPlayer = ObjectShowUtil.checkStringContainsOf(localClassName,"movieplayeractivity") ||
                ObjectShowUtil.checkStringContainsOf(localClassName,"seriesplayeractivity")
        val isChannel = ObjectShowUtil.checkStringContainsOf(localClassName,"channelplayeractivity")
        // If the popup flag, timer or tick is null, the result is false, but the tick is still
        // recorded.
        if(isPopupViewLimited != null && timerToShow !=null && tickedTimer != null) {
            return  if (contentTypePackage.isNullOrEmpty()) {
                false
            } else {
                // The popup needs a new whole second and the popup flag on. For any package other
                // than "free" it shows on every tick once the threshold is reached; for "free"
                // only on exact multiples, e.g. timer 30 shows at 30000 and 60000 ms. Logged-in
                // channel players always need a multiple, logged-in users in other activities get
                // false, and logged-out users follow the movie rule whatever the activity.
                if (simplifiedTime(tickedTimer) > lastTickerTimer && isPopupViewLimited == true) {
                    if (isLogin == true) {
                        if (isMovieOrSeriesPlayer) {
                            simplifiedTime(tickedTimer) >= convertTimetoMs(timerToShow) && (contentTypePackage != "free" || simplifiedTime(tickedTimer) % convertTimetoMs(timerToShow) == 0L)
                        } else if (isChannel) {
                            simplifiedTime(tickedTimer) >= convertTimetoMs(timerToShow) && simplifiedTime(tickedTimer) % convertTimetoMs(timerToShow) == 0L
                        } else false
                    } else {
                        simplifiedTime(tickedTimer) >= convertTimetoMs(timerToShow) && (contentTypePackage != "free" || simplifiedTime(tickedTimer) % convertTimetoMs(timerToShow) == 0L)
                    }
                } else {
                    false
                }
            }.also { lastTickerTimer =    simplifiedTime(tickedTimer)
        }
        }else {
            lastTickerTimer = simplifiedTime(tickedTimer)
            return false
        }
    }

}
