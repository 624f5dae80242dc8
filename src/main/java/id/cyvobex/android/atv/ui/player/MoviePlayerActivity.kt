/*
 * Runs a movie player screen. The intent's TV player configs are kept, and detail and player data
 * are requested through DetailViewModel. Each player response rebuilds the player library's
 * PlayerConfig list from those intent configs, with its limited-viewing settings, and passes it to
 * PlayerManager. Playback events go to MiteNoAnalytics and progress is saved for logged-in users.
 * Each ready tick can trigger the limited-viewing block, which stops playback and shows a lock
 * screen or login preface. Errors, login and lock views share containerErrorPlayer, shown through
 * negativeLayout, and the back, close and dismiss handlers either resume free content or finish.
 */
package id.cyvobex.android.atv.ui.player

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.miteno.analytics.MiteNoAnalytics
import id.brisaza.exoplayer.listener.PlayerEventListener
import id.brisaza.exoplayer.listener.PlayerListener
import id.brisaza.exoplayer.listener.PlayerMovieListener
import id.brisaza.exoplayer.manager.PlayerManager
import id.brisaza.exoplayer.model.ContentMetaData
import id.brisaza.exoplayer.model.PlayerConfig
import id.brisaza.exoplayer.model.PlayerContentType
import id.brisaza.exoplayer.model.Subtitles
import id.brisaza.exoplayer.player.NowPlayer
import id.brisaza.exoplayer.utils.AgentUtils
import id.cyvobex.android.Utilities.GlideUtil
import id.cyvobex.android.Utilities.TimerUtils
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.helpers.EntitlementCode
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Player
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.PlayerLimitedViewing
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detail.DetailViewModel
import id.cyvobex.android.atv.ui.playbacknew.PlayerContract
import id.cyvobex.android.atv.ui.player.errorplayerview.ErrorPlayerViewFragment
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
import id.cyvobex.android.models.ErrorPlayerModel
import id.cyvobex.android.tv.models.PlayerConfig as TvPlayerConfig
import java.util.Locale

class MoviePlayerActivity : AppCompatActivity(), PlayerMovieListener, ErrorPlayerViewFragment.ErrorPlayerViewListener,
    PlayerListener, PlayerContract.View, LoginDialogFragment.LoginListener, LockViewFragment.PremiumViewListener,
    BaseViewCallback {

    val ARG_INTENT_PLAY = 909
    private val ARG_PLAYER_CONFIG = "ARG_PLAYER_CONFIG"
    private val ARG_START_INDEX = "ARG_START_INDEX"
    private val ARG_PLAY_OFFLINE = "ARG_PLAY_OFFLINE"

    private var rootPlayer: FrameLayout? = null
    private var playerView: NowPlayer? = null
    private var ivLogoWatermark: ImageView? = null
    private var errorPlayerViewFragment: ErrorPlayerViewFragment? = null
    private var loginDialogFragment: LoginDialogFragment? = null
    private var lockFragment: LockViewFragment? = null

    private var playerManager: PlayerManager? = null
    /**
     * Filled from the "player_config" extra and never modified afterwards, so every player
     * response is mapped from the same intent configs.
     */
    private var playerConfigs: ArrayList<TvPlayerConfig> = ArrayList()
    private var lastPosition: Long = 0
    private var contentId: String = ""
    /**
     * Read from the intent with default 0 and sent to getPlayer as a string; for example, 0 is
     * sent as "0".
     */
    private var contentCoreId: Int = 0
    private var presenter: PlayerContract.Presenter? = null
    /**
     * Starts from the intent and is overwritten by a player response's non-null
     * contentPackageType. The value "free" makes back, dismiss and close resume playback instead
     * of finishing.
     */
    private var contentTypePackage: String = ""
    /**
     * Index into the config list that setContents starts from; it is read once from the intent.
     */
    private var startIndex: Int = 0
    private lateinit var mViewModel: DetailViewModel
    /**
     * Null until the detail response arrives. Every login-preface call waits for it to be
     * non-null.
     */
    private var mContent: ResponseContent? = null
    /**
     * Stays true after the limited-viewing block has run, so later ready ticks do nothing. Back,
     * dismiss, close, forceToNo and hiding the login view reset it to false.
     */
    private var isBlockedLimited = false
    /**
     * Limited-viewing data from the latest player response; its messageToShow supplies the lock
     * screen's title and body.
     */
    private var playerLimitedViewing: PlayerLimitedViewing? = null
    private var authSession:AuthSession? = null
    /**
     * Last player error. While it is non-null, a later detail response shows the login preface to
     * a visitor.
     */
    private var errorPlayerContentStatus: PlayerContentStatus? = null
    /**
     * Set by showPlayerErrorView so the two error-view buttons know whether the offline model or
     * the error-code model was shown.
     */
    private var isErrorOffline = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before initViewModel, because obtainViewModel dereferences authSession with
        // !!.
        authSession = AuthSession(this)
        setContentView(R.layout.activity_movie_player)
        getBundleData()
        // Views are bound before init and initPlayerController, which pass playerView and
        // rootPlayer into PlayerManager and attach the controller listener.
        bindView()
        init()
        initViewModel()
        initPlayerController()
        // Observers are registered before the two requests below, so neither response is missed.
        observePlayer()
        setLocale()

        // Detail and player are requested together, and either may answer first.
        mViewModel.getDetail(contentId, this)
        mViewModel.getPlayer(contentCoreId.toString())

    }

    /**
     * Updates the configuration only when the current locale's string differs from the stored
     * language. For example, "en_US" compared with "en" triggers an update to Locale("en"). Views
     * already inflated by setContentView are not re-created by this.
     */
    private fun setLocale() {
        var res = resources
        var conf = res.configuration
        var lang = getLanguage()
        if (conf.locale.toString() != lang) {
            conf.setLocale(Locale(lang))
            res.updateConfiguration(conf, null)
        }
    }

    private fun observePlayer() {
        // Pairs with the error observer below: if an error came before the detail, a visitor gets
        // the preface once the detail response arrives.
        mViewModel.detailContent.observe(this) {
            mContent = it
            if (errorPlayerContentStatus != null && authSession?.isLoggedIn() != true && mContent != null) {
                DialogExit.forLoginPreface(this,"movieplayeractivity",true,contentTypePackage, mContent)
            }
        }

        // Any player error for a logged-in user becomes a lock screen with the error's code. For a
        // visitor the login preface is shown only if the detail response already arrived. Detail
        // and player are requested together, so if the error comes first the preface is shown
        // when the detail response arrives.
        mViewModel.errorPlayer.observe(this) {
            errorPlayerContentStatus = it
            val isLoggedIn = authSession?.isLoggedIn()
            if(isLoggedIn == true){
                showLockFragment(it.code, messageBody = it.message)
            } else {
                if (mContent!=null){
                    DialogExit.forLoginPreface(this,"movieplayeractivity",true,contentTypePackage, mContent)
                }
            }
        }

        // A null response or null player is ignored. Each response supplies only the popup flag,
        // timer, limited-viewing data and package type, and the config list is rebuilt from
        // scratch every time.
        mViewModel.player.observe(this) {
            it?.player?.let { it ->
                val isPopUpLimitedViewing = it.isShowPopupLimitedViewing
                val timerLimitedViewing = it.limitedViewing?.timer

                var playerConfigViewModel:ArrayList<PlayerConfig> = ArrayList()
                playerLimitedViewing = it.limitedViewing
                // A null contentPackageType keeps the earlier value from the intent or from a
                // previous response.
                it.contentPackageType?.let { it1->
                    contentTypePackage = it1
                }

                // The map's return value is not used. The converted configs are collected through
                // playerConfigViewModel.add, which keeps the intent order.
                playerConfigs.map {
                    // Stays at its default field values when the TV config has no contentMetaData.
                    val contentMetaData = ContentMetaData()
                    it.contentMetaData?.let { config->
                        contentMetaData.categoryId = config.categoryId
                        contentMetaData.contentAttribute = config.contentAttribute
                        contentMetaData.contentCoreId = config.contentCoreId
                        contentMetaData.contentDesc = config.contentDesc
                        contentMetaData.contentEps = config.contentEps
                        contentMetaData.contentId = config.contentId
                        contentMetaData.contentImgUrl = config.contentImgUrl
                        contentMetaData.contentTags = config.contentTags
                        contentMetaData.contentTitle = config.contentTitle
                        contentMetaData.contentUri = config.contentUri
                    }
                    // The popup position is kept local, so the TvPlayerConfig held in
                    // playerConfigs keeps its own position for later getPlayer responses.
                    var customPos = it.customPos
                    var isPlayCustomPos = it.isPlayCustomPos
                    // With the popup flag on, every config starts from custom position 1, whatever
                    // position the intent gave.
                    if(isPopUpLimitedViewing == true){
                        customPos = 1
                        isPlayCustomPos = true
                    }

                    // Only VOD_MOVIE maps to the library's VOD_MOVIE; any other type becomes
                    // VOD_SERIES. isLive is always false. Subtitles copy only vttfile and label,
                    // and null subtitles give an empty list. Every config gets the same response
                    // timer, and a null popup flag becomes false.
                    val playerMovieScreenConfig = PlayerConfig(
                        it.title,
                        urlContent = it.urlContent,
                        contentCoreId = it.contentCoreId,
                        userId = it.userId,
                        contentMetaData = contentMetaData,
                        isDrmContent = it.isDrmContent,
                        drmUrl = it.drmUrl,
                        playerContentType = if(it.playerContentType==id.cyvobex.android.atv.models.PlayerContentType.VOD_MOVIE) { PlayerContentType.VOD_MOVIE } else { PlayerContentType.VOD_SERIES },
                        isPlayCustomPos = isPlayCustomPos,
                        customPos = customPos,
                        isIncludeAds = it.isIncludeAds,
                        isLive = false,
                        urlVast = it.urlVast,
                        subtitles = ArrayList<Subtitles>().also { subtitle ->
                            it.subtitles?.forEach { subtitles ->
                                subtitle.add(Subtitles(vttfile = subtitles.vttfile, label = subtitles.label))
                            }
                        },
                        timer = timerLimitedViewing,
                        isShowPopupLimitedViewing = isPopUpLimitedViewing ?: false
                    )
                    // Each config is added in order.
                    playerConfigViewModel.add(playerMovieScreenConfig)
                }

                // Runs on every player response, including those requested again after login or
                // from the lock view, so the manager's contents are replaced each time.
                playContent(playerConfigViewModel, startIndex)
            }
        }
    }

    /**
     * When a configuration is stored, only its watermark URL is used, and a null URL leaves the
     * image unset. The bundled drawable is used only when there is no configuration at all.
     */
    private fun setPlayerWaterMark() {
        if(ConfigurationPreference(this).configuration != null) {
            val url = ConfigurationPreference(this).configuration.logoCyvoBex?.logo_androidtv_watermark
            url?.let { u ->
                ivLogoWatermark?.let { iv ->
                    GlideUtil.setImageFromUrl(this, u, iv)
                }
            }
        } else {
            ivLogoWatermark?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cyvobex_tv_watermark))
        }
    }

    private fun initPlayerController() {
        playerView?.let { player ->
            setPlayerWaterMark()
            // Visibility 0 is View.VISIBLE: each time the controller appears, focus moves to the
            // play button after 100 ms on this thread's looper.
            player.setControllerVisibilityListener { visibility ->
                if (visibility == 0) {
                    Handler().postDelayed(
                        {
                            player.btnPlayRequestFocus()
                        }, 100
                    )
                }
            }
        }
    }

    private fun initViewModel() {
        mViewModel = obtainViewModel()
    }

    /**
     * ViewModelProvider returns the same DetailViewModel for this activity. The repository needs
     * the non-null authSession and the current language.
     */
    private fun obtainViewModel(): DetailViewModel = ViewModelProvider(this,
        ViewModelFactory(NetworkRepository(authSession!!, LocaleHelper().getLanguage(this)))
    ).get(DetailViewModel::class.java)

    fun setSaveLastWatch(playerConfig: PlayerConfig?, tickedTime: Long) {
        // Requires authSession to have been set in onCreate.
        val isLogin = authSession?.isLoggedIn()!!
        // Progress is saved only for a logged-in user, and only when the config carries a
        // contentCoreId.
        if (isLogin) {
            if (playerConfig != null) {
                playerConfig.contentCoreId?.let { it ->
                    mViewModel.saveProgressPlay(it, tickedTime)
                }
            }
        }
    }

    private fun init() {
        // The login dialog instance is created once here and reused by every show and hide of the
        // login view.
        playerManager = PlayerManager(this)
        loginDialogFragment = LoginDialogFragment.getInstance(true)

        playerManager?.apply {
            // The data source factory is given before init so the player is built with it. The
            // listener object below only forwards playback events to MiteNoAnalytics.
            setDataSourceFactory(buildDataSourceFactory())
            init(playerView, rootPlayer)
            setClosedWhenEnd(true)
            setPlayerMovieListener(this@MoviePlayerActivity)
            setPlayerEventListener(object : PlayerEventListener {
                override fun onSeekPlayer(
                    eventTime: AnalyticsListener.EventTime?,
                    currentConfig: PlayerConfig?
                ) {
                    eventTime?.let {
                        // Reports the playback position in milliseconds at the seek event.
                        MiteNoAnalytics.videoSeek(eventTime.currentPlaybackPositionMs)
                    }
                }

                override fun onLoad(currentConfig: PlayerConfig?) {
                    val meta = currentConfig?.contentMetaData
                    // A fresh AuthSession on the application context is read on each load instead
                    // of the activity's field.
                    val sessionUtils = AuthSession(applicationContext)
                    // Kotlin string concatenation turns nulls into "null": contentId "abc" with
                    // core id 12 gives "abc|12", and a null config gives "null|null".
                    val assetId = meta?.contentId + "|" + currentConfig?.contentCoreId
                    val loginStatus = if (sessionUtils.isLoggedIn()) "Login" else "Non Login"
                    // Six values joined by commas: type, DRM flag, URL, login status, premium
                    // value or "visitor", and an empty string, so the result ends with a comma, as
                    // in "VOD_MOVIE,NO-DRM,url,Login,x,". A null config gives null.
                    val videoCustomAttributes =
                        currentConfig?.let {
                            listOf(it.playerContentType.toString(),
                            (if (!it.isDrmContent) "NO-DRM" else "DRM") ,
                                it.urlContent,loginStatus,
                                if(sessionUtils.isLoggedIn())sessionUtils.userPremium
                                else "visitor","")
                        }?.joinToString(",")

                    MiteNoAnalytics.videoLoad(
                        applicationContext,meta?.parentId,assetId, meta?.fullTitle
                    )
                    // Missing tags are sent as the fixed fallback " ,  ".
                    val videoTags = meta?.contentTags?: " ,  "

                    MiteNoAnalytics.videoAttributes(videoCustomAttributes)
                    MiteNoAnalytics.videoTags(videoTags)
                }

                override fun onPlay() {
                    MiteNoAnalytics.videoPlay()
                }

                override fun onPause(currentConfig: PlayerConfig?, pos: Long) {
                    // Config callbacks report only when metadata is present; the activity's own
                    // onPause reports without this check.
                    if(currentConfig?.contentMetaData != null){
                        MiteNoAnalytics.videoPause()
                        MiteNoAnalytics.forceFlush()
                    }
                }

                override fun onStop(
                    currentConfig: PlayerConfig?,
                    isContentEnded: Boolean,
                    contentDuration: Long,
                    pos: Long
                ) {
                    // Complete and unload are both reported on every stop with metadata, whether
                    // or not isContentEnded is true.
                    if(currentConfig?.contentMetaData != null){
                        MiteNoAnalytics.videoComplete()
                        MiteNoAnalytics.videoUnload()
                    }
                }

                override fun onError(currentConfig: PlayerConfig?, errorMessage: String?) {
                    if(currentConfig?.contentMetaData != null){
                        MiteNoAnalytics.videoError(errorMessage)
                    }
                }

                override fun onBufferStatusChanged(
                    currentConfig: PlayerConfig?,
                    isBuffering: Boolean,
                    progress: Long
                ) {
                    // Reported on every buffer change, whether buffering started or ended.
                    MiteNoAnalytics.videoBuffer()
                }

                override fun onPlayerPositionTicked(
                    currentConfig: PlayerConfig?,
                    durationTotal: Long?,
                    durationBuffer: Long?,
                    isPlayingAds: Boolean?,
                    isPlaying: Boolean?,
                    isLiveContent: Boolean?,
                    state: Int,
                    durationPlayed: Long?
                ) {
                    // Ticks without durationPlayed are ignored entirely. Live content reports 0.0
                    // as the played value.
                    durationPlayed?.let {
                        if(isLiveContent == true){
                            MiteNoAnalytics.videoPlaying(0.0)
                        } else {
                            MiteNoAnalytics.videoPlaying(it)
                        }
                        // When played time reaches the total, progress is saved as 0. Otherwise it
                        // is saved only when TimerUtils' value for the played time is a multiple
                        // of 10.
                        if (durationPlayed >= durationTotal!!) {
                            setSaveLastWatch(currentConfig, 0)
                        }
                        else if (TimerUtils.setLastWatchTime(durationPlayed) % 10 == 0L) {
                            setSaveLastWatch(currentConfig, durationPlayed)
                        }

                        // The limited-viewing check runs only on ticks in the ready state.
                        if (state == id.cyvobex.android.atv.network.models.Player.STATE_READY) {
                            onActionLimitedViewing(currentConfig, durationPlayed, authSession?.isLoggedIn())
                        }
                    }
                }

                override fun onAdsStarted(adsType: String?) {
                    MiteNoAnalytics.videoAdPlay(adsType)
                }

                override fun onAdsPlaying(adsUri: Uri?, adId: String?, adIdTag: Int, totalAds: Int, position: Long) {

                }

                override fun onAdsPause(adsType: String?) {
                    MiteNoAnalytics.videoAdPause(adsType)
                }

                override fun onAdsError(adsType: String?, errorMessage: String?) {
                    MiteNoAnalytics.videoAdError(adsType,errorMessage)
                }

                override fun onAdsCompleted(adsType: String?) {
                    MiteNoAnalytics.videoAdComplete(adsType)
                }

                override fun onAdsClicked(adsType: String?) {
                    MiteNoAnalytics.videoAdClicked(adsType)
                }

                override fun onAdsSkipped(adsType: String?) {
                    MiteNoAnalytics.videoAdSkipped(adsType)
                }

                override fun onPreviousContent(data: PlayerConfig?) {

                }

                override fun onNextContent(data: PlayerConfig?) {
                }

                override fun onDecoderInputFormatChanged(trackType: Int, format: Format?, eventTime: AnalyticsListener.EventTime?, currentConfig: PlayerConfig?) {
                    // Bitrate goes to the video slot or the audio slot, with 0 in the other. Other
                    // track types and configs without metadata are not reported.
                    format?.let {
                        val bitrate = format.bitrate
                        if(currentConfig?.contentMetaData!=null){
                            if (trackType == C.TRACK_TYPE_VIDEO) {
                                MiteNoAnalytics.videoBitrate(bitrate,0)
                            } else if (trackType == C.TRACK_TYPE_AUDIO) {
                                MiteNoAnalytics.videoBitrate(0,bitrate)
                            }
                        }
                    }
                }
            })
        }
    }

    private fun buildDataSourceFactory(): DataSource.Factory {
        // DefaultDataSourceFactory uses the HTTP factory for network URIs and its own sources for
        // local schemes.
        val dataSourceFactory = buildHttpDataSourceFactory()
        return DefaultDataSourceFactory(this, dataSourceFactory)
    }

    private fun buildHttpDataSourceFactory(): HttpDataSource.Factory {
        // User agent from AgentUtils, 8000 ms connect and read timeouts, and no redirects between
        // http and https.
        return DefaultHttpDataSourceFactory(AgentUtils.getUserAgent(this),8000, 8000, false)
    }

    private fun bindView() {
        rootPlayer = findViewById(R.id.rootPlayer)
        playerView = findViewById(R.id.playerView)
        ivLogoWatermark = findViewById(R.id.iv_logoWatermark)

    }

    /**
     * Contents are set before play starts. The activity is then registered as PlayerListener, so
     * onErrorPlayer reaches it.
     */
    private fun playContent(playerConfigs: List<PlayerConfig>, startIndex: Int) {
        playerManager?.apply {
            setContents(playerConfigs, startIndex)
            playerPlay()
            setPlayerListener(this@MoviePlayerActivity)
        }
    }



    override fun onResume() {
        super.onResume()
        // playerManager is created in onCreate's init, so every lifecycle callback below
        // dereferences it with !!.
        playerManager!!.onContextResume()
    }

    override fun onPause() {
        super.onPause()
        playerManager!!.onContextPause()
        // Unlike the config-level pause, this pause is reported whenever the activity pauses, with
        // or without metadata.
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

    private fun getBundleData() {
        // With no extras, every field keeps its default. With extras, "player_config" must be
        // present or the !! throws.
        intent.extras?.apply {
           playerConfigs = getParcelableArrayList<TvPlayerConfig>("player_config")!!
            startIndex = getInt("start_index",0)
            contentCoreId = getInt("content_core_id",0)
            // A missing content id becomes "0", which is what getDetail receives.
            contentId = getString("content_id","0")
            contentTypePackage = getString("content-type-package","")
        }

    }


    override fun onErrorPlayer(error: ExoPlaybackException) {
        var data: String?
        var isFromNetwork = false
        // The message comes from the exception matching the type. A source error whose text
        // contains ERR_INTERNET_DISCONNECTED is treated as offline and gets a fixed connection
        // message.
        when (error.type) {
            ExoPlaybackException.TYPE_RENDERER -> {
                data = error.rendererException.message
            }
            ExoPlaybackException.TYPE_SOURCE -> {
                isFromNetwork = error.message?.contains("ERR_INTERNET_DISCONNECTED") == true
                data = if (isFromNetwork) "Please check your internet connection and try again." else error.sourceException.message
            }
            ExoPlaybackException.TYPE_UNEXPECTED -> {
                data = error.unexpectedException.message
            }
            else -> {
                data = error.message
            }
        }

        // The ExoPlaybackException type becomes the shown code; for example, TYPE_SOURCE is 0 and
        // shows "Error Code : 0".
        showPlayerErrorView(true, isFromNetwork, data, error.type)
    }

    private fun showPlayerErrorView(isShown: Boolean, isOffline: Boolean, message: String?, code: Int) {
        if (isShown) {
            isErrorOffline = isOffline
            // The offline model has fixed texts. The error model falls back to a generic two-line
            // message when the exception had none.
            val model: ErrorPlayerModel = if (isOffline) {
                ErrorPlayerModel(true,"You Are Offline",
                    "Please check your internet connection and try again.",
                    "Try Again","Exit Vision+")
            } else {
                ErrorPlayerModel(false,
                    "Error Code : $code", (message ?: "Something is wrong with this video.\nWe are working on this."),
                    "Back","More Info")
            }
            errorPlayerViewFragment = ErrorPlayerViewFragment.getInstance(model)

            // replace leaves one fragment in containerErrorPlayer, so an error view takes the
            // place of a login or lock view.
            supportFragmentManager.beginTransaction().apply {
                errorPlayerViewFragment?.let {
                    replace(R.id.containerErrorPlayer, it)
                }
            }.commit()
            findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.VISIBLE

        } else {
            // Hiding only hides negativeLayout: the fragment stays attached and isErrorOffline
            // keeps its value.
            findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        isBlockedLimited = false
        // With a login or lock view attached, free content hides the login view and toggles
        // play/pause. Other content shows the exit dialog if UserSession's truePoint is true, and
        // finishes otherwise. With neither view attached, the exit dialog is shown.
        if((loginDialogFragment!=null && loginDialogFragment?.isAdded==true) || (lockFragment!=null && lockFragment?.isAdded==true)){
            if(contentTypePackage == "free"){
                showLoginFragment(false)
                playerManager?.onPlayPauseClicked()
            } else {
                if(UserSession(this).truePoint==true) {
                    DialogExit.forPlayer(this, true)
                }
                else{
                    finish()
                }
            }
        } else {
            DialogExit.forPlayer(this, true)
        }
    }



    //==========LOGIC LIMITED & UNLIMITED VIEWING===========
    override fun onActionLimitedViewing(
        playerConfig: PlayerConfig?,
        curPosition: Long?,
        isLogin: Boolean?
    ) {
        // PlayerUtils makes the decision from the popup flag, login state, position, timer, this
        // activity's class name and package type.
        if (PlayerUtils.isShowPopupLimitedViewing(
                playerConfig?.isShowPopupLimitedViewing,
                isLogin,
                curPosition,
                playerConfig?.timer,
                localClassName,
                contentTypePackage
            )
        ) {
            stateFlowofLimitedViewing()
        }
    }

    override fun stateFlowofLimitedViewing() {
        // Runs once until isBlockedLimited is cleared.
        if (!isBlockedLimited) {
            val isLoggedIn = authSession?.isLoggedIn()!!
            // A logged-in user gets a reset player and a premium lock when messageToShow exists. A
            // visitor gets the login preface, but only once the detail has loaded. Both cases
            // pause at the end.
            if(isLoggedIn){
                playerManager?.resetPlayer()
                playerManager?.resetAll()
                isBlockedLimited = true
                playerLimitedViewing?.let {
                    val isPopUpLimitedViewing = it.messageToShow
                    if(isPopUpLimitedViewing!=null){
                        showLockFragment(
                            EntitlementCode.CODE_PREMIUM_50,
                            isPopUpLimitedViewing.messageTitle,
                            isPopUpLimitedViewing.messageBody
                        )
                    }
                }
            } else {
                if(mContent!=null) {
                    DialogExit.forLoginPreface(
                        this,
                        "movieplayeractivity",
                        true,
                        contentTypePackage,
                        mContent
                    )
                }
                isBlockedLimited = true
            }

            playerManager?.playerPause()
        }
    }

    override fun showLoginFragment(showLogin: Boolean) {
        // commitAllowingStateLoss lets these transactions run even after the activity state has
        // been saved.
        supportFragmentManager.beginTransaction().apply {
            if (showLogin) {
                loginDialogFragment?.setLoginListener(this@MoviePlayerActivity)
                loginDialogFragment?.let {
                    replace(R.id.containerErrorPlayer, it)
                }
                commitAllowingStateLoss()

                findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.VISIBLE
            } else {
                // Hiding the login view also clears the limited-viewing block, so a later ready
                // tick can raise it again.
                isBlockedLimited = false
                loginDialogFragment?.let { remove(it) }
                commitAllowingStateLoss()

                findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.GONE
            }

        }
    }

    override fun showLockFragment(
        code: Int,
        messageTitle: String?,
        messageBody: String?
    ) {
        // A new lock fragment is created on each call. Detail content and package type are passed
        // to it only once the detail has loaded.
        lockFragment = LockViewFragment.getInstance(code, messageTitle, messageBody)

        supportFragmentManager.beginTransaction().apply {
            lockFragment?.setLockViewListener(this@MoviePlayerActivity)
            mContent?.let { content ->
                lockFragment?.setLockViewMContent(content, contentTypePackage)
            }

            lockFragment?.let {
                replace(R.id.containerErrorPlayer, it)
            }

        }.commit()

        findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.VISIBLE
    }

    override fun onLoginSuccess() {
        // Acts only while the login view is attached. The new player request is handled by the
        // player observer, which rebuilds the configs and plays them again.
        if (loginDialogFragment!=null && loginDialogFragment?.isAdded==true) {
            showLoginFragment(false)
            mViewModel.getPlayer(contentCoreId.toString())
        }
    }

    override fun onDialogDismissed() {
        isBlockedLimited = false
        // Handles a dismissed login dialog the same way as back: free content resumes, anything
        // else finishes.
        if (loginDialogFragment != null && loginDialogFragment?.isAdded == true) {
            if (contentTypePackage == "free") {
                showLoginFragment(false)
                playerManager?.onPlayPauseClicked()
            } else {
                finish()
            }
        }
    }

    fun forceToLogin() {
        showLoginFragment(true)
    }

    fun forceToNo() {
        // Same flow as onCloseButton, except the truePoint flag is left unchanged.
        isBlockedLimited = false
        if (contentTypePackage == "free") {
            showLoginFragment(false)
            playerManager?.onPlayPauseClicked()
        } else {
            finish()
        }
    }

    override fun onCloseButton() {
        // Clearing truePoint means a later back press with a login or lock view attached finishes
        // instead of showing the exit dialog.
        UserSession(this).saveTruePoint(false)
        isBlockedLimited = false
        if (contentTypePackage == "free") {
            showLoginFragment(false)
            playerManager?.onPlayPauseClicked()
        } else {
            finish()
        }

    }


    override fun onRecallPlayerAPI() {
        // Removes the lock view and hides the overlay before asking for player data again; the
        // player observer then restarts playback.
        lockFragment?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.GONE
        mViewModel.getPlayer(contentCoreId.toString())
    }

    /**
     * This callback and the other empty callbacks below do nothing in this activity.
     */
    override fun nextEpisode() {}

    // Offline: "Try Again" retries playback; otherwise "Back" leaves the player.
    override fun onLeftBtnClicked() {
        // The overlay is hidden first, in both branches; isErrorOffline keeps the value set when
        // the error was shown.
        showPlayerErrorView(false, isErrorOffline, null, 0)
        if (isErrorOffline) playerManager?.preparePlayback() else finish()
    }

    override fun onPlayerFailed(message: String?, errorCode: Int) {}

    override fun onPlayerSuccess(player: Player?) {}

    override fun onRefreshTokenFailed(message: String?, code: Int) {}

    override fun onRefreshTokenSuccess(code: Int) {}

    // Offline: "Exit" closes the app; otherwise "More Info" uncovers the player's own error view with the full message.
    override fun onRightBtnClicked() {
        showPlayerErrorView(false, isErrorOffline, null, 0)
        if (isErrorOffline) finishAffinity()
    }

    override fun onSettingClicked() {}

    override fun previousEpisode() {}

    override fun refreshToken() {}

    override fun refreshTokenVisitor() {}

    override fun userLogout() {}


}
