/*
 * A form for connecting a pay TV subscription. It takes a provider chosen from a sub-action list,
 * a numeric customer ID and a birth date from a date picker. Submit validates the input and calls
 * ConnectViewModel.connectPayTv. The observers registered in onCreate then chain the result: a
 * program list triggers checkPayTvConnectStatus, the returned status opens PayTvConnectedFragment
 * after a Glide bitmap load, and error messages appear as toasts. selectedProvider and birthDate
 * hold the chosen values between clicks and submit.
 */
package id.cyvobex.android.atv.ui.paytv

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedDatePickerAction
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.loading.LoadingFragment
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PayTvFragment : BaseGuidedStepSupportFragment() {

    /**
     * This is set in onCreate before any observer or click can reach it.
     */
    private lateinit var viewModel: ConnectViewModel
    private lateinit var loading: LoadingFragment
    private var selectedProvider: String = ""
    /**
     * submit reads this lateinit field. onCreateActions fills it from the picker's initial date,
     * so submitting without touching the picker does not throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var birthDate: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before the three observer registrations below.
        viewModel = obtainViewModel()
        loading = LoadingFragment()

        // The observers use this fragment as lifecycle owner, so they only deliver while it is
        // started and are removed when it is destroyed.
        connectPayTv()
        payTvStatus()
        connectPayTvFailed()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {

        val titleText: String = "Pay TV"
        val descriptionText = "Sambungkan ID Pelanggan Anda\nuntuk menikmati channel favorit dimana saja"
        val breadcrumbText = ""
        val icon: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.ic_launcher)
        return GuidanceStylist.Guidance(titleText, descriptionText, breadcrumbText, icon)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {

        // The description of this row shows the current provider choice, and its sub-actions hold
        // the choices.
        val providerAction: GuidedAction = GuidedAction.Builder(mActivity)
            .title("Provider")
            .description("Please choose provider")
            .id(INPUT_PROVIDER)
            .build()

        // The provider choices share one check set
        val mncVision: GuidedAction = GuidedAction.Builder(mActivity)
            .title("MNC VISION")
            .id(PROVIDER_VISION)
            .checkSetId(3)
            .build()

        val mncPlay: GuidedAction = GuidedAction.Builder(mActivity)
            .title("MNC Play")
            .id(PROVIDER_PLAY)
            .checkSetId(3)
            .build()

        val kVision: GuidedAction = GuidedAction.Builder(mActivity)
            .title("K-VISION")
            .id(PROVIDER_K_VISION)
            .checkSetId(3)
            .build()

        val customerIdAction: GuidedAction = GuidedAction.Builder(mActivity)
            .title("No ID Pelanggan")
            .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
            .descriptionEditable(true)
            .id(INPUT_CUSTOMER_ID)
            .build()

        // maxDate stops future dates from being picked, and "DMY" orders the picker columns day,
        // month, year.
        val birthDateAction: GuidedDatePickerAction = GuidedDatePickerAction.Builder(mActivity)
            .id(INPUT_BIRTH_DATE)
            .title("Tanggal Lahir")
            .datePickerFormat("DMY")
            .maxDate(Date().time)
            .build()

        val submitAction: GuidedAction = GuidedAction.Builder(mActivity)
            .title("Sambungkan")
            .id(SUBMIT)
            .build()

        val options = ArrayList<GuidedAction>()
        options.add(mncVision)
        options.add(mncPlay)
        options.add(kVision)

        // With sub-actions set, clicking the provider row expands the three choices instead of
        // reaching onGuidedActionClicked.
        providerAction.subActions = options

        // onSubGuidedActionClicked reads actions[0] as the provider row, so this row must stay
        // first.
        actions.add(providerAction)
        actions.add(customerIdAction)
        actions.add(birthDateAction)
        actions.add(submitAction)

        // For example, a picker showing 5 March 1990 gives "05031990".
        birthDate = getBirthDate(birthDateAction)
    }

    override fun onSubGuidedActionClicked(action: GuidedAction): Boolean {
        // The title of the clicked sub-action becomes the chosen provider, for example "K-VISION".
        selectedProvider = action.title.toString()
        val providerAction: GuidedAction = actions[0]
        if (action.id == PROVIDER_VISION) {
            providerAction.description = action.title.toString()
        } else if (action.id == PROVIDER_PLAY) {
            providerAction.description = action.title.toString()
        }
        // Routing the provider row through onGuidedActionEditedAndProceed writes selectedProvider
        // into its description and redraws it.
        onGuidedActionEditedAndProceed(providerAction)
        // The base implementation's return value decides whether the sub-action list collapses
        // after the click.
        return super.onSubGuidedActionClicked(action)
    }

    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        if (action.id == INPUT_BIRTH_DATE) {
            // The date is re-read each time the picker edit is confirmed, so submit sends the
            // latest choice.
            birthDate = getBirthDate(action)
        } else if (action.id == INPUT_PROVIDER) {
            action.description = selectedProvider
            // notifyActionChanged redraws the row at the position found by id, so the new
            // description shows.
            notifyActionChanged(findActionPositionById(INPUT_PROVIDER))
        }
        return super.onGuidedActionEditedAndProceed(action)
    }

    private fun getBirthDate(action: GuidedAction?): String {
        // The cast throws ClassCastException for any action that is not a GuidedDatePickerAction.
        // The date is in milliseconds and is read in the default time zone.
        val timestamp = (action as GuidedDatePickerAction).date
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        val date = calendar.time
        // Locale.US keeps the digits Western, so 5 March 1990 always formats as "05031990".
        return SimpleDateFormat("ddMMyyyy", Locale.US).format(date)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == SUBMIT) {
            submit()
        }
    }

    private fun submit() {
        val customerIdAction = findActionById(INPUT_CUSTOMER_ID)
        // The elvis operator returns early with a toast when the description is null. show()
        // returns Unit, which matches submit's return type.
        val customerId = customerIdAction.description ?: return Toast.makeText(
            mActivity,
            "Customer ID masih kosong",
            Toast.LENGTH_SHORT
        ).show()

        // An empty ID is rejected the same way. The customer ID is checked before the provider, so
        // only one toast shows per attempt.
        if (customerId.toString().isEmpty()) {
            return Toast.makeText(
                mActivity,
                "Customer ID masih kosong",
                Toast.LENGTH_SHORT
            ).show()
        } else if (selectedProvider.isEmpty()) {
            return Toast.makeText(
                mActivity,
                "Please choose provider",
                Toast.LENGTH_SHORT
            ).show()
        }

        // Nothing is returned here; the outcome arrives through the observers registered in
        // onCreate.
        viewModel.connectPayTv(customerId.toString(), birthDate)
    }

    private fun connectPayTv() {
        // Any program value, even an empty list, triggers the status check, and the list itself is
        // not used.
        viewModel.program.observe(this) {
            viewModel.checkPayTvConnectStatus()
        }
    }

    private fun connectPayTvFailed() {
        viewModel.errorMessages.observe(this) {
            // This shows the messageClient text from a failed connect response.
            Toast.makeText(mActivity, it, Toast.LENGTH_LONG).show()
        }
    }

    private fun payTvStatus() {
        viewModel.payTvStatus.observe(this) {
            val imageUrl = ""
            val customerId = it.customerId
            // The customerId and description of the status become the cusId and message of the
            // connected page.
            connectedPage(imageUrl, customerId, it.description)
        }
    }

    private fun connectedPage(imageUrl: String, cusId: String, message: String) {
        val options = RequestOptions()
            .placeholder(R.drawable.ic_launcher)

        // Both the success and failure callbacks end in goToConnectedPage, so navigation happens
        // either way. On failure, the launcher drawable is decoded directly.
        Glide.with(lifecycleActivity!!)
            .asBitmap()
            .load(R.drawable.ic_launcher)
            .apply(options)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    val defaultBitmap =
                        BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                    goToConnectedPage(cusId, message, defaultBitmap)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    goToConnectedPage(cusId, message, resource)
                }
            })
    }

    private fun goToConnectedPage(cusId: String, message: String, bitmap: Bitmap) {
        val bundle = Bundle()
        bundle.putString("message", message)
        bundle.putString("cusId", cusId)
        val nextFragment = PayTvConnectedFragment()
        nextFragment.arguments = bundle
        // This stacks the connected page over this form, so going back returns to it.
        GuidedStepSupportFragment.add(fragmentManager, nextFragment)
    }

    private fun obtainViewModel(): ConnectViewModel {
        val factory = ViewModelFactory(
            NetworkRepository(
                authSession,
                LocaleHelper().getLanguage(mActivity!!)
            )
        )
        // Scoped to this fragment, the provider returns the same ConnectViewModel across
        // configuration changes. The factory supplies its repository.
        return ViewModelProvider(this, factory).get(ConnectViewModel::class.java)
    }

    /**
     * findActionById, findActionPositionById and the click branches match on these ids, so they
     * must stay unique among all actions and sub-actions in this step.
     */
    companion object {

        const val INPUT_CUSTOMER_ID = 111L
        const val INPUT_PROVIDER = 133L
        const val INPUT_BIRTH_DATE = 333L
        const val SUBMIT = 100L
        const val PROVIDER_VISION = 11L
        const val PROVIDER_PLAY = 33L
        const val PROVIDER_K_VISION = 55L
    }
}
