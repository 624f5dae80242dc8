/*
 * Shows a leanback guided step with three choices and routes each click. The pay TV and voucher
 * choices open PayTvFragment or VoucherFragment as a new guided step, and the back choice finishes
 * the hosting activity. The ids in the companion object tie the actions built in onCreateActions
 * to the branches in onGuidedActionClicked.
 */
package id.cyvobex.android.atv.ui.paytv

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment
import id.cyvobex.android.atv.utils.lifecycleActivity

class ConnectFragment : BaseGuidedStepSupportFragment() {

    /**
     * onGuidedActionClicked matches on these ids, so each must stay distinct from the others in
     * this step.
     */
    companion object {
        const val ACTION_PAY_CONNECT = 33L
        const val ACTION_VOUCHER = 11L
        const val BACK = 0L
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val titleText: String = "Connect"
        val breadcrumbText = ""
        val descriptionText = ""
        // The icon is loaded through mActivity with !!, so this throws NullPointerException if
        // that reference is null when guidance is built.
        val icon: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.ic_launcher)
        return GuidanceStylist.Guidance(titleText, descriptionText, breadcrumbText, icon)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val paymentAction: GuidedAction = GuidedAction.Builder(lifecycleActivity)
            .title("Pay TV")
            .description("Sambungkan ID Pelanggan Anda\nuntuk menikmati channel favorite dimana saja")
            .id(ACTION_PAY_CONNECT)
            .build()

        val voucherAction: GuidedAction = GuidedAction.Builder(lifecycleActivity)
            .title("Voucher")
            .description("Anda punya kod voucher? Gunakan disini")
            .id(ACTION_VOUCHER)
            .build()

        val backAction: GuidedAction = GuidedAction.Builder(lifecycleActivity)
            .title("Kembali")
            .id(BACK)
            .build()

        // The order of adding sets the on-screen order, with pay TV at the top and back at the
        // bottom.
        actions.add(paymentAction)
        actions.add(voucherAction)
        actions.add(backAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == ACTION_PAY_CONNECT) {

            // GuidedStepSupportFragment.add stacks the new step on top of this one, so going back
            // from it returns here.
            GuidedStepSupportFragment.add(fragmentManager, PayTvFragment())

        } else if (action.id == ACTION_VOUCHER) {

            GuidedStepSupportFragment.add(fragmentManager, VoucherFragment())

        } else if (action.id == BACK) {

            // Finishing the activity closes the whole flow rather than popping a single step.
            mActivity!!.finish()
        }
    }
}
