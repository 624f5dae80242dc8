/*
 * Plays one series episode: it reads the episode and series from the launching intent, asks
 * DetailViewModel for the stream, turns the response into a PlayerConfig and hands it to
 * PlayerManager. onCreate fixes the order, so views and the session exist before the player
 * manager and view model use them, and the intent is read before the first fetch. While playing,
 * the PlayerEventListener forwards playback and ad events to MiteNoAnalytics, saves the watch
 * position for logged-in users and checks the limited-viewing rule on ready ticks. When access is
 * refused or the limit is hit, a lock or login overlay covers the player, and isBlockedLimited
 * keeps that from repeating until a back, close, dismiss or login path clears it.
 */
package id.cyvobex.android.atv.ui.player

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import java.util.Locale
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.miteno.analytics.MiteNoAnalytics
import id.brisaza.exoplayer.listener.PlayerEventListener
import id.brisaza.exoplayer.manager.PlayerManager
import id.brisaza.exoplayer.model.PlayerConfig
import id.brisaza.exoplayer.model.Subtitles
import id.brisaza.exoplayer.player.NowPlayer
import id.brisaza.exoplayer.utils.AgentUtils
import id.cyvobex.android.Utilities.GlideUtil
import id.cyvobex.android.Utilities.TimerUtils
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.helpers.EntitlementCode
import id.cyvobex.android.atv.network.models.Player
import id.cyvobex.android.atv.network.models.nextgen.ResponseSubtitles
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.PlayerLimitedViewing
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNextGenV2
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detail.DetailViewModel
import id.cyvobex.android.atv.ui.playbacknew.PlayerContract
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.DialogExit
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.PlayerContentStatus
import id.cyvobex.android.atv.utils.PlayerUtils
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.getLanguage
import id.cyvobex.android.custom.LockViewFragment
import id.cyvobex.android.custom.LoginDialogFragment

/**
 * Implements PlayerContract.View for the limited-viewing flow and overlays, plus the login and
 * lock fragment listeners, whose callbacks clear isBlockedLimited and choose between resuming free
 * content and finishing.
 */
class SeriesPlayerActivity : AppCompatActivity(), PlayerContract.View, LoginDialogFragment.LoginListener, LockViewFragment.PremiumViewListener {

    /*player*/
    private var rootPlayer: FrameLayout? = null
    /**
     * Found in the layout by bindView; PlayerManager.init receives it together with rootPlayer,
     * and initPlayerController wires it only when it was found.
     */
    private var playerView: NowPlayer? = null
    private var playerManager: PlayerManager? = null
    /**
     * Queue handed to PlayerManager.setContents. Every player response is inserted at index 0, so
     * with startIndex 0 the newest config plays first, while configs from earlier fetches stay
     * behind it.
     */
    private val playerConfigs = mutableListOf<PlayerConfig>()

    /*content*/
    private var episodeIndex = 0
    private var seasonIndex = 0
    private var contentCoreID = ""
    private var contentTitle = ""
    private var contentTitlewithTag = ""
    private var contentTypePackage = ""
    /**
     * Resume position from the intent; playContent passes 1 in place of 0, so a value of 0 becomes
     * 1 and 90000 stays 90000 after toInt.
     */
    private var contentLastDuration = 0L
    /**
     * Kept at 0, the index where playback starts, which matches the slot where new configs are
     * inserted.
     */
    private var startIndex = 0
    private var lastPosition = 0L

    /**
     * Set once the limited-viewing block has been shown, so stateFlowofLimitedViewing returns
     * early on later ticks; cleared by back, close, dismiss, forceToNo and login success.
     */
    private var isBlockedLimited: Boolean = false

    /*DetailViewModel*/
    private lateinit var viewModel: DetailViewModel
    private var mPlayer: ResponsePlayerNextGenV2? = null
    private var errorPlayerContentStatus: PlayerContentStatus? = null
    /**
     * Subtitles rebuilt from the intent's ResponseSubtitles list; null when the intent carried
     * none.
     */
    private var convertedSubtitle: MutableList<Subtitles>? = null
    private var parseSubtitle: List<ResponseSubtitles>? = null

    /* Session */
    private var content: ResponseContent? = null
    private var authSession: AuthSession? = null
    private var playerLimitedViewing: PlayerLimitedViewing? = null
    private var loginDialogFragment: LoginDialogFragment? = null
    private var lockFragment: LockViewFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series_player)
        authSession = AuthSession(this)

        // Views must be found before initPlayerManager passes them to PlayerManager.init, and
        // authSession must exist before obtainViewModel dereferences it with !!.
        bindView()
        // Fills the series, IDs, resume position and subtitles that playContent later reads to
        // build the config.
        getBundleData()

        initPlayerManager()
        initViewModel()
        initPlayerController()

        // Observers are registered before the fetch so the response and any error are delivered to
        // this activity.
        observeData()
        setLocale()
        // Without the series Parcelable nothing is requested and the player stays idle.
        if (content != null) getPlayer(contentCoreID, contentTitle)
    }

    private fun setLocale() {
        val res = resources
        val objConf: Configuration = res.configuration
        val lang: String = getLanguage()
        // Compares strings, so a current locale of en_US against a stored language of en still
        // differs and is reset to Locale(en).
        if (objConf.locale.toString() != lang) {
            objConf.setLocale(Locale(lang))
            res.updateConfiguration(objConf, res.displayMetrics)
        }
    }

    /*-------------
    * DETAIL VIEW MODEL
    * -------------*/

    private fun getPlayer(contentCore: String, contentTitle: String) {
        // contentTitle is not used; only the core ID goes to the view model, whose player and
        // errorPlayer LiveData carry the result back to observeData.
        viewModel.getPlayer(contentCore)
    }


    private fun observeData() {
        viewModel.errorPlayer.observe(this, { error ->
            errorPlayerContentStatus = error
            // Logged-in users get the lock overlay with the server's code and message; visitors
            // get the login preface dialog.
            if (authSession?.isLoggedIn() == true) {
                showLockFragment(error.code, messageBody = error.message)
            } else {
                DialogExit.forLoginPreface(this, "seriesplayeractivity", true, contentTypePackage)
            }
        })
        viewModel.player.observe(this, { player ->
            if (player != null) {
                // The limited-viewing data is stored before playContent because
                // stateFlowofLimitedViewing later reads it for the lock message.
                mPlayer = player
                playerLimitedViewing = player.player?.limitedViewing
                playContent()
            }
        })
        // Observers owned by this activity only count as active once it is started, so during
        // onCreate this check does not see the observer just added.
        if (viewModel.player.hasActiveObservers()) {
            viewModel.player.removeObservers(this)
        }
    }

    private fun playContent(){
        // A config is built only when both the series Parcelable and the response's player exist;
        // either way the current queue is then handed to PlayerManager.
        content?.let { content ->
            mPlayer?.player?.let {
                PlayerUtils.getPlayerConfigSeries(
                    it, content,
                    contentTitle, contentTitlewithTag, contentCoreID, if (contentLastDuration
                    == 0L) 1 else contentLastDuration.toInt(),convertedSubtitle,seasonIndex,episodeIndex, this
                )
            }?.let { playerConfigs.add(0, it) }
        }
        playContent(playerConfigs, startIndex)
    }

    private fun setPlayerWaterMark(){
        // Without a stored remote configuration the bundled watermark drawable is shown; otherwise
        // the configured URL is loaded with Glide, and if the logo or URL is null the view keeps
        // its layout default.
        if (ConfigurationPreference(this).configuration == null) {
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_cyvobex_tv_watermark)
            this.findViewById<View>(R.id.icl_watermark)!!.findViewById<ImageView>(R.id.iv_watermark_vod)!!
                .setImageDrawable(drawable)
        } else {
            val logoCyvoBex = ConfigurationPreference(this).configuration.logoCyvoBex
            if (logoCyvoBex != null) {
            val urlWatermark = logoCyvoBex.logo_androidtv_watermark
            if (urlWatermark != null) {
                GlideUtil.setImageFromUrl(this, urlWatermark,
                    findViewById<View>(R.id.icl_watermark)!!.findViewById(R.id.iv_watermark_vod))
                }
            }
        }
    }

    private fun initPlayerController() {
        playerView?.let {
            setPlayerWaterMark()
            // Each time the controller becomes visible, focus moves to the play button 100 ms
            // later, posted on the current thread's looper, so a D-pad press lands on it.
            it.setControllerVisibilityListener { visibility ->
                if (visibility == View.VISIBLE) {
                    Handler().postDelayed({
                        it.btnPlayRequestFocus()
                    }, 100)
                }
            }
        }
    }

    /*-------------
    * DETAIL VIEW MODEL
    * -------------*/

    private fun initViewModel() {
        viewModel = obtainViewModel()
    }

    private fun obtainViewModel(): DetailViewModel {
        // The repository carries the session and the current language; authSession must already be
        // set or the !! throws.
        val factory = ViewModelFactory(NetworkRepository(authSession!!, LocaleHelper().getLanguage(this)))

        // Scoped to this activity, so the same DetailViewModel survives configuration changes.
        return ViewModelProvider(this, factory).get(DetailViewModel::class.java)
    }

    /*-------------
    * PLAYER MANAGER
    * -------------*/

    private fun initPlayerManager() {
        playerManager = PlayerManager(this)
        playerManager?.let {
            it.setDataSourceFactory(buildDataSourceFactory())
            it.init(playerView, rootPlayer)
            it.setClosedWhenEnd(true)
            it.setQueueSeriesManually(false)
            // Every callback below that does anything reports to MiteNoAnalytics; position ticks
            // also drive progress saving and the limited-viewing check.
            it.setPlayerEventListener(object : PlayerEventListener {
                override fun onLoad(playerConfig: PlayerConfig?) {
                    val metaData = playerConfig?.let { playerConfig.contentMetaData }
                    val applicationContext = applicationContext
                    val authSession = AuthSession(applicationContext)
                    // Joins the metadata ID and the config core ID, e.g. abc|xyz; with no metadata
                    // the string template yields null|xyz.
                    val contentID = "${metaData?.contentId}|${playerConfig?.contentCoreId}"
                    val isUser = if (authSession.isLoggedIn()) "Login" else "Non Login"
                    // Six comma-joined fields: content type, DRM flag, URL, login state, premium
                    // status or visitor, and an empty last field, so the string ends in a comma,
                    // e.g. <type>,NO-DRM,<url>,Non Login,visitor, for a visitor on clear content.
                    // Null when there is no config.
                    val attributes = playerConfig?.let {
                        listOf(
                                    it.playerContentType.toString(),
                                    if (it.isDrmContent) "DRM" else "NO-DRM",
                                    it.urlContent,
                                    isUser,
                                     if (authSession.isLoggedIn()) authSession.userPremium else  "visitor",
                                    ""
                        ).joinToString(prefix = "", separator = ",", postfix = "", limit = -1)
                    }
                    MiteNoAnalytics.videoLoad(applicationContext, metaData?.parentId, contentID, metaData?.fullTitle)
                    MiteNoAnalytics.videoAttributes(attributes)
                    // With no tags the fixed placeholder " ,  " is sent.
                    MiteNoAnalytics.videoTags(metaData?.contentTags ?: " ,  ")
                }

                override fun onPlay() {
                    MiteNoAnalytics.videoPlay()
                }

                override fun onPause(playerConfig: PlayerConfig?, pos: Long) {
                    // Pause is reported and flushed only for configs that carry metadata.
                    playerConfig?.contentMetaData?.let {
                        MiteNoAnalytics.videoPause()
                        MiteNoAnalytics.forceFlush()
                    }
                }

                override fun onNextContent(playerConfig: PlayerConfig?) {

                }

                override fun onPreviousContent(playerConfig: PlayerConfig?) {

                }

                override fun onStop(playerConfig: PlayerConfig?, isContentEnded: Boolean, contentLength: Long, pos: Long) {
                    // Completion and unload are reported together on any stop of a config with
                    // metadata, whether isContentEnded is true or not.
                    playerConfig?.contentMetaData?.let {
                        MiteNoAnalytics.videoComplete()
                        MiteNoAnalytics.videoUnload()
                    }
                }

                override fun onError(playerConfig: PlayerConfig?, errorMsg: String?) {
                    playerConfig?.contentMetaData?.let {
                        MiteNoAnalytics.videoError(errorMsg)
                    }
                }

                override fun onBufferStatusChanged(playerConfig: PlayerConfig?, isBuffering: Boolean, pos: Long) {
                    MiteNoAnalytics.videoBuffer()
                }

                override fun onAdsStarted(tag: String?) {
                    MiteNoAnalytics.videoAdPlay(tag)
                }

                override fun onAdsPause(tag: String?) {
                    MiteNoAnalytics.videoAdPause(tag)
                }

                override fun onAdsError(tag: String?, msg: String?) {
                    MiteNoAnalytics.videoAdError(tag, msg)
                }

                override fun onAdsPlaying(adsUri: Uri?, adType: String?, adIndex: Int, adGroupIndex: Int, adDuration: Long) {

                }

                override fun onAdsCompleted(tag: String?) {
                    MiteNoAnalytics.videoAdComplete(tag)
                }

                override fun onAdsClicked(tag: String?) {
                    MiteNoAnalytics.videoAdClicked(tag)
                }

                override fun onAdsSkipped(tag: String?) {
                    MiteNoAnalytics.videoAdSkipped(tag)
                }

                override fun onPlayerPositionTicked(playerConfig: PlayerConfig?, totalDuration: Long?, bufferDuration: Long?, isPlayingAds: Boolean?, playWhenReady: Boolean?, isLiveContent: Boolean?, playbackState: Int, curPosition: Long?) {
                    // With no position, this tick sends no analytics, saves nothing and skips the
                    // limit check.
                    curPosition?.let {
                        // Live content reports position 0.0, so only on-demand positions are
                        // tracked.
                        if (isLiveContent == true) {
                            MiteNoAnalytics.videoPlaying(0.0)
                        } else {
                            MiteNoAnalytics.videoPlaying(curPosition.toDouble())
                        }
                        // Reaching the end saves 0 so continue-watching starts the episode over;
                        // otherwise progress is saved whenever TimerUtils.setLastWatchTime returns
                        // a multiple of 10 for this position.
                        if (curPosition >= totalDuration!!) {
                            setSaveLastWatch(playerConfig, 0)
                        } else if (TimerUtils.setLastWatchTime(curPosition) % 10 == 0L) {
                            setSaveLastWatch(playerConfig, curPosition)
                        }
                        // 3: player ready
                        if (playbackState == 3) {
                            onActionLimitedViewing(playerConfig, curPosition, authSession?.isLoggedIn())
                        }
                    }
                }
                // Saves only for logged-in users with a series loaded, and stores the progress
                // under contentCoreID rather than the ticked config's core ID.
                fun setSaveLastWatch(playerConfig: PlayerConfig?, tickedTime: Long){
                    /*save progress for continue watching*/
                    if (authSession?.isLoggedIn()!!) {
                        content?.let {
                            viewModel.saveProgressPlay(contentCoreID, tickedTime)
                        }
                    }
                }
                override fun onSeekPlayer(eventTime: AnalyticsListener.EventTime?, currentConfig: PlayerConfig?) {
                    eventTime?.let {
                        // Sends the playback position carried by the event time of the seek.
                        MiteNoAnalytics.videoSeek(eventTime.currentPlaybackPositionMs)
                    }
                }

                override fun onDecoderInputFormatChanged(trackType: Int, format: Format?, eventTime: AnalyticsListener.EventTime?, currentConfig: PlayerConfig?) {
                    format?.let {
                        val bitrate = format.bitrate
                        currentConfig?.contentMetaData?.let {
                            when (trackType) {
                                // A video bitrate goes in the first argument and an audio one in
                                // the second, with 0 in the other slot. An unset bitrate
                                // arrives as Format.NO_VALUE (-1) and is passed through.
                                C.TRACK_TYPE_VIDEO -> MiteNoAnalytics.videoBitrate(bitrate, 0)
                                C.TRACK_TYPE_AUDIO -> MiteNoAnalytics.videoBitrate(0, bitrate)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * DefaultDataSourceFactory handles local and other non-HTTP URIs itself and delegates HTTP(S)
     * to the factory below.
     */
    private fun buildDataSourceFactory(): DataSource.Factory =
            DefaultDataSourceFactory(this, buildHttpDataSourceFactory())

    private fun buildHttpDataSourceFactory(): HttpDataSource.Factory =
            DefaultHttpDataSourceFactory(AgentUtils.getUserAgent(this), 8000, 8000, false)

    /*-------------
    * BIND VIEW
    * -------------*/

    private fun bindView() {
        rootPlayer = findViewById(R.id.rootPlayer)
        playerView = findViewById(R.id.playerView)
        // The login overlay is created once and reused by showLoginFragment and by the back,
        // dismiss and close handlers, which test isAdded.
        loginDialogFragment = LoginDialogFragment.getInstance(true)
    }

    private fun playContent(playerConfigs: MutableList<PlayerConfig>, index: Int) {
        playerManager?.let {
            // setContents receives the whole queue and the start index before playback is started.
            it.setContents(playerConfigs, index)
            it.playerPlay()
        }
    }

    override fun onActionLimitedViewing(playerConfig: PlayerConfig?, curPosition: Long?, isLogin: Boolean?){
        // PlayerUtils decides from the config's popup flag and timer, login state, position, class
        // name and package type whether the limit is reached.
        if(PlayerUtils.isShowPopupLimitedViewing(playerConfig?.isShowPopupLimitedViewing, authSession?.isLoggedIn(), curPosition, playerConfig?.timer, localClassName, contentTypePackage)){
            stateFlowofLimitedViewing()
        }
    }

    override fun stateFlowofLimitedViewing() {
        // Ready ticks keep arriving after the limit is hit, so this guard handles the hit once.
        if(isBlockedLimited) return
        if(authSession?.isLoggedIn()!!){
            // Logged-in users lose the player and get the lock overlay with the limited-viewing
            // message; if the response had no message, only the reset happens.
            playerManager?.resetPlayer()
            playerManager?.resetAll()
            isBlockedLimited = true
            playerLimitedViewing?.let {
                it.messageToShow?.let { messageToShow ->
                    showLockFragment(EntitlementCode.CODE_PREMIUM_50, messageToShow.messageTitle, messageToShow.messageBody)
                }
            }
        } else {
            // Visitors get the login preface dialog, and the player is only paused below, not
            // reset.
            DialogExit.forLoginPreface(this, "seriesplayeractivity", true, contentTypePackage)
            isBlockedLimited = true
        }
        playerManager?.playerPause()
    }

    override fun showLoginFragment(showLogin: Boolean) {
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        // Both paths toggle negativeLayout along with the fragment; commitAllowingStateLoss lets
        // the change go through even after state has been saved.
        if (showLogin){
            loginDialogFragment?.setLoginListener(this)
            loginDialogFragment?.let {
                ft.replace(R.id.rootSeriesPlayer, it)
            }
            ft.commitAllowingStateLoss()
            findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.VISIBLE
        } else {
            loginDialogFragment?.let {
                ft.remove(it)
            }
            ft.commitAllowingStateLoss()
            findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.GONE
        }
    }

    override fun showLockFragment(code: Int, messageTitle: String?, messageBody: String?) {
        // Each call creates a new LockViewFragment that replaces whatever overlay is in
        // rootSeriesPlayer, and the field then refers to the newest one.
        lockFragment = LockViewFragment.getInstance(code, messageTitle, messageBody)
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        lockFragment?.setLockViewListener(this)
        lockFragment?.setLockViewMContent(content, contentTypePackage)
        lockFragment?.let {
            ft.replace(R.id.rootSeriesPlayer, it)
        }
        ft.commit()
        findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.VISIBLE
    }

    /*-------------
    * LIFECYCLE
    * ----------------*/

    override fun onResume() {
        super.onResume()
        // playerManager is created in onCreate, so it is set by the time these lifecycle callbacks
        // run.
        playerManager!!.onContextResume()
    }

    override fun onPause() {
        super.onPause()
        playerManager!!.onContextPause()
        // Analytics pause is reported and flushed on every activity pause, apart from the player's
        // own onPause callback.
        MiteNoAnalytics.videoPause()
        MiteNoAnalytics.forceFlush()
    }

    override fun onDestroy() {
        super.onDestroy()
        playerManager!!.onContextDestroy()
    }

    override fun onStop() {
        super.onStop()
        playerManager!!.onContextStop()
    }

    private fun getBundleData(){
        val extras: Bundle? = intent.extras
        // A missing key falls back to its default; an exception is printed, fields read before it
        // keep their values and the rest keep their defaults.
        extras?.let {
            try {
                episodeIndex = extras.getInt("episode_index", 0)
                seasonIndex = extras.getInt("season_index", 0)
                content = extras.getParcelable("series")
                contentCoreID = extras.getString("series_contentcoreid", "")
                contentTitle = extras.getString("series_title", "")
                contentTitlewithTag = extras.getString("series_title_with_tag", "")
                contentLastDuration = extras.getLong("series_lastduration", 0)
                content = extras.getParcelable("series")
                contentTypePackage = extras.getString("content-type-package", "")
                // Each ResponseSubtitles becomes one Subtitles with its srt file, vtt file and
                // label, in the same order.
                if ((intent.getSerializableExtra("subtitles_object") != null)) {
                    parseSubtitle = intent.getSerializableExtra("subtitles_object") as List<ResponseSubtitles>
                    convertedSubtitle = mutableListOf()
                    parseSubtitle?.forEach {
                        convertedSubtitle?.add(Subtitles(it.srtfile, it.vttfile, it.label))
                    }
                }
            } catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onBackPressed() {
        // With neither overlay added, back opens the exit dialog and clears the limit flag.
        if (loginDialogFragment?.isAdded != true) {
            if (lockFragment?.isAdded != true) {
                DialogExit.forPlayer(this, true)
                isBlockedLimited = false
                return
            }
        }
        // With an overlay up, a free package hides the login overlay and toggles play/pause;
        // otherwise truePoint chooses between the exit dialog and finishing at once.
        if(contentTypePackage == "free"){
            showLoginFragment(false)
            playerManager?.onPlayPauseClicked()
        } else {
            if (UserSession(this).truePoint!!) {
                DialogExit.forPlayer(this, true)
            } else {
                this.finish()
            }
        }
        isBlockedLimited = false
    }

    override fun onLoginSuccess() {
        // Acts only while the login overlay is showing; the new fetch prepends a fresh config and
        // replays through observeData.
        if(loginDialogFragment?.isAdded == true){
            isBlockedLimited = false
            showLoginFragment(false)
            viewModel.getPlayer(contentCoreID)
        }
    }

    override fun onDialogDismissed() {
        isBlockedLimited = false
        // The flag is cleared first; free content toggles playback behind a hidden login overlay,
        // while other packages close the player.
        if(loginDialogFragment?.isAdded == true){
            if(contentTypePackage == "free"){
                showLoginFragment(false)
                playerManager?.onPlayPauseClicked()
            } else {
                this.finish()
            }
        }
    }

    /**
     * Public entry that puts the login overlay over the player.
     */
    fun forceToLogin() {
        showLoginFragment(true)
    }

    fun forceToNo() {
        isBlockedLimited = false
        if(contentTypePackage == "free"){
            showLoginFragment(false)
            playerManager?.onPlayPauseClicked()
        } else {
            this.finish()
        }
    }

    override fun onCloseButton() {
        // Clearing truePoint makes a later back press with an overlay finish the activity instead
        // of opening the exit dialog.
        UserSession(this).saveTruePoint(false)
        isBlockedLimited = false
        if(contentTypePackage == "free"){
            showLoginFragment(false)
            playerManager?.onPlayPauseClicked()
        } else {
            this.finish()
        }
    }

    override fun onRecallPlayerAPI() {
        // Needs the series Parcelable; removes the lock overlay, hides negativeLayout and fetches
        // the stream again, whose response prepends a new config.
        content?.let {
            lockFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
            findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.GONE
            getPlayer(contentCoreID, contentTitle)
        }
    }

    override fun onPlayerFailed(message: String?, errorCode: Int) {

    }

    override fun onPlayerSuccess(player: Player?) {

    }

    override fun nextEpisode() {

    }

    override fun previousEpisode() {

    }

}
