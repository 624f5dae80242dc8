/*
 * Shows a yes/no confirmation that either adds the passed content to the watchlist or removes it,
 * depending on a boolean extra from the launching intent. onCreate reads the Content parcel and
 * that flag, then builds the view model. The flag then picks both the guidance title and which
 * view-model call YES makes. NO just finishes the activity.
 */
package id.cyvobex.android.atv.ui.detail.addremovewatchlist

import android.os.Bundle

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detail.DetailViewModel
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class AddRemoveWatchlistFragment : BaseGuidedStepSupportFragment() {

    private lateinit var viewModel: DetailViewModel
    private lateinit var title: String
    private var content: Content? = null
    private var isRegistered: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // authSession must be set before obtainViewModel, because the repository built there takes
        // it.
        authSession = AuthSession(lifecycleActivity!!)
        viewModel = obtainViewModel()
        // The extra key is the Content class's simple name, so the launcher must put the parcel
        // under that same key; if it is missing, content stays null.
        content = lifecycleActivity!!.intent.getParcelableExtra(Content::class.simpleName)
        // If the flag is missing it defaults to false, so the screen then offers adding.
        isRegistered = lifecycleActivity!!.intent.getBooleanExtra("isWatchlistRegistered", false)
        onAddToWatchlistResult()
        onRemoveFromWatchlistResult()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        title = if (isRegistered) {
            getString(R.string.txt_remove_watchlist)
        } else {
            getString(R.string.txt_add_watchlist)
        }
        val description = getString(R.string.txt_are_you_sure)
        val icon = lifecycleActivity?.getDrawable(R.drawable.ic_launcher)
        return GuidanceStylist.Guidance(title, description, "", icon)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)

        val yes = GuidedAction.Builder(lifecycleActivity)
            .id(YES)
            .title(R.string.txt_yes)
            .build()

        val no = GuidedAction.Builder(lifecycleActivity)
            .id(NO)
            .title(R.string.txt_no)
            .build()

        actions.add(yes)
        actions.add(no)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        super.onGuidedActionClicked(action)

        // Ids other than YES and NO fall through with no effect.
        when (action.id) {
            YES -> {
                addRemoveFromWatchlist()
            }
            NO -> {
                lifecycleActivity?.finish()
            }
        }

    }

    private fun addRemoveFromWatchlist(): Unit {
        if (isRegistered) {
            // A null contentCoreId makes let skip the view-model call.
            content!!.contentCoreId?.let { viewModel.removeFromWatchlist(it) }
            onRemoveFromWatchlistResult()
        } else {
            content!!.contentCoreId?.let { viewModel.addToWatchlist(it) }
            onAddToWatchlistResult()
        }
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Example_Leanback_GuidedStep_First
    }

    private fun onAddToWatchlistResult() {
    }

    private fun onRemoveFromWatchlistResult() {
    }


    private fun obtainViewModel(): DetailViewModel {
        val serviceProvider =
            ViewModelFactory(NetworkRepository(authSession, LocaleHelper().getLanguage(mActivity)))
        // Scoped to this fragment, so the view model lives with the fragment rather than the
        // activity.
        return ViewModelProvider(this, serviceProvider).get(DetailViewModel::class.java)
    }

    companion object {
        /**
         * Action ids matched in onGuidedActionClicked.
         */
        private const val YES = 1L
        private const val NO = 2L
    }
}
