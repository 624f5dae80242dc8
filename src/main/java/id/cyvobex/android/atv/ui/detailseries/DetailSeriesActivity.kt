/*
 * Shows the detail screen for a series on a TV device and starts playback of one of its episodes.
 * onCreate attaches D-pad listeners, builds DetailViewModel, registers LiveData observers and
 * requests the watchlist status. That observer calls getDetail, and the detail observer fills the
 * views and asks for the chosen episode's saved progress. Play runs getPlayer, then the player
 * observer, getSubtitles, the subtitles observer, onPlayButtonClicked and finally
 * openPlayerActivity; isSeriesPlayerClicked stops a second run while one is in progress.
 * contenCoreID, contenTitle, contenTag and the season and episode indices are shared by these
 * steps and decide which episode plays.
 */
package id.cyvobex.android.atv.ui.detailseries

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.DisplayMetrics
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
import androidx.fragment.app.FragmentTransaction
import androidx.leanback.app.BackgroundManager
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide

import id.cyvobex.android.Utilities.StandardFormatter
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.helpers.EntitlementCode
import id.cyvobex.android.atv.models.Episode
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.nextgen.ResponseSubtitles
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNextGenV2
import id.cyvobex.android.atv.network.models.response.ResponseCheckLastwatch
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detail.DetailViewModel
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.ui.player.SeriesPlayerActivity
import id.cyvobex.android.atv.ui.similar.MoreFragment
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.PlayerContentStatus
import id.cyvobex.android.atv.utils.Utils
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.getLanguage
import id.cyvobex.android.atv.utils.isNetworkAvailable
import id.cyvobex.android.custom.LockViewFragment
import id.cyvobex.android.custom.LoginDialogFragment

import java.io.Serializable
import java.util.Objects

/**
 * Receives callbacks from the episode and more drawers, the login view, the lock view and the
 * network layer. The lateinit viewModel and authSession are set only in init(), so any code that
 * reads them before that step in onCreate throws.
 */
@Suppress("DEPRECATION", "NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class DetailSeriesActivity : FragmentActivity(), EpisodeFragment.EpisodeFragmentListener,
    MoreFragment.MoreFragmentListener, LoginDialogFragment.LoginListener, BaseViewCallback,
    LockViewFragment.PremiumViewListener {

    /**
     * Obtained from ViewModelProvider scoped to this activity, so the same instance and its
     * LiveData outlive configuration changes.
     */
    private lateinit var viewModel: DetailViewModel
    private lateinit var authSession: AuthSession

    /**
     * Guards the play chain: set to true on a play key press or an episode pick, and cleared when
     * the player opens, when the request cannot go ahead, or when the login or lock view is
     * closed.
     */
    private var isSeriesPlayerClicked = false

    /**
     * Latest detail response. It is null until the detailContent observer fires, and most actions
     * do nothing while it is null.
     */
    private var content: ResponseContent? = null
    /**
     * Series id taken from the launching intent. The lastContentID observer replaces it only when
     * that value is positive.
     */
    private var idContent: String? = null
    private var idContentCore: String? = null

    /**
     * When true, backing out with no drawer open sends the user to MainActivity instead of only
     * closing this screen.
     */
    private var isFromDeeplink = false

    /**
     * Season and episode positions inside content.seasons. Both start at 0, are moved by
     * getLastEpisode and onItemSelected, and are passed to the player as extras.
     */
    private var mSeasonIndex: Int = 0
    private var mEpisodeIndex: Int = 0
    private var mEpisode: Episode? = null

    private var isDrawerOpen = false
    /**
     * Set when the episodes drawer is opened with the center key; onBackPressed uses it once to
     * move focus to the drawer, then clears it.
     */
    private var isEpisodeOpen = false

    /**
     * Filled by the subtitles observer and passed to the player only when it is non-null.
     */
    private var mSubtitles: List<ResponseSubtitles?>? = null
    private var mMetrics: DisplayMetrics? = null

    /**
     * Resume position in seconds, sent as series_lastduration. A value of 0 makes the player start
     * from the beginning.
     */
    private var contentLastDuration: Long = 0
    private var contentPackageType: String? = ""

    private var loginDialogFragment: LoginDialogFragment? = null
    private var lockFragment: LockViewFragment? = null
    private var episodeFragment: EpisodeFragment? = null
    private var moreFragment: MoreFragment? = null

    private var mBackgroundManager: BackgroundManager? = null
    private var mDefaultBackground: Drawable? = null

    /**
     * Last player error. It is shown as a toast when play finds no player response, and is cleared
     * after login or a player retry.
     */
    private var errorPlayerContentStatus: PlayerContentStatus? = null

    /**
     * Decides whether the my-list key removes or adds the series, and which icon pair the focus
     * listener uses.
     */
    private var isWatchlistRegistered = false
    private var textWatchList: String? = null

    var listSubLastwatchDuration: ResponseCheckLastwatch? = null
    private var player: ResponsePlayerNextGenV2? = null

    /**
     * Called with false while a right drawer is open, so D-pad focus cannot jump back to the five
     * action buttons behind it. onFragmentDetached turns them back on.
     */
    private fun setButtonFocusable(isFocusable: Boolean) {
        findViewById<AppCompatImageButton>(R.id.ib_play).isFocusable = isFocusable
        findViewById<AppCompatImageButton>(R.id.ib_play_begining).isFocusable = isFocusable
        findViewById<AppCompatImageButton>(R.id.ib_episodes).isFocusable = isFocusable
        findViewById<AppCompatImageButton>(R.id.ib_add_mylist).isFocusable = isFocusable
        findViewById<AppCompatImageButton>(R.id.ib_more).isFocusable = isFocusable
    }

    /**
     * Does nothing when idContent is null. The result arrives through the detailContent observer.
     */
    private fun getDetail() {
        idContent?.let {
            viewModel.getDetail(it, this)
        }
    }

    /**
     * Request code for the player activity. onActivityResult reloads the screen only when the
     * returned code matches this one.
     */
    private val codeResultFromPlayer = 767

    /**
     * Integer division drops the remainder. For example, 125999 ms becomes 125 s.
     */
    private fun convertToSeconds(inputTime: Long): Long {
        return (inputTime / 1000)
    }

    /**
     * Hides the content layout behind the progress bar. The isWatchlistRegistered observer then
     * calls getDetail, and the detail observer turns loading off again, so this call starts the
     * whole load chain.
     */
    private fun getWatchlistStatus(contentId: String) {
        onLoading(true)
        viewModel.getWatchlistStatus(contentId)
    }

    /**
     * Shows only the spinner and leaves the content visible. The addToWatchlistResult observer
     * hides the spinner again.
     */
    private fun addToWatchList(contentId: String) {
        showProgress()
        viewModel.addToWatchlist(contentId)
    }

    /**
     * Like addToWatchList: the removeFromWatchlistResult observer hides the spinner whether the
     * call succeeds or fails.
     */
    private fun removeFromWatchlist(contentId: String) {
        showProgress()
        viewModel.removeFromWatchlist(contentId)
    }

    /**
     * Reads the display metrics, attaches the leanback BackgroundManager to this window and keeps
     * the default background drawable.
     */
    private fun prepareBackgroundManager() {
        mMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(mMetrics)

        mBackgroundManager = BackgroundManager.getInstance(this)

        mBackgroundManager?.attach(window)
        mDefaultBackground =
            resources.getDrawable(R.drawable.default_background, null)
    }

    /**
     * Builds the URL as base, then a slash, then the relative path. For example, base B and path
     * x.jpg give B/x.jpg. Glide loads that image straight into ivBackground.
     */
    private fun updateBackground(uri: String) {
        val preference = ConfigurationPreference(this)
        val baseImageUrl = preference.configuration.baseImageUrl
        Glide.with(this)
            .asBitmap()
            .load("$baseImageUrl/$uri")
            .into(findViewById<ImageView>(R.id.ivBackground))
    }

    /**
     * Identity of the episode to play. The core id is used for the progress, player and subtitle
     * requests, and the tag and title form the player's heading. An empty core id means no episode
     * is picked yet, so setUpLastWatchMoment fills these fields from the current indices.
     */
    private var contenCoreID = ""
    private var contenTitle = ""
    private var contenTag = ""

    /**
     * Used when a saved position exists. Down from Play now reaches Play-from-beginning, and up
     * from Episodes returns to it, so focus never skips the visible button.
     */
    private fun showPlayFromBegining() {
        findViewById<LinearLayout>(R.id.lyt_play).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.lytPlayBegining).visibility = View.VISIBLE
        findViewById<AppCompatImageButton>(R.id.ib_play).nextFocusDownId =
            findViewById<AppCompatImageButton>(R.id.ib_play_begining).id
        findViewById<AppCompatImageButton>(R.id.ib_episodes).nextFocusUpId =
            findViewById<AppCompatImageButton>(R.id.ib_play_begining).id
    }

    /**
     * With the beginning button gone, Play and Episodes are linked directly to each other for up
     * and down focus.
     */
    private fun hidePlayFromBegining() {
        findViewById<LinearLayout>(R.id.lyt_play).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.lytPlayBegining).visibility = View.GONE
        findViewById<AppCompatImageButton>(R.id.ib_play).nextFocusDownId =
            findViewById<AppCompatImageButton>(R.id.ib_episodes).id
        findViewById<AppCompatImageButton>(R.id.ib_episodes).nextFocusUpId =
            findViewById<AppCompatImageButton>(R.id.ib_play).id
    }

    /**
     * Order matters here. The listeners are attached before init, which works only because they
     * fire on later key events. observeData must follow init because it uses viewModel, and
     * getWatchlistStatus starts the chain that loads the detail.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_series)

        getBundle()
        playListeners()
        episodeListeners()
        addWatchlistListeners()
        moreListeners()
        playFromBeginingListener()
        prepareBackgroundManager()
        init()
        observeData()
        idContent?.let {
            getWatchlistStatus(it)
        }
        Utils().logFocusView(this)
        // Its reply reaches the listLastwatch observer, which picks out the entry whose content id
        // matches idContent. onResume repeats this request.
        viewModel.getProgressListLastwatch()
    }
    private fun init() {
        authSession = AuthSession(this)
        viewModel = obtainViewModel()
    }

    /**
     * NetworkRepository needs authSession, so init must assign authSession before this runs.
     */
    private fun obtainViewModel(): DetailViewModel {
        val networkRepository = NetworkRepository(authSession, getLanguage(this))
        val factory = ViewModelFactory(networkRepository, this)

        return ViewModelProvider(this, factory)[DetailViewModel::class.java]
    }

    /**
     * Uses contenCoreID. The reply triggers onPlayButtonClicked, so on this path subtitles are
     * always fetched before the player opens.
     */
    private fun getSubtitles() {
        viewModel.getListSubtitles(contenCoreID)
    }

    /**
     * When offline or before the detail has loaded, clears the guard so the next press can try
     * again. Otherwise setUpLastWatchMoment runs first, so that an empty contenCoreID is filled
     * from the current indices before the player is requested for it.
     */
    private fun getPlayer() {
        if (isNetworkAvailable(this) && content != null) {
            setUpLastWatchMoment()
            viewModel.getPlayer(contenCoreID)
        } else {
            isSeriesPlayerClicked = false
        }
    }

    /**
     * Changes the episodes in place. An episode with no synopsis takes the series synopsis; for
     * example, series synopsis S gives the episode S. If the series has none either, the episode
     * gets an empty string.
     */
    private fun setSynopsis() {

        content?.seasons?.let {
            content?.let { content ->
                for (season in it) {
                    season.episodes?.let {
                        for (episode in it) {
                            if (episode.synopsis.isNullOrEmpty()) {
                                episode.synopsis = ""

                                // Episodes without a synopsis fall back to the series synopsis
                                if (!content.synopsis.isNullOrEmpty()) {
                                    episode.synopsis = content.synopsis ?: ""
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun observeData() {
        // Play-from-beginning path: takes the episode at the current indices, sets the resume
        // position to zero and opens the player straight away. It skips the player and subtitle
        // requests, so any earlier player and subtitle values are used.
        viewModel.resetHistoryStatus.observe(this) {
            mEpisode =
                content?.seasons?.get(mSeasonIndex)?.episodes?.get(mEpisodeIndex)
            contentLastDuration = 0L
            openPlayerActivity()
        }
        // Each detail reply fills the views, builds the MoreFragment from the content core id and
        // title, and then requests progress for the chosen episode.
        viewModel.detailContent.observe(this) { content ->
            this.content = content
            setSynopsis()
            setupView()
            onLoading(false)
            initFragment(content.contentCoreList?.id.toString(), content.title.toString())
            setUpLastWatchMoment()
        }

        // Null results are ignored. A non-null result is kept, and the subtitles for contenCoreID
        // are requested next.
        viewModel.player.observe(this) { result ->
            if (result != null) {
                this.player = result
                getSubtitles()
            }
        }

        // A must-login code opens the login view; any other code opens the lock view with the
        // server message.
        viewModel.errorPlayer.observe(this) {
            if (it != null) {
                errorPlayerContentStatus = it
                if (it.code == EntitlementCode.CODE_MUST_LOGIN) {
                    showLoginFragment(true)
                } else {
                    showLockFragment(it.code, messageBody = it.message)
                }
            }
        }

        // Sets the label and the flag, then loads the detail. Every watchlist check therefore
        // reloads the detail, including the ones after login, after a token refresh and after
        // returning from the player.
        viewModel.isWatchlistRegistered.observe(this) {
            if (!it) {
                textWatchList = getString(R.string.txt_add_watchlist)
                isWatchlistRegistered = false
            } else {
                textWatchList = getString(R.string.txt_remove_watchlist)
                isWatchlistRegistered = true
            }

            findViewById<TextView>(R.id.tv_add_mylist).text = textWatchList
            getDetail()
        }

        // Index 0 of the result holds a status, and only 200 counts as success. On failure, index
        // 1 is shown in a toast together with the content id.
        viewModel.addToWatchlistResult.observe(this) {
            if (it[0] == 200) {
                textWatchList = getString(R.string.txt_remove_watchlist)
                isWatchlistRegistered = true
                findViewById<TextView>(R.id.tv_add_mylist).text =
                    textWatchList
                hideProgressBar()
            } else {
                hideProgressBar()
                Toast.makeText(this, "${it[1]} : ${content?.id}", Toast.LENGTH_LONG)
                    .show()
            }
        }

        // Same shape as the add result: element 0 is the status and element 1 is the message.
        viewModel.removeFromWatchlistResult.observe(this) {
            if (it[0] == 200) {
                textWatchList = getString(R.string.txt_add_watchlist)
                isWatchlistRegistered = false
                findViewById<TextView>(R.id.tv_add_mylist).text =
                    textWatchList
                hideProgressBar()
            } else {
                hideProgressBar()
                Toast.makeText(this, "${it[1]} : ${content?.id}", Toast.LENGTH_LONG)
                    .show()
            }
        }

        // Last step of the play chain. It refreshes the views and calls onPlayButtonClicked, which
        // opens the player if the stored response has an mpd.
        viewModel.onGetListSubtitlesSuccess.observe(this) { result ->
            mSubtitles = result
            setupView()
            onPlayButtonClicked()
            onLoading(false)
        }

        // Keeps the reply and rebuilds EpisodeFragment from the current content.
        viewModel.subLastWatchDuration.observe(this) {
            listSubLastwatchDuration = it
            initFragment()
        }

        // The value is in milliseconds. A positive value shows Resume to logged-in users and Play
        // to guests, and reveals Play-from-beginning; zero or less shows Play only. For example,
        // 90500 stores 90 and shows Resume.
        viewModel.lastDurations.observe(this) {
            if (contenCoreID.isEmpty()) {
                mEpisode =
                    content?.seasons?.get(mSeasonIndex)?.episodes?.get(mEpisodeIndex)
            }
            contentLastDuration = convertToSeconds(it)
            if (it > 0) {
                if (!authSession.isLoggedIn()) {
                    findViewById<TextView>(R.id.tv_play).text =
                        resources.getString(R.string.txt_play)
                } else {
                    findViewById<TextView>(R.id.tv_play).text =
                        resources.getString(R.string.txt_resume)
                }
                showPlayFromBegining()
            } else {
                findViewById<TextView>(R.id.tv_play).text = resources.getString(R.string.txt_play)
                hidePlayFromBegining()
            }
        }

        // Only positive ids replace idContent; 0 or less keeps the id from the intent.
        viewModel.lastContentID.observe(this) {
            if (it > 0) {
                idContent = it.toString()
            }
        }

        // Checks every entry. Each one whose content id equals idContent copies its core id,
        // title, tag and resume seconds into the shared fields; if several entries match, the last
        // one wins.
        viewModel.listLastwatch.observe(this) {
            if (it != null && it.data != null && it.data!!.isNotEmpty()) {
                for (data in it.data!!) {
                    if (idContent != null && idContent == data.contentID) {
                        contenCoreID = data.contentCoreID.toString()
                        contenTitle = data.newTitle.toString()
                        contenTag = data.tag.toString()
                        contentLastDuration = convertToSeconds(data.lastDuration!!)
                    }
                }
            }
        }

        // Saves the premium and pws flags into authSession only when they are present.
        viewModel.userType.observe(this) {
            if (it != null) {
                it.premium?.let { premium ->
                    authSession.saveUserPremium(premium)
                }
                it.pws?.let { pws ->
                    authSession.saveUserPremiumWithSport(pws)
                }
            }
        }
    }

    /**
     * Replaces whatever is in the container with the lock view and shows the negativeLayoutSeries
     * overlay. This activity receives the lock view's close and retry callbacks.
     */
    private fun showLockFragment(
        code: Int,
        messageTitle: String? = "",
        messageBody: String? = ""
    ) {
        lockFragment = LockViewFragment.getInstance(code, messageTitle, messageBody)
        lockFragment?.setLockViewListener(this)
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        lockFragment?.let { ft.replace(R.id.container, it) }
        ft.commit()
        findViewById<FrameLayout>(R.id.negativeLayoutSeries).visibility = View.VISIBLE
    }

    /**
     * Clears the play guard whether it shows or hides the view. Hiding removes the login fragment
     * if one exists and hides the overlay.
     */
    private fun showLoginFragment(showLogin: Boolean) {
        isSeriesPlayerClicked = false
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (showLogin) {
            loginDialogFragment = LoginDialogFragment.getInstance(true)
            loginDialogFragment?.setLoginListener(this)
            loginDialogFragment?.let { ft.replace(R.id.container, it) }
            ft.commit()
            findViewById<FrameLayout>(R.id.negativeLayoutSeries).visibility =
                View.VISIBLE
        } else {
            loginDialogFragment?.let { ft.remove(it) }
            ft.commit()
            findViewById<FrameLayout>(R.id.negativeLayoutSeries).visibility =
                View.GONE
        }
    }

    private fun showProgress() {
        findViewById<ProgressBar>(R.id.progressLoading).visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.progressLoading).visibility = View.GONE
    }

    /**
     * Opening replaces the rightDrawer content with the fragment and adds it to the back stack, so
     * back pops it; it then slides the drawer in. Closing removes the fragment and slides it out.
     * A null fragment ends in the catch block after the earlier view changes in that branch have
     * already run.
     */
    private fun rightDrawerToggle(
        isOpen: Boolean,
        cardView: View? = null,
        fragment: Fragment? = null
    ) {
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        try {
            if (isOpen) {
                setButtonFocusable(false)
                findViewById<View>(R.id.overlayLayoutOpen).visibility =
                    View.VISIBLE
                findViewById<View>(R.id.rightDrawer).requestFocus()
                ft.replace(R.id.rightDrawer, fragment!!)
                ft.addToBackStack(null)
                ft.commit()
                navEnterAnimation(true, findViewById(R.id.rightDrawer))
                isDrawerOpen = true
            } else {
                findViewById<View>(R.id.overlayLayoutOpen).visibility =
                    View.GONE
                findViewById<View>(R.id.rightDrawer).clearFocus()
                ft.remove(fragment!!)
                ft.commit()
                navEnterAnimation(false, findViewById(R.id.rightDrawer))
                isDrawerOpen = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * true plays slide_in_right; false plays slide_out_left.
     */
    private fun navEnterAnimation(leftToRight: Boolean, view: View) {
        if (leftToRight) {
            view.startAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.slide_in_right
                )
            )
        } else {
            view.startAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.slide_out_left
                )
            )
        }
    }

    /**
     * Rebuilds EpisodeFragment from the current content whenever detail or last-watch data
     * arrives. Nothing happens while content is null, and the fragment is shown only by a drawer
     * toggle.
     */
    private fun initFragment() {
        content?.let {
            episodeFragment = EpisodeFragment.getInstance(it)
        }
    }

    /**
     * The progress bar and the content layout always take opposite visibility.
     */
    private fun onLoading(show: Boolean) {
        findViewById<ProgressBar>(R.id.progressLoading).visibility =
            if (show) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.contentLayout).visibility =
            if (show) View.GONE else View.VISIBLE
    }

    /**
     * Extras read: idContent, isFromDeepLink (default false) and idContentCore.
     */
    private fun getBundle() {
        idContent = intent.getStringExtra("idContent")
        isFromDeeplink = intent.getBooleanExtra("isFromDeepLink", false)
        idContentCore = intent.getStringExtra("idContentCore")
    }

    /**
     * Chooses mEpisode in this order: the episode from getLastEpisode if there is one; otherwise
     * null when there are no seasons; otherwise the episode at the current indices when no core id
     * is picked; otherwise the current mEpisode is kept.
     */
    private fun setupView() {
        content?.let {
            findViewById<TextView>(R.id.tv_title).text =
                it.title
            findViewById<TextView>(R.id.tvDescription).text =
                it.synopsis ?: ""
            findViewById<TextView>(R.id.tvYear).text =
                it.year.toString()
            // Shows minutes with an m suffix; for example, 45 shows as 45m.
            findViewById<TextView>(R.id.tvDuration).text =
                "${it.durationMinute}m"
            findViewById<TextView>(R.id.tvBadge).text =
                it.badgeType
            findViewById<TextView>(R.id.tvGenre).text =
                it.category
            findViewById<TextView>(R.id.tvCast).text =
                it.actor
            findViewById<TextView>(R.id.tvDirector).text =
                it.directors_2
            initFragment()

            it.img?.bannerLandscape?.let { bannerLandscape ->
                updateBackground(
                    bannerLandscape
                )
            }

            if (getLastEpisode() != null) {
                mEpisode =
                    getLastEpisode()
            } else {
                mEpisode = if (content?.seasons?.isEmpty() == true) {
                    null
                } else {
                    if (contenCoreID.isEmpty()) {
                        content?.seasons?.get(mSeasonIndex)?.episodes?.get(mEpisodeIndex)
                    } else {
                        mEpisode
                    }
                }
            }
        }
    }

    /**
     * With no core id picked yet, takes the episode at the current indices, records its id, title
     * and tag, and requests its progress. With a core id already picked, requests progress for
     * that id. Empty or missing seasons show a short toast instead. Progress comes back through
     * lastDurations.
     */
    private fun setUpLastWatchMoment() {
        if (content != null) {
            if (contenCoreID.isEmpty()) {
                if (content?.seasons != null) {
                    if (content?.seasons!!.isNotEmpty()) {
                        val episode =
                            content?.seasons?.get(mSeasonIndex)?.episodes?.get(mEpisodeIndex)
                        if (episode != null) {
                            contenCoreID = episode.id.toString()
                            contenTitle = episode.title.toString()
                            contenTag = episode.tag.toString()

                            viewModel.getProgressPlay(episode.id)
                        }
                    } else {
                        Toast.makeText(this, "Data season tidak ditemukan", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "Data season dan episode tidak ditemukan", Toast.LENGTH_SHORT).show()
                }
            } else {
                viewModel.getProgressPlay(contenCoreID)
            }
        }
    }

    /**
     * Walks every season and episode in order and keeps the last one with last_duration above 0,
     * moving mSeasonIndex and mEpisodeIndex to it. For example, watched episodes at (0,2) and
     * (1,0) give season 1, episode 0. If none match, the indices stay as they were and null is
     * returned.
     */
    private fun getLastEpisode(): Episode? {
        var lastEpisode: Episode? = null
        if (content?.seasons != null && content?.seasons!!.isNotEmpty()) {
            content?.seasons?.forEachIndexed { indexSeason, season ->
                season.episodes?.forEachIndexed { indexEpisode, episode ->
                    if (episode.last_duration > 0) {
                        mEpisodeIndex = indexEpisode
                        mSeasonIndex = indexSeason

                        lastEpisode = episode
                    }
                }
            }
        }
        return lastEpisode
    }

    /**
     * Builds the MoreFragment shown in the drawer by the more button.
     */
    private fun initFragment(contentCore: String, title: String) {
        moreFragment = MoreFragment.getInstance(contentCore, title)
    }

    /**
     * Focused: highlight background, focused icon and active text colour. Unfocused: no
     * background, plain icon and inactive colour.
     */
    private fun setFocusedView(
        resourceImage: Int,
        resourceImageFocused: Int,
        imageButton: ImageButton,
        layout: LinearLayout,
        textView: TextView,
        isFocused: Boolean
    ) {
        if (isFocused) {
            layout.background =
                ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_active_selected
                )
            imageButton.setImageResource(resourceImageFocused)
            textView.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_active
                )
            )
        } else {
            layout.background = null
            imageButton.setImageResource(resourceImage)
            textView.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_deactive
                )
            )
        }
    }

    private fun playFromBeginingListener() {
        findViewById<AppCompatImageButton>(R.id.ib_play_begining).onFocusChangeListener =
            View.OnFocusChangeListener { view, b ->
                if (b) {
                    setFocusedView(
                        R.drawable.ic_play_beginning,
                        R.drawable.ic_play_beginning_focused,
                        findViewById(R.id.ib_play_begining),
                        findViewById(R.id.lytPlayBegining),
                        findViewById(R.id.tv_play_begining),
                        true
                    )
                } else {
                    setFocusedView(
                        R.drawable.ic_play_beginning,
                        R.drawable.ic_play_beginning_focused,
                        findViewById(R.id.ib_play_begining),
                        findViewById(R.id.lytPlayBegining),
                        findViewById(R.id.tv_play_begining),
                        false
                    )
                }
            }

        // Center key-down asks the view model to reset the series history; the resetHistoryStatus
        // observer then opens the player from 0. Returning false leaves the key to normal
        // handling.
        findViewById<AppCompatImageButton>(R.id.ib_play_begining).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                if (!isSeriesPlayerClicked) {
                    isSeriesPlayerClicked = true
                    content?.let {
                        viewModel.resetHistoryWatching(it.id.toString())
                    }
                }
            }
            false
        }
    }

    /**
     * Center key-down on Play starts getPlayer once, while the guard is clear.
     */
    private fun playListeners() {
        findViewById<AppCompatImageButton>(R.id.ib_play).onFocusChangeListener =
            View.OnFocusChangeListener { view, b ->
                if (b) {
                    setFocusedView(
                        R.drawable.ic_play_detail_new,
                        R.drawable.ic_play_detail_new_focused,
                        findViewById(R.id.ib_play),
                        findViewById(R.id.lyt_play),
                        findViewById(R.id.tv_play),
                        true
                    )
                } else {
                    setFocusedView(
                        R.drawable.ic_play_detail_new,
                        R.drawable.ic_play_detail_new_focused,
                        findViewById(R.id.ib_play),
                        findViewById(R.id.lyt_play),
                        findViewById(R.id.tv_play),
                        false
                    )
                }
            }

        findViewById<AppCompatImageButton>(R.id.ib_play).setOnKeyListener { _, keyCode, event ->

            if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                if (!isSeriesPlayerClicked) {
                    isSeriesPlayerClicked = true
                    getPlayer()
                }
            }
            false
        }
    }

    /**
     * Opens the player only when the response has a non-empty mpd; an empty mpd clears the guard.
     * With no response stored, the saved error message is shown, if there is one.
     */
    private fun onPlayButtonClicked() {
        if (content != null) {
            player?.let { response ->
                if (!response.player?.mpd.isNullOrEmpty()) {
                    contentPackageType = response.player?.contentPackageType
                    openPlayerActivity()
                } else {
                    isSeriesPlayerClicked = false
                }
            } ?: run {
                errorPlayerContentStatus?.let {
                    Toast.makeText(
                        this,
                        it.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * The player gets the series, the episode identity, the indices and the resume seconds. The
     * tagged title joins tag and title with a dash; for example, tag E1 and title Pilot give E1 -
     * Pilot. Subtitles are added only when present. The result returns through onActivityResult,
     * and the guard is cleared once the launch is issued.
     */
    private fun openPlayerActivity() {
        val intent = Intent(this, SeriesPlayerActivity::class.java)
        intent.putExtra("series", content as Parcelable?)
        intent.putExtra("series_title", contenTitle)
        intent.putExtra("series_title_with_tag", "$contenTag - $contenTitle")
        intent.putExtra("series_contentcoreid", contenCoreID)
        intent.putExtra("series_lastduration", contentLastDuration)
        intent.putExtra("episode_index", mEpisodeIndex)
        intent.putExtra("season_index", mSeasonIndex)
        intent.putExtra(
            "content-type-package",
            StandardFormatter.convertToLowerString(contentPackageType)
        )
        if (mSubtitles != null) {
            intent.putExtra(
                "subtitles_object",
                Objects.requireNonNull(mSubtitles) as Serializable?
            )
        }
        startActivityForResult(intent, codeResultFromPlayer)
        isSeriesPlayerClicked = false
    }

    /**
     * Center sets isEpisodeOpen and opens the episodes drawer even if episodeFragment is still
     * null. Right opens it only when the fragment exists and leaves isEpisodeOpen unchanged.
     */
    private fun episodeListeners() {
        findViewById<AppCompatImageButton>(R.id.ib_episodes).onFocusChangeListener =
            View.OnFocusChangeListener { view, b ->
                if (b) {
                    setFocusedView(
                        R.drawable.ic_episodes,
                        R.drawable.ic_episodes_focused,
                        findViewById(R.id.ib_episodes),
                        findViewById(R.id.lyt_episodes),
                        findViewById(R.id.tv_episodes),
                        true
                    )
                } else {
                    setFocusedView(
                        R.drawable.ic_episodes,
                        R.drawable.ic_episodes_focused,
                        findViewById(R.id.ib_episodes),
                        findViewById(R.id.lyt_episodes),
                        findViewById(R.id.tv_episodes),
                        false
                    )
                }
            }

        findViewById<AppCompatImageButton>(R.id.ib_episodes).setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        isEpisodeOpen = true
                        rightDrawerToggle(
                            true,
                            findViewById(R.id.ib_episodes),
                            episodeFragment
                        )
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> episodeFragment?.let {
                        rightDrawerToggle(
                            true,
                            findViewById(R.id.ib_episodes),
                            it
                        )
                    }
                }
            }
            false
        }
    }

    /**
     * The icon pair is chosen from isWatchlistRegistered at the moment focus changes; the label
     * text is set by the watchlist observers.
     */
    private fun addWatchlistListeners() {
        findViewById<AppCompatImageButton>(R.id.ib_add_mylist).onFocusChangeListener =
            View.OnFocusChangeListener { view, b ->
                if (b) {
                    if (isWatchlistRegistered) {
                        setFocusedView(
                            R.drawable.ic_mylist_added,
                            R.drawable.ic_mylist_added_focused,
                            findViewById(R.id.ib_add_mylist),
                            findViewById(R.id.lyt_add_watchlist),
                            findViewById(R.id.tv_add_mylist),
                            true
                        )
                    } else {
                        setFocusedView(
                            R.drawable.ic_add_mylist_new,
                            R.drawable.ic_add_mylist_new_focused,
                            findViewById(R.id.ib_add_mylist),
                            findViewById(R.id.lyt_add_watchlist),
                            findViewById(R.id.tv_add_mylist),
                            true
                        )
                    }
                } else {
                    if (isWatchlistRegistered) {
                        setFocusedView(
                            R.drawable.ic_mylist_added,
                            R.drawable.ic_mylist_added_focused,
                            findViewById(R.id.ib_add_mylist),
                            findViewById(R.id.lyt_add_watchlist),
                            findViewById(R.id.tv_add_mylist),
                            false
                        )
                    } else {
                        setFocusedView(
                            R.drawable.ic_add_mylist_new,
                            R.drawable.ic_add_mylist_new_focused,
                            findViewById(R.id.ib_add_mylist),
                            findViewById(R.id.lyt_add_watchlist),
                            findViewById(R.id.tv_add_mylist),
                            false
                        )
                    }
                }
            }

        // Guests get the login view; logged-in users toggle add or remove according to the current
        // flag.
        findViewById<AppCompatImageButton>(R.id.ib_add_mylist).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                content?.let {
                    if (authSession.isLoggedIn()) {
                        if (isWatchlistRegistered) {
                            removeFromWatchlist(it.id.toString())
                        } else {
                            addToWatchList(it.id.toString())
                        }
                    } else {
                        showLoginFragment(true)
                    }
                }
            }

            false
        }
    }

    /**
     * Center opens the MoreFragment drawer only once the detail reply has built it.
     */
    private fun moreListeners() {
        findViewById<AppCompatImageButton>(R.id.ib_more).onFocusChangeListener =
            View.OnFocusChangeListener { view, b ->
                if (b) {
                    setFocusedView(
                        R.drawable.ic_more_new,
                        R.drawable.ic_more_new_focused,
                        findViewById(R.id.ib_more),
                        findViewById(R.id.lyt_more),
                        findViewById(R.id.tv_more),
                        true
                    )
                } else {
                    setFocusedView(
                        R.drawable.ic_more_new,
                        R.drawable.ic_more_new_focused,
                        findViewById(R.id.ib_more),
                        findViewById(R.id.lyt_more),
                        findViewById(R.id.tv_more),
                        false
                    )
                }
            }

        findViewById<AppCompatImageButton>(R.id.ib_more).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                moreFragment?.let {
                    rightDrawerToggle(
                        true,
                        findViewById(R.id.ib_more),
                        it
                    )
                }
            }
            false
        }
    }

    /**
     * If the login view is showing, back closes it. If the lock view is showing, back only clears
     * the play guard and the activity stays open. Otherwise it performs the normal back, and a
     * screen opened from a deeplink with no drawer open then starts MainActivity with CLEAR_TOP
     * and finishes.
     */
    override fun onBackPressed() {
        if ((loginDialogFragment != null) && (loginDialogFragment!!.isAdded)) {
            onDialogDismissed()
        } else if ((lockFragment != null) && (lockFragment!!.isAdded)) {
            isSeriesPlayerClicked = false
        } else {
            // Read before super pops the drawer entry, so a back press that only closed a drawer
            // does not leave a deeplinked screen.
            val hadDrawer = supportFragmentManager.backStackEntryCount > 0
            super.onBackPressed()

            if (isFromDeeplink && !hadDrawer) {
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        }
        // Runs after every branch. If the episodes drawer was opened with the center key, focus
        // moves to rightDrawer once and the flag is cleared.
        if (episodeFragment != null) {
            if (isEpisodeOpen) {
                findViewById<View>(R.id.rightDrawer).requestFocus()
                isEpisodeOpen = false
            }
        }
    }

    /**
     * Reloads the detail, removes episodeFragment from the drawer and makes the action buttons
     * focusable again.
     */
    override fun onFragmentDetached() {
        getDetail()
        rightDrawerToggle(false, fragment = episodeFragment)
        setButtonFocusable(true)
    }

    /**
     * The picked episode becomes the play target. Because contenCoreID is now set, getPlayer
     * requests progress and the player for this episode rather than the one at the default
     * indices.
     */
    override fun onItemSelected(episodes: Episode, episodeIndex: Int, seasonIndex: Int) {
        idContentCore = episodes.id
        contenCoreID = episodes.id.toString()
        contenTitle = episodes.title ?: ""
        contenTag = episodes.tag ?: ""

        mEpisode = episodes
        mEpisodeIndex = episodeIndex
        mSeasonIndex = seasonIndex

        if (!isSeriesPlayerClicked) {
            isSeriesPlayerClicked = true
            getPlayer()
        }
    }

    override fun userLogout() {
        // No Action
    }

    override fun refreshToken() {
        // No Action
    }

    override fun refreshTokenVisitor() {
        // No Action
    }

    override fun onRefreshTokenFailed(message: String?, code: Int) {
        // No Action
    }

    /**
     * Clears the stored error, hides the login view and rechecks the watchlist, which in turn
     * reloads the detail.
     */
    override fun onLoginSuccess() {
        errorPlayerContentStatus = null
        showLoginFragment(false)
        idContent?.let { getWatchlistStatus(it) }
    }

    override fun onDialogDismissed() {
        showLoginFragment(false)
    }

    /**
     * Clears the guard, removes the lock view if present and hides the overlay.
     */
    override fun onCloseButton() {
        isSeriesPlayerClicked = false
        lockFragment?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        findViewById<FrameLayout>(R.id.negativeLayoutSeries).visibility = View.GONE
    }

    /**
     * Closes the lock view first and clears the error, then retries getPlayer without checking the
     * guard.
     */
    override fun onRecallPlayerAPI() {
        onCloseButton()
        errorPlayerContentStatus = null
        getPlayer()
    }

    /**
     * Rechecks the watchlist, which also reloads the detail.
     */
    override fun onRefreshTokenSuccess(code: Int) {
        idContent?.let { getWatchlistStatus(it) }
    }

    /**
     * After the player returns, shows loading and waits 1000 ms before rechecking the watchlist,
     * which then reloads the detail and its progress.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == codeResultFromPlayer) {
            onLoading(true)
            Handler().postDelayed({
                idContent?.let {
                    getWatchlistStatus(it)
                }
            }, 1000)
        }
    }

    /**
     * Each time the screen returns, refreshes the last-watch list and the user type, and puts
     * focus on Play.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getProgressListLastwatch()
        viewModel.getUserType_2()
        findViewById<AppCompatImageButton>(R.id.ib_play).requestFocus()
    }
}
