/*
 * Base fragment that keeps its host activity from onAttach and, in onCreate, builds an
 * AuthSession, a LoadingFragment and a GlideBackgroundManager from it. It then aligns the resource
 * locale with the language LocaleHelper reports. Every onCreate step reads mActivity, so the host
 * must be a FragmentActivity; the framework runs onAttach before onCreate, which gives that order.
 */
package id.cyvobex.android.atv.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.loading.LoadingFragment
import id.cyvobex.android.atv.utils.LocaleHelper

open class BaseFragmentV2 : Fragment(), BaseViewCallback {

    protected lateinit var authSession: AuthSession
    lateinit var mActivity: FragmentActivity
        protected set
    private lateinit var mContext: Context
    private lateinit var loading: LoadingFragment

    protected lateinit var backgroundManager: GlideBackgroundManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // With any other host, mActivity stays unset and onCreate throws when it reads it.
        if(context is FragmentActivity)
            mActivity = context
    }

    private fun setLocale() {
        val resources = resources
        val configuration = resources.configuration
        val language = LocaleHelper().getLanguage(mActivity)

        // The configuration is rewritten only when the languages differ. For example, a current
        // "en" against a stored "fr" triggers the update, while two equal values leave resources
        // untouched.
        if (configuration.locale.language != language) {
            LocaleHelper().setLocale(mActivity, language)
            resources.updateConfiguration(configuration, null)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authSession = AuthSession(mActivity)
        loading = LoadingFragment()
        backgroundManager = GlideBackgroundManager(mActivity)
        setLocale()
    }

    override fun refreshToken() {
        // Builds a new session from the same activity, replacing the one built in onCreate.
        authSession = AuthSession(mActivity)
    }

    override fun userLogout() {

    }

}
