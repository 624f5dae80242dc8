/*
 * Shows a sign-in screen with a QR image and a code, then polls the login status every two seconds
 * until a profile arrives. Each check result comes back through ProfileViewModel.loginResponse. A
 * 2001 status refreshes the QR image and code, and any other status saves new_token and requests
 * the profile. The profile and user-type observers store the user and premium flags in the
 * sessions and stop the polling loop. initialize must run before anything else in onViewCreated,
 * because the observers and status checks use the lateinit viewModel and userSession.
 */
package id.cyvobex.android.custom

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnKeyListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

import id.cyvobex.android.Utilities.GlideUtil
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseFragmentV2
import id.cyvobex.android.atv.models.User
import id.cyvobex.android.atv.models.UserProfile
import id.cyvobex.android.atv.navigation.interfaces.NavigationMenuCallback
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.profile.ProfileViewModel
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.getLanguage

class LoginDialogFragment : BaseFragmentV2(), BaseViewCallback {
    /**
     * Read from the arguments in onCreateView; when true, a received profile marks the home and TV
     * screens for refresh and calls onLoginSuccess.
     */
    private var isShownAsDialog = false

    companion object {
        /**
         * The flag is stored in the fragment arguments, so it is restored when the system
         * recreates the fragment.
         */
        fun getInstance(
            isShownAsDialog: Boolean
        ): LoginDialogFragment {
            val arg = Bundle()
            arg.putBoolean("isShowAsDialogKey", isShownAsDialog)
            return LoginDialogFragment().apply {
                arguments = arg
            }
        }
    }

    private var navigationMenuCallback: NavigationMenuCallback? = null
    private lateinit var userSession: UserSession

    private lateinit var viewModel: ProfileViewModel

    /**
     * Delay in milliseconds before the first scheduled check and between later ones.
     */
    private val timerCheck: Long = 2000 //2sec
    /**
     * The no-argument Handler posts to the Looper of the thread that constructs the fragment.
     */
    val handler: Handler = Handler()
    private var loginListener: LoginListener? = null
    /**
     * Latest profile received; the userType observer reads it to build the User it saves.
     */
    private var mUserProfile: UserProfile? = null

    /**
     * Replaced on every 2001 response before Glide loads it into ivQr2.
     */
    var lastQrQodeUrl = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Missing arguments give false.
        isShownAsDialog = arguments?.getBoolean("isShowAsDialogKey") ?: false
        return inflater.inflate(R.layout.fragment_login_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initialize comes first so the lateinit viewModel and userSession exist before the
        // observers and getLoginStatus use them.
        initialize()
        observeLogin()
        scheduleCheckLogin()
        // scheduleCheckLogin only runs its first check after timerCheck, so this call makes the
        // first check immediate.
        getLoginStatus()
        initView()
        observeProfile()
    }

    private fun initView() {
        // Making the container focusable and focused lets D-pad keys from a TV remote reach its
        // key listener.
        view?.findViewById<ConstraintLayout>(R.id.cl_login)?.isFocusableInTouchMode = true
        view?.findViewById<ConstraintLayout>(R.id.cl_login)?.requestFocus()
        view?.findViewById<ConstraintLayout>(R.id.cl_login)?.setOnKeyListener(OnKeyListener { _, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_UP) {
                when (i) {
                    KeyEvent.KEYCODE_BACK -> {
                        loginListener?.onDialogDismissed()
                    }

                    // Moves focus from the container to the cancel button.
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        view?.findViewById<LinearLayout>(R.id.lytBtnCancel)?.requestFocus()
                    }
                }
            }
            true
        })
        view?.findViewById<LinearLayout>(R.id.lytBtnCancel)?.setOnKeyListener(OnKeyListener { _, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_UP) {
                when (i) {
                    // While the cancel button has focus, only DPAD_CENTER does anything; every
                    // other key is consumed without action.
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        loginListener?.onDialogDismissed()
                    }
                }
            }
            true
        })
        setLogoCyvoBex()
    }

    // Polls the login status every timerCheck milliseconds until stopped
    private fun scheduleCheckLogin() {
        // The Runnable re-posts itself after each check. It keeps running until
        // removeCallbacksAndMessages(null) clears it, which happens when a profile arrives or the
        // view is destroyed.
        handler.postDelayed(object : Runnable {
            override fun run() {
                getLoginStatus()
                handler.postDelayed(this, timerCheck)
            }
        }, timerCheck)
    }

    private fun initialize() {
        viewModel = obtainViewModel()
        userSession = UserSession(mActivity)
    }

    private fun getLoginStatus() {
        // The result is delivered through loginResponse, which observeLogin handles.
        viewModel.checkLoginStatus()
    }


    private fun observeProfile() {
        // These observers use the activity as lifecycle owner, so they stay registered after this
        // fragment's view is destroyed.
        viewModel.userType.observe(mActivity) {
            if (it != null) {
                // A null premium value leaves the stored premium flag unchanged.
                it.premium?.let { it1 -> authSession.saveUserPremium(it1) }
            }
        }

        viewModel.userProfile.observe(mActivity) { userProfile ->
            if (userProfile != null) {
                val user = User(userProfile.id, userProfile.email, "")
                mUserProfile = userProfile

                viewModel.getUserType()
                userSession.saveUsers(user)
                viewModel.getUserType()
                // Refresh flags and the success callback apply only in dialog mode; the user is
                // saved in both modes.
                if (isShownAsDialog) {
                    authSession.saveHomeNeedRefresh(true)
                    authSession.saveTVNeedRefresh(true)
                    loginListener?.onLoginSuccess()
                }
                authSession.saveLoginInfo("")
                // Stops the polling loop once a profile is received, so no further status checks
                // are made.
                handler.removeCallbacksAndMessages(null);
            }
            // Saves the user together with the premium and pws flags once both a user type and
            // mUserProfile are available; null flags are skipped.
            viewModel.userType.observe(mActivity)
            {
                val profile = mUserProfile
                if (it != null && profile != null) {

                    val user = User(profile.id, profile.email, "")
                    userSession.saveUsers(user)

                    it.premium?.let { it1 -> authSession.saveUserPremium(it1) }
                    it.pws?.let { it1 -> authSession.saveUserPremiumWithSport(it1) }

                }
            }
        }
    }

    private fun observeLogin() {
        // This observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        viewModel.loginResponse.observe(viewLifecycleOwner) {
            if (it != null) {
                // A 2001 response is used for its qr_url and unique_code. Any other status is
                // treated as carrying new_token and leads to a profile request.
                if (it.statusCode == 2001) {
                    context?.let { activityTmp ->
                        val circularProgressDrawable = CircularProgressDrawable(activityTmp)
                        circularProgressDrawable.strokeWidth = 5.0f
                        circularProgressDrawable.centerRadius = 30f
                        // BlendModeColorFilter needs API 29 (Q); older devices use the PorterDuff
                        // overload with the same color.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            circularProgressDrawable.setColorFilter(
                                BlendModeColorFilter(
                                    Color.parseColor("#0085CC"),
                                    BlendMode.SRC_ATOP
                                )
                            )
                        } else {
                            circularProgressDrawable.setColorFilter(
                                Color.parseColor("#0085CC"),
                                PorterDuff.Mode.SRC_ATOP
                            );
                        }

                        // The spinner animates as Glide's placeholder until the QR image loads.
                        circularProgressDrawable.start()
                        val update = it.qr_url
                        // A 2001 response with a null qr_url throws NullPointerException here.
                        lastQrQodeUrl = update!!
                        view?.findViewById<TextView>(R.id.tvCode)
                            ?.setText(it.unique_code)
                        val requestBuilder: RequestBuilder<Drawable> =
                            Glide.with(activityTmp).load(lastQrQodeUrl)
                                .placeholder(circularProgressDrawable)

                        requestBuilder.into(view?.findViewById<ImageView>(R.id.ivQr2)!!)
                    }
                } else {
                    // This local name shadows the authSession property, so the next line uses
                    // this.authSession to reach the property.
                    val authSession = it.new_token
                    authSession?.let { it1 -> this.authSession.saveToken(it1) }
                    // ViewModelProvider.get returns the instance already held in the activity's
                    // ViewModelStore; the factory is used only when none exists.
                    viewModel = obtainViewModel()
                    // Passes this fragment as the BaseViewCallback. The profile arrives through
                    // userProfile, which observeProfile handles.
                    viewModel.getProfile(this)
                }
            }
        }
    }

    /**
     * Scoped to the activity, so this ProfileViewModel is shared with anything else in the
     * activity that requests it.
     */
    private fun obtainViewModel(): ProfileViewModel {
        val factory = ViewModelFactory(
            NetworkRepository(authSession, mActivity.getLanguage()), mActivity
        )
        return ViewModelProvider(
            mActivity as ViewModelStoreOwner, factory
        ).get(ProfileViewModel::class.java)
    }

    /**
     * The BaseViewCallback hooks do nothing in this fragment.
     */
    override fun refreshToken() {

    }

    override fun refreshTokenVisitor() {

    }

    override fun userLogout() {

    }

    override fun onRefreshTokenSuccess(code: Int) {
    }

    override fun onRefreshTokenFailed(message: String?, code: Int) {
    }

    fun setNavigationMenuCallback(callback: NavigationMenuCallback) {
        navigationMenuCallback = callback
    }

    /**
     * The listener receives onDialogDismissed from back or cancel, and onLoginSuccess only in
     * dialog mode.
     */
    fun setLoginListener(loginListener: LoginListener) {
        this.loginListener = loginListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the polling Runnable so it does not keep calling viewModel after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    private fun setLogoCyvoBex() {
        // If a configuration exists but has no logo_androidtv URL, the image view keeps whatever
        // drawable the layout gives it.
        if (ConfigurationPreference(mActivity).configuration != null) {
            ConfigurationPreference(mActivity).configuration
                .logoCyvoBex?.logo_androidtv?.let {
                    GlideUtil.setImageFromUrl(
                        mActivity,
                        it,
                        view?.findViewById<ImageView>(R.id.ivLogoCyvoBex)!!
                    )
                }
        } else {
            // Without any configuration, the bundled default logo is shown.
            view?.findViewById<ImageView>(R.id.ivLogoCyvoBex)?.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.logo_default_cyvobex
                )
            )
        }
    }

    /**
     * Implemented by the host to react to a finished login or a dismissal.
     */
    interface LoginListener {
        fun onLoginSuccess()
        fun onDialogDismissed()
    }

}
