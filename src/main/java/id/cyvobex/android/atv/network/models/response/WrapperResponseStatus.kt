package id.cyvobex.android.atv.network.models.response

/**
 * The shared meta/status wrapper of the responses, under the name the nextgen models extend.
 */
typealias WrapperResponseStatus = id.cyvobex.android.atv.models.response.ResponseStatus
