/*
 * Shows a TV registration form with editable email, password, confirmation and phone fields, plus
 * a register button. Clicking the button runs onRegister. It first makes sure the phone-state
 * permission is granted, then checks the fields in a fixed order, and finally calls the view
 * model's attemptRegister with this fragment as the OnAttemptRegister callback. The view model
 * reports back through onRegisterSuccess, which opens a message dialog, or onRegisterFailed, which
 * shows a toast.
 */
package id.cyvobex.android.atv.ui.authentication.register

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment
import id.cyvobex.android.atv.models.response.ResponseLogin
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.DialogFragment
import id.cyvobex.android.atv.ui.authentication.AuthenticationViewModel
import id.cyvobex.android.atv.ui.authentication.OnAttemptRegister
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.Utils
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class RegisterFragment : BaseGuidedStepSupportFragment(), OnAttemptRegister {
    private lateinit var userSession: UserSession
    private lateinit var viewModel: AuthenticationViewModel

    companion object {
        /**
         * Action ids. findActionById uses them to read the fields back, and onGuidedActionClicked
         * uses CONTINUE to spot the register button, so every value must be unique.
         */
        private const val EMAIL = 4L
        private const val PASSWORD = 5L
        private const val RE_PASSWORD = 6L
        private const val PHONE = 7L
        private const val CONTINUE: Long = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userSession = UserSession(lifecycleActivity!!)
        viewModel = obtainViewModel()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = getString(R.string.txt_register)
        val description = getString(R.string.txt_register_here)
        val breadcrumb = ""
        val icon = lifecycleActivity?.getDrawable(R.drawable.ic_launcher)
        return GuidanceStylist.Guidance(title, description, breadcrumb, icon)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)
        val enterUsername = GuidedAction.Builder(lifecycleActivity)
            .id(EMAIL)
            .title(getString(R.string.txt_email))
            .descriptionEditable(true)
            .descriptionEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            .build()
        // Setting both the display and the edit input types to password keeps the text masked
        // while it is shown and while it is being typed.
        val enterPassword = GuidedAction.Builder(lifecycleActivity)
            .id(PASSWORD)
            .title(getString(R.string.txt_password))
            .descriptionEditable(true)
            .descriptionInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            .descriptionEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            .build()
        val reEnterPassword = GuidedAction.Builder(lifecycleActivity)
            .id(RE_PASSWORD)
            .title("Re Password")
            .descriptionEditable(true)
            .descriptionInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            .descriptionEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            .build()
        // TYPE_CLASS_NUMBER brings up a numeric keyboard for this field.
        val phoneNumber = GuidedAction.Builder(lifecycleActivity)
            .id(PHONE)
            .title(R.string.txt_phone_number)
            .descriptionEditable(true)
            .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER)
            .build()


        actions.add(enterUsername)
        actions.add(enterPassword)
        actions.add(reEnterPassword)
        actions.add(phoneNumber)


    }

    /**
     * The register button goes in the button column, apart from the input fields.
     */
    override fun onCreateButtonActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateButtonActions(actions, savedInstanceState)
        val register = GuidedAction.Builder(lifecycleActivity)
            .id(CONTINUE)
            .title(getString(R.string.txt_register))
            .build()
        actions.add(register)


    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        super.onGuidedActionClicked(action)
        if (action.id == CONTINUE) {
            onRegister()
        }
    }

    private fun onRegister() {
        // Descriptions are CharSequences that can be null. TextUtils.isEmpty treats both null and
        // "" as empty, so the checks below catch untouched fields.
        val email = findActionById(EMAIL).description
        val password = findActionById(PASSWORD).description
        val rePassword = findActionById(RE_PASSWORD).description
        val phoneIMEI = Utils().getPhoneIMEI(mActivity)
        // Without the permission, the code asks for it and returns. The form is not submitted on
        // this click.
        if (ActivityCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                mActivity,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                11
            )
            return
        } else if (TextUtils.isEmpty(email)) {
            Toast.makeText(mActivity, "Email is empty", Toast.LENGTH_LONG).show()
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(mActivity, "Password is empty", Toast.LENGTH_LONG).show()
        } else if (TextUtils.isEmpty(rePassword)) {
            Toast.makeText(mActivity, "Password confirmation is empty", Toast.LENGTH_LONG).show()
        } else if (!TextUtils.equals(password, rePassword)) {
            Toast.makeText(mActivity, "Password confirmation does not match", Toast.LENGTH_LONG).show()
        } else {
            // Passing this as the callback makes the view model answer through onRegisterSuccess
            // or onRegisterFailed.
            viewModel.attemptRegister(
                email.toString(), password.toString(), phoneIMEI, this
            )
        }
    }

    override fun onRegisterSuccess(responseLogin: ResponseLogin) {
        // The response object is not used here. Success only opens the confirmation dialog.
        openDialog("Register Success, Please Check Email")
    }

    override fun onRegisterFailed(message: String?, code: Int) {
        // The message may be null. The error code is not shown to the user.
        Toast.makeText(lifecycleActivity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The message is passed to DialogFragment as an argument under the key "message".
     * GuidedStepSupportFragment.add then pushes the dialog on top of this guided step.
     */
    private fun openDialog(message: String) {
        val bundle = Bundle()
        bundle.putString("message", message)
        val dialogFragement = DialogFragment()
        dialogFragement.arguments = bundle
        GuidedStepSupportFragment.add(fragmentManager, dialogFragement)
    }

    private fun obtainViewModel(): AuthenticationViewModel {
        // This repository is built from the session alone, with no language argument.
        val client = NetworkRepository(authSession)
        val factory = ViewModelFactory(client, mActivity)
        return ViewModelProvider(this, factory).get(AuthenticationViewModel::class.java)
    }

}
