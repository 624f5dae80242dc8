/*
 * View hooks to refresh tokens, report refresh outcomes, and log out.
 */
package id.cyvobex.android.atv.network.base

interface BaseViewCallback {
    fun refreshToken()
    fun refreshTokenVisitor()
    fun onRefreshTokenSuccess(code: Int)
    fun onRefreshTokenFailed(message: String?, code: Int)
    fun userLogout()
}
