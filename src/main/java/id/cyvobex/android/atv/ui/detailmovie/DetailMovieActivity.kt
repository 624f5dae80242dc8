/*
 * Shows one movie's detail page on a TV device and starts playback. It reads the content id and
 * any preloaded content from the launching intent, then asks DetailViewModel for data and reacts
 * to its LiveData in a chain. The detail observer requests watchlist status, the watchlist
 * observer requests the player, the player observer requests subtitles, and the subtitles observer
 * fills the view and ends loading. D-pad center presses on the play, watchlist, more and terms
 * buttons drive the actions. Login, lock and TVOD lock overlays go into negativeLayout, and the
 * isBlocker flag makes Back close them. A shared Handler re-checks TVOD status every three seconds
 * between onCreate or onRestart and onStop.
 */
package id.cyvobex.android.atv.ui.detailmovie

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.BackgroundManager
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide

import id.cyvobex.android.Utilities.GlideUtil
import id.cyvobex.android.Utilities.ObjectShowUtil
import id.cyvobex.android.Utilities.StandardFormatter
import id.cyvobex.android.Utilities.VmapImpl
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.CyvoBexApplication
import id.cyvobex.android.atv.helpers.EntitlementCode
import id.cyvobex.android.atv.models.PlayerContentType
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.nextgen.ResponseSubtitles
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNG
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNextGenV2
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detail.DetailViewModel
import id.cyvobex.android.atv.ui.player.MoviePlayerActivity
import id.cyvobex.android.atv.ui.similar.MoreFragment
import id.cyvobex.android.atv.ui.similar.TermsConditionsFragment
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.ContentMetaDataMapper
import id.cyvobex.android.atv.utils.PlayerContentStatus
import id.cyvobex.android.atv.utils.PlayerUtils
import id.cyvobex.android.atv.utils.PositionUtils
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.getLanguage
import id.cyvobex.android.custom.LockTvodFragment
import id.cyvobex.android.custom.LockViewFragment
import id.cyvobex.android.custom.LoginDialogFragment
import id.cyvobex.android.tv.models.PlayerConfig

import java.util.Locale

/**
 * Acts as the listener for the fragments it hosts. MoreFragment detaching closes the drawer, login
 * success reloads data, and the lock views can close or recall the player API. The
 * BaseViewCallback token hooks are implemented empty here.
 */
class DetailMovieActivity : FragmentActivity(), MoreFragment.MoreFragmentListener,
    BaseViewCallback,
    LoginDialogFragment.LoginListener,
    TermsConditionsFragment.TermsConditionsFragmentListener,
    LockTvodFragment.LoginListener,
    LockViewFragment.PremiumViewListener {

    /**
     * Read from the "idContent" extra. While it is null, getDetail does nothing, and the watchlist
     * add and remove calls are skipped.
     */
    private var idContent: String? = null
    private var isFromDeeplink:Boolean = false
    private lateinit var viewModel: DetailViewModel
    private var loginDialogFragment: LoginDialogFragment? = null
    private var lockFragment: LockViewFragment? = null
    private var lockTvodFragment: LockTvodFragment? = null
    private lateinit var authSession: AuthSession
    /**
     * Only rightDrawerToggle writes this flag: true after opening the drawer, false after closing
     * it.
     */
    private var isDrawerOpen: Boolean = false
    /**
     * True while an overlay is shown in negativeLayout. onBackPressed then closes overlays instead
     * of finishing the activity.
     */
    var isBlocker: Boolean = false
    private var moreFragment: MoreFragment? = null
    private var termsConditionsFragment: TermsConditionsFragment? = null
    /**
     * Mirrors the server's watchlist state. It decides whether a center press removes or adds the
     * item, and which icon pair the focus listener uses.
     */
    private var isWatchlistRegistered = false
    /**
     * Label for the watchlist button, kept in step with isWatchlistRegistered by the status, add
     * and remove observers.
     */
    private var textWatchList = ""
    private var mBackgroundManager: BackgroundManager? = null
    private var mMetrics: DisplayMetrics? = null
    private var mDefaultBackground: Drawable? = null
    /**
     * Filled by the subtitles observer and handed to PlayerConfig when playback starts.
     */
    private var mSubtitles: List<ResponseSubtitles>? = null
    /**
     * Comes from the intent extra at first, and is replaced by the detail observer once the detail
     * arrives. Most actions do nothing while it is null.
     */
    private var mContent: ResponseContent? = null
    /**
     * Stays null until viewModel.player emits. onPlayButtonClicked hides the progress and returns
     * while it is still null.
     */
    private var player: ResponsePlayerNextGenV2? = null
    /**
     * When set, pressing play shows the login or lock overlay instead of playing. onLoginSuccess
     * and onRecallPlayerAPI clear it.
     */
    private var errorPlayerContentStatus: PlayerContentStatus? = null
    /**
     * Starts from the "tvodPricing" string extra, so "15000" becomes 15000 and a missing or
     * non-numeric value becomes 0. content.price overwrites it when the detail arrives. It is
     * shown as the rent price.
     */
    private var tvodPricing = 0
    /**
     * Set from viewModel.isTVODExpired. It drives the play label, the TVOD lock on play and the
     * periodic status poll.
     */
    var isTvodExpired : Boolean = false
    var isBuyTVODContent = false
    /**
     * Request code passed to startActivityForResult. onActivityResult matches it to know the
     * player has returned.
     */
    private var codeResultFromPlayer: Int = 767
    /**
     * Created during activity construction on the main thread, so its runnables run there. It
     * carries the TVOD poll, and onStop clears everything queued on it.
     */
    val handler = Handler()
    /**
     * Poll interval in milliseconds: 3000 ms is three seconds, used for both the first delay and
     * each repeat.
     */
    private val timerCheck: Long = 3000

    companion object {
        const val SHARED_ELEMENT_NAME = "vision"
        private const val ACTION_WATCH_TRAILER = 1
        private const val ACTION_PLAY = 2
        private const val ACTION_WATCH_LIST= 3
    }
    /**
     * getBundle must run before getDetail because getDetail needs idContent. init must run before
     * getDetail and observeData because both use the lateinit viewModel, which throws if read
     * before assignment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_tv)

        getBundle()
        playListeners()
        addWatchlistListeners()
        moreListeners()
        prepareBackgroundManager()
        init()
        getDetail()
        observeData()
        scheduleCheckIsPaidTVOD()

    }

    /**
     * The drawer fragment for the content core. Until the detail arrives, moreFragment is null and
     * a center press on ib_more does nothing.
     */
    private fun initFragment(id : String, title : String) {
        moreFragment  = MoreFragment.getInstance(id, title)
    }

    /**
     * Built when viewModel.messageTermCondition emits. Until then, the terms button key presses do
     * nothing.
     */
    private fun initTermConditionFragment(message : String) {
        termsConditionsFragment  = TermsConditionsFragment.getInstance(message)
    }

    /**
     * Hides the content layout behind the spinner. The subtitles observer or the errorPlayer
     * observer ends the loading state.
     */
    private fun getDetail() {
        idContent?.let {
            onLoading(true)

            viewModel.getDetail(it, this)
        }
    }

    private fun getWatchlistStatus(contentCoreId: String) {
        viewModel.getWatchlistStatus(contentCoreId)
    }

    private fun addToWatchList(contentCoreId: String) {
        // The addToWatchlistResult observer hides this progress on both success and failure.
        showProgress()
       viewModel.addToWatchlist(contentCoreId)
    }

    private fun removeFromWatchlist(contentCoreId: String) {
        // The removeFromWatchlistResult observer hides this progress on both outcomes.
        showProgress()
       viewModel.removeFromWatchlist(contentCoreId)
    }

    /**
     * Reads the display metrics and attaches Leanback's BackgroundManager to this window. The
     * banner itself is drawn into ivBackground by updateBackground.
     */
    private fun prepareBackgroundManager() {
        mMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(mMetrics)
        mBackgroundManager = BackgroundManager.getInstance(this)
        mBackgroundManager?.attach(this.window)
        mDefaultBackground = resources.getDrawable(R.drawable.default_background, null)
    }

    /**
     * Glide loads the URL as a bitmap straight into the ivBackground view, tied to this activity's
     * lifecycle.
     */
    private fun updateBackground(uri: String?) {
        Glide.with(this)
            .asBitmap()
            .load(uri)
            .into(findViewById<ImageView>(R.id.ivBackground))

    }

    /**
     * Must precede getDetail and observeData, because obtainViewModel uses authSession and the
     * viewModel is lateinit.
     */
    private fun init(){
        authSession = AuthSession(this)
        viewModel = obtainViewModel()
        loginDialogFragment = LoginDialogFragment.getInstance(true)
    }

    /**
     * The repository carries the session and the current language. ViewModelProvider returns the
     * same DetailViewModel for this activity across configuration changes, so observers reattach
     * to existing data.
     */
    private fun obtainViewModel(): DetailViewModel {
        Log.d("trace-detaillang", getLanguage(this))
        val lang = getLanguage(this)

        val networkRepository = NetworkRepository(authSession, lang)
        val factory = ViewModelFactory(networkRepository, this)

        return ViewModelProvider(this, factory).get(DetailViewModel::class.java)
    }

    /**
     * Registers every observer. Several of them fire the next request, so the data arrives in
     * order: detail, watchlist status, player, subtitles, then setupView.
     */
    private fun observeData() {
        viewModel.detailContent.observe(this) { content ->
            content?.let  { mContent = content

            // A price in the detail overrides the price passed in the intent.
            content.price?.let { tvodPricing = it }
            // Starts the chain: the watchlist status observer below then requests the player.
            getWatchlistStatus(mContent!!.id.toString())
            configurationOfDolbyLogo(mContent?.isDolby)

            //init fragment
            mContent?.contentCoreList?.let { initFragment(it.id.toString(), it.title ?: "") }

            // Both TVOD requests need a numeric UserSession userId and a non-null contentCoreList,
            // or these calls throw. Their results feed isTvodExpired and noticeExpired.
            mContent?.let { viewModel.getTVODStatus(UserSession(this).userId!!.toInt(), it.contentCoreList!!.id)}
                mContent?.let { viewModel.getTVODDetail(UserSession(this).userId!!.toInt(),it.contentCoreList!!.id)}
        }}
        // Stores the response when it is non-null and requests subtitles even when it is null, so
        // the chain still reaches setupView.
        viewModel.player.observe(this) { pair ->
            pair?.let { player = it }
            getSubtitles() }

        // The normal end of the loading chain: the view is filled with the stored content and the
        // spinner gives way to the content layout.
        viewModel.onGetListSubtitlesSuccess.observe(this) { subs ->
            mSubtitles = subs
            setupView()
            onLoading(false)
        }

        // The failure path also fills the view and ends loading. The stored status later turns a
        // play press into a login or lock overlay.
        viewModel.errorPlayer.observe(this) { error ->
            error?.let {errorPlayerContentStatus = it}
            onLoading(false)
            setupView()
        }

        // Sets the watchlist label and unfocused icon from the status, then requests the player.
        // The player is therefore fetched only after the watchlist status arrives.
        viewModel.isWatchlistRegistered.observe(this) { isRegistered ->
            if (!isRegistered) {
                textWatchList = getString(R.string.txt_add_watchlist)
                isWatchlistRegistered = false
                setFocusedView(R.drawable.ic_add_mylist_new,R.drawable.ic_add_mylist_new_focused, findViewById<AppCompatImageButton>(R.id.ib_add_mylist),findViewById<LinearLayout>(R.id.lyt_add_watchlist),findViewById<TextView>(R.id.tv_add_mylist),false)
            }
            else {
                setFocusedView(R.drawable.ic_mylist_added,R.drawable.ic_mylist_added_focused, findViewById<AppCompatImageButton>(R.id.ib_add_mylist),findViewById<LinearLayout>(R.id.lyt_add_watchlist),findViewById<TextView>(R.id.tv_add_mylist),false)
                textWatchList = getString(R.string.txt_remove_watchlist)
                isWatchlistRegistered = true
            }

            findViewById<TextView>(R.id.tv_add_mylist).text = textWatchList
            getPlayerMovie()
        }

        // The result list holds the status code at index 0 and a message at index 1. On 200 the
        // button switches to "remove", shown focused because the user is on it. Any other code
        // shows the message as a toast.
        viewModel.addToWatchlistResult.observe(this) {
            if (it[0] == 200) {
                textWatchList = getString(R.string.txt_remove_watchlist)
                isWatchlistRegistered = true
                findViewById<TextView>(R.id.tv_add_mylist).text = textWatchList

                hideProgressBar()
                setFocusedView(R.drawable.ic_mylist_added,R.drawable.ic_mylist_added_focused, findViewById<AppCompatImageButton>(R.id.ib_add_mylist),findViewById<LinearLayout>(R.id.lyt_add_watchlist),findViewById<TextView>(R.id.tv_add_mylist),true)
            } else {

                hideProgressBar()
                Toast.makeText(this, it[1].toString(), Toast.LENGTH_LONG).show()
            }

        }

        // Mirror of the add result: on 200 the button switches back to "add", otherwise the
        // message at index 1 is shown as a toast.
        viewModel.removeFromWatchlistResult.observe(this) {

            if (it[0] == 200) {
                textWatchList = getString(R.string.txt_add_watchlist)
                isWatchlistRegistered = false
                findViewById<TextView>(R.id.tv_add_mylist).text = textWatchList

                hideProgressBar()
                setFocusedView(R.drawable.ic_add_mylist_new,R.drawable.ic_add_mylist_new_focused, findViewById<AppCompatImageButton>(R.id.ib_add_mylist),findViewById<LinearLayout>(R.id.lyt_add_watchlist),findViewById<TextView>(R.id.tv_add_mylist),true)
            } else {

                hideProgressBar()
                Toast.makeText(this, it[1].toString(), Toast.LENGTH_LONG).show()
            }

        }

        viewModel.isTVODExpired.observe(this) {
                result ->
            isTvodExpired =  result
        }

        // The bell is hidden for non-TVOD content. For TVOD it shows only when ObjectShowUtil
        // accepts the notice. The notice text is set in every case.
        viewModel.noticeExpired.observe(this) { result ->
            if (mContent?.isTvod == false) {
                findViewById<LinearLayout>(R.id.ll_tvod_bell).visibility = View.GONE
            } else {
                if (ObjectShowUtil.showByValueofString(result)) {
                    findViewById<LinearLayout>(R.id.ll_tvod_bell).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_tvod_bell).visibility = View.GONE
                }
            }


            findViewById<TextView>(R.id.tv_tvod_notice).text = result
        }

        viewModel.messageTermCondition.observe(this) { message ->
            initTermConditionFragment(message)
        }

        // Stores the premium flags. userPremium later decides whether getPlayerConfig sends an
        // empty VAST URL.
        viewModel.userType.observe(this){ userType ->
            userType?.let {
                userType.premium?.let {
                    authSession.saveUserPremium(it)
                }
                userType.pws?.let {
                    authSession.saveUserPremiumWithSport(it)
                }
            }
        }
    }

    private fun showProgress() {
        findViewById<ProgressBar>(R.id.progressLoading).visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.progressLoading).visibility = View.GONE
    }

    private fun navEnterAnimation(isShow: Boolean?, view: View) {
        if(isShow == true){
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right))
        }else{
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left))
        }

    }

    /**
     * commitAllowingStateLoss keeps the transaction from throwing when it runs after the state is
     * saved. isBlocker follows isShow, so Back closes the overlay only while it is shown.
     */
    private fun showLoginFragment(isShow: Boolean) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        isBlocker = isShow
        if(isShow){
            loginDialogFragment?.setLoginListener(this)
            loginDialogFragment?.let {   fragmentTransaction?.replace(R.id.negativeLayout, it) }
            fragmentTransaction.commitAllowingStateLoss()
            findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.VISIBLE
        }else{
            loginDialogFragment?.let { fragmentTransaction?.remove(it) }
            fragmentTransaction.commitAllowingStateLoss()
            findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.GONE
        }
    }

    /**
     * A new LockViewFragment is created on every call, carrying the error code and body.
     * onCloseButton removes it.
     */
    private fun showLockFragment(errorCode: Int , messageTitle: String? = "", messageBody: String? = "") {
        isBlocker = true
        lockFragment = LockViewFragment.getInstance(errorCode, messageBody =  messageBody)
        lockFragment?.setLockViewListener(this)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        lockFragment?.let {   fragmentTransaction?.replace(R.id.negativeLayout, it) }
        fragmentTransaction.commit()
        findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.VISIBLE
    }

    /**
     * Showing builds a fresh LockTvodFragment from the content id and core id. Hiding removes the
     * last instance built, and sets isBlocker from isLocked.
     */
    private fun showLockTvodFragment(isLocked: Boolean , message: String? = "") {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        isBlocker = isLocked
        if(isLocked){
            lockTvodFragment = mContent?.contentCoreList?.let { content -> mContent?.let { mContent -> LockTvodFragment.getInstance(isLocked, message, mContent.id, content.id, false)
            }
            }
            lockTvodFragment?.setLoginListener(this)
            lockTvodFragment?.let {   fragmentTransaction?.replace(R.id.negativeLayout, it) }
            fragmentTransaction.commit()
            findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.VISIBLE
        }else{
            lockTvodFragment?.let { fragmentTransaction?.remove(it) }
            fragmentTransaction.commitAllowingStateLoss()
            findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.GONE
        }
    }

    /**
     * Opening puts the fragment into rightDrawer, shows the overlay, moves focus and slides it in.
     * Closing only hides the overlay and slides out. The fragment leaves through the back stack,
     * and onFragmentDetached calls this with false. Exceptions are printed and swallowed,
     * including one from a null fragment when opening.
     */
    private fun rightDrawerToggle(toOpen: Boolean, view: View? = null, fragment: Fragment? = null){


        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()

            if(toOpen){
                //layout
                findViewById<View>(R.id.overlayLayoutOpen).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.rightDrawer).requestFocus()

                //fragment
                fragmentTransaction.replace(R.id.rightDrawer, fragment!!)
                // Putting the drawer on the back stack lets super.onBackPressed pop it, since
                // isBlocker stays false while the drawer is open.
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()

                //animation
                navEnterAnimation(true, findViewById(R.id.rightDrawer))

                isDrawerOpen = true
            }else if(!toOpen){
                //layout
                findViewById<View>(R.id.overlayLayoutOpen).visibility = View.GONE
                findViewById<FrameLayout>(R.id.rightDrawer).clearFocus()

                //animation
                navEnterAnimation(false, findViewById(R.id.rightDrawer))

                isDrawerOpen = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when the response has no mpd URL. The start position comes from lastDuration: a
     * null or zero pos becomes 1. VAST is empty for TVOD or premium users. A DRM URL is looked up
     * only for a non-empty key id and used only when isDrm is true.
     */
    private fun getPlayerConfig(player: ResponsePlayerNG): PlayerConfig? {
        val keyId = player.k ?: ""
        var urlContent = player.mpd
        var drmUrl = if (keyId.isNotEmpty()) (this.application as CyvoBexApplication)?.getKeyPlain(
            keyId
        ) else ""
        var pos = mContent?.contentCoreList?.lastDuration?.let { PositionUtils.getMsFromSec(it) }

        if (urlContent == null) return null

        val result = PlayerConfig.Companion.Builder()
            ?.withUserId(UserSession(this).userId)
            ?.withContentCoreId(mContent?.contentCoreList?.id.toString())
            ?.withTitle(mContent?.title ?: "")
            ?.withCustomPos(if (pos != null && pos != 0) pos else 1)
            ?.withSubstitles(mSubtitles)
            ?.withContentMetaData(
                if (mContent == null) null else ContentMetaDataMapper.genericContentToContentMetadata(
                    mContent!!, mContent?.contentCoreList
                )
            )
            ?.withUrlContent(urlContent)
            ?.withUrlVast(
                if (mContent?.isTvod == true) "" else if (authSession.userPremium) "" else VmapImpl.vastUrlVod(
                    mContent?.contentCoreList?.id.toString()
                )
            )
            ?.withPlayerMode(PlayerContentType.VOD_MOVIE)
            ?.withDrmUrl(if (player.isDrm) drmUrl!! else null)
            ?.withLimitedViewTimeShowing(player.limitedViewing?.timer ?: -1)
            ?.withShowPopupLimitedViewing(player.isShowPopupLimitedViewing)
            ?.build()
        return result
    }

    /**
     * The PlayerConfig is flattened into a parcelable list by PlayerUtils. A missing content core
     * id is sent as 0. The launch uses codeResultFromPlayer so onActivityResult can reload on
     * return.
     */
    private fun openPlayerActivity(playerConfig: PlayerConfig?, playerContent: ResponsePlayerNG?) {
        val intent = Intent(this, MoviePlayerActivity::class.java)
        intent.putParcelableArrayListExtra("player_config", PlayerUtils.mappingPlayerData(playerConfig))
        intent.putExtra("start_index", 0)
        intent.putExtra("content_core_id", playerContent?.contentCoreId ?: 0)
        intent.putExtra("content_id", idContent)
        intent.putExtra("content-type-package", StandardFormatter.convertToLowerString(playerContent?.contentPackageType))
        startActivityForResult(intent, codeResultFromPlayer)
    }

    /**
     * Shows the progress and content layout in opposite states, so the content is never visible
     * while loading.
     */
    private fun onLoading(it: Boolean) {
        findViewById<ProgressBar>(R.id.progressLoading).visibility = if(it) View.VISIBLE else View.GONE
       findViewById<LinearLayout>(R.id.contentLayout).visibility = if(it) View.GONE else View.VISIBLE
    }

  /**
   * An unparsable "tvodPricing" falls back to 0. The preloaded content extra is keyed by
   * ResponseContent's simple class name.
   */
  private fun getBundle(){
      idContent =  intent.getStringExtra("idContent")
      isFromDeeplink = intent.getBooleanExtra("isFromDeepLink",false)
      tvodPricing = intent.getStringExtra("tvodPricing")?.toIntOrNull() ?: 0
      if (intent.hasExtra(ResponseContent::class.simpleName)) {
          mContent = intent.getParcelableExtra<Parcelable>(ResponseContent::class.simpleName) as ResponseContent
      }
  }

    /**
     * Fills the text fields from mContent and builds the banner URL as the configured root, "/",
     * then the path, so root "R" with "a.jpg" gives "R/a.jpg". Focus moves to play even when
     * mContent is null.
     */
    private fun setupView(){
        mContent?.let { content ->
            findViewById<TextView>(R.id.tv_title).text = content.title
            findViewById<TextView>(R.id.tvDescription).text = content.synopsis ?: ""
            findViewById<TextView>(R.id.tvYear).text = content.year.toString()
            // An 87-minute duration renders as "87m".
            findViewById<TextView>(R.id.tvDuration).text ="${content.durationMinute.toString()}m"
            findViewById<TextView>(R.id.tvGenre).text = content.category
            findViewById<TextView>(R.id.tv_age).text = content.rating
            // Only the first letter is title-cased, so "premium" becomes "Premium". A null badge
            // gives an empty label.
            findViewById<TextView>(R.id.tvBadge).text = content.badgeType?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }?:""
            findViewById<TextView>(R.id.tvCast).text = content.actor
            findViewById<TextView>(R.id.tvDirector).text = content.directors_2


            val rootUrl = ConfigurationPreference(this).configuration.baseImageUrl
            val finalImageUrl = content.img?.bannerLandscape?.let { finalUrl -> "$rootUrl/$finalUrl" }

            finalImageUrl?.let { uri -> updateBackground(uri) }

            // Requests the playback progress and sets the play label once it arrives.
            setUpLastWatchMoment()

        }

        //set focus to play button
        findViewById<AppCompatImageButton>(R.id.ib_play).requestFocus()
    }

    /**
     * Shows the progress and requests the player for the content core id. Without content or a
     * core list, nothing is requested.
     */
    private fun getPlayerMovie() {
        mContent?.let{
            showProgress()
            val contentCoreId = it.contentCoreList
            if (contentCoreId != null) {
                viewModel.getPlayer(contentCoreId.id.toString())
            }
        }

    }

    /**
     * Subtitles are requested by content core id, and only when the content has a core list.
     */
    private fun getSubtitles() {
        mContent?.let {
            val id = it.contentCoreList?.let { content -> it.contentCoreList?.id }
            if (id != null) {
                viewModel.getListSubtitles(id.toString())
            }
        }
    }

    /**
     * Only clears the progress until the player response has arrived. The player opens only when
     * the mpd URL is present and non-empty; otherwise the progress is cleared.
     */
    private fun onPlayButtonClicked() {
        mContent?.let {
            if(player == null) {
                hideProgressBar()
                return
            }

            player?.let { response ->
                val isMpdEmpty = response.player?.mpd?.isEmpty()
                if (isMpdEmpty == false) {
                    openPlayerActivity(getPlayerConfig(response.player!!), response.player)
                } else {
                    hideProgressBar()
                }
            }

        }

    }

    /**
     * On return from the player, loading shows and the detail reloads after 1000 ms, rerunning the
     * whole observer chain. This uses a new Handler, not the shared one, so onStop does not cancel
     * it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == codeResultFromPlayer) {
            onLoading(true)
            Handler().postDelayed({
                getDetail()
            }, 1000)

        }
    }

    /**
     * Focused draws the active background, focused icon and active text color. Unfocused clears
     * the background and uses the normal icon and inactive color.
     */
    private fun setFocusedView(draw: Int,drawableFocused: Int, view : ImageButton, layout: LinearLayout, tvTextView: TextView, focus: Boolean) {

        if(focus){
            layout.background = ContextCompat.getDrawable(this, R.drawable.bg_active_selected)
            view.setImageResource(drawableFocused)

            tvTextView.setTextColor(ContextCompat.getColor(this, R.color.color_active))
        }else{
            layout.background = null
            view.setImageResource(draw)
            tvTextView.setTextColor(ContextCompat.getColor(this, R.color.color_deactive))
        }

    }

    /**
     * Focus listeners swap the icon and highlight. Key listeners act on ACTION_DOWN of D-pad
     * center and return false, so the event is not consumed.
     */
    private fun playListeners() {
        findViewById<AppCompatImageButton>(R.id.ib_play).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setFocusedView(R.drawable.ic_play_detail_new,R.drawable.ic_play_detail_new_focused, findViewById<AppCompatImageButton>(R.id.ib_play),findViewById<LinearLayout>(R.id.lyt_play),findViewById<TextView>(R.id.tv_play),true)
            }else{
                setFocusedView(R.drawable.ic_play_detail_new,R.drawable.ic_play_detail_new_focused, findViewById<AppCompatImageButton>(R.id.ib_play),findViewById<LinearLayout>(R.id.lyt_play),findViewById<TextView>(R.id.tv_play),false)
            }
        }

        findViewById<AppCompatImageButton>(R.id.ib_termconditions).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setFocusedView(R.drawable.ic_termconditions_unfocused,R.drawable.ic_termconditions_focused, findViewById<AppCompatImageButton>(R.id.ib_termconditions),findViewById<LinearLayout>(R.id.lyt_termconditions),findViewById<TextView>(R.id.tv_termconditions),true)
            }else{
                setFocusedView(R.drawable.ic_termconditions_unfocused,R.drawable.ic_termconditions_focused, findViewById<AppCompatImageButton>(R.id.ib_termconditions),findViewById<LinearLayout>(R.id.lyt_termconditions),findViewById<TextView>(R.id.tv_termconditions),false)
            }
        }

        findViewById<AppCompatImageButton>(R.id.ib_play).setOnKeyListener { _, keyCode, event ->

            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        // Checks TVOD lock and stored errors before any playback starts.
                        actionPlayMovie()

                    }
                }
            }

            false
        }
    }

    /**
     * The focus styling depends on isWatchlistRegistered. A center press acts only once mContent
     * is loaded, and a logged-out user gets the login overlay instead.
     */
    private fun addWatchlistListeners() {
        findViewById<AppCompatImageButton>(R.id.ib_add_mylist).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if(isWatchlistRegistered) {
                    setFocusedView(R.drawable.ic_mylist_added,R.drawable.ic_mylist_added_focused, findViewById<AppCompatImageButton>(R.id.ib_add_mylist),findViewById<LinearLayout>(R.id.lyt_add_watchlist),findViewById<TextView>(R.id.tv_add_mylist),true)
                } else {
                    setFocusedView(R.drawable.ic_add_mylist_new,R.drawable.ic_add_mylist_new_focused, findViewById<AppCompatImageButton>(R.id.ib_add_mylist),findViewById<LinearLayout>(R.id.lyt_add_watchlist),findViewById<TextView>(R.id.tv_add_mylist),true)
                }
            }else{
                if(isWatchlistRegistered){
                    setFocusedView(R.drawable.ic_mylist_added,R.drawable.ic_mylist_added_focused, findViewById<AppCompatImageButton>(R.id.ib_add_mylist),findViewById<LinearLayout>(R.id.lyt_add_watchlist),findViewById<TextView>(R.id.tv_add_mylist),false)
                }else{
                    setFocusedView(R.drawable.ic_add_mylist_new,R.drawable.ic_add_mylist_new_focused, findViewById<AppCompatImageButton>(R.id.ib_add_mylist),findViewById<LinearLayout>(R.id.lyt_add_watchlist),findViewById<TextView>(R.id.tv_add_mylist),false)
                }
            }
        }
        findViewById<AppCompatImageButton>(R.id.ib_add_mylist).setOnKeyListener { _, keyCode, event ->

            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        if(mContent != null){
                            if(authSession.isLoggedIn()){
                                if(isWatchlistRegistered){
                                    // The watchlist add and remove calls use idContent, the id
                                    // this screen was opened with.
                                    idContent?.let { removeFromWatchlist(it) }

                                }else{
                                    idContent?.let { addToWatchList(it) }
                                }
                            }else{
                                showLoginFragment(true)
                            }
                        }

                    }
                }
            }

            false
        }
    }

    /**
     * The more button opens moreFragment in the drawer. The terms button opens
     * termsConditionsFragment on center or D-pad right. Either does nothing while its fragment is
     * null.
     */
    private fun moreListeners() {
        findViewById<AppCompatImageButton>(R.id.ib_more).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setFocusedView(R.drawable.ic_more_new,R.drawable.ic_more_new_focused, findViewById<AppCompatImageButton>(R.id.ib_more),findViewById<LinearLayout>(R.id.lyt_more),findViewById<TextView>(R.id.tv_more),true)
            }else{
                setFocusedView(R.drawable.ic_more_new,R.drawable.ic_more_new_focused, findViewById<AppCompatImageButton>(R.id.ib_more),findViewById<LinearLayout>(R.id.lyt_more),findViewById<TextView>(R.id.tv_more),false)
            }
        }
        findViewById<AppCompatImageButton>(R.id.ib_more).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        moreFragment?.let {  rightDrawerToggle(true, findViewById(R.id.ib_more),it) }
                    }
                }
            }

            false
        }

        findViewById<AppCompatImageButton>(R.id.ib_termconditions).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        termsConditionsFragment?.let { rightDrawerToggle(true,findViewById(R.id.ib_termconditions),it) }
                    }

                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        termsConditionsFragment?.let { rightDrawerToggle(true,findViewById(R.id.ib_termconditions),it) }
                    }
                }
            }

            false
        }
    }

    /**
     * Called when the drawer fragment detaches, for example after Back pops it, and closes the
     * drawer overlay.
     */
    override fun onFragmentDetached() {
        rightDrawerToggle(false)
    }

    /**
     * Clears the stored error so play can proceed, hides the login overlay, refreshes TVOD status,
     * then reloads the detail and player. The refresh requires a userId and loaded content with a
     * core list, or it throws.
     */
    override fun onLoginSuccess() {
        errorPlayerContentStatus = null
        showLoginFragment(false)

        // update tvod status
        viewModel.getTVODStatus(UserSession(this).userId!!.toInt(), mContent!!.contentCoreList!!.id)

        getDetail()
        getPlayerMovie()
    }

    /**
     * Hides only the overlay container; the fragment transaction is left as is.
     */
    override fun onDialogDismissed() {
        findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.GONE
    }

    /**
     * Closes the TVOD lock overlay, which also clears isBlocker.
     */
    override fun onTVODReacted() {
        showLockTvodFragment(false)
    }

    /**
     * Removes the lock view, clears the blocker flag, hides the container and returns focus to
     * play.
     */
    override fun onCloseButton() {
        isBlocker = false
        lockFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.GONE
        findViewById<AppCompatImageButton>(R.id.ib_play).requestFocus()
    }

    /**
     * Closes the lock, forgets the stored error and fetches the player again. A following play
     * press then uses the new result.
     */
    override fun onRecallPlayerAPI() {
        onCloseButton()
        errorPlayerContentStatus = null
        getPlayerMovie()
    }

    /**
     * These BaseViewCallback token and logout hooks have no behaviour in this screen.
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

    /**
     * Blanks the play label until progress arrives. Existing lastDurations observers are removed
     * first, because setupView runs from several observers and would otherwise stack duplicates.
     */
    private fun setUpLastWatchMoment() {
        mContent?.contentCoreList?.let { viewModel.getProgressPlay(it.id.toString()) }
        findViewById<TextView>(R.id.tv_play).text = ""
        viewModel.lastDurations.removeObservers(this)
        viewModel.lastDurations.observe(this){ result ->
            mContent?.contentCoreList?.lastDuration = convertToSeconds(result).toInt()
            setTvodViewRules(result, authSession.isLoggedIn())
        }
    }

    /**
     * Integer division truncates, so 1999 ms becomes 1.
     */
    private fun convertToSeconds(inputTime: Long): Long {
        return inputTime / 1000L
    }

    /**
     * Refreshes the user type each time the screen is shown. Its observer stores the premium flags
     * in the session.
     */
    override fun onResume() {

        super.onResume()

        //update user type
        viewModel.getUserType_2()
    }

    /**
     * Logged out with TVOD: the label is "rent" plus the price. Logged in with TVOD: the label is
     * rent plus price when expired, otherwise resume for progress above 0 or play at 0. Non-TVOD
     * content shows resume or play for either login state. Terms show only for TVOD.
     */
    private fun setTvodViewRules(lastwatchTime: Long, loginState: Boolean) {
        when(loginState) { // login or logout
            false -> {
                when (mContent?.isTvod) {
                    true -> { // tvod vod
                        findViewById<LinearLayout>(R.id.lyt_termconditions).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_termconditions).text = resources.getString(R.string.txt_term_conditions)

                        when(isTvodExpired) {
                            true -> {
                                findViewById<TextView>(R.id.tv_play).text = resources.getString(R.string.txt_rent) + " " + StandardFormatter.setCurrency(getLanguage(this), tvodPricing.toLong())
                            }

                            else -> {
                                findViewById<TextView>(R.id.tv_play).text = resources.getString(R.string.txt_rent) + " " + StandardFormatter.setCurrency(getLanguage(this), tvodPricing.toLong())
                            }
                        }
                    }
                    else -> { // avod
                        findViewById<LinearLayout>(R.id.lyt_termconditions).visibility = View.GONE
                        if (lastwatchTime > 0) {
                            findViewById<TextView>(R.id.tv_play).text = resources.getString(R.string.txt_resume)
                        } else {
                            findViewById<TextView>(R.id.tv_play).text = resources.getString(R.string.txt_play)
                        }
                    }
                }
            }

            else -> {
                when (mContent?.isTvod) {
                    true -> { // tvod vod

                        if (lastwatchTime > 0) {

                            findViewById<LinearLayout>(R.id.lyt_termconditions).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_termconditions).text = resources.getString(R.string.txt_term_conditions)
                            when(isTvodExpired) {
                                true -> {
                                    findViewById<TextView>(R.id.tv_play).text = resources.getString(R.string.txt_rent) + " " + StandardFormatter.setCurrency(getLanguage(this), tvodPricing.toLong())
                                }
                                else -> {
                                    findViewById<TextView>(R.id.tv_play).text = resources.getString(R.string.txt_resume)

                                }

                            }
                        } else {

                            findViewById<LinearLayout>(R.id.lyt_termconditions).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_termconditions).text = resources.getString(R.string.txt_term_conditions)

                            when (isTvodExpired) {
                                true -> {
                                    findViewById<TextView>(R.id.tv_play).text = resources.getString(R.string.txt_rent) + " " + StandardFormatter.setCurrency(getLanguage(this), tvodPricing.toLong())
                                }
                                else -> {
                                    findViewById<TextView>(R.id.tv_play).text = resources.getString(R.string.txt_play)
                                }
                            }
                        }
                    }

                    else -> { // avod
                        findViewById<LinearLayout>(R.id.lyt_termconditions).visibility = View.GONE

                        if (lastwatchTime > 0) {
                            findViewById<TextView>(R.id.tv_play).text = resources.getString(R.string.txt_resume)
                        } else {
                            findViewById<TextView>(R.id.tv_play).text = resources.getString(R.string.txt_play)
                        }
                    }

                }
            }
        }
    }

    /**
     * A logged-in user on expired TVOD content gets the TVOD lock. Everyone else goes through the
     * stored-error check.
     */
    private fun actionPlayMovie() {
        if (mContent?.isTvod == true && isTvodExpired && authSession.isLoggedIn()) showLockTvodFragment(true)
        else flowStateErrorPlayerContentStatus()
    }

    /**
     * CODE_MUST_LOGIN shows the login overlay. Any other stored code shows the lock view with its
     * message. With no stored error, the progress shows and playback is attempted.
     */
    private fun flowStateErrorPlayerContentStatus() {
        errorPlayerContentStatus?.let {
            if (it.code == EntitlementCode.CODE_MUST_LOGIN) {
                showLoginFragment(true)
            } else {
                showLockFragment( it.code ,  messageBody = it.message)

            }
        } ?: run {
            showProgress()
            onPlayButtonClicked()
        }
    }

    /**
     * With an overlay up, Back closes the login and TVOD overlays, leaving isBlocker false, and
     * refocuses play. Otherwise the default handling pops the drawer or finishes.
     */
    override fun onBackPressed() {
        when(isBlocker) {
            true -> {
                showLoginFragment(false)
                showLockTvodFragment(false)
                findViewById<AppCompatImageButton>(R.id.ib_play).requestFocus()
                findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.GONE
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * Null or empty status hides the logo. Only "yes", in any letter case, can show it, and then
     * only if the configured Dolby image URL passes ObjectShowUtil. GlideUtil loads any non-null
     * URL.
     */
    private fun configurationOfDolbyLogo( inputShowStatus: String?) {
        if (inputShowStatus == null || inputShowStatus.isEmpty()) {
            findViewById<ImageView>(R.id.iv_dolby_logo).visibility = View.GONE
            return
        }

        when(inputShowStatus.lowercase()) {
            "yes" -> {
                if(ConfigurationPreference(this).configuration != null) {
                    val imageUrl = ConfigurationPreference(this).configuration.dolbyImageUrl
                    when(ObjectShowUtil.showByValueofString(imageUrl)) {
                        true -> {
                            findViewById<ImageView>(R.id.iv_dolby_logo).visibility = View.VISIBLE
                        }
                        else -> {
                            findViewById<ImageView>(R.id.iv_dolby_logo).visibility = View.GONE
                        }
                    }

                    if(imageUrl != null) {
                        GlideUtil.setImageFromUrl(this, imageUrl, findViewById<ImageView>(R.id.iv_dolby_logo))
                    }

                }
            }
            else -> {
                findViewById<ImageView>(R.id.iv_dolby_logo).visibility = View.GONE
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Clears every pending runnable on this handler, including the self-rescheduling TVOD
        // poll. onCreate schedules that poll and onRestart schedules it again.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * onRestart runs only after onStop, which cleared the handler, so the poll restarts without
     * doubling.
     */
    override fun onRestart() {
        super.onRestart()
        scheduleCheckIsPaidTVOD()
    }

    /**
     * Each call starts one self-rescheduling chain: the first run after 3 s, then every 3 s. The
     * TVOD status is requested only while content is loaded and the rental is expired. The chain
     * keeps ticking otherwise until onStop clears the handler.
     */
    private fun scheduleCheckIsPaidTVOD() {

        handler.postDelayed(object : Runnable {
            override fun run() {
                if (mContent != null && isTvodExpired) {
                    // Needs a numeric userId and a content core list, like the TVOD calls in
                    // observeData.
                    viewModel.getTVODStatus(UserSession(this@DetailMovieActivity).userId!!.toInt(), mContent!!.contentCoreList!!.id)
                }

                // Repeat the check after timerCheck
                handler.postDelayed(this, timerCheck)
            }
        }, timerCheck)
    }
}
