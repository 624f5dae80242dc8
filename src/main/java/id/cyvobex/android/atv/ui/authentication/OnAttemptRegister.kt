/*
 * Receives a registration result: the ResponseLogin on success, or a nullable message and code on
 * failure.
 */
package id.cyvobex.android.atv.ui.authentication

import id.cyvobex.android.atv.models.response.ResponseLogin

interface OnAttemptRegister {
    fun onRegisterSuccess(responseLogin: ResponseLogin)
    fun onRegisterFailed(message: String?, code: Int)
}
