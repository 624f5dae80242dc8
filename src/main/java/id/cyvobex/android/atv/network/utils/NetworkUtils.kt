/*
 * Treats a failure message as a connectivity error when it contains any of the three NO_INTERNET
 * texts from NetworkRepository.ErrorMessage, using a case-sensitive substring match.
 */
package id.cyvobex.android.atv.network.utils

import id.cyvobex.android.atv.network.repository.NetworkRepository

class NetworkUtils {
    companion object {
        fun isNetworkConnectionError(message: String): Boolean {
            return message.contains(NetworkRepository.ErrorMessage.NO_INTERNET_1.value)
                    || message.contains(NetworkRepository.ErrorMessage.NO_INTERNET_2.value)
                    || message.contains(NetworkRepository.ErrorMessage.NO_INTERNET_3.value)
        }
    }
}
