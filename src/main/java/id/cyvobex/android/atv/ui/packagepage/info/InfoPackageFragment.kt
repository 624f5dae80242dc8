/*
 * Shows the subscription packages passed in the host activity's intent as a guided-step screen,
 * with one row per package and a closing row at the end. onCreateActions reads the parcelable list
 * under "NAME_SUBSCRIBE_PACKAGE" and builds the rows. If the list is absent, it shows a toast and
 * finishes the activity instead. Clicks do anything only on the BACK row, which finishes the
 * activity.
 */
package id.cyvobex.android.atv.ui.packagepage.info

import android.os.Bundle
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment
import id.cyvobex.android.atv.models.SubscribePackage

class InfoPackageFragment : BaseGuidedStepSupportFragment() {

    companion object {
        /**
         * Package rows are built without an explicit id, so only the closing row carries this
         * value and passes the click check.
         */
        const val BACK = 53
    }

    private var subscribePackages: ArrayList<SubscribePackage>? = null

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = "Info Paket Anda."
        val optionPackages = ContextCompat.getDrawable(mActivity, R.drawable.ic_launcher)
        val guidanceStylist = GuidanceStylist.Guidance(title, "", "", optionPackages)
        return guidanceStylist
    }


    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)
        subscribePackages =
            mActivity.intent.getParcelableArrayListExtra<SubscribePackage>("NAME_SUBSCRIBE_PACKAGE")
        if (subscribePackages == null) {
            Toast.makeText(mActivity, "Null", Toast.LENGTH_LONG).show()
            mActivity.finish()
            return
        }
        subscribePackages?.forEach {
            // An expiredDate of exactly "-" adds nothing. Any other value appends a new line with
            // the expiry label, so description "Basic" with date "X" becomes "Basic\n<label> : X".
            val sub: String = if (it.expiredDate == "-") "" else {
                "\n${getString(R.string.berakhir_pada)} : ${it.expiredDate}"
            }
            val description = "${it.description}$sub"

            val action = GuidedAction.Builder(mActivity)
                .title(it.title)
                .description(description)
                .build()
            actions.add(action)
        }


        val back = GuidedAction.Builder(mActivity).title("Kembali").id(BACK.toLong()).build()
        actions.add(back)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == BACK.toLong()) {
            mActivity.finish()
        }
    }
}
