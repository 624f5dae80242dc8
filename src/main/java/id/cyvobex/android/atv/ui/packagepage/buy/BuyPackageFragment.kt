/*
 * Presents a guided payment-method screen: three editable number entries, an e-payment option and
 * a back option. Editing a number entry records the chosen method in paymentActive, and the shared
 * submit sub action validates that number and asks PackageViewModel for products. The e-payment
 * option asks for products with no number. Each request shows a loading overlay, and the
 * ePaymentProduct observer set up in onCreate removes it and opens ProductFragment with the
 * products, method and number.
 */
package id.cyvobex.android.atv.ui.packagepage.buy

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment
import id.cyvobex.android.atv.models.Product
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.loading.LoadingFragment
import id.cyvobex.android.atv.ui.packagepage.PackageViewModel
import id.cyvobex.android.atv.ui.packagepage.product.ProductFragment
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ViewModelFactory

import java.util.ArrayList

class BuyPackageFragment : BaseGuidedStepSupportFragment() {
    private lateinit var viewModel: PackageViewModel
    private lateinit var loading: LoadingFragment
    private var paymentActive: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The overlay and the view model must exist before getProduct() subscribes, since the
        // observer reads loading and viewModel.
        loading = LoadingFragment()
        viewModel = obtainViewModel()
        getProduct()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = getString(R.string.txt_payment)
        val description = getString(R.string.txt_choose_payment)
        val icon = ContextCompat.getDrawable(mActivity, R.drawable.ic_launcher)
        // The empty string is the breadcrumb, so no breadcrumb text shows.
        return GuidanceStylist.Guidance(title, description, "", icon)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val telcoAction = GuidedAction.Builder(mActivity)
            .title(getString(R.string.txt_telco))
            .descriptionEditable(true)
            .id(TELCO)
            .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_NORMAL)
            .description(getString(R.string.txt_phone_number))
            .build()
        val ovoAction = GuidedAction.Builder(mActivity)
            .title(getString(R.string.txt_ovo))
            .descriptionEditable(true)
            .id(OVO)
            .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_NORMAL)
            .description(getString(R.string.txt_ovo_number))
            .build()
        val spinAction = GuidedAction.Builder(mActivity)
            .title(getString(R.string.txt_spin))
            .descriptionEditable(true)
            .id(SPIN)
            .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_NORMAL)
            .description(getString(R.string.txt_spin_number))
            .build()
        val eMoneyAction = GuidedAction.Builder(mActivity)
            .title(getString(R.string.txt_e_payment))
            .id(E_PAYMENT)
            .build()
        val submitAction = GuidedAction.Builder(mActivity)
            .title(getString(R.string.txt_next))
            .id(SUBMIT)
            .build()
        val backAction = GuidedAction.Builder(mActivity)
            .title(getString(R.string.txt_back))
            .id(BACK)
            .build()

        // the editable payment actions share the submit action as their sub action
        val subActions = ArrayList<GuidedAction>()
        // One list instance is shared, so all three editable actions show the same submit sub
        // action, and submit is reached only through them.
        subActions.add(submitAction)
        telcoAction.subActions = subActions
        ovoAction.subActions = subActions
        spinAction.subActions = subActions
        actions.add(telcoAction)
        actions.add(ovoAction)
        actions.add(spinAction)
        actions.add(eMoneyAction)
        actions.add(backAction)
    }

    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        // A non-payment id keeps the earlier value, so paymentActive always names the last edited
        // of the three number fields.
        paymentActive = when {
            action.id.equals(TELCO) -> {
                "telco"
            }
            action.id.equals(OVO) -> {
                "ovo"
            }
            action.id.equals(SPIN) -> {
                "spin"
            }
            else -> {
                paymentActive
            }
        }
        val imm =
            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden from the fragment's window token; if the view is gone the token
        // is null.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
        return super.onGuidedActionEditedAndProceed(action)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        when (action!!.id) {
            E_PAYMENT -> {
                showLoading()
                // An empty number is sent; paymentActive is left as it was, so openListProduct
                // later passes whatever method was last edited.
                viewModel.getProduct("", "e-payment")
            }
            BACK -> {
                mActivity.finish()
            }
        }
    }

    override fun onSubGuidedActionClicked(action: GuidedAction): Boolean {
        when {
            action.id.equals(SUBMIT) -> {
                val inputPhone = getInputPhone()
                if (isValidPhone(inputPhone)) {
                    showLoading()
                    // Only the three known method names send a request; the names map to the
                    // request types given below.
                    when (paymentActive) {
                        "telco" -> viewModel.getProduct(inputPhone, "potong pulsa")
                        "spin" -> viewModel.getProduct(inputPhone, "spin")
                        "ovo" -> viewModel.getProduct(inputPhone, "ovo")
                    }
                }
            }
        }
        return super.onSubGuidedActionClicked(action)
    }

    /**
     * The empty check comes first so an empty field gets its own message. Length must be 10 to 13
     * inclusive: 0812345678 (10 digits) passes, a 9- or 14-character entry fails. Digits are
     * checked last, after length.
     */
    private fun isValidPhone(input: String): Boolean {
        if(input.equals("")) {
            Toast.makeText(mActivity, getString(R.string.error_empty_phone_number), Toast.LENGTH_LONG).show()
            return false
        }
        if(input.length < 10) {
            Toast.makeText(mActivity, getString(R.string.error_invalid_phone_number), Toast.LENGTH_LONG).show()
            return false
        }
        if(input.length > 13) {
            Toast.makeText(mActivity, getString(R.string.error_invalid_phone_number), Toast.LENGTH_LONG).show()
            return false
        }
        if(!TextUtils.isDigitsOnly(input)) {
            Toast.makeText(mActivity, "Harap isikan hanya angka", Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    private fun showLoading() {
        // The isAdded guard stops a second tap from adding the same overlay fragment twice.
        if (!loading.isAdded) {
            fragmentManager?.beginTransaction()?.add(android.R.id.content, loading)?.commit()
        }
    }

    private fun getProduct() {
        // The observer is bound to this fragment's lifecycle, so results arriving after it is
        // destroyed are dropped.
        viewModel.ePaymentProduct.observe(this, {
            if (loading.isAdded) {
                fragmentManager?.beginTransaction()?.remove(loading)?.commit()
            }
            // A failed request posts null: the overlay is gone and no product list opens.
            if (it == null) return@observe
            // The list is copied into an ArrayList because putParcelableArrayList needs that type.
            val listProduct = ArrayList<Product>()
            listProduct.addAll(it)
            openListProduct(listProduct)
        })
    }

    private fun getInputPhone(): String {
        // An editable action's description holds the typed number. Any other value, the empty
        // string included, reads the SPIN field.
        return when {
            paymentActive.equals("telco") -> {
                findActionById(TELCO).description.toString()
            }
            paymentActive.equals("ovo") -> {
                findActionById(OVO).description.toString()
            }
            else -> {
                findActionById(SPIN).description.toString()
            }
        }

    }

    private fun openListProduct(listProduct: ArrayList<Product>) {
        var inputPhone = ""
        // After an e-payment request with no field ever edited, the number stays empty.
        if (paymentActive.isNotEmpty()) {
            inputPhone = getInputPhone()
        }
        val bundle = Bundle()
        // ProductFragment reads these three keys, so the key strings must stay matched on both
        // sides.
        bundle.putParcelableArrayList("products", listProduct)
        bundle.putString("payment_method", paymentActive)
        bundle.putString("phone_number", inputPhone)
        val nextFragment = ProductFragment().apply {
            arguments = bundle
        }
        add(fragmentManager, nextFragment)
    }

    /**
     * The provider is scoped to this fragment, so the same view model and its LiveData survive
     * configuration changes. The repository gets the session and the current app language.
     */
    private fun obtainViewModel(): PackageViewModel {
        val factory = ViewModelFactory(
            NetworkRepository(
                authSession,
                LocaleHelper().getLanguage(mActivity)
            )
        )
        return ViewModelProvider(this, factory).get(PackageViewModel::class.java)
    }

    companion object {
        /**
         * These ids route clicks in the when blocks, so they must all differ.
         */
        const val E_PAYMENT: Long = 55
        const val TELCO: Long = 33
        const val OVO: Long = 77
        const val SPIN: Long = 73
        const val SUBMIT: Long = 99
        const val BACK: Long = 11
    }
}
