/*
 * With no @SerializedName, SpinData maps by the property name responseData.
 */
package id.cyvobex.android.atv.models.response

data class ResponseSpin (val responseData: SpinData ) : ResponseStatus()
