/*
 * Shows the login options from R.xml.login as Leanback settings, opening each screen or nested
 * screen as a new AuthPrefFragment. The resource id and root key travel in the fragment arguments.
 * A click on a preference opens email login, starts Google sign-in through the host, or opens
 * registration.
 */
package id.cyvobex.android.atv.ui.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.leanback.preference.LeanbackPreferenceFragment
import androidx.leanback.preference.LeanbackSettingsFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragment
import androidx.preference.PreferenceScreen
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.ui.DefaultGuideStepActivity

class AuthSettingFragment : LeanbackSettingsFragment() {

    override fun onPreferenceStartInitialScreen() {
        val pref = buildPreferenceFragment(R.xml.login, null)
        startPreferenceFragment(pref)
    }

    /**
     * Returning false leaves preferences that name a fragment to the library's default handling.
     */
    override fun onPreferenceStartFragment(caller: PreferenceFragment?, pref: Preference?): Boolean {
        return false
    }

    /**
     * A nested screen reuses the same XML but is rooted at that screen's key, so only its subtree
     * is shown.
     */
    override fun onPreferenceStartScreen(caller: PreferenceFragment?, pref: PreferenceScreen): Boolean {
        val pref = buildPreferenceFragment(R.xml.login, pref.key)
        startPreferenceFragment(pref)
        return true
    }

    /**
     * The "preferenceResource" and "root" keys must match the ones read in onCreatePreferences.
     */
    private fun buildPreferenceFragment(preferenceResId: Int, root: String?): PreferenceFragment {
        val fragment = AuthPrefFragment()
        val args = Bundle()
        args.putInt("preferenceResource", preferenceResId)
        args.putString("root", root)
        fragment.arguments = args
        return fragment
    }

    class AuthPrefFragment : LeanbackPreferenceFragment() {

        private lateinit var listener: OnAuthClicked
        private lateinit var mActivity: AuthSettingActivity

        override fun onAttach(context: Context?) {
            super.onAttach(context)
            // The host must implement OnAuthClicked or this cast throws. mActivity is set only
            // when the host is AuthSettingActivity, which the email and register branches need.
            listener = context as OnAuthClicked
            if (context is AuthSettingActivity) mActivity = context
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val root = arguments?.getString("root", null)
            val prefResId = arguments?.getInt("preferenceResource")
            // With no root key the whole resource is added. Otherwise only the subtree under that
            // key is shown.
            if (root == null && prefResId != null) {
                addPreferencesFromResource(prefResId)
            } else {
                setPreferencesFromResource(prefResId!!, root)
            }
        }

        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            val key = preference.key
            // Any key other than email or Google, including a null key, opens registration.
            when {
                key == getString(R.string.pref_email) -> mActivity.startActivityForResult(
                    Intent(mActivity, DefaultGuideStepActivity::class.java).apply {
                        putExtra(DefaultGuideStepActivity::class.simpleName, DefaultGuideStepActivity.KEY_IS_LOGIN_EMAIL)
                    }, AuthSettingActivity.REQUEST_CODE_LOGIN_EMAIL
                )
                key == getString(R.string.pref_google) -> listener.onGoogleClicked()
                else -> mActivity.startActivityForResult(
                    Intent(mActivity, DefaultGuideStepActivity::class.java).apply {
                        putExtra(DefaultGuideStepActivity::class.simpleName, DefaultGuideStepActivity.KEY_IS_REGISTER)
                    }, AuthSettingActivity.REQUEST_CODE_LOGIN_EMAIL
                )
            }
            // The click result is left to the base class, so default preference handling still
            // runs after the dispatch above.
            return super.onPreferenceTreeClick(preference)
        }

        /**
         * The host implements this to receive Google and Facebook clicks from the preference list.
         */
        interface OnAuthClicked {
            fun onGoogleClicked()
            fun onFacebookClicked()
        }
    }
}
