/*
 * Pairs an optional payload with a Status. Only the error factory sets a message and code; success
 * and loading leave both null, and all three keep whatever data they are given.
 */
package id.cyvobex.android.atv.network.utils

data class ResourceStatus<T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val code: Int?
) {
    companion object {
        fun <T> success(data: T?): ResourceStatus<T> {
            return ResourceStatus(Status.SUCCESS, data, null, null)
        }

        fun <T> error(msg: String, code: Int, data: T?): ResourceStatus<T> {
            return ResourceStatus(Status.ERROR, data, msg, code)
        }

        fun <T> loading(data: T?): ResourceStatus<T> {
            return ResourceStatus(Status.LOADING, data, null, null)
        }
    }
}
