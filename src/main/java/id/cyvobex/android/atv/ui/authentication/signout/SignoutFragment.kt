/*
 * Asks the user on a guided-step screen whether to sign out, offering Yes and No. Yes puts a
 * loading overlay over the activity content and calls the view model's logout, passing this
 * fragment as the callback. The view model reports back through onLogoutSuccess or onLogoutFailed,
 * and both remove the overlay. Success ends the session, sets result 200 and closes the activity.
 * Failure only shows a toast and leaves the screen open. onCreate must have built the view model
 * and the overlay before any action is clicked, since both are lateinit.
 */
package id.cyvobex.android.atv.ui.authentication.signout

import android.os.Bundle
import android.widget.Toast
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModelProvider
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.authentication.AuthenticationViewModel
import id.cyvobex.android.atv.ui.authentication.OnAttemptLogoutCallback
import id.cyvobex.android.atv.ui.loading.LoadingFragment
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class SignoutFragment : BaseGuidedStepSupportFragment(), OnAttemptLogoutCallback {
  private lateinit var loading: LoadingFragment
  private lateinit var viewModel: AuthenticationViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Built in onCreate so the view model exists before the user can click Yes.
    viewModel = obtainViewModel()
    // One overlay instance is reused for every attempt, which is why adding and removing it check
    // isAdded.
    loading = LoadingFragment()
  }

  override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
    val title = getString(R.string.txt_are_you_sure)
    val icon = this.lifecycleActivity?.getDrawable(R.drawable.ic_launcher)
    val breadcrumb = "Sign out"
    val description = ""

    return GuidanceStylist.Guidance(title, description, breadcrumb, icon)
  }

  override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
    super.onCreateActions(actions, savedInstanceState)
    val buttonYes =
      GuidedAction.Builder(this.lifecycleActivity)
        .id(YES)
        .title(getString(R.string.txt_yes))
        .build()
    val buttonNo =
      GuidedAction.Builder(this.lifecycleActivity)
        .id(NO)
        .title(getString(R.string.txt_no))
        .build()
    actions.add(buttonYes)
    actions.add(buttonNo)
  }

  override fun onGuidedActionClicked(action: GuidedAction) {
    super.onGuidedActionClicked(action)
    // Only the two ids created in onCreateActions are handled, and any other id is ignored.
    when (action.id) {
      YES -> {
        // ACTION SIGNOUT
        if (!loading.isAdded) {
          // The isAdded check keeps a second Yes from adding the same fragment again, which
          // FragmentManager rejects with an exception.
          fragmentManager?.beginTransaction()?.add(android.R.id.content, loading)?.commit()
        }
        viewModel.logout(this)
      }
      NO -> {
        // ACTION DISMISS
        this.lifecycleActivity?.finish()
      }
    }
  }

  override fun onLogoutSuccess() {
    if (loading.isAdded) {
      fragmentManager?.beginTransaction()?.remove(loading)?.commit()
    }
    // The session is ended only after the server call has succeeded, and before the activity
    // reports 200 and closes.
    authSession.signOut()
    this.lifecycleActivity?.setResult(200)
    this.lifecycleActivity?.finish()
  }

  override fun onLogoutFailed() {
    if (loading.isAdded) {
      fragmentManager?.beginTransaction()?.remove(loading)?.commit()
    }
    Toast.makeText(mActivity, "Logout failed", Toast.LENGTH_LONG)
      .show()
  }

  private fun obtainViewModel(): AuthenticationViewModel {
    // The repository gets the auth session and the current language, and the provider is keyed on
    // the activity, so the view model belongs to the activity.
    val repository = NetworkRepository(authSession, LocaleHelper().getLanguage(mActivity))
    val factory = ViewModelFactory(repository, mActivity)
    return ViewModelProvider(mActivity, factory).get(AuthenticationViewModel::class.java)
  }

  companion object {
    private const val YES = 1L
    private const val NO = 2L
  }

  override fun onProvideTheme(): Int = R.style.Theme_Example_Leanback_GuidedStep
}
