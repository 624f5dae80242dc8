/*
 * Builds a Leanback settings screen whose pages are PrefSettingFragment instances, each told
 * through its arguments Bundle which XML preference resource to inflate and, for nested screens,
 * which root key to start from. The outer fragment picks the resource: the first screen uses
 * R.xml.setting, and any nested PreferenceScreen opens R.xml.profile rooted at that screen's key.
 * The inner fragment reads the stored language through LocaleHelper before filling in the version,
 * user id and language entries. Changing the language stores the new locale and restarts
 * MainActivity one second later, and the terms, FAQ and contact entries open WebViewActivity with
 * a fixed address.
 */
package id.cyvobex.android.atv.ui.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import androidx.leanback.preference.LeanbackPreferenceFragment
import androidx.leanback.preference.LeanbackSettingsFragment
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragment
import androidx.preference.PreferenceScreen
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.authentication.AuthenticationViewModel
import id.cyvobex.android.atv.ui.loading.LoadingFragment
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.ui.webview.WebViewActivity
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.UserSession

class SettingFragment :
        LeanbackSettingsFragment() {

    companion object {
        private const val LOGOUT = 2L
    }
    private var viewModel: AuthenticationViewModel? = null
    private var authSession: AuthSession? = null
    /**
     * The root is null here, so the page inflates the whole R.xml.setting resource through
     * addPreferencesFromResource.
     */
    override fun onPreferenceStartInitialScreen() {
        val preferenceFragment = buildPreferenceFragment(
                R.xml.setting, null)
        startPreferenceFragment(preferenceFragment)
    }

    /**
     * Every nested screen opens R.xml.profile, whichever screen was clicked, and the clicked
     * screen's key becomes the root. Returning true tells Leanback the request was handled.
     */
    override fun onPreferenceStartScreen(caller: PreferenceFragment?, pref: PreferenceScreen?): Boolean {
        val fragment = buildPreferenceFragment(R.xml.profile, pref?.key)
        startPreferenceFragment(fragment)
        return true
    }

    /**
     * Returning false leaves fragment-type preferences to the default handling.
     */
    override fun onPreferenceStartFragment(caller: PreferenceFragment?, pref: Preference?): Boolean = false

    /**
     * The keys "preferenceResource" and "root" must match the ones
     * PrefSettingFragment.onCreatePreferences reads back.
     */
    private fun buildPreferenceFragment(preferenceResId: Int, root: String?): PreferenceFragment {
        val fragment = PrefSettingFragment()
        val args = Bundle()
        args.putInt(
                "preferenceResource",
                preferenceResId
        )
        args.putString("root", root)
        fragment.arguments = args
        return fragment
    }

    class PrefSettingFragment : LeanbackPreferenceFragment(){

        private lateinit var mActivity: FragmentActivity
        /**
         * mActivity is set only here, and onCreatePreferences and every listener dereference it,
         * so they rely on onAttach having run first. The cast throws ClassCastException if the
         * host is not a FragmentActivity.
         */
        override fun onAttach(activity: Activity) {
            super.onAttach(activity)
            mActivity = activity as FragmentActivity
        }

        private lateinit var userSession: UserSession
        private lateinit var loading: LoadingFragment
        private lateinit var language: String

        /**
         * getLanguage must run before initialize. initialize reads the lateinit language, and
         * reversing the order would throw UninitializedPropertyAccessException.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            userSession = UserSession(mActivity)
            loading = LoadingFragment()
            val root = arguments?.getString("root", null)
            val prefResId = arguments?.getInt("preferenceResource")

            // Without a root, the whole resource is added. With a root, setPreferencesFromResource
            // shows only the subtree under that key.
            if (root == null && prefResId != null) {
                addPreferencesFromResource(prefResId)
            } else {
                setPreferencesFromResource(prefResId!!, root)
            }
            getLanguage()
            initialize()
        }

        private fun initialize() {
            val prefVersion = findPreference<EditTextPreference>(getString(R.string.pref_key_version))
            val prefUserId = findPreference<EditTextPreference>(getString(R.string.pref_key_user_id))
            val prefChooseLanguage = findPreference<ListPreference>(getString(R.string.pref_key_choose_language))

            // The list value is set to a display label such as txt_indonesian, so the list's entry
            // values are expected to be those same labels, which onLangChange also compares
            // against.
            prefChooseLanguage?.value = language

            prefVersion?.summary = "1.6.0"
            prefUserId?.summary = userSession.userId
            prefChooseLanguage?.summary = language

            prefVersion?.setEnabled(false)

            prefUserId?.setEnabled(false)

            // The listener returns onLangChange's result, which is always true, so the preference
            // keeps the newly chosen value.
            prefChooseLanguage?.setOnPreferenceChangeListener { _, _newValue ->
                val selectedValue = _newValue.toString()
                onLangChange(selectedValue)
            }

        }

        /**
         * The label is mapped to a locale code: Indonesian gives "in" and English gives "en". Any
         * other value leaves the locale unchanged, but the activity still restarts.
         */
        private fun onLangChange(value: String): Boolean {
            val prefChooseLanguage = findPreference<ListPreference>(getString(R.string.pref_key_choose_language))
            if (value == getString(R.string.txt_indonesian)){
                val locale = LocaleHelper()
                locale.setLocale(mActivity, "in")
                prefChooseLanguage?.summary = getString(R.string.txt_indonesian)
            }
            else if (value == getString(R.string.txt_english)){
                val locale = LocaleHelper()
                locale.setLocale(mActivity, "en")
                prefChooseLanguage?.summary = getString(R.string.txt_english)
            }

            openMainActivity()
            return true
        }

        /**
         * Handler() with no argument posts to the current thread's looper. After 1000 ms,
         * CLEAR_TASK together with NEW_TASK replaces the whole back stack with a fresh
         * MainActivity, which loads with the new locale, and then the host activity is finished.
         */
        private fun openMainActivity() {
            val handle = Handler()
            handle.postDelayed(
                    {
                        val intent = Intent(mActivity, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        mActivity.startActivity(intent)
                        mActivity.finish()
                    },1000
            )
        }

        /**
         * Any code other than "in", including an empty one, maps to the English label.
         */
        private fun getLanguage() {
            val locale = LocaleHelper()
            val lang = locale.getLanguage(mActivity)
            language = if (lang == "in"){
                getString(R.string.txt_indonesian)
            } else{
                getString(R.string.txt_english)
            }
        }

        /**
         * A matched key opens its web page, yet every click still reaches super, so the default
         * handling, such as opening the list dialog, runs as well.
         */
        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            val key: String? = preference.key

            if (key == getString(R.string.pref_key_choose_language)){
                val prefChooseLanguage = findPreference<ListPreference>(getString(R.string.pref_key_choose_language))
            }
            else if (key == getString(R.string.pref_key_term)){
                openWebView("https://www.tvapp.example/support/terms-conditions")
            }
            else if (key == getString(R.string.pref_key_faq)){
                openWebView("https://www.tvapp.example/support/faq")
            }
            else if (key == getString(R.string.pref_key_contact_us)){
                openWebView("https://tvapp.example/support/contact-us")
            }

            return super.onPreferenceTreeClick(preference)
        }

        /**
         * The address travels under the extra key "url".
         */
        private fun openWebView(url: String) {
            val intent = Intent(mActivity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }

}
