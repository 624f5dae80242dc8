/*
 * Shows a blocking screen over content that cannot play, picking one of two layouts from an error
 * code: a premium layout with a payment QR code, or an error layout with a message. getInstance
 * packs the code, server texts and background flag into arguments, which onCreateView reads before
 * onViewCreated builds the screen. While the screen is shown, onResume asks the shared
 * AuthenticationViewModel for a QR code. The QR response's timer starts a repeating user-type
 * check, and observePayment compares each result with the stored premium flags. The UserSession
 * truePoint flag is cleared when the screen opens, and it lets onRecallPlayerAPI fire once until
 * it is cleared again.
 */
package id.cyvobex.android.custom

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.Utilities.FirebaseTracking.ConstantFirebaseEvent
import id.cyvobex.android.Utilities.FirebaseTracking.ConstantFirebaseEventLabel
import id.cyvobex.android.Utilities.FirebaseTracking.FirebaseCustomDimensions
import id.cyvobex.android.Utilities.FirebaseTracking.FirebaseModelContainer
import id.cyvobex.android.Utilities.FirebaseTracking.FirebaseTrackingUtil
import id.cyvobex.android.Utilities.GlideUtil
import id.cyvobex.android.Utilities.StandardFormatter
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseFragmentV2
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.authentication.AuthenticationViewModel
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.PlayerUtils
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory

class LockViewFragment : BaseFragmentV2(), BaseViewCallback {

    /**
     * The screen's only outward channel; every call on it is null-safe, so without
     * setLockViewListener closing and recalling do nothing.
     */
    private var lockViewListener: PremiumViewListener? = null
    private var listener: PremiumViewListener? = null
    private var backgroundTransparent: Boolean = false


    /**
     * Used only for the analytics label of the cancel event. It is set by getInstance or
     * setLockViewMContent, whichever runs last.
     */
    private var mContent: ResponseContent? = null
    private lateinit var viewModel: AuthenticationViewModel

    private var errorCode : Int = -1
    private var messageServerTitle : String = ""
    private var messageServerBody : String = ""


    private var hasCalledRecalledAPI = false
    /**
     * Goes into the cancel event label; an empty value is sent as a dash.
     */
    private var contentTypePackage = ""


    private val timerCheck : Long = 2000L
    /**
     * Carries the repeating payment check; onDestroyView clears every pending post on it.
     */
    val handler: Handler = Handler()




    companion object {
        // errorCode, the texts and the background flag travel in the arguments bundle, while
        // mContent is assigned straight onto the new instance.
        fun getInstance(code: Int, messageTitle : String? = "", messageBody : String? = "", backgroundTransparent: Boolean = false,
                        mContent: ResponseContent? = null) =
                LockViewFragment().apply {
                    arguments = Bundle().apply {
                        putInt("errorCode", code)
                        putString("messageTitle", messageTitle)
                        putString("messageBody", messageBody)
                        putBoolean("bgTransparent",backgroundTransparent)

                    }
                    this.mContent = mContent
                }
    }


    /**
     * The model is scoped to the activity, so it outlives this fragment, and its LiveData hands
     * its latest value to each new observer.
     */
    private fun obtainViewModel(): AuthenticationViewModel {
        val factory = ViewModelFactory(NetworkRepository(authSession,LocaleHelper().getLanguage(mActivity)), mActivity)
        return ViewModelProvider(mActivity, factory).get(AuthenticationViewModel::class.java)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        viewModel = obtainViewModel()
        // The arguments must come from getInstance. A missing bundle throws here.
        errorCode = arguments?.getInt("errorCode")!!
        messageServerTitle = arguments?.getString("messageTitle") ?: ""
        messageServerBody = arguments?.getString("messageBody") ?: ""
        backgroundTransparent = arguments?.getBoolean("bgTransparent") ?: false

        return inflater.inflate(R.layout.fragment_premium, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (backgroundTransparent) {
            view.setBackgroundColor(Color.TRANSPARENT)
        }
        // Each lookup uses !!, so the layout must contain every id used here or the screen
        // crashes.
        view?.findViewById<ImageView>(R.id.ivPadLock)!!.setImageResource(R.drawable.ic_locked)

        var userId  = UserSession(view.context).userId
        view?.findViewById<TextView>(R.id.tvUserId)!!.setText(userId)
        // Clears the guard that observePayment checks, so a payment detected on this screen can
        // trigger one recall.
        UserSession(mActivity).saveTruePoint(false)




        // Lets the container take focus in touch mode too, so its key listener gets D-pad and back
        // keys.
        view?.findViewById<ConstraintLayout>(R.id.open_nav_CL)!!.isFocusableInTouchMode=true


        view?.findViewById<ConstraintLayout>(R.id.open_nav_CL)!!.requestFocus()




        view?.findViewById<ConstraintLayout>(R.id.open_nav_CL)?.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->


            if (event.action == KeyEvent.ACTION_UP) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        lockViewListener?.onCloseButton()

                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        view?.findViewById<LinearLayout>(R.id.lytBtnCancel)!!.requestFocus()
                    }

                }
            }

            // Returning true consumes every key, both down and up, so only the BACK and DPAD_DOWN
            // releases above have any effect and all other keys are swallowed.
            return@OnKeyListener true
        })



        view?.findViewById<LinearLayout>(R.id.lytBtnCancel)?.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->

            if (event.action == KeyEvent.ACTION_UP) {
                when (keyCode) {

                    // Closing happens before tracking, so a failure while building the event
                    // cannot keep the screen open.
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        UserSession(mActivity).saveTruePoint(false)
                        lockViewListener?.onCloseButton()
                        // Any exception from analytics is caught and dropped.
                        try{
                                AuthSession(mActivity)
                                // This is null when no user id is stored, and then a null custom
                                // dimension is passed on.
                                var firebaseCustomDimen : FirebaseCustomDimensions? =  UserSession(mActivity).userId?.let {
                                    FirebaseCustomDimensions(it, UserSession(mActivity).userId)
                                }
                                var firebaseModelContainer = FirebaseModelContainer(ConstantFirebaseEvent.EVENT_CATEGORY_CONTENT,"click_cancel_upgrade",
                                        ConstantFirebaseEventLabel.setCategoryClusterContentTypeTitleSourcePageUserType(
                                                StandardFormatter.setEmptyorNulltoDash(mContent?.category),
                                                StandardFormatter.setEmptyorNulltoDash(mContent?.contentType),
                                                StandardFormatter.setEmptyorNulltoDash(contentTypePackage),
                                                StandardFormatter.setEmptyorNulltoDash(mContent?.type),
                                                StandardFormatter.setEmptyorNulltoDash(""),
                                                StandardFormatter.setEmptyorNulltoDash(UserSession(mActivity).user.userType)


                                        ),firebaseCustomDimen?.getCustomDimension,"click_cancel_upgrade")
                                var firebaseTracking_instanceAtvVOD =FirebaseTrackingUtil.getInstance(mActivity)
                                firebaseTracking_instanceAtvVOD?.trackEvent("click_cancel_upgrade",firebaseModelContainer)
                            }
                            catch (e : Exception){

                            }

                    }


                }
            }

            // As with the container, all keys are consumed here, so only a centre press on release
            // does anything.
            return@OnKeyListener true
        })



        // The first matching branch wins. The premium codes fill the title and description and
        // show the QR layout, and every other code shows the error layout.
        when (errorCode) {
            CODE_PREMIUM -> {

                view?.findViewById<TextView>(R.id.tvTitle)!!.setText(activity?.resources?.getString(R.string.txt_buy_package_premium_title))
                view?.findViewById<TextView>(R.id.tvDescription)!!.setText(activity?.resources?.getString(R.string.txt_buy_package_premium_desc))
                initView(true)


            }
            // Here the texts come from the server instead of string resources; an empty title is
            // shown as empty.
            CODE_PREMIUM_50 -> {

                view?.findViewById<TextView>(R.id.tvTitle)!!.setText(messageServerTitle)
                view?.findViewById<TextView>(R.id.tvDescription)!!.setText(messageServerBody ?: "")
                initView(true)


            }

            CODE_GEOBLOCK -> {
                // An empty server body falls back to a generic text with the code, for example
                // "Unknown Error 30003".
                view?.findViewById<TextView>(R.id.tvDescriptionError)!!.setText(if(messageServerBody?.isEmpty() == true) "Unknown Error $errorCode" else messageServerBody)
                initView(false)
            }

            LEGACY_USER_GEOBLOCKED -> {
                view?.findViewById<TextView>(R.id.tvDescriptionError)!!.setText(if(messageServerBody?.isEmpty() == true) "Unknown Error $errorCode" else messageServerBody)
                initView(false)
            }



            CODE_PAYTV -> {
                view?.findViewById<TextView>(R.id.tvDescriptionError)!!.setText(if(messageServerBody?.isEmpty() == true) "Unknown Error $errorCode" else messageServerBody)
                initView(false)
            }

            CODE_NOT_FOUND -> {
                view?.findViewById<TextView>(R.id.tvDescriptionError)!!.setText("Content is temporarily unavailable")
                initView(false)
            }

            CODE_NOT_FOUND_2 -> {
                view?.findViewById<TextView>(R.id.tvDescriptionError)!!.setText("Content is temporarily unavailable")
                initView(false)
            }
            else -> {
                // Unlike the geoblock branches, an empty body is shown as is, so an unknown code
                // with no message leaves the error text blank.
                view?.findViewById<TextView>(R.id.tvDescriptionError)!!.setText(messageServerBody)
                initView(false)
            }
        }

        view.requestFocus()



        // Loads each non-null QR URL into the premium image; on the error layout that image is
        // hidden but still updated.
        viewModel.qrPayment.observe(viewLifecycleOwner, Observer { image_url ->
            image_url?.let {
                GlideUtil.setImageFromUrl(view.context, it, view?.findViewById<ImageView>(R.id.ivQrCodePremium)!!)
            }
        })

        // The response timer sets the polling interval. For example, a timer converting to 5000 ms
        // makes getUserType_2 run at 5 s, 10 s, 15 s and so on.
        viewModel.qrPaymentwithModel.observe(viewLifecycleOwner, Observer { response_model ->
            response_model?.let {
                it.timer?.let { time ->
                    scheduleCheckPayment(PlayerUtils.convertTimetoMs(time))
                }
            }

        })



        observePayment()
    }

    /**
     * Switches between two mutually exclusive sets: QR, description and ll_info, or ll_error
     * alone.
     */
    private fun initView(isPremium: Boolean) {
        if (isPremium) {
            view?.findViewById<ImageView>(R.id.ivQrCodePremium)!!.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tvDescription)!!.visibility = View.VISIBLE

            view?.findViewById<LinearLayout>(R.id.ll_info)!!.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.ll_error)!!.visibility = View.GONE

        } else {
            view?.findViewById<ImageView>(R.id.ivQrCodePremium)!!.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tvDescription)!!.visibility = View.GONE


            view?.findViewById<LinearLayout>(R.id.ll_info)!!.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.ll_error)!!.visibility = View.VISIBLE
        }
    }


    override fun onRefreshTokenSuccess(statusCode: Int) {
    }

    override fun onRefreshTokenFailed(message: String?, statusCode: Int) {
    }

    override fun refreshTokenVisitor() {
    }

    /**
     * Must be called for back, cancel and payment detection to reach the host.
     */
    fun setLockViewListener(lockViewListener: PremiumViewListener) {
        this.lockViewListener = lockViewListener
    }



    fun setLockViewMContent(mContent: ResponseContent?, contentTypePackage : String) {
        this.mContent = mContent
        this.contentTypePackage = contentTypePackage

    }



    /**
     * onCloseButton fires on back or cancel, and onRecallPlayerAPI fires when a user-type result
     * shows a new entitlement.
     */
    interface PremiumViewListener {
        fun onRecallPlayerAPI()
        fun onCloseButton()
    }

    /**
     * A fresh QR code is requested on every resume. With no stored user id nothing is requested,
     * and no delay is set to start polling.
     */
    override fun onResume() {
        super.onResume()

            view?.let {
                UserSession(it.context).userId?.let { userId ->
                    viewModel.generateQRCodePremiumBlocker(userId)
                }
            }
    }


    /**
     * The parameter shadows the timerCheck field, so the interval comes from the server response.
     * A null interval schedules nothing.
     */
    private fun scheduleCheckPayment(timerCheck: Long?) {
        timerCheck?.let {
            // The runnable reposts itself with the same delay, so it repeats until onDestroyView
            // removes the handler's callbacks.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    viewModel.getUserType_2()
                    //repeat this runnable code block again every... seconds
                    handler.postDelayed(this, timerCheck)
                }
            }, timerCheck)
        }
    }

    private fun observePayment() {
        // The view lifecycle is the owner, so this observer is removed when this view is
        // destroyed.
        viewModel.userType.observe(viewLifecycleOwner, Observer {

            it?.let {
                val authSession = authSession

                // Once truePoint is true, later results are ignored entirely, including the flag
                // saves below, until something clears it.
                if (!UserSession(mActivity).truePoint) {
                    val premium = it.premium
                    val ppv = it.pws

                    // A user stored as non-premium who now reports premium triggers a recall. For
                    // example, userPremium false and premium true set truePoint and call
                    // onRecallPlayerAPI.
                    if (!authSession.userPremium && premium == true) {
                        UserSession(mActivity).saveTruePoint(true)
                        this.lockViewListener?.onRecallPlayerAPI()
                    } else if (authSession.userPremium && ppv == true) {
                        UserSession(mActivity).saveTruePoint(true)
                        this.lockViewListener?.onRecallPlayerAPI()

                    }
                    // The flags are saved after the comparison, so the checks above see the
                    // previous stored state, and null fields leave the stored flags untouched.
                    premium?.let {
                        authSession.saveUserPremium(premium)
                    }
                    ppv?.let {
                        authSession.saveUserPremiumWithSport(ppv)
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes all pending posts, which ends the payment polling chain when the
        // view goes away.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Codes matched in onViewCreated. They are instance properties, so they are set before any
     * lifecycle method runs.
     */
    val CODE_GEOBLOCK = 30003
    val CODE_PREMIUM = 30001
    val CODE_PREMIUM_50 = 50
    val CODE_PAYTV = 30002
    val CODE_NOT_FOUND = 30005
    val CODE_NOT_FOUND_2 = 30004

    /**
     * Several legacy values repeat: 50 appears three times here and also matches CODE_PREMIUM_50,
     * and 99 appears twice, so these cannot be told apart by value.
     */
    val LEGACY_USER_MUST_PAY = 50
    val LEGACY_USER_MUST_CONNECT = 49
    val LEGACY_USER_GEOBLOCKED = 1
    val LEGACY_CONTENT_NOT_FOUND = 99
    val LEGACY_USER_CANNOT_PLAY = 99
    val LEGACY_USER_MUST_LOGIN = 50
    val LEGACY_USER_MUST_BUY_TVOD = 93
}
