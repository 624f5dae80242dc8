/*
 * Lets the user ask for a password reset on a TV guided-step screen, with one editable email
 * action and one submit action. Clicking submit sends the typed email text to the view model's
 * forgotPassword. Whatever the view model then posts on forgotPassSuccess, which is observed from
 * onCreate, is shown as a long toast, and the email field is reset. onCreate has to build the view
 * model before it attaches that observer.
 */
package id.cyvobex.android.atv.ui.authentication.forgotpass

import android.os.Bundle
import android.text.InputType
import android.widget.Toast

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.authentication.AuthenticationViewModel
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class ForgotPasswordFragment : BaseGuidedStepSupportFragment() {
    private lateinit var userSession: UserSession
    private lateinit var viewModel: AuthenticationViewModel

    companion object {
        /**
         * Action ids. onGuidedActionClicked matches SUBMIT, and findActionById uses EMAIL both to
         * read the field and to clear it, so the two values must differ.
         */
        const val EMAIL = 35L
        const val SUBMIT = 33L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userSession = UserSession(mActivity)
        viewModel = obtainViewModel()
        // The observer uses this fragment as its lifecycle owner, so posts are delivered only
        // while the fragment is active and stop once it is destroyed.
        forgotPassSuccess()
    }


    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = "Forgot Password"
        val description = "Forgot Password"
        val breadcrumb = ""
        val icon = lifecycleActivity?.getDrawable(R.drawable.ic_launcher)
        return GuidanceStylist.Guidance(title, description, breadcrumb, icon)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)
        val email = GuidedAction.Builder(lifecycleActivity)
            .id(EMAIL)
            .title(getString(R.string.txt_email))
            .descriptionEditable(true)
            .descriptionEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            .build()

        val submit = GuidedAction.Builder(lifecycleActivity)
            .id(SUBMIT)
            .title("Submit")
            .build()

        actions.add(email)
        actions.add(submit)

    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        super.onGuidedActionClicked(action)
        if (action.id == SUBMIT) {
            // The description of the email action holds the text the user typed. It is passed on
            // without any local validation.
            viewModel.forgotPassword(findActionById(EMAIL).description.toString())
        }
    }

    private fun forgotPassSuccess() {
        viewModel.forgotPassSuccess.observe(this, {
            Toast.makeText(mActivity, it, Toast.LENGTH_LONG).show()
            // Resets the stored email text so the form is ready for another request.
            findActionById(EMAIL).description = ""
        })
    }

    private fun obtainViewModel(): AuthenticationViewModel {
        // The repository gets the session and the current language from LocaleHelper.
        // ViewModelProvider keeps one view model per fragment scope, so it survives configuration
        // changes.
        val client = NetworkRepository(authSession, LocaleHelper().getLanguage(mActivity))
        val factory = ViewModelFactory(client, mActivity)
        return ViewModelProvider(this, factory).get(AuthenticationViewModel::class.java)
    }
}
