/*
 * Lets the user pick one product from the "products" argument and buy it with the payment method
 * given in the arguments. onCreate builds the view model and registers three observers before any
 * purchase can start. Clicking a product row stores its id, and the submit button picks a
 * view-model purchase call based on paymentMethod. Results come back through the observers, which
 * open a web view or a message dialog. After a submit, the next onResume finishes the activity.
 */
package id.cyvobex.android.atv.ui.packagepage.product

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment
import id.cyvobex.android.atv.models.Product
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.DialogFragment
import id.cyvobex.android.atv.ui.loading.LoadingFragment
import id.cyvobex.android.atv.ui.packagepage.PackageViewModel
import id.cyvobex.android.atv.ui.webview.WebViewActivity
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ViewModelFactory

class ProductFragment : BaseGuidedStepSupportFragment() {

    companion object {
        const val ACTION_SUBMIT = 3L
    }

    /**
     * -1 means nothing is chosen yet. Submit requires idProduct > 0, so a product whose id is 0 or
     * negative can never be sent.
     */
    private var idProduct: Int = -1
    private var products: ArrayList<Product>? = null
    private lateinit var loading: LoadingFragment

    private var paymentMethod: String? = null
    private var phoneNumber: String? = null

    /**
     * Set on a valid submit and read by onResume. Returning from the web view or a dialog then
     * closes the whole screen.
     */
    private var isSubmitClicked = false
    private lateinit var viewModel: PackageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loading = LoadingFragment()
        viewModel = obtainViewModel()
        phoneNumber = arguments?.getString("phone_number", "")
        paymentMethod = arguments?.getString("payment_method", "")
        // The observers are registered here with the fragment as lifecycle owner, so they exist
        // before any submit can post a result.
        buyProduct()
        buyProductTelco()
        buySpin()
    }

    override fun onResume() {
        super.onResume()
        // Returning after a submitted purchase closes the package screen
        if (isSubmitClicked) {
            mActivity.finish()
        }
    }


    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = "Pilih Paket"
        val optionPackages = ContextCompat.getDrawable(mActivity, R.drawable.ic_launcher)
        val guidanceStylist = GuidanceStylist.Guidance(title, null, null, optionPackages)
        return guidanceStylist
    }


    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Each product becomes a row titled "<value> <unit>", for example "30 day". The row id is
        // the product id, which the click handler reads back. All rows share check set 10, so they
        // act as a single-choice group.
        products = arguments?.getParcelableArrayList("products")
        if (products == null) {
            // With no product list, the guided steps are closed instead of showing an empty list.
            finishGuidedStepSupportFragments()
            return
        }
        products?.forEach {
            val periode = "${it.periode.value} ${it.periode.unit}"
            val action = GuidedAction.Builder(mActivity)
                .title(periode)
                .id(it.id.toLong())
                .description(it.price)
                .checkSetId(10)
                .build()
            actions.add(action)

        }
    }

    override fun onCreateButtonActions(
        actions: MutableList<GuidedAction>,
        savedInstanceState: Bundle?
    ) {
        val submitAction = GuidedAction.Builder(mActivity)
            .id(ACTION_SUBMIT)
            .title("Kirim")
            .build()
        actions.add(submitAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        super.onGuidedActionClicked(action)
        if (action.id == ACTION_SUBMIT) {
            if (idProduct > 0) {
                isSubmitClicked = true
                showLoading()
                when (paymentMethod) {
                    "spin" -> {
                        // The spin result arrives through spinData and opens the web view.
                        viewModel.buySpin(idProduct, phoneNumber!!)
                    }
                    "ovo" -> {
                        viewModel.buyOvo(idProduct, phoneNumber!!)
                        // This branch does not wait for an observer, so the loading overlay is
                        // removed at once and the message dialog is shown directly.
                        removeLoading()
                        openDialog("Kamu akan mendapatkan konfirmasi pembayaran. Silakan lanjutkan transaksi ini melalui aplikasi OVO")
                    }
                    "telco" -> {
                        // Every "+62" is removed before sending, so "+628123" becomes "8123".
                        phoneNumber = phoneNumber!!.replace("+62", "")
                        viewModel.buyTelco(idProduct, phoneNumber!!)
                    }
                    else -> {
                        // Any other value, including "" or null, falls through to the e-payment
                        // call, whose URL arrives via urlEPayment.
                        viewModel.buyEPayment(idProduct)
                    }
                }

            } else {
                Toast.makeText(mActivity, "Silakan pilih paket", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Any click other than submit counts as a product selection, because product rows use
            // the product id as their action id.
            idProduct = action.id.toInt()
        }
    }

    private fun showLoading() {
        // The isAdded check stops the same fragment from being added twice. commitNow attaches it
        // synchronously, so isAdded is already true on the next call.
        if (!loading.isAdded) {
            fragmentManager?.apply {
                beginTransaction()
                    .add(
                        android.R.id.content,
                        loading
                    ).commitNow()

            }
        }
    }

    private fun removeLoading() {
        if (loading.isAdded) {
            fragmentManager?.apply {
                // commit is asynchronous, so the overlay may stay attached briefly after this
                // returns.
                beginTransaction()
                    .remove(
                        loading
                    ).commit()
            }
        }
    }

    private fun buyProduct() {
        // The URL from the view model is passed to WebViewActivity under the "url" extra.
        viewModel.urlEPayment.observe(this) { url ->
            val intent = Intent(mActivity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }


    private fun buyProductTelco() {
        // The telco outcome is shown to the user as a dialog holding messageClient.
        viewModel.telcoStatus.observe(this) { data ->
            openDialog(data.messageClient)
        }
    }

    private fun buySpin() {
        viewModel.spinData.observe(this) { data ->
            val intent = Intent(mActivity, WebViewActivity::class.java)
            intent.putExtra("url", data.url)
            startActivity(intent)
        }
    }

    private fun openDialog(message: String) {
        val bundle = Bundle()
        bundle.putString("message", message)
        val dialog = DialogFragment()
        dialog.arguments = bundle
        // The dialog is pushed as a new guided step on this fragment's manager, carrying the text
        // under "message".
        GuidedStepSupportFragment.add(fragmentManager, dialog)
    }

    private fun obtainViewModel(): PackageViewModel {
        val factory = ViewModelFactory(
            NetworkRepository(
                authSession,
                LocaleHelper().getLanguage(mActivity)
            )
        )
        // The view model is scoped to this fragment. Its repository is built from authSession and
        // the activity's current language.
        return ViewModelProvider(this, factory)[PackageViewModel::class.java]
    }

}
