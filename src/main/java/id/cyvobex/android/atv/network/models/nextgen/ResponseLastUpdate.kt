/*
 * Status response that adds the server's last-updated value as a nullable Long, read from
 * "last_updated".
 */
package id.cyvobex.android.atv.network.models.nextgen

import com.google.gson.annotations.SerializedName

import id.cyvobex.android.atv.network.models.response.WrapperResponseStatus

class ResponseLastUpdate : WrapperResponseStatus() {
    @SerializedName("last_updated")
    var lastUpdate: Long? = null
}
