/*
 * Builds a leanback settings screen for the signed-in user's profile. The outer fragment hosts
 * inner preference fragments, and each one learns from its arguments which XML resource and which
 * sub-screen root to show. The inner fragment loads the profile and subscription packages from a
 * view model scoped to the activity and fills preference summaries from the results. Clicks on
 * logout, package info and buy package become DefaultGuideStepActivity launches, each with its own
 * request code.
 */
package id.cyvobex.android.atv.ui.profile

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.leanback.preference.LeanbackPreferenceFragment
import androidx.leanback.preference.LeanbackSettingsFragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragment
import androidx.preference.PreferenceScreen

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.models.UserProfile
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.DefaultGuideStepActivity
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory

/**
 * Hosts the settings flow; this class handles only the initial screen and navigation into
 * sub-screens.
 */
class ProfileFragment : LeanbackSettingsFragment() {

    override fun onPreferenceStartInitialScreen() {
        startPreferenceFragment(buildPreferenceFragment(R.xml.profile, null))
    }

    override fun onPreferenceStartFragment(
        preferenceFragment: PreferenceFragment?,
        preference: Preference?
    ): Boolean {
        // Returning false reports fragment-based preference requests as not handled by this
        // override.
        return false
    }

    override fun onPreferenceStartScreen(
        preferenceFragment: PreferenceFragment?,
        preferenceScreen: PreferenceScreen?
    ): Boolean {
        // Sub-screens reuse the same XML rooted at the tapped screen's key. A null key takes the
        // whole-resource branch in onCreatePreferences.
        startPreferenceFragment(
            buildPreferenceFragment(
                R.xml.profile, preferenceScreen?.key
            )
        )
        return true
    }

    /**
     * These argument keys must match the ones read in ProfFragment.onCreatePreferences, and a null
     * root means the whole resource.
     */
    private fun buildPreferenceFragment(preferenceResId: Int, root: String?): PreferenceFragment {
        val prefFragment = ProfFragment()
        val args = Bundle()
        args.putInt("preferenceResource", preferenceResId)
        args.putString("root", root)
        prefFragment.arguments = args
        return prefFragment
    }

    class ProfFragment : LeanbackPreferenceFragment(),
        SharedPreferences.OnSharedPreferenceChangeListener {

        private lateinit var sharedPreferences: SharedPreferences

        private lateinit var mActivity: FragmentActivity

        private lateinit var viewModel: ProfileViewModel

        private lateinit var userSession: UserSession
        private lateinit var authSession: AuthSession
        private lateinit var userProfile: UserProfile

        override fun onAttach(activity: Activity) {
            super.onAttach(activity)
            // The activity must be a FragmentActivity, otherwise this cast throws. It later serves
            // as the lifecycle owner for observers and as the view model's scope.
            mActivity = activity as FragmentActivity
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            sharedPreferences = preferenceManager.sharedPreferences
            userSession = UserSession(mActivity)
            authSession = AuthSession(mActivity)
            // Order matters: the sessions and the view model must exist before getProfile and
            // getSubscribePackage, which use them.
            viewModel = obtainViewModel()

            // Both observers are bound to the activity's lifecycle rather than this fragment's.
            getProfile()
            getSubscribePackage()

            val root = arguments?.getString("root", null)
            val prefResId = arguments?.getInt("preferenceResource")
            // With no root the whole resource is added. Otherwise only the sub-screen whose key
            // equals root is shown, and null arguments make the non-null assertion throw.
            if (root == null && prefResId != null) {
                addPreferencesFromResource(prefResId)
            } else {
                setPreferencesFromResource(prefResId!!, root)
            }

            // The stored name becomes the summary only when it is non-blank, so null or whitespace
            // keeps the summary from the XML.
            val prefName =
                sharedPreferences.getString(getString(R.string.pref_name), null)
            if (prefName != null && prefName.trim().isNotEmpty()) {
                val editTextPrefName =
                    findPreference<EditTextPreference>(getString(R.string.pref_name))
                editTextPrefName?.summary = prefName
            }
        }

        /**
         * Every click still reaches super, so default handling such as opening an edit dialog runs
         * as well.
         */
        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            val key = preference.key
            if (key == getString(R.string.pref_logout)) {
                val intent =
                    Intent(activity, DefaultGuideStepActivity::class.java).apply {
                        // The extra key is the activity's simple class name and the value selects
                        // its mode. Results come back to the activity's onActivityResult under
                        // codes 100 for logout, 111 for buy and 444 for info.
                        putExtra(DefaultGuideStepActivity::class.simpleName, "KEY_IS_LOGOUT")
                    }

                activity.startActivityForResult(intent, 100)
            } else if (key == getString(R.string.pref_info_package)) {
                // This only triggers a reload; the info screen opens when the observer in
                // getSubscribePackage receives the new list.
                viewModel.getSubscribePackage()
            } else if (key == getString(R.string.pref_buy_package)) {
                val intent =
                    Intent(activity, DefaultGuideStepActivity::class.java).apply {
                        putExtra(DefaultGuideStepActivity::class.simpleName, "KEY_IS_BUY_PACKAGE")
                    }

                activity.startActivityForResult(intent, 111)
            }
            return super.onPreferenceTreeClick(preference)
        }

        /**
         * Keeps the name summary in step with stored edits, and a missing value shows as an empty
         * string.
         */
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            if (key == getString(R.string.pref_name)) {
                val updatedPref =
                    sharedPreferences?.getString(key, "")
                val editTextPrefName =
                    findPreference<EditTextPreference>(getString(R.string.pref_name))

                editTextPrefName?.summary = updatedPref
            }
        }

        private fun getProfile() {
            val userProfileData = viewModel.userProfile
            // Null profiles are ignored. The name summary is set only when the name is non-empty,
            // and the user summary prefers the session msisdn and falls back to the profile email.
            // Name editing is then disabled whatever the name was.
            userProfileData.observe(mActivity, { profile ->
                if (profile != null) {
                    userProfile = profile
                    if (userProfile.name.isNotEmpty()) {
                        val editTextPrefName =
                            findPreference<EditTextPreference>(getString(R.string.pref_name))
                        editTextPrefName?.summary = userProfile.name
                    }

                    if (userSession.user.msisdn.isNotEmpty()) {
                        val editTextPrefEmail =
                            findPreference<EditTextPreference>(getString(R.string.pref_user))
                        editTextPrefEmail?.summary = userSession.user.msisdn
                    } else {
                        val editTextPrefEmail =
                            findPreference<EditTextPreference>(getString(R.string.pref_user))
                        editTextPrefEmail?.summary = userProfile.email
                    }

                    val editTextPrefName =
                        findPreference<EditTextPreference>(getString(R.string.pref_name))
                    editTextPrefName?.isEnabled = false
                }
            })
        }

        /**
         * Disables name editing whenever the view model reports a connected Google account.
         */
        private fun checkGoogleConnect() {
            val isGoogleConnected = viewModel.isGoogleConnected
            isGoogleConnected.observe(mActivity, { connected ->
                if (connected) {
                    val editTextPrefName =
                        findPreference<EditTextPreference>(getString(R.string.pref_name))
                    editTextPrefName?.isEnabled = false
                }
            })
        }

        private fun getSubscribePackage() {
            val subscribePackages = viewModel.subscribePackages
            // Every non-null value delivered opens the info screen with request code 444, once: it
            // is cleared then, so a later observer of the shared view model does not open it again.
            subscribePackages.observe(mActivity, { packages ->
                if (packages != null) {
                    // Titles are copied into an ArrayList so they can travel as an intent extra;
                    // for example, packages titled A and B become [A, B].
                    val nameSubscribePackage: ArrayList<String?> = ArrayList()
                    nameSubscribePackage.addAll(packages.map { it.title })

                    val intent =
                        Intent(activity, DefaultGuideStepActivity::class.java).apply {
                            putExtra(
                                DefaultGuideStepActivity::class.simpleName,
                                "KEY_IS_INFO_PACKAGE"
                            )
                            putExtra("NAME_SUBSCRIBE_PACKAGE", nameSubscribePackage)
                        }

                    activity.startActivityForResult(
                        intent,
                        444
                    )
                    subscribePackages.value = null
                }
            })
        }

        private fun obtainViewModel(): ProfileViewModel {
            val networkRepository = NetworkRepository(authSession)
            val factory = ViewModelFactory(networkRepository, mActivity)
            // Scoped to the activity, so every ProfFragment shares one ProfileViewModel and its
            // LiveData. The factory is used only when that instance does not exist yet.
            return ViewModelProvider(mActivity, factory).get(ProfileViewModel::class.java)
        }
    }
}
