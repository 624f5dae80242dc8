/*
 * Declares the refreshToken and userLogout hooks implemented by the base screens.
 */
package id.cyvobex.android.atv.base

interface BaseViewCallback {
    fun refreshToken()

    fun userLogout()
}
