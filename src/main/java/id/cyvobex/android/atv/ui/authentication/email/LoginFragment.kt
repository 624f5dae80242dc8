/*
 * Presents a leanback guided-step email login form with email and password fields, a login action
 * and a forgot-password button. Clicking login runs onLogin, which reads the typed values from the
 * actions' descriptions. It first demands READ_PHONE_STATE and then rejects empty fields with a
 * toast. When the permission dialog returns granted, onRequestPermissionsResult calls onLogin
 * again. As an OnAttemptLoginCallback it stores the token and the user's credentials on success
 * and finishes the activity with result 321, or shows the message on failure, while the
 * fragment-scoped view model's Google client is torn down on resume, pause and destroy.
 */
package id.cyvobex.android.atv.ui.authentication.email

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.InputType
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModelProvider
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment
import id.cyvobex.android.atv.models.User
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.authentication.AuthenticationViewModel
import id.cyvobex.android.atv.ui.authentication.OnAttemptLoginCallback
import id.cyvobex.android.atv.ui.authentication.forgotpass.ForgotPasswordFragment
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.Utils
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class LoginFragment : BaseGuidedStepSupportFragment(), OnAttemptLoginCallback {
    private lateinit var userSession: UserSession
    private lateinit var viewModel: AuthenticationViewModel


    /**
     * userSession and viewModel are created here, before any guided-step callback or click can use
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userSession = UserSession(mActivity)
        viewModel = obtainViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Only the resume path checks googleServices for null; onPause and onDestroy call
        // destroyGoogleClient without that check.
        if (viewModel.googleServices != null) {
            viewModel.destroyGoogleClient()
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title: String = getString(R.string.title_login_page)
        val description = getString(R.string.desc_login_page)

        val icon = mActivity.getDrawable(R.drawable.ic_launcher)

        return GuidanceStylist.Guidance(title, description, "", icon)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)
        // Each action's description holds what the user types; onLogin and saveUserSession read it
        // back through findActionById using these ids.
        val enterUsername = GuidedAction.Builder(mActivity)
            .id(EMAIL)
            .title(getString(R.string.txt_email))
            .descriptionEditable(true)
            .descriptionEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            .build()
        // Unlike the email action, this one also sets descriptionInputType to the password
        // variation, so the shown description is masked when it is not being edited.
        val enterPassword = GuidedAction.Builder(mActivity)
            .id(PASSWORD)
            .title(getString(R.string.txt_password))
            .descriptionEditable(true)
            .descriptionInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            .descriptionEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            .build()
        val btnContinue = GuidedAction.Builder(mActivity)
            .id(CONTINUE)
            .title(getString(R.string.txt_login))
            .build()

        actions.add(enterUsername)
        actions.add(enterPassword)
        actions.add(btnContinue)
    }

    override fun onCreateButtonActions(
        actions: MutableList<GuidedAction>,
        savedInstanceState: Bundle?
    ) {
        // Button actions are placed in the separate button column, apart from the form fields.
        super.onCreateButtonActions(actions, savedInstanceState)
        val btnForgotPassword = GuidedAction.Builder(mActivity)
            .id(FORGOT_PASS)
            .title(getString(R.string.txt_forgot_pass))
            .build()
        actions.add(btnForgotPassword)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        super.onGuidedActionClicked(action)
        // Clicks on ids other than CONTINUE and FORGOT_PASS are ignored.
        when (action.id) {
            CONTINUE -> {
                onLogin()
            }
            FORGOT_PASS -> {
                // Adds ForgotPasswordFragment as a new guided step on the same fragmentManager.
                GuidedStepSupportFragment.add(
                    fragmentManager,
                    ForgotPasswordFragment()
                )
            }
        }
    }

    private fun onLogin() {
        val emailAction = findActionById(EMAIL)
        val email = emailAction.description
        val passwordAction = findActionById(PASSWORD)
        val password = passwordAction.description
        val utils = Utils()
        utils.getPhoneIMEI(lifecycleActivity!!)
        // Without READ_PHONE_STATE the field checks are skipped: the request is sent and onLogin
        // returns, and it is rerun from onRequestPermissionsResult only if the permission is
        // granted.
        if (ActivityCompat.checkSelfPermission(
                lifecycleActivity!!,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                REQUEST_READ_PHONE_STATE
            )
            return
        }
        // email and password come from nullable descriptions; a null or empty value shows its own
        // toast and stops, with email checked first, so empty email and password show only the
        // email toast.
        if (email == null || email.isEmpty()) {
            Toast.makeText(mActivity, "Email is empty", Toast.LENGTH_LONG).show()
            return
        }
        if (password == null || password.isEmpty()) {
            Toast.makeText(mActivity, "Password is empty", Toast.LENGTH_LONG).show()
            return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.destroyGoogleClient()
    }


    override fun onPause() {
        super.onPause()
        viewModel.destroyGoogleClient()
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
        // The token goes to authSession from the base class, while the user record goes to
        // userSession.
        authSession.saveToken(token)
        saveUserSession(userId)
        // The calling activity receives result code 321 and this activity closes.
        mActivity.setResult(321)
        mActivity.finish()
    }

    private fun saveUserSession(userId: String) {
        val users = User()
        users.id = userId
        // Reads the fields again rather than using the email argument, so the saved email and
        // password are the trimmed text still in the form.
        users.email = findActionById(EMAIL).description.toString().trim()
        users.password = findActionById(PASSWORD).description.toString().trim()

        userSession.saveUsers(users)
    }

    override fun onLoginFailed(message: String, loginLabel: String, email: String) {
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show()
    }

    override fun onLoginMustVerify() {

    }

    private fun obtainViewModel(): AuthenticationViewModel {
        val factory = ViewModelFactory(
            NetworkRepository(
                authSession,
                LocaleHelper().getLanguage(mActivity)
            ), mActivity
        )
        // Scoped to this fragment rather than to the activity, so it is cleared when the fragment
        // is destroyed.
        return ViewModelProvider(this, factory).get(AuthenticationViewModel::class.java)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_READ_PHONE_STATE) {
            // An empty grantResults, which Android returns when the request is interrupted, is
            // treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                onLogin()
            } else {

                Toast.makeText(lifecycleActivity, "Please granted permission", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    companion object {
        /**
         * Ids must differ within this step, because findActionById and onGuidedActionClicked match
         * on them.
         */
        private const val EMAIL = 4L
        private const val PASSWORD = 5L
        private const val FORGOT_PASS = 6L
        private const val CONTINUE = 2L

        /**
         * Public request code that onRequestPermissionsResult checks to recognise this fragment's
         * permission request.
         */
        const val REQUEST_READ_PHONE_STATE = 11
    }
}
