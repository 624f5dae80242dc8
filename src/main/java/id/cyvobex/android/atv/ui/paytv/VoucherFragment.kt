/*
 * Collects a promo code on a leanback guided-step screen and redeems it through a
 * ConnectViewModel. onCreate builds the view model and a LoadingFragment, then registers the
 * result observer before any submit can happen. Pressing the submit action reads the code action's
 * editable description, overlays the loading fragment on android.R.id.content and calls
 * addVoucher. The observer on isAddVoucherSuccess removes that overlay, then finishes the host
 * activity on true or shows a failure toast on false.
 */
package id.cyvobex.android.atv.ui.paytv

import android.os.Bundle
import android.text.InputType
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.loading.LoadingFragment
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class VoucherFragment: BaseGuidedStepSupportFragment() {

    companion object {
        /**
         * Action ids are used both to look the code action up again in submit and to match clicks,
         * so the two values must stay distinct.
         */
        const val ACTION_CODE_PROMO = 135L
        const val ACTION_SUBMIT = 11L
    }

    private lateinit var viewModel: ConnectViewModel
    private lateinit var loading: LoadingFragment


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters here: isVoucherAdded needs viewModel to exist, and its observer reads
        // loading.isAdded, so both must be assigned before it is called.
        viewModel = obtainViewModel()
        loading = LoadingFragment()
        isVoucherAdded()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val icon = ContextCompat.getDrawable(mActivity, R.drawable.ic_launcher)
        return GuidanceStylist.Guidance("Voucher", "Masukan code promo anda.", "", icon)
    }

    override fun onCreateActions(
        actions: MutableList<GuidedAction>,
        savedInstanceState: Bundle?
    ) {
        // The typed code is held as this action's description, not its title, and the input type
        // adds the capital-characters flag to plain text.
        val code = GuidedAction.Builder(lifecycleActivity)
            .title("Kode Promo")
            .descriptionEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
            .descriptionEditable(true)
            .id(ACTION_CODE_PROMO)
            .build()
        val submit = GuidedAction.Builder(lifecycleActivity)
            .title("Sambungkan")
            .id(ACTION_SUBMIT)
            .build()

        actions.add(code)
        actions.add(submit)
    }

    /**
     * Only the submit id is handled; a click on any other action, including the code action, falls
     * through with no effect in this method.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_SUBMIT -> {
                submit()
            }
        }
    }

    private fun submit() {
        // description is a nullable CharSequence, so null and an empty string both lead to the
        // same short toast and no request.
        val code = findActionById(ACTION_CODE_PROMO).description
        if (code != null) {
            if(code.toString().isEmpty()) {
                Toast.makeText(mActivity, "Kode promo harus di isi.", Toast.LENGTH_SHORT).show()
            } else {
                // The isAdded check keeps a second submit press, made while a request is pending,
                // from adding the same fragment instance again, which the fragment manager rejects
                // with an exception.
                if(!loading.isAdded) {
                    // If fragmentManager is null, no overlay is shown, but addVoucher below still
                    // runs.
                    val transaction = fragmentManager?.beginTransaction()
                    transaction?.add(android.R.id.content, loading)?.commit()
                }
                viewModel.addVoucher(code.toString())
            }
        } else {
            Toast.makeText(mActivity, "Kode promo harus di isi.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun isVoucherAdded() {
        // The observer is bound to this fragment's lifecycle and runs once for each value the
        // LiveData delivers while the fragment is active.
        viewModel.isAddVoucherSuccess.observe(this) {
            if(loading.isAdded) {
                val transaction = fragmentManager?.beginTransaction()
                transaction?.remove(loading)?.commit()
            }
            if(it) {
                Toast.makeText(mActivity, "Redeem success", Toast.LENGTH_LONG).show()
                // On success, the whole host activity is closed, not only this step.
                mActivity.finish()
            } else {
                Toast.makeText(mActivity, "Redeem Failed", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The repository is built from the inherited authSession and the current language. The
     * provider is scoped to this fragment, so later calls for the same fragment return the same
     * view model instance.
     */
    private fun obtainViewModel(): ConnectViewModel {

        val language = LocaleHelper().getLanguage(mActivity)

        val preference = NetworkRepository(authSession, language)

        val factory = ViewModelFactory(
            preference
        )
        return ViewModelProvider(this, factory).get(ConnectViewModel::class.java)
    }
}
