/*
 * Hosts the login settings screen and handles its Google sign-in flow and the results from the
 * email and register screens. A Google click first makes sure READ_PHONE_STATE is granted, then
 * shows a loading fragment and asks the view model to log in with the device id. Success saves the
 * token and user id and finishes with result 303, and failure only hides the loading fragment.
 * Email login and registration run in DefaultGuideStepActivity under REQUEST_CODE_LOGIN_EMAIL, and
 * when that returns RESULT_CODE_LOGIN_EMAIL this activity also finishes with 303.
 */
package id.cyvobex.android.atv.ui.authentication

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.models.User
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.loading.LoadingFragment
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.Utils
import id.cyvobex.android.atv.utils.ViewModelFactory

class AuthSettingActivity : FragmentActivity(), AuthSettingFragment.AuthPrefFragment.OnAuthClicked, OnAttemptLoginCallback {

    private lateinit var loading: LoadingFragment
    private lateinit var authSession: AuthSession
    private lateinit var userSession: UserSession
    private lateinit var viewModel: AuthenticationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_setting)

        authSession = AuthSession(this)
        userSession = UserSession(this)
        // Must run after authSession is assigned, because obtainViewModel passes authSession into
        // NetworkRepository, and reading the lateinit field earlier would throw.
        viewModel = obtainViewModel()
        loading = LoadingFragment()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 11 is the request code that onGoogleClicked passes when it asks for READ_PHONE_STATE. On
        // a grant the click is replayed, so the login continues without a second press.
        if (requestCode == 11) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onGoogleClicked()
            } else {
                Toast.makeText(this, "Please granted permission", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_LOGIN_EMAIL) {
            if (resultCode == RESULT_CODE_LOGIN_EMAIL) {
                // Only the expected result code closes this screen, so backing out of the email
                // screen leaves the user here.
                setResult(303)
                finish()
            }
        } else {
            // Every other request code goes to the view model when result data is present; a null
            // Intent is not passed on.
            data?.let { viewModel.onActivityResult(requestCode, it, this) }
        }
    }

    override fun onLoginSuccess(
        token: String,
        userId: String,
        isPayConnected: Boolean,
        isPaidUser: Boolean,
        loginLabel: String,
        action: String,
        email: String,
        catchupBundle: List<Int>?,
        contentBundle: List<Int>?
    ) {
        authSession.saveToken(token)
        saveUserSession(userId)

        // This replaces the RESULT_OK set inside saveUserSession, since the last setResult before
        // finish is the one delivered, so the caller sees 303.
        setResult(303)
        finish()
    }

    /**
     * Stores a User that carries only the id.
     */
    private fun saveUserSession(userId: String) {
        val user = User()
        user.id = userId
        userSession.saveUsers(user)
        setResult(Activity.RESULT_OK)
    }

    override fun onLoginFailed(message: String, loginLabel: String, email: String) {
        // The isAdded check keeps a failure that arrives while no loading fragment is shown from
        // removing a fragment that is not attached.
        if (loading.isAdded) supportFragmentManager.beginTransaction().remove(loading).commit()
    }

    override fun onGoogleClicked() {
        val deviceId = Utils().getPhoneIMEI(this)
        // Without the permission nothing else happens here, and onRequestPermissionsResult calls
        // this method again once the user answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                11
            )
        } else {
            // The guard stops a repeated click from adding the same loading fragment twice, which
            // the fragment manager would reject.
            if (!loading.isAdded) supportFragmentManager.beginTransaction().add(
                R.id.auth_setting,
                loading
            ).commit()
            viewModel.attemptLoginGoogle(deviceId)
        }
    }

    override fun onLoginMustVerify() {

    }

    override fun onFacebookClicked() {

    }

    /**
     * The view model is scoped to this activity, and its repository uses the saved session and the
     * current app language.
     */
    private fun obtainViewModel(): AuthenticationViewModel {
        return ViewModelProvider(
            this, ViewModelFactory(
                NetworkRepository(authSession, LocaleHelper().getLanguage(this)), this
            )
        ).get(AuthenticationViewModel::class.java)
    }

    companion object {
        /**
         * The preference fragment uses this code for both email login and registration, so both
         * return through the same branch of onActivityResult.
         */
        const val REQUEST_CODE_LOGIN_EMAIL = 123
        const val RESULT_CODE_LOGIN_EMAIL = 321
    }
}
