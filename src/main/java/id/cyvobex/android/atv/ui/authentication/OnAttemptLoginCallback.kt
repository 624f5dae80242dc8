/*
 * Lets a login attempt report success with the token, user id, paid-status flags and bundle lists,
 * a failure with a message, or a required verification.
 */
package id.cyvobex.android.atv.ui.authentication

interface OnAttemptLoginCallback {

    fun onLoginSuccess(
        token: String,
        userId: String,
        isPayConnected: Boolean,
        isPaidUser: Boolean,
        loginLabel: String,
        action: String,
        email: String,
        catchupBundle: List<Int>?,
        contentBundle: List<Int>?
    )
    fun onLoginFailed(message: String, loginLabel: String, email : String)
    fun onLoginMustVerify()
}
