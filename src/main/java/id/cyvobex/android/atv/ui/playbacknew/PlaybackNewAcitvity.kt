/*
 * Plays a list of VOD items through PlayerManager from the brisaza exoplayer library. onCreate
 * inflates the layout, binds playerView and rootPlayer, and creates the manager; init then builds
 * the presenter, gives the manager an HTTP-backed data source factory and the bound views, reads
 * the configs and start index from intent extras, maps each app PlayerConfig to the library's
 * PlayerConfig and starts playback. The pause, resume, stop and destroy callbacks are forwarded to
 * the manager, so they depend on onCreate having created it. The PlayerContract.View callbacks
 * have empty bodies in this class.
 */
package id.cyvobex.android.atv.ui.playbacknew

import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource

import id.brisaza.exoplayer.manager.PlayerManager
import id.brisaza.exoplayer.model.ContentMetaData
import id.brisaza.exoplayer.model.PlayerContentType
import id.brisaza.exoplayer.player.NowPlayer
import id.brisaza.exoplayer.utils.AgentUtils
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.models.Player
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.tv.models.PlayerConfig

class PlaybackNewAcitvity() : FragmentActivity(), PlayerContract.View {

    val ARG_INTENT_PLAY = 909
    private val ARG_PLAYER_CONFIG = "ARG_PLAYER_CONFIG"
    private val ARG_START_INDEX = "ARG_START_INDEX"
    private val ARG_PLAY_OFFLINE = "ARG_PLAY_OFFLINE"

    /**
     * This stays null until getBundleData copies the "player_config" extra into it.
     */
    private var playerConfigs: List<PlayerConfig>? = null
    /**
     * This stays 0 when the intent has no extras or no "start_index" key.
     */
    private var startIndex = 0
    private var playerView: NowPlayer? = null
    private var playerManager: PlayerManager? = null
    private var rootPlayer: FrameLayout? = null
    private var lastPosition: Long = 0
    private var presenter: PlayerContract.Presenter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before bindView, because findViewById only finds views in
        // the content that has been set.
        setContentView(R.layout.activity_playback_new)
        bindView()
        playerManager = PlayerManager(this)
        init()
    }

    override fun onPlayerSuccess(player: Player?) {

    }

    override fun onPlayerFailed(message: String?, errorCode: Int) {

    }

    override fun onActionLimitedViewing(
        playerConfig: id.brisaza.exoplayer.model.PlayerConfig?,
        curPosition: Long?,
        isLogin: Boolean?
    ) {

    }

    override fun stateFlowofLimitedViewing() {

    }

    override fun showLockFragment(code: Int, messageTitle: String?, messageBody: String?) {

    }

    override fun showLoginFragment(showLogin: Boolean) {

    }

    override fun nextEpisode() {

    }

    override fun previousEpisode() {

    }

    private fun init() {
        presenter =
            PlayerPresenter(
                this,
                this,
                UserSession(this).userId,
                LocaleHelper().getLanguage(this),
                null
            )

        // The data source factory is set before init, which receives the views bound in onCreate.
        playerManager?.run {
            setDataSourceFactory(buildDataSourceFactory())
            init(playerView, rootPlayer)
            setClosedWhenEnd(true)
        }

        // getBundleData must run before the mapping below, which reads playerConfigs.
        getBundleData()

        val playerConfigs = playerConfigs!!.map {
            // The metadata fields are copied one at a time into the library's type. If the source
            // has no contentMetaData, an empty ContentMetaData is passed on.
            val contentMetaData = ContentMetaData().apply {
                it.contentMetaData?.let { meta ->
                    this.categoryId = meta.categoryId
                    this.contentAttribute = meta.contentAttribute
                    this.contentCoreId = meta.contentCoreId
                    this.contentDesc = meta.contentDesc
                    this.contentEps = meta.contentEps
                    this.contentId = meta.contentId
                    this.contentImgUrl = meta.contentImgUrl
                    this.contentTags = meta.contentTags
                    this.contentTitle = meta.contentTitle
                    this.contentUri = meta.contentUri
                }
            }

            // Only VOD_MOVIE maps to the library's VOD_MOVIE; any other app value becomes
            // VOD_SERIES, so an item that is not VOD_MOVIE is played as a series.
            val playerContentType =
                if (it.playerContentType == id.cyvobex.android.atv.models.PlayerContentType.VOD_MOVIE) PlayerContentType.VOD_MOVIE
                else PlayerContentType.VOD_SERIES

            id.brisaza.exoplayer.model.PlayerConfig(
                title = it.title,
                urlContent = it.urlContent,
                contentCoreId = it.contentCoreId,
                userId = it.userId,
                contentMetaData = contentMetaData,
                isDrmContent = it.isDrmContent,
                drmUrl = it.drmUrl,
                playerContentType = playerContentType,
                isPlayCustomPos = it.isPlayCustomPos,
                customPos = it.customPos,
                isIncludeAds = it.isIncludeAds,
                urlVast = it.urlVast
            )
        }

        // This passes the mapped local list, which shadows the field of the same name, together
        // with the start index read from the extras.
        playContent(playerConfigs, startIndex)
    }

    private fun buildDataSourceFactory(): DataSource.Factory {
        // DefaultDataSourceFactory handles local schemes such as file and asset itself and hands
        // http(s) URIs to the HTTP factory built below.
        return DefaultDataSourceFactory(this, buildHttpDataSourceFactory()!!)
    }

    private fun buildHttpDataSourceFactory(): HttpDataSource.Factory? {
        // Connect and read timeouts are both 8000 ms, and the false argument disallows redirects
        // that switch between http and https.
        return DefaultHttpDataSourceFactory(AgentUtils.getUserAgent(this), 8000, 8000, false)
    }

    private fun bindView() {
        playerView = findViewById(R.id.playerView)
        rootPlayer = findViewById(R.id.rootPlayer)
    }

    /**
     * The value comes from a boolean resource, so it can vary with the resource qualifiers of the
     * device.
     */
    fun isTablet(): Boolean {
        return resources.getBoolean(R.bool.isTablet)
    }

    /**
     * The contents and start position must be set on the manager before playerPlay is called.
     */
    private fun playContent(playerConfigs: List<id.brisaza.exoplayer.model.PlayerConfig>, startIndex: Int) {
        playerManager!!.setContents(playerConfigs, startIndex)
        playerManager!!.playerPlay()
    }

    override fun onResume() {
        super.onResume()
        playerManager!!.onContextResume()
    }

    override fun onPause() {
        super.onPause()
        playerManager!!.onContextPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        playerManager!!.onContextDestroy()
    }

    override fun onStop() {
        super.onStop()
        playerManager!!.onContextStop()
    }

    /**
     * getParcelableArrayList returns null when the key is absent, and the 0 default covers a
     * missing start index.
     */
    private fun getBundleData() {
        val extras = intent.extras
        if (extras != null) {
            playerConfigs = extras.getParcelableArrayList("player_config")
            startIndex = extras.getInt("start_index", 0)
        }
    }


}
