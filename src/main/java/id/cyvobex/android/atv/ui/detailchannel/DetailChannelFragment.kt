/*
 * Shows a TV detail screen for one channel: a full-width overview row with poster and a Play
 * action, above list rows drawn by a shared presenter selector. onCreate reads extras from the
 * host activity's intent, builds the view model, sets the background, registers the fragment as
 * its own click and selection listener and installs the adapter before observing the view model.
 * The channel observer stores the channel in a lateinit field and appends the overview row; later
 * Play and EpgItem clicks read that field. Both click paths first check login, sending the user to
 * AuthSettingActivity if needed, then build a PlayerConfig and start PlaybackActivity with it.
 */
package id.cyvobex.android.atv.ui.detailchannel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics

import androidx.core.content.ContextCompat
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.CyvoBexApplication
import id.cyvobex.android.atv.base.GlideBackgroundManager
import id.cyvobex.android.atv.models.Channel
import id.cyvobex.android.atv.models.EPG
import id.cyvobex.android.atv.models.EpgItem
import id.cyvobex.android.atv.models.ListDateEpg
import id.cyvobex.android.atv.models.PlayerContentType
import id.cyvobex.android.atv.models.Schedules
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.presenters.CardPresenter
import id.cyvobex.android.atv.presenters.DetailChannelDescriptionPresenter
import id.cyvobex.android.atv.presenters.EpgPresenter
import id.cyvobex.android.atv.ui.authentication.AuthSettingActivity
import id.cyvobex.android.atv.ui.detail.DetailViewModel
import id.cyvobex.android.atv.ui.detail.MovieDetailsOverviewLogoPresenter
import id.cyvobex.android.atv.ui.playback.PlaybackActivity
import id.cyvobex.android.atv.utils.ContentMetaDataMapper
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.PlayerUtils
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity
import id.cyvobex.android.tv.models.PlayerConfig

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.joda.time.LocalDate
import org.joda.time.Period

class DetailChannelFragment : DetailsSupportFragment(), OnItemViewSelectedListener, OnItemViewClickedListener {
    private var content: Channel? = null
    private var idChannel: String? = null
    private lateinit var mAdapter: ArrayObjectAdapter
    private lateinit var mPresenterSelector: ClassPresenterSelector
    private lateinit var mHelper: FullWidthDetailsOverviewSharedElementHelper
    private lateinit var arrayAdapter: ArrayObjectAdapter
    private lateinit var viewModel: DetailViewModel
    private lateinit var authSession: AuthSession
    private lateinit var backgroundManager: GlideBackgroundManager
    private lateinit var mMetrics: DisplayMetrics
    private lateinit var sparseArrayObjectAdapter: SparseArrayObjectAdapter
    /**
     * Assigned only by the channel observer, so reading it in onActionClicked, the EpgItem
     * overload of getPlayerConfig or showListEpg before the first emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var channel: Channel
    /**
     * Filled once in onCreate with seven yyyy-MM-dd strings, today first and then one day earlier
     * per entry.
     */
    private lateinit var listDate: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleActivity?.let {
            backgroundManager = GlideBackgroundManager(it)
        }
        // The extra key is the simple class name of Content, read from the host activity's intent.
        content = lifecycleActivity?.intent?.getParcelableExtra(Content::class.simpleName)
        idChannel = lifecycleActivity?.intent?.getStringExtra("idChannel")
        // authSession must exist before obtainViewModel, which passes it to NetworkRepository.
        authSession = AuthSession(context!!)
        viewModel = obtainViewModel()
        listDate = arrayListOf()
        // The order matters: listDate is created just above, and setBackground needs
        // backgroundManager, which stays uninitialized and throws here if lifecycleActivity was
        // null.
        getListDate()
        setBackground()
        setupEventListener()
        prepareBackgroundManager()
        arrayAdapter = ArrayObjectAdapter(CardPresenter())
        // setupAdapter has to run before setupDetailsOverviewRow because the channel observer adds
        // rows to mAdapter.
        setupAdapter()
        setupDetailsOverviewRow()
        setupEpgRow()
        contentPrivilege()
        contentNotPrivilege()
    }

    private fun setBackground() {
        context!!.getDrawable(R.drawable.bg_clips)?.let { backgroundManager.setBackground(it) }
    }

    private fun getListDate() {
        // The range is inclusive, so i runs 0 through 6 and yields seven dates.
        for (i in 0..6) {
            listDate.add(getDate(i))
        }
    }

    private fun getDate(i: Int): String {
        // Subtracts i days from the local date, so i = 0 gives today and i = 6 gives the date six
        // days earlier, both formatted in the device's default locale.
        val date: Date = LocalDate.now().minus(Period.days(i)).toDate()
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(date.time)
    }

    private fun setupAdapter() {
        val movieDetailsPresenter = DetailChannelDescriptionPresenter()
        val movieDetailsOverviewLogoPresenter = MovieDetailsOverviewLogoPresenter()
        val detailsPresenter = FullWidthDetailsOverviewRowPresenter(movieDetailsPresenter, movieDetailsOverviewLogoPresenter)
        detailsPresenter.backgroundColor = ContextCompat.getColor(lifecycleActivity!!, R.color.detail_view_background)
        // The overview row starts half expanded rather than full height.
        detailsPresenter.initialState = FullWidthDetailsOverviewRowPresenter.STATE_HALF
        mHelper = FullWidthDetailsOverviewSharedElementHelper()
        mHelper.setSharedElementEnterTransition(lifecycleActivity!!, "vision")
        detailsPresenter.setListener(mHelper)
        // prepareEntranceTransition holds the entrance animation until loadImage calls
        // startEntranceTransition, whether the poster loads or fails.
        detailsPresenter.isParticipatingEntranceTransition = false
        prepareEntranceTransition()
        detailsPresenter.onActionClickedListener = OnActionClickedListener { action ->
            onActionClicked(action)
        }
        mPresenterSelector = ClassPresenterSelector()
        // The selector picks a presenter by row class: DetailsOverviewRow gets the full-width
        // presenter and ListRow gets a plain ListRowPresenter.
        mPresenterSelector.addClassPresenter(DetailsOverviewRow::class.java, detailsPresenter)
        mPresenterSelector.addClassPresenter(ListRow::class.java, ListRowPresenter())
        mAdapter = ArrayObjectAdapter(mPresenterSelector)
        adapter = mAdapter
    }

    private fun prepareBackgroundManager() {
        mMetrics = DisplayMetrics()
        lifecycleActivity!!.windowManager.defaultDisplay.getMetrics(mMetrics)
    }

    private fun onActionClicked(action: Action) {
        // Action ids are Long while ACTION_PLAY is Int, hence the conversion; setActionAdapter
        // creates the only action, with that id.
        if (action.id == ACTION_PLAY.toLong()) {
           // isLogin also launches the sign-in screen when it returns false, so a logged-out click
           // navigates away instead of playing.
           if (isLogin()) {
               // A null config from the builder chain silently skips playback.
               getPlayerConfig(channel)?.let { openPlayerActivity(it, true) }
           }
        }
    }

    private fun setupDetailsOverviewRow() {
        // Each emission adds another DetailsOverviewRow to mAdapter rather than replacing the
        // existing one, and also overwrites the channel field.
        val detailsObserver = Observer<Channel> { item ->
            channel = item
            val detailRow = DetailsOverviewRow(item)
            loadImage(item, detailRow)
            detailRow.actionsAdapter = setActionAdapter()
            mAdapter.add(detailRow)
        }
        // Observed with the fragment as lifecycle owner, so updates arrive only while the fragment
        // is at least started.
        viewModel.channel.observe(this, detailsObserver)
    }

    private fun getPlayerConfig(epg: EpgItem): PlayerConfig? {
        // The cast throws if the application is not CyvoBexApplication or the activity is gone.
        val key = (lifecycleActivity?.application as CyvoBexApplication).getKeyPlain(epg.k)
        // Every builder step is a safe call, so a null at any step makes the whole result null;
        // the DRM value is set only when the stored channel's config.drm is true, and the mode is
        // CATCHUP.
        return PlayerConfig.Companion.Builder()
                .withUserId(UserSession(requireActivity()).userId)
                ?.withTitle(epg.t)
                ?.withUrlContent(epg.mpd)
                ?.withPlayerMode(PlayerContentType.CATCHUP)
                ?.withDrmUrl(
                        if (channel.config.drm) key else null
                )
                ?.withContentMetaData(
                        ContentMetaDataMapper.catchupToContentMetadata(channel, epg)
                )
                ?.build()
    }

    /**
     * Unlike the EpgItem overload, this one also sets contentCoreId and takes title, URL and DRM
     * flag from the given channel, with mode VOD_MOVIE.
     */
    private fun getPlayerConfig(item: Channel) : PlayerConfig?{
        val content = lifecycleActivity!!
        val key = (content.application as CyvoBexApplication)
                .getKeyPlain(item.config.key)
        return PlayerConfig.Companion.Builder()
                .withUserId(UserSession(content).userId)
                ?.withContentCoreId(item.config.contentCoreId)
                ?.withTitle(item.title)
                ?.withUrlContent(item.config.mpd)
                ?.withContentMetaData(ContentMetaDataMapper.channelToContentMetadata(item))
                ?.withPlayerMode(PlayerContentType.VOD_MOVIE)
                ?.withDrmUrl(
                        if (item.config.drm) key else null
                )?.build()
    }

    private fun contentPrivilege() {
    }

    private fun contentNotPrivilege() {
    }

    private fun openPlayerActivity(playerConfig: PlayerConfig, isLive : Boolean) {
        val intent = Intent(lifecycleActivity, PlaybackActivity::class.java)
        // Playback starts at index 0 of the list that PlayerUtils.mappingPlayerData builds from
        // the single config.
        intent.putParcelableArrayListExtra("player_config", PlayerUtils.mappingPlayerData(playerConfig))
        intent.putExtra("start_index", 0)
        intent.putExtra("isChannel",isLive)
        startActivity(intent)
    }

    private fun getEpgList(id : String?){
    }
    private fun setupEpgRow(){
        val epgList = viewModel.epgList
        epgList.observe(this) {
            it.forEach { _ ->
            }
        }
    }

    /**
     * Reads only the first schedule of the first EPG entry; the casts, the index 0 lookups and the
     * !! throw on other types, empty lists or null items.
     */
    private fun showListEpg(listEpg: ListDateEpg): Row? {
        val data = listEpg.data
        val arraySchedules = ((data[0] as EPG).schedules[0] as Schedules).items!!
        val list = ArrayObjectAdapter(EpgPresenter())
        // Every item gets the channel poster as imageUrl, but only playable ones are shown: with
        // five items and three playable, all five are changed and the row holds three.
        arraySchedules.forEach{
            it.imageUrl = channel.bigPosterUrl
            if (it.is_playable)list.add(it)
        }
        val header = HeaderItem(listEpg.date)
        return arraySchedules.let { ListRow(header, list) }
    }

    private fun loadImage(movie: Channel, row: DetailsOverviewRow) {
        val options = RequestOptions()
                .error(R.drawable.default_background)
                .dontAnimate()


        // Binding the request to the fragment ties it to the fragment's lifecycle.
        Glide.with(this)
                .asBitmap()
                .load(movie.bigPosterUrl)
                .apply(options)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        row.setImageBitmap(lifecycleActivity!!, resource)
                        startEntranceTransition()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        startEntranceTransition()
                    }

                    // Nothing to release here, since the bitmap was already handed to the row.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
    }

    private fun setActionAdapter():SparseArrayObjectAdapter{
        sparseArrayObjectAdapter = SparseArrayObjectAdapter()
        // The key and the action id are both 2, the value onActionClicked checks.
        sparseArrayObjectAdapter[ACTION_PLAY] = Action(2, "Play")
        return sparseArrayObjectAdapter
    }

    private fun setupEventListener(){
        // The fragment serves as both the click and the selection listener, handled by
        // onItemClicked and onItemSelected.
        onItemViewClickedListener = this
        setOnItemViewSelectedListener(this)
    }

    override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder,
            row: Row?
    ) {
        // Only EpgItem clicks are handled; the !! throws if the builder chain yields null, and
        // is_live is passed on as the isChannel extra.
        if (item is EpgItem) {
            if (isLogin()) {
                openPlayerActivity(getPlayerConfig(item)!!, item.is_live)
            }
        }
    }

    override fun onItemSelected(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
    ) {
        // The overview row is added first, so index 0 clears the background; any later row gets a
        // solid color, and a row not in the adapter gives -1 and also clears it.
        if (mAdapter.indexOf(row) > 0) {
            val color: Int = this.resources.getColor(R.color.default_background)
            view?.setBackgroundColor(color)
        } else {
            view?.background = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the drawable each time the fragment resumes, since the selection handler may
        // have replaced the view's background.
        setBackground()
    }

    private fun obtainViewModel(): DetailViewModel{
        val lang = LocaleHelper().getLanguage(requireActivity())
        val repository = NetworkRepository(authSession, lang)
        val factory = ViewModelFactory(repository)
        // Scoped to this fragment, so the same DetailViewModel survives configuration changes; the
        // factory supplies the repository.
        return ViewModelProvider(this, factory).get(DetailViewModel::class.java)
    }

    private fun isLogin() : Boolean{
        return if (authSession.isLoggedIn()) true
        else {
            val intent = Intent(requireActivity(), AuthSettingActivity::class.java)
            startActivity(intent)
            false
        }
    }

    companion object {
        private const val ACTION_PLAY = 2
    }
}
