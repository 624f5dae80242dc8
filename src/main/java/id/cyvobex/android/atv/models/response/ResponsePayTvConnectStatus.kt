/*
 * Maps the "data" key onto payTvStatus, a single PayTvStatus object, alongside the inherited meta
 * and status.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.PayTvStatus

data class ResponsePayTvConnectStatus(@SerializedName("data") var payTvStatus: PayTvStatus) : ResponseStatus()
