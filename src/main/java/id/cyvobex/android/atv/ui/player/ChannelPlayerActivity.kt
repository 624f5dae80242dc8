/*
 * Plays a live or catch-up TV channel and gates playback behind login, lock and limited-viewing
 * screens. Start-up flows through view-model observers in this order: a player request for the
 * content core id, then EPG, content-type and detail requests, then a channel-detail request.
 * Playback starts only when the channel arrives. The player response, channel and EPG "current
 * program" are held in fields and combined into one PlayerConfig for the PlayerManager. Player
 * callbacks forward events to the analytics SDK and count ready ticks toward the limited-viewing
 * popup. Dialog, back and close handlers reset that counter and either resume playback or finish
 * the activity.
 */
package id.cyvobex.android.atv.ui.player

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.miteno.analytics.MiteNoAnalytics
import id.brisaza.exoplayer.listener.PlayerChannelListener
import id.brisaza.exoplayer.listener.PlayerEventListener
import id.brisaza.exoplayer.manager.PlayerManager
import id.brisaza.exoplayer.model.PlayerConfig
import id.brisaza.exoplayer.model.PlayerContentType
import id.brisaza.exoplayer.player.NowPlayer
import id.brisaza.exoplayer.utils.AgentUtils
import id.cyvobex.android.Utilities.GlideUtil
import id.cyvobex.android.Utilities.VmapImpl
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.CyvoBexApplication
import id.cyvobex.android.atv.databinding.ActivityChannelPlayerBinding
import id.cyvobex.android.atv.helpers.ContentMetadataMapper
import id.cyvobex.android.atv.models.Channel
import id.cyvobex.android.atv.models.EPG
import id.cyvobex.android.atv.models.EpgItem
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Player
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNextGenV2
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detail.DetailViewModel
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.ui.playbacknew.PlayerContract
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.DialogExit
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.PlayerContentStatus
import id.cyvobex.android.atv.utils.PlayerUtils
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.getLanguage
import id.cyvobex.android.atv.utils.isNetworkAvailable
import id.cyvobex.android.custom.LockViewFragment
import id.cyvobex.android.custom.LoginDialogFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.LocalDate

class ChannelPlayerActivity : AppCompatActivity(), PlayerContract.View, PlayerChannelListener,
    BaseViewCallback, LoginDialogFragment.LoginListener, LockViewFragment.PremiumViewListener {

    /**
     * Last player response. It must already be set when the channel arrives, or
     * onChannelLoadSuccess builds no config and nothing plays.
     */
    private var responsePlayerNextGenV2: ResponsePlayerNextGenV2? = null
    private lateinit var viewModel: DetailViewModel

    /**
     * Config of the content now loaded. It is replaced either by getPlayerConfigChannel or by an
     * EPG item click, and it is read by playContent.
     */
    var playerConfig: PlayerConfig? = null
        private set
    private lateinit var playerView: NowPlayer
    private lateinit var rootPlayer: FrameLayout
    private var playerManager: PlayerManager? = null
    private var epgFragment: EpgFragment? = null

    private lateinit var binding: ActivityChannelPlayerBinding

    private var idChannel: String? = null
    private var idContentCore: String? = null
    private var contentTitle: String? = null
    private var channel: Channel? = null
    private var epgIsShown = false

    private var isFromDeeplink = false
    private var isDrawerOpen: Boolean = false
    private lateinit var authSession: AuthSession
    private lateinit var userSession: UserSession

    private var isBlockedForAds = false
    /**
     * Title of the first live item in the first EPG schedule. It is empty when the EPG has none,
     * and it feeds the channel's content metadata.
     */
    private var currentProgram = ""
    /**
     * Limited-viewing timer from the player response, or -1 when the response carries none. It is
     * passed to the config builder.
     */
    private var limitedTimer = -1
    private var isLimitedViewShowing  = false
    private var currentEpgDate: Date? = null
    private var loginDialogFragment: LoginDialogFragment? = null

    /**
     * Package type of the channel. It stays empty until the content-type observer delivers a
     * non-empty value. The value "free" makes dismiss, back and close handlers resume playback
     * instead of finishing.
     */
    private var contentTypePackage = ""
    /**
     * Latch that stops stateFlowofLimitedViewing from acting twice. Only the dismiss, back, no and
     * close handlers clear it.
     */
    private var isBlockedLimited = false
    private var errorPlayerContentStatus: PlayerContentStatus? = null
    /**
     * Running count fed to the limited-viewing check as a position. It grows by initialIncrease
     * per ready tick, so five ready ticks give 5000. Every dismiss or back path resets it to 0.
     */
    private var initialTickTimer: Long = 0
    private var initialIncrease : Long = 1000
    private var lockFragment: LockViewFragment? = null
    private var contentID = ""

    /**
     * Steps run in a fixed order. The view model must exist before any observer is registered, and
     * getPlayer runs last so that its response finds the observers in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChannelPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        userSession = UserSession(this)
        getIntentData()
        initView()
        initialize()
        initPlayerManager()
        observeData()
        initLogin()
        observePlayer()
        observeContentPackage()
        observeContentDetail()
        getPlayer()
    }

    /**
     * Requests the channel's content type and stores it when it is non-empty. The nested observer
     * saves the user's premium and premium-with-sport flags into AuthSession, but only when the
     * content type is non-null. getUserType_2 in observePlayer triggers that userType update.
     */
    private fun observeContentPackage() {
        idChannel?.let { viewModel.getPlayerContentType(it) }
        viewModel.contentTypeObserve.observe(this) { contentType ->
            if (!contentType.isNullOrEmpty()) { contentTypePackage = contentType }

            viewModel.userType.observe(this) {
                if (contentType != null) {
                    it?.premium?.let { it1 -> authSession.saveUserPremium(it1) }
                    it?.pws?.let { it1 -> authSession.saveUserPremiumWithSport(it1) }
                }
            }
        }
    }
    private fun observeContentDetail() {
        viewModel.detailContent.observe(this) {}
    }

    /**
     * Handles the two outcomes of getPlayer. On an error, a logged-in user sees the lock view, and
     * a visitor sees the login preface dialog. On success, the response and its limited-viewing
     * values are stored, and the EPG and channel chain starts.
     */
    private fun observePlayer() {
        viewModel.errorPlayer.observe(this) {
            hideProgress()
            errorPlayerContentStatus = it
            if(authSession.isLoggedIn()) {
                // The lock view shows the limited-viewing title and body when the error carries
                // them. Otherwise it shows only the generic error message as its body.
                if (it?.limitedViewing != null) {
                    showLockFragment(it.code, it.limitedViewing?.messageToShow?.messageTitle, it.limitedViewing?.messageToShow?.messageBody)
                } else {
                    showLockFragment(it.code, messageBody = it.message)
                }
            } else {
                DialogExit.forLoginPreface(this, "channelplayeractivity", true, contentTypePackage)
            }
        }
        viewModel.player.observe(this) {
            viewModel.getUserType_2()
            responsePlayerNextGenV2 = it
            isLimitedViewShowing = it.player?.isShowPopupLimitedViewing == true
            limitedTimer = it.player?.limitedViewing?.timer ?: -1
            getEpg()
        }
    }

    /**
     * Nothing is requested without a network or without a content core id from the intent.
     */
    private fun getPlayer() {
        if (isNetworkAvailable()) {
            showProgress()
            idContentCore?.let { viewModel.getPlayer(it) }
        }
    }

    private fun initLogin() {
        loginDialogFragment = LoginDialogFragment.getInstance(true)
    }

    /**
     * The login and lock views share leftSlotLyt, so showing one replaces the other.
     * negativeLayout is shown with the view and hidden when login is removed.
     */
    override fun showLoginFragment(showLogin: Boolean) {
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (showLogin) {
            loginDialogFragment?.setLoginListener(this)
            loginDialogFragment?.let { ft.replace(R.id.leftSlotLyt, it) }
            ft.commit()
            findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.VISIBLE
        } else {
            loginDialogFragment?.let { ft.remove(it) }
            ft.commit()
            findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.GONE
        }
    }
    /**
     * A new LockViewFragment is built on each call, and this activity listens to it.
     * onRecallPlayerAPI later removes that fragment.
     */
    override fun showLockFragment(code: Int, messageTitle: String?, messageBody: String?) {
        lockFragment = LockViewFragment.getInstance(code, messageTitle, messageBody)
        val ft = supportFragmentManager.beginTransaction()
        lockFragment?.let {
            it.setLockViewListener(this)
            it.setLockViewMContent(mContent = null, contentTypePackage = contentTypePackage)
            ft.replace(R.id.leftSlotLyt, it)
        }
        ft.commit()
        findViewById<FrameLayout>(R.id.negativeLayout).visibility =
            View.VISIBLE
    }

    /**
     * The player view is hidden while loading and shown again by hideProgress. Each error, and
     * each EPG result, calls hideProgress.
     */
    private fun showProgress() {
        findViewById<RelativeLayout>(R.id.progressLoading).visibility = View.VISIBLE
        playerView.visibility = View.GONE
    }

    private fun hideProgress() {
        findViewById<RelativeLayout>(R.id.progressLoading).visibility = View.GONE
        playerView.visibility = View.VISIBLE
    }

    private fun initView() {
        playerView = binding.playerView
        rootPlayer = binding.rootPlayer
    }

    private fun initialize() {
        authSession = AuthSession(this)
        viewModel = obtainViewModel()
    }

    /**
     * The factory's repository takes the current AuthSession and app language. ViewModelProvider
     * returns the existing instance for this activity on later calls, so calling initialize again
     * reuses that view model.
     */
    private fun obtainViewModel(): DetailViewModel {
        val languange = LocaleHelper().getLanguage(this)
        val factory = ViewModelFactory(
            NetworkRepository(authSession, languange)
        )
        return ViewModelProvider(this, factory)[DetailViewModel::class.java]
    }

    /**
     * Loads the Android TV watermark URL from the stored configuration when one exists. Nothing is
     * loaded if the URL is null. Without a stored configuration, the bundled watermark drawable is
     * used.
     */
    private fun setPlayerWaterMark () {
        if (ConfigurationPreference(this).configuration != null) {
            val logo = ConfigurationPreference(this).configuration?.logoCyvoBex
            logo?.logo_androidtv_watermark?.let {
                GlideUtil.setImageFromUrl(this, it, findViewById<View>(R.id.icl_watermark).findViewById<ImageView>(R.id.iv_watermark_vod))
            }
        } else {
            findViewById<View>(R.id.icl_watermark).findViewById<ImageView>(R.id.iv_watermark_vod).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cyvobex_tv_watermark))
        }
    }


    // region Player
    private fun initPlayerManager() {
        // The data source factory is set before init, and both listeners are attached after it.
        // The event listener below only reports to analytics, except for position ticks, which
        // also drive limited viewing.
        playerManager = PlayerManager(this)
        playerManager!!.setDataSourceFactory(buildDataSourceFactory())
        playerManager!!.init(playerView, rootPlayer)
        playerManager!!.setPlayerChannelListener(this)
        playerManager!!.setPlayerEventListener(object : PlayerEventListener {
            override fun onLoad(playerConfig: PlayerConfig?) {
                val contentMetaData = playerConfig?.contentMetaData

                val ctx: Context = applicationContext
                val auth = AuthSession(ctx)

                // Attributes are one comma-joined string: content type, DRM flag, content URL,
                // login label, premium status or "visitor", and an empty error slot. A visitor on
                // clear live content gives "CHANNEL_LIVE,NO-DRM,<url>,Non Login,visitor," with a
                // trailing comma.
                val login = if (auth.isLoggedIn()) "Login" else "Non Login"
                val mediaAttributes = playerConfig?.let {
                    val package_type = it.playerContentType
                    val drm = if (it.isDrmContent) "DRM" else "NO-DRM"
                    val duration = it.urlContent
                    val status_login = if (auth.isLoggedIn()) auth.userPremium else "visitor"
                    val error = ""

                    listOf(
                        "$package_type",
                        drm,
                        duration,
                        login,
                        status_login,
                        error
                    ).joinToString(",")
                }

                MiteNoAnalytics.videoLoad(
                    applicationContext,
                    contentMetaData?.getParentId(),
                    contentMetaData?.getContentId() + "|" + playerConfig?.contentCoreId,
                    contentMetaData?.getFullTitle()
                )

                // Fallback tag string used when the metadata has no tags.
                val mediaTags =
                        contentMetaData?.getContentTags() ?: " ,  "

                MiteNoAnalytics.videoAttributes(mediaAttributes)
                MiteNoAnalytics.videoTags(mediaTags)
            }

            override fun onPlay() {
                MiteNoAnalytics.videoPlay()
            }

            // Pause, stop and error are reported only when the config carries content metadata.
            // Buffering and ad events are always reported.
            override fun onPause(playerConfig: PlayerConfig?, pos: Long) {
                if (playerConfig?.contentMetaData != null) {
                    MiteNoAnalytics.videoPause()
                    MiteNoAnalytics.forceFlush()
                }
            }

            override fun onStop(
                playerConfig: PlayerConfig?,
                isContentEnded: Boolean,
                contentLength: Long,
                pos: Long
            ) {
                if (playerConfig?.contentMetaData != null) {
                    MiteNoAnalytics.videoComplete()
                    MiteNoAnalytics.videoUnload()
                }
            }

            override fun onError(playerConfig: PlayerConfig?, errorMsg: String?) {
                if (playerConfig?.contentMetaData != null) {
                    MiteNoAnalytics.videoError(errorMsg)
                }
            }

            override fun onBufferStatusChanged(
                playerConfig: PlayerConfig?,
                isBuffering: Boolean,
                pos: Long
            ) {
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

            override fun onAdsCompleted(tag: String?) {
                MiteNoAnalytics.videoAdComplete(tag)
            }

            override fun onAdsClicked(tag: String?) {
                MiteNoAnalytics.videoAdClicked(tag)
            }

            override fun onAdsSkipped(tag: String?) {
                MiteNoAnalytics.videoAdSkipped(tag)
            }

            override fun onAdsPlaying(
                adsUri: Uri?,
                adType: String?,
                adIndex: Int,
                adGroupIndex: Int,
                adDuration: Long
            ) {
            }


            override fun onPlayerPositionTicked(
                playerConfig: PlayerConfig?,
                totalDuration: Long?,
                bufferDuration: Long?,
                isPlayingAds: Boolean?,
                playWhenReady: Boolean?,
                isLiveContent: Boolean?,
                playbackState: Int,
                curPosition: Long?
            ) {

                // Only ready ticks advance the limited-viewing counter, so buffering or idle time
                // does not count toward the popup.
                if (playbackState == id.cyvobex.android.atv.network.models.Player.STATE_READY) {
                    initialTickTimer += initialIncrease
                    onActionLimitedViewing(playerConfig, initialTickTimer, authSession.isLoggedIn())
                }

                // Live content always reports position 0.0. Other content reports the current
                // position when it is known.
                if (isLiveContent == true) {
                    MiteNoAnalytics.videoPlaying(0.0)
                } else {
                    curPosition?.let { MiteNoAnalytics.videoPlaying(it.toDouble()) }
                }
            }

            override fun onDecoderInputFormatChanged(
                trackType: Int,
                format: Format?,
                eventTime: AnalyticsListener.EventTime?,
                currentConfig: PlayerConfig?
            ) {
                // Bitrate is reported only for configs with metadata. Track types other than video
                // and audio are ignored.
                format?.bitrate?.let {
                    if (currentConfig?.contentMetaData != null) {
                        // The video bitrate goes in the first argument and the audio one in the
                        // second, with 0 filling the other slot.
                        when (trackType) {
                            C.TRACK_TYPE_VIDEO -> {
                                MiteNoAnalytics.videoBitrate(it, 0)
                            }
                            C.TRACK_TYPE_AUDIO -> {
                                MiteNoAnalytics.videoBitrate(0, it)
                            }
                        }
                    }

                }
            }

            override fun onSeekPlayer(eventTime: AnalyticsListener.EventTime?, currentConfig: PlayerConfig?) {
                eventTime?.let { MiteNoAnalytics.videoSeek(it.currentPlaybackPositionMs) }
            }

            override fun onPreviousContent(playerConfig: PlayerConfig?) {
            }

            override fun onNextContent(playerConfig: PlayerConfig?) {
            }

        })
        setPlayerWaterMark()
        playerView.btnPlayRequestFocus()
    }

    private fun buildDataSourceFactory(): DataSource.Factory {
        return DefaultDataSourceFactory(this, buildHttpDataSourceFactory()!!)
    }

    /**
     * These are the ExoPlayer factory arguments: the shared user agent, an 8000 ms connect
     * timeout, an 8000 ms read timeout, and cross-protocol redirects disabled.
     */
    private fun buildHttpDataSourceFactory(): HttpDataSource.Factory? {
        return DefaultHttpDataSourceFactory(
            AgentUtils.getUserAgent(this),
            8000,
            8000, false
        )
    }

    private fun getIntentData() {
        idChannel = intent.getStringExtra("idChannel")
        idContentCore = intent.getStringExtra("idContentCore")
        contentTitle = intent.getStringExtra("exContentTitle")
        isFromDeeplink = intent.getBooleanExtra("isFromDeepLink", false)
    }

    /**
     * The date sent is today in yyyy-MM-dd form. Besides the EPG, this requests the channel detail
     * and content type again. The epgList observer then continues to the channel-detail request.
     */
    private fun getEpg() {
        if (isNetworkAvailable()) {
            showProgress()
            val date = LocalDate().toDate()
            val dateString = SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault()
            ).format(date)
            idChannel?.let {
                viewModel.getDetail(it, this)
                viewModel.getPlayerContentType(it)
                viewModel.getEpg(it,false,dateString)
            }
        }
    }

    /**
     * An empty or null EPG still leads to getChannelData, so the channel and playback path is
     * reached either way. The ads-block flag observed here is read when VAST URLs are built.
     */
    private fun observeData() {
        viewModel.epgList.observe(this) {
            if (!it.isNullOrEmpty()) {
                onEpgLoaded(it)
            } else {
                getChannelData()
            }
            hideProgress()
        }
        viewModel.channel.observe(this) {
            onChannelLoadSuccess(it)
        }
        viewModel.isBlockedForAds.observe(this) {
            isBlockedForAds = it
        }
    }

    /**
     * The channel request starts before the loop runs. The loop takes the title of the first live
     * item in the first schedule of the first EPG entry. If there is none, currentProgram keeps
     * its previous value.
     */
    private fun onEpgLoaded(epgList: List<EPG>) {
        getChannelData()
        if (epgList.isNotEmpty()) {
            if (!epgList[0].schedules.isNullOrEmpty()) {
                val items = epgList[0].schedules?.get(0)?.items
                if (!items.isNullOrEmpty()) {
                    for (i in items) {
                        if (i.is_live) {
                            currentProgram = i.t
                            break
                        }
                    }
                }
            }
        }
    }


    // region - right side drawer - EPG Fragment
    private fun rightDrawerToggle(
        show: Boolean,
        currentFocus: View? = null,
        fragment: Fragment? = null
    ) {
        // Showing replaces rightSlotLyt and adds a back-stack entry, which onEpgItemClicked and
        // onBackPressed pop later. Hiding only removes the fragment. A null fragment throws inside
        // the try, so isDrawerOpen is not updated.
        val ft = supportFragmentManager.beginTransaction()
        try {
            if (show) {
                findViewById<FrameLayout>(R.id.rightDrawer).requestFocus()
                ft.replace(R.id.rightSlotLyt, fragment!!)
                ft.addToBackStack(null)
                ft.commit()
                navEnterAnimation(
                        true,
                        findViewById(R.id.rightDrawer)
                )
            } else {
                findViewById<FrameLayout>(R.id.rightDrawer).clearFocus()
                ft.remove(fragment!!)
                ft.commit()
                navEnterAnimation(
                        false,
                        findViewById(R.id.rightDrawer)
                )
            }
            isDrawerOpen = show
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True slides the view in from the right, and false slides it out to the left.
     */
    private fun navEnterAnimation(f: Boolean, v: View) {
        if (f) v.startAnimation(
                AnimationUtils.loadAnimation(
                        this,
                        R.anim.slide_in_right
                )
        ) else v.startAnimation(
                AnimationUtils.loadAnimation(
                        this,
                        R.anim.slide_out_left
                )
        )
    }

    /**
     * Copies the intent's channel id onto the loaded channel before building the EPG fragment.
     * With no intent id, no fragment is made, and onEpgClicked does nothing.
     */
    private fun initFragment() {
        if (idChannel != null) {
            channel?.id = idChannel!!
            epgFragment = EpgFragment.newInstance(channel)
        }
    }

    fun onEpgFailed(errorMessage: String, errorCode: Int) {
        getChannelData()
    }

    private fun getChannelData() {
        if (isNetworkAvailable()) {
            if (idChannel != null) {
                idChannel?.let { viewModel.getDetailChannel(it, this) }
            }
        }
    }

    /**
     * Plays the chosen EPG item's config and closes the drawer. If the drawer had been opened, the
     * entry that rightDrawerToggle pushed onto the back stack is also popped.
     */
    fun onEpgItemClicked(playerConfig: PlayerConfig, epgDate: Date) {
        this.currentEpgDate = epgDate
        this.playerConfig = playerConfig
        playContent()
        epgFragment?.let { rightDrawerToggle(false, fragment = it) }
        if (epgIsShown) {
            epgIsShown = false
            supportFragmentManager.popBackStack()
        }
    }

    val currentEpg: Date? get() = currentEpgDate

    /**
     * Builds a catch-up config for one EPG item. The DRM key is attached only when the item is
     * DRM-protected. A VAST URL is set only when ads are not blocked and the user is not premium;
     * otherwise the string is empty.
     */
    private fun getPlayerConfig(item: EpgItem): PlayerConfig {
        val drmToken: String? =
                (application as CyvoBexApplication).getKeyPlain(item.k)
        val live = item.is_live
        return PlayerConfig.Companion.Builder()
                .withUserId(UserSession(this).userId)
                .withTitle(item.t)
                .withTitleChannel(channel!!.title)
                .withUrlContent(item.mpd)
                .withPlayerMode(PlayerContentType.CATCHUP)
                .withDrmUrl(if (item.config.drm) drmToken else null)
                .withUrlVast(
                    if (!isBlockedForAds) if (!authSession.userPremium) VmapImpl.vastUrlLive(item.config.contentCoreId) else "" else ""
                )
                .withStateIsLive(item.is_live)
                .withContentMetaData(ContentMetadataMapper.catchupToContentMetadata(channel, item))
                .build()
    }

    /**
     * Turns the player response into playerConfig. If the response has no MPD URL, playerConfig
     * becomes null.
     */
    private fun getPlayerConfigChannel(responsePlayerNextGenV2: ResponsePlayerNextGenV2) {
        // The key is resolved through the application only when the response carries a non-empty
        // key.
        val drmToken: String? = if (!responsePlayerNextGenV2.player?.k.isNullOrEmpty()) {
            responsePlayerNextGenV2.player?.k?.let {
                (application as CyvoBexApplication).getKeyPlain(it)
            }
        } else {
            null
        }
        // The ad VMAP fetch runs on its own thread. Any exception sets isBlockedForAds. The VAST
        // URL below reads the flag's value at build time.
        Thread {
            try {
                viewModel.getAdsVmapContent(VmapImpl.vastUrlLive("${responsePlayerNextGenV2.player?.contentCoreId}"))
            } catch (e: Exception) {
                e.printStackTrace()
                isBlockedForAds= true
            }
        }.start()
        playerConfig = responsePlayerNextGenV2.player?.mpd?.let {
            PlayerConfig.Companion.Builder()
                    .withUserId(UserSession(this).userId)
                    .withTitle(responsePlayerNextGenV2.player?.title?: "")
                    .withTitleChannel(responsePlayerNextGenV2.player?.title?: "")
                    .withContentCoreId("${responsePlayerNextGenV2.player?.contentCoreId}")
                    .withUrlContent(it)
                    .withContentMetaData(
                        ContentMetadataMapper.channelToContentMetadata(
                            channel,
                            currentProgram
                        )
                    )
                    .withUrlVast(
                        if (!isBlockedForAds) if (!authSession.userPremium) VmapImpl.vastUrlLive("${responsePlayerNextGenV2.player?.contentCoreId}") else "" else ""
                    )
                    .withPlayerMode(if (responsePlayerNextGenV2.player?.isCatchup == true) PlayerContentType.CATCHUP_HYBRID else PlayerContentType.CHANNEL_LIVE)
                    .withDrmUrl(if (responsePlayerNextGenV2.player?.isDrm == true) drmToken else null)
                    .withStateIsLive(if (responsePlayerNextGenV2.player?.isCatchup == true) false else true)
                    .withShowPopupLimitedViewing(isLimitedViewShowing)
                    ?.withLimitedViewTimeShowing(limitedTimer)
                    ?.build()
        }

    }

    /**
     * Mapped contents are loaded from index 0. Play is skipped while the activity is finishing,
     * but the title is still set.
     */
    private fun playContent() {
        playerManager?.let {
            it.setContents(PlayerUtils.mappingPlayerData2(playerConfig), 0)
            if (!isFinishing) {
                it.playerPlay()
            }
            it.setTitlePlayer()
            if(playerConfig?.playerContentType == PlayerContentType.CATCHUP_HYBRID) {
            }
        }
    }

    /**
     * Stores the channel and builds the EPG fragment. Playback starts only for a channel that is
     * not geoblocked and only after the player response is stored. Any exception on this path is
     * swallowed.
     */
    private fun onChannelLoadSuccess(channel: Channel) {
        try {
            this.channel = channel
            initFragment()
            if (!channel.isGeoblocked && responsePlayerNextGenV2!= null) {
                getPlayerConfigChannel(responsePlayerNextGenV2!!)
                playContent()
            }
        } catch (e: Exception) {
        }
    }
    // endregion

    override fun onEpgClicked() {
        epgIsShown = true
        epgFragment?.let { rightDrawerToggle(true, fragment = it) }
    }

    override fun nextEpisode() {}
    override fun previousEpisode() {}

    /**
     * The watermark is hidden while the player controls are visible and shown when they hide.
     */
    override fun onListeningVisibleController(isShow: Boolean) {
        if (isShow) {
            binding.iclWatermark.root.visibility = View.GONE
        } else  {
            binding.iclWatermark.root.visibility = View.VISIBLE
        }

    }

    override fun onResume() {
        super.onResume()
        if (playerManager != null) playerManager!!.onContextResume()
    }

    /**
     * Besides pausing the player, this reports a pause and flushes pending analytics events, but
     * only when a player manager exists.
     */
    override fun onPause() {
        super.onPause()
        playerManager?.let {
            it.onContextPause()
            MiteNoAnalytics.videoPause()
            MiteNoAnalytics.forceFlush()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (playerManager != null) playerManager!!.onContextDestroy()
    }

    override fun onStop() {
        super.onStop()
        if (playerManager != null) playerManager!!.onContextStop()
    }

    override fun onPlayerSuccess(player: Player?) {}
    override fun onPlayerFailed(message: String?, code: Int) {}
    override fun refreshToken() {}

    override fun refreshTokenVisitor() {}

    override fun userLogout() {}

    override fun onRefreshTokenSuccess(code: Int) {
        getPlayer()
    }

    override fun onRefreshTokenFailed(message: String?, code: Int) {}
    /**
     * After login, the session and view model are re-obtained with the new AuthSession, and the
     * player is requested again.
     */
    override fun onLoginSuccess() {
        showLoginFragment(false)
        initialize()
        getPlayer()
    }

    /**
     * The locale is applied before super handles the change, so the rest of the configuration
     * change already sees the stored language.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        setLocale()
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The resources are updated only when the current locale string differs from the stored
     * language code.
     */
    private fun setLocale() {
        val resources = resources
        val configuration = resources.configuration
        val newLocale = getLanguage()
        if (configuration.locale.toString() != newLocale) {
            // Update locale
            configuration.setLocale(Locale(newLocale))
            resources.updateConfiguration(configuration, null)
        }
    }

    override fun onActionLimitedViewing(
        playerConfig: PlayerConfig?,
        curPosition: Long?,
        isLogin: Boolean?
    ) {
        // PlayerUtils decides from the popup flag, login state, counted ticks, the config timer,
        // this class name and the package type. A true result starts the limited-viewing flow.
        if (PlayerUtils.isShowPopupLimitedViewing(
                playerConfig?.isShowPopupLimitedViewing,
                isLogin,
                curPosition,
                playerConfig?.timer,
                localClassName,
                contentTypePackage
            )
        ) {
            contentTypePackage = contentTypePackage
            stateFlowofLimitedViewing()
        }
    }

    /**
     * Acts once until a handler clears isBlockedLimited. A logged-in user has the player reset and
     * the player requested again, so its response or error decides what shows next. A visitor gets
     * the login preface instead. Either way, the counter is reset and the player paused.
     */
    override fun stateFlowofLimitedViewing() {
        if (!isBlockedLimited){
            if (authSession.isLoggedIn()){
                playerManager?.resetPlayer()
                playerManager?.resetAll()
                isBlockedLimited = true
                getPlayer()
            } else {
                DialogExit.forLoginPreface(this, "channelplayeractivity", true, contentTypePackage)
            }
            isBlockedLimited = true
            initialTickTimer = 0
            playerManager?.playerPause()
        }
    }

    /**
     * Acts only when the login fragment is attached. For a "free" package, the login view is
     * hidden and play/pause is toggled to resume. Any other package finishes the activity.
     */
    override fun onDialogDismissed() {
        initialTickTimer = 0
        isBlockedLimited = false
        val loginDialog = loginDialogFragment
        if ((loginDialog?.isAdded == true)) {
            if (contentTypePackage == "free") {
                showLoginFragment(false)
                playerManager?.onPlayPauseClicked()
            } else {
                finish()
            }
        }
    }

    /**
     * With the EPG closed, an attached login or lock view either resumes free content or, for
     * other packages, shows the exit dialog when truePoint is set and otherwise finishes. With
     * nothing attached, the exit dialog is shown. With the EPG open, super pops the drawer, and a
     * deep-link launch returns to MainActivity on top of a cleared stack.
     */
    override fun onBackPressed() {
        initialTickTimer = 0
        if (!epgIsShown){
            when {
                loginDialogFragment?.isAdded == true || lockFragment?.isAdded == true -> {
                    if (contentTypePackage == "free") {
                        showLoginFragment(false)
                        playerManager?.onPlayPauseClicked()
                    } else {
                        val userSession = UserSession(this)
                        if (userSession.truePoint) {
                            DialogExit.forPlayer(this, true)
                        } else {
                            finish()
                        }
                    }
                }
                else -> {
                    DialogExit.forPlayer(this, true)
                }
            }
            isBlockedLimited = false
        } else {
            epgIsShown = false
            super.onBackPressed()
            if (isFromDeeplink) {
                val intent = Intent(this, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                startActivity(intent)
                finish()
            }
        }
    }

    fun forceToLogin() {
        showLoginFragment(true)
    }

    /**
     * Same reset and resume-or-finish rule as onDialogDismissed, but without checking whether the
     * login fragment is attached.
     */
    fun forceToNo() {
        initialTickTimer = 0
        isBlockedLimited = false
        if(contentTypePackage == "free") {
            showLoginFragment(false)
            playerManager?.onPlayPauseClicked()
        } else {
            finish()
        }
    }

    /**
     * Also clears the stored truePoint flag, so a later back press on the lock view finishes
     * instead of showing the exit dialog.
     */
    override fun onCloseButton() {
        val userSession = UserSession(this)
        userSession.saveTruePoint(false)
        initialTickTimer = 0
        isBlockedLimited = false
        if(contentTypePackage == "free") {
            showLoginFragment(false)
            playerManager?.onPlayPauseClicked()
        } else {
            finish()
        }
    }

    /**
     * Removes the lock view and its overlay, then asks for the player again. The result arrives
     * through the observers set in observePlayer.
     */
    override fun onRecallPlayerAPI() {
        lockFragment?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        findViewById<FrameLayout>(R.id.negativeLayout).visibility = View.GONE
        getPlayer()
    }

}
//endregion
