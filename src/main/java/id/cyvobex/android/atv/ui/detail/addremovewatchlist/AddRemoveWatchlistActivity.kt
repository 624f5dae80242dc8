/*
 * Hosts the watchlist confirmation step as a guided-step fragment filling the activity's content
 * view, and exposes request and result codes for callers.
 */
package id.cyvobex.android.atv.ui.detail.addremovewatchlist

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment

class AddRemoveWatchlistActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on re-creation, because the restored fragment manager already holds the
        // fragment.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(
                this,
                AddRemoveWatchlistFragment(),
                android.R.id.content
            )
        }
    }

    companion object {
        const val REQUEST_CODE_ADD_REMOVE_WATCHLIST = 375

        const val RESULT_CODE_ADD_REMOVE_WATCHLIST = 351
    }
}
