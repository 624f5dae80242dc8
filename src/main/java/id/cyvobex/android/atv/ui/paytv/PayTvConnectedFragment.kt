/*
 * Shows the outcome of a pay TV connection. The guidance text holds a message and a read-only row
 * holds the customer ID, both read from the "cusId" and "message" arguments that
 * PayTvFragment.goToConnectedPage puts in the bundle.
 */
package id.cyvobex.android.atv.ui.paytv

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment
import id.cyvobex.android.atv.utils.lifecycleActivity

class PayTvConnectedFragment : BaseGuidedStepSupportFragment() {

    /**
     * These are nullable because getString returns null when the arguments or the key are absent.
     */
    private var cusId: String? = ""
    private var message: String? = ""

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {

        val titleText: String = "Pay Tv"
        val breadcrumbText = ""
        val descriptionText = message
        val icon: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.ic_launcher)
        return GuidanceStylist.Guidance(titleText, descriptionText, breadcrumbText, icon)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        cusId = arguments?.getString("cusId")
        message = arguments?.getString("message")

        val customerIdAction: GuidedAction = GuidedAction.Builder(lifecycleActivity)
            .title("Customer Id")
            .descriptionEditable(false)
            .description(cusId)
            .build()

        actions.add(customerIdAction)
    }

}
