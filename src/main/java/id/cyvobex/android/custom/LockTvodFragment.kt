/*
 * Shows a QR code for paying for one content item and waits until the payment is confirmed.
 * getInstance packs the message, content IDs and background flag into arguments, and onCreateView
 * unpacks them. onViewCreated builds the activity-scoped AuthenticationViewModel in init, observes
 * its QR result and starts a polling loop on the handler. Each onResume asks for a fresh QR code,
 * while the loop calls getTVODStatus every two seconds and on success stops itself and calls the
 * LoginListener. onDestroyView clears the loop, and onDestroy reports onTVODReacted to any
 * listener that is set.
 */
package id.cyvobex.android.custom

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import id.cyvobex.android.Utilities.GlideUtil
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.authentication.AuthenticationViewModel
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.getLanguage

class LockTvodFragment : Fragment() {


    companion object {

        /**
         * Bundle keys shared by getInstance and onCreateView; renaming one side alone breaks the
         * argument lookup.
         */
        val PARAM_ISLOCKING_TVOD = "islockingtvod"
        val PARAM_MESSAGE = "message"
        val PARAM_ISBGTRANSPARENT = "bgTransparent"
        val PARAM_CONTENTCOREID = "paramContentCoreID"
        val PARAM_CONTENTID = "paramContentID"

        fun getInstance(
            isLockingTvod : Boolean,
            messageTvod : String? = "",
            contentID : Int = 0,
            contentCoreID: Int = 0,
            backgroundTransparent: Boolean = false
        ): LockTvodFragment {
            return LockTvodFragment().apply {
                arguments = Bundle().apply {
                    // A null message is stored as an empty string, so the non-null read in
                    // onCreateView holds for fragments built here.
                    putString(PARAM_MESSAGE, messageTvod ?: "")
                    putBoolean(PARAM_ISLOCKING_TVOD, isLockingTvod)
                    putBoolean(PARAM_ISBGTRANSPARENT, backgroundTransparent)
                    putInt(PARAM_CONTENTCOREID, contentCoreID)
                    putInt(PARAM_CONTENTID, contentID)
                }
            }
        }
    }

    private var messageServer : String = ""
    private var listener: PremiumViewListener? = null
    private var errorCode = -1
    private var backgroundTransparent = false
    private lateinit var authSession: AuthSession
    /**
     * Delay in milliseconds before the first status poll and between later polls.
     */
    private val timerCheck = 2000L
    var userSession: UserSession? = null
    val handler = Handler()
    private var contentCoreID : Int = 0
    private var contentID : Int = 0
    private var loginListener : LoginListener? = null

    private lateinit var viewModel: AuthenticationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Requires arguments that hold a message string, which getInstance always provides;
        // otherwise the !! throws.
        messageServer = arguments?.getString(PARAM_MESSAGE)!!
        backgroundTransparent = arguments?.getBoolean(PARAM_ISBGTRANSPARENT) ?: false
        contentCoreID = arguments?.getInt(PARAM_CONTENTCOREID) ?: 0
        contentID = arguments?.getInt(PARAM_CONTENTID) ?: 0
        return inflater.inflate(R.layout.fragment_payment_tvod, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userSession = UserSession(requireContext())
        if (backgroundTransparent) {
            view.setBackgroundColor(Color.TRANSPARENT)
        }
        // init must run first, because it assigns the lateinit viewModel that the observer and the
        // polling Runnable both use.
        init()
        view.requestFocus()
        scheduleCheckTvod()
        // Bound to viewLifecycleOwner, so updates stop with the view. An empty code leaves the
        // image untouched, but the spinner is hidden in either case.
        viewModel.qrPayment.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                it.let { code ->
                    GlideUtil.setImageQRCode(
                        requireContext(),
                        code,
                        requireView().findViewById<ImageView>(R.id.iv_payment_tvod_qrcode),
                        requireView().findViewById<ProgressBar>(R.id.progressBarTvod)
                    )
                }
            }
            requireView().findViewById<ProgressBar>(R.id.progressBarTvod).visibility = View.GONE
        }
    }

    /**
     * Shows the QR image only when isPremium is true, then clears its drawable with resource 0 so
     * an earlier code is not left on screen.
     */
    private fun initView(isPremium: Boolean) {
        if (isPremium) {
            requireView().findViewById<ImageView>(R.id.iv_payment_tvod_qrcode).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_payment_tvod_qrcode).visibility =
                View.GONE
        }
        requireView().findViewById<ImageView>(R.id.iv_payment_tvod_qrcode).setImageResource(0)
    }

    fun setLoginListener(loginListener: LoginListener) {
        this.loginListener = loginListener
    }

    // Polls the TVOD payment status until it reports success
    private fun scheduleCheckTvod(){
        // The Runnable reposts itself with timerCheck after every run, so polls come at 2000 ms,
        // 4000 ms and so on. removeCallbacksAndMessages(null) drops every pending post on this
        // handler.
        handler.postDelayed(object : Runnable {
            override fun run() {
                // With no userId, this tick sends no request but the loop still reposts.
                userSession?.userId?.let {
                    viewModel.getTVODStatus(it.toInt(), contentCoreID) { isSuccess, noticeExpired ->
                        if (isSuccess) {
                            handler.removeCallbacksAndMessages(null)
                            loginListener?.onLoginSuccess()
                        }
                    }
                }
                handler.postDelayed(this, timerCheck)
            }
        }, timerCheck)
    }

    /**
     * Clearing pending posts here keeps the loop from calling the view model after the view is
     * gone.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whether or not the payment succeeded.
        loginListener?.onTVODReacted()
    }

    interface PremiumViewListener {
        fun onLeftBtnClicked()
        fun onRightBtnClicked()
    }

    /**
     * Scoped to the activity, so any other user of that owner gets the same instance; the factory
     * is only used when no instance exists yet.
     */
    private fun obtainViewModel(): AuthenticationViewModel {
        val networkRepository = NetworkRepository(authSession, requireActivity().getLanguage())
        val factory = ViewModelFactory(networkRepository, requireActivity())
        return ViewModelProvider(requireActivity(), factory)[AuthenticationViewModel::class.java]
    }

    fun init() {

        authSession = AuthSession(requireContext())

        viewModel = obtainViewModel()

        // The instruction string resource is parsed as HTML; if the context is detached, the text
        // is set to null.
        requireView().findViewById<TextView>(R.id.tv_payment_tvod_qrinstruction).text =
            context?.resources?.getString(R.string.txt_scan_tvod)?.let {
                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }

    }

    override fun onResume() {
        super.onResume()
        // Requests a new QR code on each resume; the result reaches the screen through the
        // qrPayment observer.
        viewModel.generateQRCodeTVODPayment(contentID, contentCoreID)
    }

    /**
     * Host callbacks: onLoginSuccess comes from the status poll and onTVODReacted from onDestroy.
     */
    interface LoginListener {
        fun onTVODReacted()
        // Called once the TVOD status check reports success
        fun onLoginSuccess()
        fun onDialogDismissed()
    }
}
