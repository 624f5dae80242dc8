/*
 * Shows a guided step with a message and the launcher icon, plus a single OK action that closes
 * the hosting activity. The message comes from the "message" argument string.
 */
package id.cyvobex.android.atv.ui

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment

class DialogFragment : BaseGuidedStepSupportFragment() {

    companion object {
        const val OK: Long = 1
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Without arguments, or without a "message" entry, the title is null and only the icon is
        // shown.
        val title = arguments?.getString("message")
        val icon = ContextCompat.getDrawable(mActivity, R.drawable.ic_launcher)
        return GuidanceStylist.Guidance(null, title, null, icon)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)
        val buildOk = GuidedAction.Builder(mActivity).title("OK").id(OK).build()
        actions.add(buildOk)
    }

    /**
     * OK finishes the whole host activity rather than just popping this step, and any other action
     * id is ignored.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        super.onGuidedActionClicked(action)
        when (action.id) {
            OK -> mActivity.finish()
        }
    }
}
