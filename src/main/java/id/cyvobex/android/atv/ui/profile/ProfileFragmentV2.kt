/*
 * A TV profile screen that shows a pairing layout with a code and QR image to visitors, or account
 * details and a logout button once logged in. After the view is built, checkLoginStatus picks the
 * branch. A logged-in user's profile fetch triggers a user-type fetch whose result fills the text
 * views. A visitor starts a handler loop that polls login status every two seconds, and a login
 * response carrying a new token saves it and runs checkLoginStatus again. A successful logout
 * requests a visitor token, then signs out and shows the pairing layout again, while onStop
 * cancels the loop and nulls the view model's LiveData.
 */
package id.cyvobex.android.atv.ui.profile

import android.annotation.SuppressLint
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
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseFragmentV2
import id.cyvobex.android.atv.databinding.FragmentProfileBinding
import id.cyvobex.android.atv.helpers.GifDrawableImageViewTarget
import id.cyvobex.android.atv.models.User
import id.cyvobex.android.atv.models.UserProfile
import id.cyvobex.android.atv.navigation.interfaces.NavigationMenuCallback
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.nextgen.ResponseUserType
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.getLanguage
import id.cyvobex.android.atv.utils.lifecycleActivity

/**
 * Implements BaseViewCallback so the network layer can call back into the token-refresh methods
 * near the end of the class.
 */
class ProfileFragmentV2 : BaseFragmentV2(), BaseViewCallback {

    private lateinit var userSession: UserSession
    private lateinit var binding: FragmentProfileBinding
    private lateinit var navigationMenuCallback: NavigationMenuCallback
    private var isShownAsDialog = false
    /**
     * Profile kept so the userType observer can merge it with the user type; while it is null,
     * userType results are dropped.
     */
    private var mUserProfile: UserProfile? = null
    private lateinit var viewModel: ProfileViewModel
    private lateinit var lytProfileRoot: View
    private lateinit var btnLogout: View
    private lateinit var lytLogin: View
    private lateinit var progressLoading: View
    private lateinit var lytProfileInfo: View
    private lateinit var tvCode: TextView
    private lateinit var ivQr: ImageView
    private lateinit var tvEmail: TextView
    private lateinit var tvPhone: TextView
    private lateinit var tvPackage: TextView
    private lateinit var ivGuide: ImageView
    private lateinit var progressRoot: View

    /**
     * Poll interval in milliseconds, used both as the first delay and as the gap between repeats.
     */
    private val timerCheck = 2000L
    /**
     * One shared handler carries the polling runnable; removeCallbacksAndMessages(null) clears
     * everything posted to it.
     */
    val handler = Handler()
    private var loginListener: LoginListener? = null
    /**
     * QR URL currently on screen; the login observer compares against it so repeated polls with
     * the same URL do not reload the image or code.
     */
    var lastQrQodeUrl = ""
    private var isFirstLoad = true

    interface LoginListener{
        fun onLoginSuccess()
    }
    companion object {
        /**
         * The flag is stored under the same key that onCreateView reads back.
         */
        fun getInstance(isShownAsDialog: Boolean): ProfileFragmentV2 {
            val fragment = ProfileFragmentV2()
            val bundle = Bundle()
            bundle.putBoolean("isShowAsDialogKey", isShownAsDialog)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Caches views from the binding; it must run after inflation and before any method reading
     * these lateinit fields, or they throw on access.
     */
    private fun initView() {
        lytProfileRoot = binding.lytProfileRoot
        btnLogout = binding.btnLogout
        lytLogin = binding.lytLogin
        progressLoading = binding.progressLoading
        lytProfileInfo = binding.lytProfileInfo
        tvCode = binding.tvCode
        ivQr = binding.ivQr
        tvEmail = binding.tvEmail
        tvPhone = binding.tvPhone
        tvPackage = binding.tvPackage

        ivGuide = binding.ivGuide
        progressRoot = binding.progressLoadingParent
    }

    override fun onResume() {
        super.onResume()
        // Clearing the cached URL makes the first poll after resuming redraw the QR even if its
        // URL has not changed.
        lastQrQodeUrl = ""
        if (!authSession.isLoggedIn()){
            // Clears any loop already posted, for example by checkLoginStatus in onViewCreated, so
            // only one polling loop runs.
            handler.removeCallbacksAndMessages(null)
            scheduleCheckLogin()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isShownAsDialog = arguments?.getBoolean("isShowAsDialogKey") ?: false
        binding = FragmentProfileBinding.inflate(layoutInflater)

        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // authSession must be set before initialize, because obtainViewModel builds the repository
        // from it; initialize must in turn precede checkLoginStatus and the observers, which use
        // viewModel.
        authSession = AuthSession(mActivity)
        initView()
        initialize()
        initBtnLogout()
        initGifGuide()

        checkLoginStatus()
        observeProfile()
        observeLogin()
    }
    private fun showProgressRoot(isShow: Boolean){
        if (isShow){
            progressRoot.visibility = View.VISIBLE
            binding.lytLogin.visibility = View.GONE
            binding.lytProfileRoot.visibility = View.GONE
        }else{
            progressRoot.visibility = View.GONE
            binding.lytLogin.visibility = View.VISIBLE
            binding.lytProfileRoot.visibility = View.VISIBLE
        }
    }
    private fun initGifGuide(){
        // Loads the pairing_video drawable into the guide image; if lifecycleActivity is null,
        // null is passed to load.
        Glide.with(this)
            .load(lifecycleActivity?.let { ContextCompat.getDrawable(it, R.drawable.pairing_video) })
            .into(GifDrawableImageViewTarget(ivGuide, 1))
    }

    /**
     * Called at start, after logout and after a token arrives. Logged-in users get the polling
     * cancelled and the profile fetched; visitors get polling started and the pairing layout.
     */
    private fun checkLoginStatus(){
        if (authSession.isLoggedIn()){
            //already login
            handler.removeCallbacksAndMessages(null)
            getData()
            hideLoginUI()
        } else{
            //visitor
            scheduleCheckLogin()
            showLoginUI()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops polling and clears LiveData while off screen; onResume restarts polling for
        // visitors.
        handler.removeCallbacksAndMessages(null)
        resetLiveData()
    }

    private fun resetLiveData(){
        viewModel.userProfile.value = null
        viewModel.userType.value = null
        viewModel.logoutStatus.value = null
        viewModel.tokenVisitor.value = null
        viewModel.loginResponse.value = null
    }

    private fun scheduleCheckLogin() {
        // The runnable re-posts itself after each run, so the first check happens after 2000 ms
        // and then every 2000 ms until the handler is cleared.
        handler.postDelayed(object : Runnable {
            override fun run() {
                getLoginStatus()
                handler.postDelayed(this, timerCheck)
            }
        }, timerCheck)
    }

    private fun showLoginUI(){
        lytProfileRoot.visibility = View.GONE
        lytLogin.visibility = View.VISIBLE
        // Rebinds the key listener and schedules focus each time the pairing layout is shown.
        initLytLogin()
    }

    private fun hideLoginUI(){
        lytProfileRoot.visibility = View.VISIBLE
        lytLogin.visibility = View.GONE
        // Calling initBtnLogout again replaces the listeners and requests focus on the logout
        // button.
        initBtnLogout()
    }

    private fun initBtnLogout() {
        btnLogout.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // has focus
                setFocusedView(v)
            }else{
                setUnFocusedView(v)
            }
        }
        // DPAD_DOWN and DPAD_CENTER both log out and DPAD_LEFT opens the navigation menu.
        // Returning false lets default key handling continue, and navigationMenuCallback must be
        // set before a left press.
        btnLogout.setOnKeyListener { v1, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN){
                when(keyCode){
                    KeyEvent.KEYCODE_DPAD_DOWN -> logoutAtv()
                    KeyEvent.KEYCODE_DPAD_LEFT -> navigationMenuCallback.navMenuToggle(true)
                    KeyEvent.KEYCODE_DPAD_CENTER -> logoutAtv()
                }
            }
            return@setOnKeyListener false
        }
        btnLogout.requestFocus()
    }

    private fun initLytLogin(){
        lytLogin.setOnKeyListener { v1, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN){
                when(keyCode){
                    KeyEvent.KEYCODE_DPAD_LEFT -> navigationMenuCallback.navMenuToggle(true)
                }
            }
            return@setOnKeyListener false
        }
        // Uses a separate Handler, so this delayed focus request is not cleared by onStop or by
        // the polling resets.
        Handler().postDelayed({
            lytLogin.requestFocus()
        }, 1000)
    }

    private fun logoutAtv(){
        //is premium out
        authSession.saveUserPremium(false)
        viewModel.logoutATV()
    }

    private fun setFocusedView(layout: View){
        layout.background = context?.let { ContextCompat.getDrawable(it, R.drawable.btn_round_active) }
    }

    private fun setUnFocusedView(layout: View){
        layout.background = context?.let { ContextCompat.getDrawable(it, R.drawable.btn_round_inactive) }
    }

    private fun initialize() {
        viewModel = obtainViewModel()
        userSession = UserSession(mActivity)
    }


    private fun showProgress() {
        progressLoading.visibility = View.VISIBLE
        lytProfileInfo.visibility = View.GONE
    }

    private fun hideProgress() {
        progressLoading.visibility = View.GONE
        lytProfileInfo.visibility = View.VISIBLE
    }

    /**
     * The spinner is hidden only in the userType observer, once both the profile and the user type
     * have arrived.
     */
    private fun getData() {
        showProgress()
        viewModel.getProfile(this)
    }

    private fun getLoginStatus(){
        viewModel.checkLoginStatus()
    }

    private fun showLayoutLogin(isShow: Boolean){
    }

    @SuppressLint("SetTextI18n")
    private fun observeProfile() {
        // Builds a User only when userType is non-null, from the stored profile's id and email.
        // Premium and pws flags are saved only when present, then the view is filled.
        viewModel.userType.observe(viewLifecycleOwner, Observer {
            if (it != null){
                if (mUserProfile != null){
                    val user = it.userType?.let { type -> User(mUserProfile!!.id, mUserProfile!!.email, "", userType = type) }
                    if (user != null){
                        userSession.saveUsers(user)
                    }
                    if (it.premium != null){
                        authSession.saveUserPremium(it.premium!!)
                    }
                    if (it.pws != null){
                        authSession.saveUserPremiumWithSport(it.pws!!)
                    }
                    hideProgress()
                    setupView(mUserProfile!!, it)
                }
            }
        })
        if (viewModel.userType.hasActiveObservers()){
            viewModel.userType.removeObservers(this)
        }
        // The user-type request is issued only after a profile arrives, so the two fetches run in
        // sequence.
        viewModel.userProfile.observe(viewLifecycleOwner, Observer {
            if (it != null){
                mUserProfile = it
                viewModel.getUserType()
            }
        })
        if (viewModel.userProfile.hasActiveObservers()){
            viewModel.userProfile.removeObservers(this)
        }
        viewModel.logoutStatus.observe(viewLifecycleOwner, Observer {
            if (it != null){
                // Both 200 and 404 count as logged out: a visitor token is requested and home and
                // TV are flagged for refresh. Other codes are ignored.
                if (it == 200 || it == 404){
                    viewModel.getTokenVisitor()
                    authSession.saveHomeNeedRefresh(true)
                    authSession.saveTVNeedRefresh(true)
                }
            }
        })
        viewModel.tokenVisitor.observe(viewLifecycleOwner, Observer {
            if (it != null){
                // True clears the QR cache and both sessions, and checkLoginStatus then shows
                // pairing and starts polling. False requests the token again, repeating with no
                // limit until true arrives.
                if (it){
                    lastQrQodeUrl = ""
                    authSession.signOut()
                    userSession.logOut()
                    checkLoginStatus()
                }else{
                    viewModel.getTokenVisitor()
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun observeLogin(){
        viewModel.loginResponse.observe(viewLifecycleOwner, Observer {
            if (it != null){
                // statusCode 2001 is handled as still a visitor; any other code with a new token
                // is handled as a finished login.
                if (it.statusCode == 2001){
                    //visitor
                    context?.let { ctx ->
                        if (lastQrQodeUrl != it.qr_url){
                            // The spinner placeholder and QR load happen only when the URL differs
                            // from the one shown; for example, a second poll with an identical
                            // qr_url skips them.
                            val circularProgressDrawable = CircularProgressDrawable(ctx)
                            circularProgressDrawable.strokeWidth = 5f
                            circularProgressDrawable.centerRadius = 30f
                            // BlendModeColorFilter needs API 29 (Q), so older devices use
                            // setColorFilter with PorterDuff SRC_ATOP; both apply the same color.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                                circularProgressDrawable.colorFilter = BlendModeColorFilter(Color.parseColor("#0085CC")
                                    , BlendMode.SRC_ATOP)
                            }else{
                                circularProgressDrawable.setColorFilter(Color.parseColor("#0085CC"), PorterDuff.Mode.SRC_ATOP)
                            }
                            circularProgressDrawable.start()

                            tvCode.text = it.unique_code

                            Glide.with(ctx)
                                .load(it.qr_url)
                                .placeholder(circularProgressDrawable)
                                .into(ivQr)
                        }
                        // The URL is recorded after every 2001 response, so the next poll with the
                        // same URL skips the reload.
                        lastQrQodeUrl = it.qr_url!!
                    }

                }else if (it.new_token != null){
                    authSession.saveLoginInfo("")
                    if (it.new_token != null){
                        authSession.saveToken(it.new_token)
                    }
                    // After the new token is saved, the view model is obtained again and
                    // checkLoginStatus re-runs so the screen follows the new session state.
                    viewModel = obtainViewModel()
                    checkLoginStatus()

                    authSession.saveHomeNeedRefresh(true)
                    authSession.saveTVNeedRefresh(true)
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setupView(user: UserProfile, userType: ResponseUserType?) {

        // Each field falls back to "-" when its value is null or empty, and the package label also
        // does so when userType or its label is null.
        if (user.email.isNullOrEmpty().not()){
            tvEmail.text = user.email
        }else{
            tvEmail.text = "-"
        }
        if (user.phoneNumber.isNullOrEmpty().not()){
            tvPhone.text = user.phoneNumber
        }else{
            tvPhone.text = "-"
        }

        if (userType != null){
            tvPackage.text = userType.labelUserType ?: "-"
        }else{
            tvPackage.text = "-"
        }
    }


    /**
     * Both refresh callbacks simply fetch the profile again, which restarts the profile then
     * user-type sequence.
     */
    override fun refreshToken() {
        getData()
    }

    override fun onRefreshTokenSuccess(code: Int) {
        getData()
    }

    override fun onRefreshTokenFailed(message: String?, code: Int) {

    }

    override fun refreshTokenVisitor() {

    }

    override fun userLogout() {

    }

    /**
     * The view model is scoped to the activity, so it outlives this fragment's view; this is why
     * onStop nulls its LiveData values.
     */
    private fun obtainViewModel(): ProfileViewModel {
        val factory = ViewModelFactory(NetworkRepository(authSession, mActivity.getLanguage()), mActivity)
        return ViewModelProvider(mActivity, factory)[ProfileViewModel::class.java]
    }

    /**
     * Must be called before key events reach the logout button or the pairing layout, since the
     * field is lateinit.
     */
    fun setNavigationMenuCallback(callback: NavigationMenuCallback) {
        this.navigationMenuCallback = callback
    }

    fun setLoginListener(loginListener: LoginListener){
        this.loginListener = loginListener
    }

}
