/*
 * Holds the settings for one playback and carries them between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, with an int flag before each nullable value,
 * and CREATOR reads them back in that same order, so adding or moving a field means changing both
 * sides together. The nested Builder changes one held instance and build hands back that same
 * object. Some setters also switch on a matching boolean.
 */
package id.cyvobex.android.tv.models

import android.os.Parcel
import android.os.Parcelable
import id.cyvobex.android.atv.models.ContentMetaData
import id.cyvobex.android.atv.models.PlayerContentType
import id.cyvobex.android.atv.network.models.nextgen.ResponseSubtitles
import kotlinx.parcelize.parcelableCreator

/**
 * Every property has a default, so the Builder can start from an empty config; timer starts at -1
 * unless withLimitedViewTimeShowing sets it.
 */
data class PlayerConfig(
    var title: String = "",
    var urlContent: String = "",
    var contentCoreId: String = "",
    var userId: String = "",
    var contentMetaData: ContentMetaData? = null,
    var isDrmContent: Boolean = false,
    var drmUrl: String = "",
    var playerContentType: PlayerContentType? = null,
    var isPlayCustomPos: Boolean = false,
    var customPos: Long = 0L,
    var isIncludeAds: Boolean = false,
    var urlVast: String = "",
    var subtitles: List<ResponseSubtitles>? = null,
    var timer: Int = -1,
    var isShowPopupLimitedViewing: Boolean = false,
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(urlContent)
        parcel.writeString(contentCoreId)
        parcel.writeString(userId)
        // Copying the var property into a local val lets the null check smart-cast it for the call
        // below.
        val contentMetaData = this.contentMetaData
        if (contentMetaData == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The object's own fields are written inline with no length prefix, so the reader must
            // use the matching creator to stay aligned with the fields that follow.
            contentMetaData.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isDrmContent) 1 else 0)
        parcel.writeString(drmUrl)
        val playerContentType = this.playerContentType
        if (playerContentType == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The enum is stored by name, so valueOf on read throws IllegalArgumentException if no
            // constant with that name exists.
            parcel.writeString(playerContentType.name)
        }
        parcel.writeInt(if (isPlayCustomPos) 1 else 0)
        parcel.writeLong(customPos)
        parcel.writeInt(if (isIncludeAds) 1 else 0)
        parcel.writeString(urlVast)
        val subtitles = this.subtitles
        if (subtitles == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The count comes before the elements so the reader knows how many to read; an empty
            // list writes flag 1 and size 0 and comes back as an empty list, not null.
            parcel.writeInt(subtitles.size)
            subtitles.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(timer)
        parcel.writeInt(if (isShowPopupLimitedViewing) 1 else 0)
    }

    /**
     * Returns 0, meaning the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerConfig> = object : Parcelable.Creator<PlayerConfig> {
            // Each readString()!! relies on the writer always writing a non-null value, which
            // holds because those String properties are non-null.
            override fun createFromParcel(parcel: Parcel): PlayerConfig {
                // Nullable values are preceded by an int flag: 0 means null
                return PlayerConfig(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcelableCreator<ContentMetaData>().createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else PlayerContentType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else ArrayList<ResponseSubtitles>().apply {
                        // For example, size 2 reads exactly two subtitle objects before the timer
                        // int.
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(ResponseSubtitles.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PlayerConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Each Builder owns one PlayerConfig; calling with-methods after build also changes the
         * config already returned.
         */
        class Builder {
            private var playerConfig = PlayerConfig()

            /**
             * Returns a new Builder with default values; nothing set on the current builder is
             * carried over.
             */
            fun createConfig() = Builder()

            fun withSubstitles(subtitles: List<ResponseSubtitles>?): Builder {
                playerConfig.subtitles = subtitles
                return this
            }

            fun withTitle(title: String): Builder {
                playerConfig.title = title
                return this
            }

            fun withContentCoreId(contentCoreId: String): Builder {
                playerConfig.contentCoreId = contentCoreId
                return this
            }

            fun withUrlContent(urlContent: String): Builder {
                playerConfig.urlContent = urlContent
                return this
            }

            /**
             * A null argument keeps the earlier value, which by default is the empty string.
             */
            fun withUserId(userId: String?): Builder {
                userId?.let {
                    playerConfig.userId = it
                }
                return this
            }

            /**
             * Any non-null URL, even an empty one, marks the content as DRM; null leaves both
             * fields unchanged.
             */
            fun withDrmUrl(drmUrl: String?): Builder {
                drmUrl?.let {
                    playerConfig.drmUrl = it
                    playerConfig.isDrmContent = true
                }
                return this
            }

            fun withPlayerMode(playerContentType: PlayerContentType?): Builder {
                playerConfig.playerContentType = playerContentType
                return this
            }

            /**
             * The Int is widened to Long, so 90000 is stored as 90000L, and the custom-position
             * flag is turned on.
             */
            fun withCustomPos(customPos: Int): Builder {
                playerConfig.customPos = customPos.toLong()
                playerConfig.isPlayCustomPos = true
                return this
            }

            /**
             * Setting a VAST URL always turns on isIncludeAds.
             */
            fun withUrlVast(urlVast: String): Builder {
                playerConfig.urlVast = urlVast
                playerConfig.isIncludeAds = true
                return this
            }

            fun withContentMetaData(contentMetaData: ContentMetaData?): Builder {
                contentMetaData?.let {
                    playerConfig.contentMetaData = it
                }
                return this
            }

            fun withLimitedViewTimeShowing(timer: Int): Builder {
                playerConfig.timer = timer
                return this
            }

            /**
             * Null leaves the flag at its current value, false by default.
             */
            fun withShowPopupLimitedViewing(isShowPopupLimitedViewing: Boolean?): Builder {
                isShowPopupLimitedViewing?.let {
                    playerConfig.isShowPopupLimitedViewing = it
                }
                return this
            }

            fun build(): PlayerConfig = playerConfig
        }
    }
}
