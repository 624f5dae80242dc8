/*
 * Shows a sign-in code and QR image on a TV screen and polls the server until the login state
 * changes. onCreate builds an activity-scoped AuthenticationViewModel and asks for the status
 * once. scheduleCheckLogin then repeats getData every two seconds on the fragment's Handler, and
 * getData calls viewModel.checkLoginStatus. observeData reacts to loginResponse: while the status
 * code is 2001 it refreshes the code text and QR image whenever the URL changes, and any other
 * status clears the polling. Pausing, stopping or destroying the view also removes every pending
 * callback from the handler, and onResume starts polling again.
 */
package id.cyvobex.android.atv.ui.authentication

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseFragmentV2
import id.cyvobex.android.atv.base.BaseViewCallback
import id.cyvobex.android.atv.navigation.interfaces.NavigationMenuCallback
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory

class LoginFragmentV2 : BaseFragmentV2(), BaseViewCallback {
    private lateinit var viewModel: AuthenticationViewModel
    /**
     * Delay in milliseconds between status checks, used both for the first post and for each
     * repost.
     */
    private val timerCheck = 2000L
    private lateinit var userSession: UserSession
    /**
     * QR URL last shown; each response is compared against it so the image and code are reloaded
     * only when the URL changes, not on every poll.
     */
    var lastQrQodeUrl: String = ""
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; every removal below passes null, which clears all its runnables and
     * messages at once.
     */
    val handler = Handler()
    /**
     * Set only through setNavigationMenuCallback; because the property is lateinit, a DPAD-left
     * press on lytLogin before that throws.
     */
    private lateinit var navigationMenuCallback: NavigationMenuCallback

    // Polls the login status every timerCheck milliseconds until the callbacks are removed
    private fun scheduleCheckLogin() {
        // The runnable reposts itself after each getData, so polling continues until
        // removeCallbacksAndMessages(null) drops it.
        handler.postDelayed(object : Runnable {
            override fun run() {
                getData()
                handler.postDelayed(this, timerCheck)
            }
        }, timerCheck)
    }

    /**
     * Starts polling before the view exists; responses are handled only once onViewCreated
     * registers the observer, and LiveData then delivers its latest value to it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        scheduleCheckLogin()
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops status checks once the view, and with it the observer tied to viewLifecycleOwner,
        // is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()

        handler.removeCallbacksAndMessages(null)
    }
    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initialize must run before getData, since getData uses the lateinit viewModel.
        initialize()
        getData()
    }

    private fun lytLoginListener(){
        val lytLogin = view?.findViewById<View>(R.id.lytLogin) as LinearLayout
        // A key-down event with code DPAD_LEFT asks the navigation menu to open; the lambda always
        // ends with false, so no event is consumed and normal focus movement still runs.
        lytLogin.setOnKeyListener { v, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        navigationMenuCallback.navMenuToggle(true)
                        false
                    }
                    else -> {

                    }
                }
            }
            false
        }
    }
    private fun hideProgress() {
    }

    private fun showProgress() {
    }

    override fun userLogout() {

    }

    override fun refreshToken() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is dropped with the view and added
        // again when the view is recreated.
        observeData()
        // Both the listener setup and the focus request cast findViewById results to LinearLayout,
        // so fragment_login must contain lytLogin; giving it focus lets its key listener see DPAD
        // presses.
        lytLoginListener()
        (this.view?.findViewById<View>(R.id.lytLogin)as LinearLayout).requestFocus()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the polling that onPause removed.
        scheduleCheckLogin()

    }


    private fun initialize() {
        viewModel = obtainViewModel()
        userSession = UserSession(mActivity)
    }

    private fun obtainViewModel(): AuthenticationViewModel {
        val factory = ViewModelFactory(
            NetworkRepository(authSession, LocaleHelper().getLanguage(mActivity)),
            mActivity
        )
        // Scoped to the activity rather than this fragment, so the instance and its loginResponse
        // live in mActivity's store and outlast this fragment.
        return ViewModelProvider(mActivity, factory).get(AuthenticationViewModel::class.java)
    }


    private fun observeData() {
        viewModel.loginResponse.observe(viewLifecycleOwner, { response ->
            if (response != null) {
                // Only status 2001 keeps the QR flow going; a non-null response with any other
                // code stops polling, and null responses are ignored.
                if (response.statusCode == 2001) {
                    context?.let {
                        // Example: polls that return the same qr_url leave the screen untouched,
                        // while a new URL replaces the code text and starts loading the new image.
                        if (lastQrQodeUrl != response.qr_url) {
                            // A spinning circle in a fixed colour serves as the Glide placeholder
                            // while the QR image downloads; on API 29 and later the colour is
                            // applied with BlendModeColorFilter, and on earlier versions with the
                            // PorterDuff overload.
                            var progressDrawable = CircularProgressDrawable(it)
                            progressDrawable.strokeWidth = 5f
                            progressDrawable.centerRadius = 30f
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                progressDrawable.colorFilter = BlendModeColorFilter(
                                    Color.parseColor("#0085CC"),
                                    BlendMode.SRC_ATOP
                                )
                            } else {
                                progressDrawable.setColorFilter(
                                    Color.parseColor("#0085CC"),
                                    PorterDuff.Mode.SRC_ATOP
                                )
                            }
                            progressDrawable.start()
                            (view?.findViewById<View>(R.id.tvCode) as TextView)
                                .setText(response.unique_code)
                            Glide.with(it)
                                .load(response.qr_url)
                                .placeholder(progressDrawable)
                                .into(view?.findViewById<View>(R.id.ivQr) as ImageView)
                        }

                        // Runs for every 2001 response, even when the URL is unchanged; the !!
                        // throws if qr_url is null.
                        lastQrQodeUrl = response.qr_url!!
                    }
                } else {
                    handler.removeCallbacksAndMessages(null)
                }
            }
        })
    }

    private fun getData() {
        showProgress()
        // Results arrive through loginResponse and are handled in observeData; showProgress has an
        // empty body.
        viewModel.checkLoginStatus()
    }

    fun setNavigationMenuCallback(callback: NavigationMenuCallback) {
        // Must be called before the user presses DPAD left on lytLogin.
        navigationMenuCallback = callback
    }

}
