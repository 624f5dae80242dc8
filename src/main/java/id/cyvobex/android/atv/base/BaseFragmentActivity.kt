/*
 * Base activity that builds an AuthSession from itself in onCreate and exposes it to subclasses.
 * It implements BaseViewCallback, and userLogout reads authSession, so it can only be called after
 * onCreate has assigned it.
 */
package id.cyvobex.android.atv.base

import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.FragmentActivity
import id.cyvobex.android.atv.network.utils.AuthSession

abstract class BaseFragmentActivity : FragmentActivity(), BaseViewCallback {
    /**
     * Assigned only in the single-argument onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var authSession: AuthSession
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authSession = AuthSession(this)
    }
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }
    override fun refreshToken() {

    }
    override fun userLogout() {
        if (authSession.isLoggedIn()){

        }
    }
}
