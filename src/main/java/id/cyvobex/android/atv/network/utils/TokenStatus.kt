/*
 * Decides whether a response status can be treated as success and, when the token is expired or
 * invalid, starts token recovery and reports its outcome to the given BaseViewCallback. For an
 * expired token, a logged-in session asks for a refresh token and falls back to a visitor token. A
 * guest session asks for a visitor token and signs out when it succeeds. An invalid token signs
 * out and then asks for a visitor token. Recovery results reach the caller only through the
 * listener callbacks.
 */
package id.cyvobex.android.atv.network.utils

import id.cyvobex.android.atv.models.Status
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.repository.NetworkRepository

class TokenStatus {

    companion object {

        /**
         * Returns true only when the status is neither expired nor invalid; refreshCode defaults
         * to 602 and is passed unchanged to onRefreshTokenSuccess.
         */
        fun isResponseSuccessful(
            repository: NetworkRepository,
            status: Status,
            listener: BaseViewCallback,
            refreshCode: Int = 602
        ): Boolean {
            return if (status.isExpiredToken()) {
                if (repository.authSession.isLoggedIn()) {
                    listener.refreshToken()
                    repository.getRefreshToken { isSuccess ->
                        if (isSuccess) {
                            listener.onRefreshTokenSuccess(refreshCode)
                        } else {
                            // After a failed refresh, a visitor-token request is started and
                            // failure is reported right away, so onRefreshTokenFailed can reach
                            // the listener before the visitor result does.
                            getVisitorToken(repository, listener, refreshCode)
                            listener.onRefreshTokenFailed("", 0)
                        }
                    }
                } else {
                    listener.refreshTokenVisitor()
                    repository.getVisitorToken { isSucess ->
                        if (isSucess) {
                            repository.authSession.signOut()
                            listener.onRefreshTokenSuccess(refreshCode)
                        } else {
                            listener.onRefreshTokenFailed("", 0)
                        }

                    }
                }
                // Returned whatever the token requests end with; their outcome only reaches the
                // listener.
                false
            } else if (status.isInvalidToken()) {
                repository.authSession.signOut()
                getVisitorToken(repository, listener, refreshCode)
                false
            } else {
                true
            }
        }

        private fun getVisitorToken(
            repository: NetworkRepository,
            listener: BaseViewCallback,
            refreshCode: Int
        ) {
            listener.refreshTokenVisitor()
            repository.getVisitorToken {
                if (it) {
                    listener.onRefreshTokenSuccess(refreshCode)
                } else {
                    listener.onRefreshTokenFailed("", 0)
                }
            }
        }

    }
}
