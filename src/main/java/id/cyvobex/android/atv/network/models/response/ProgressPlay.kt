package id.cyvobex.android.atv.network.models.response

/**
 * The legacy history call answers with the same last-played record as the nextgen one.
 */
typealias ProgressPlay = LastPlayedResponse
