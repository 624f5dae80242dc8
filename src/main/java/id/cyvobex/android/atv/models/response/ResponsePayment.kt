/*
 * With no @SerializedName, the Data body maps by its property name, data.
 */
package id.cyvobex.android.atv.models.response

data class ResponsePayment (val data: Data) : ResponseStatus()
