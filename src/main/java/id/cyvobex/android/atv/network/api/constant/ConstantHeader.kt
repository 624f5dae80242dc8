/*
 * Collects the HTTP header names and values that the request interceptor attaches to outgoing
 * calls. Most entries are compile-time constants. The OS version is read once, when the object is
 * first used. The device identifier is recomputed from the Widevine DRM device ID on every read.
 */
package id.cyvobex.android.atv.network.api.constant

import android.media.MediaDrm
import android.os.Build

import java.util.UUID

object ConstantHeader {
    const val OS_VERSION = "OSVersion"
    val OS_VERSION_VALUE = Build.VERSION.RELEASE.toString()

    const val APP_VERSION = "AppVersion"
    val APP_VERSION_VALUE = "1.6.0"

    const val BUILD_CODE = "BuildCode"

    const val CONTENT_TYPE = "Content-Type"
    const val CONTENT_TYPE_JSON = "content-type: application/json"

    const val Authorization = "Authorization"
    const val DEVICE_ID = "DeviceID"
    const val PLATFORM = "Platform"
    const val ANDROID_TV_IDENTIFIED = "androidtv"
    const val ACCEPT_LANGUAGE = "Accept-Language"
    const val USER_AGENT = "User-Agent"
    const val ACCEPT_HEADER = "Accept"
    const val DEVICE_ID_TRACKER = "device-id"

    val wideVineId: String get() {
        // Widevine DRM scheme UUID
        val widevineUuid = UUID(-1301668207276963122L, -6645017420763422227L)
        try {
            val wvDrm = MediaDrm(widevineUuid)
            // The property is read inside its own try, so release() runs even if the read throws;
            // the outer catch then prints the error and falls through to the empty return.
            var widevineId = try { wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID) } finally { wvDrm.release() }

            // Hashes the raw bytes into a name-based UUID and drops the hyphens, giving 32 hex
            // characters that stay the same for the same device.
            var widevineIdUUID = UUID.nameUUIDFromBytes(widevineId).toString()
            return widevineIdUUID.replace("-", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }
}
