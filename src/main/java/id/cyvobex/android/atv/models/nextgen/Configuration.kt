package id.cyvobex.android.atv.models.nextgen

import com.google.gson.annotations.SerializedName

/**
 * Keys are upper-case JSON names; networkBeaconThreshold reads NETWORK_THRESHOLD. Only
 * logoCyvoBex and dolbyImageUrl are nullable with defaults.
 */
data class Configuration(
    @SerializedName("CLUSTER_IMAGE_URL") var clusterImageUrl: String,
    @SerializedName("IMAGE_URL") var baseImageUrl: String,
    @SerializedName("NETWORK_BEACON_DATA") var networkBeaconData: String,
    @SerializedName("NETWORK_BEACON_PERIOD") var networkBeaconPeriod: Int,
    @SerializedName("NETWORK_BEACON_SIZE") var networkBeaconSize: Int,
    @SerializedName("NETWORK_THRESHOLD") var networkBeaconThreshold: Int,
    @SerializedName("QUIZ_STATUS") var quizStatus: Boolean,
    @SerializedName("QUIZ_TITLE") var quizTitle: String,
    @SerializedName("VERIFY_REDIRECT_URL") var verifyRedirectUrl: String,
    @SerializedName("RELEASE_LOGO_CYVOBEX") var logoCyvoBex: LogoCyvoBex? = null,
    @SerializedName("DOLBY_IMAGE_URL") var dolbyImageUrl: String? = ""
)
