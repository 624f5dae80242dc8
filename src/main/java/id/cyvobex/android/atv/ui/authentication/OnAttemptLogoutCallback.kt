/*
 * Receives the outcome of a logout attempt as success or failure.
 */
package id.cyvobex.android.atv.ui.authentication

interface OnAttemptLogoutCallback {
    fun onLogoutSuccess()
    fun onLogoutFailed()
}
