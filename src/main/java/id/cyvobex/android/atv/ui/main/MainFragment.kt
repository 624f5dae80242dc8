/*
 * Builds a Leanback browse screen whose side headers are six page rows, one per top-level section,
 * added two seconds after creation behind an entrance transition. onCreate runs its steps in a
 * fixed order: first the session, then the view model (whose repository needs the session), then a
 * configuration fetch if none is held yet, then titles, UI, rows, background, and an observer. The
 * configuration LiveData links the two classes: MainViewModel fills it from the network, and the
 * fragment's observer writes each value it publishes into preferences.
 */
package id.cyvobex.android.atv.ui.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.PageRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.navigation.NavigationMenu
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.presenters.IconHeaderItemPresenter
import id.cyvobex.android.atv.ui.search.SearchActivity
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ViewModelFactory

/* Browse screen with a page row for each top-level section. */
class MainFragment : BrowseSupportFragment() {

    private lateinit var mBackgroundManager: BackgroundManager
    private lateinit var viewModel: MainViewModel
    private lateinit var rowsAdapter: ArrayObjectAdapter
    /**
     * Must be assigned before obtainViewModel runs, because the repository is built from it.
     */
    private lateinit var authSession: AuthSession

    private var navMenuFragment: NavigationMenu? = null

    private lateinit var titleHome: String
    private lateinit var titleMovies: String
    private lateinit var titleSeries: String
    private lateinit var titleChannels: String
    private lateinit var titleClips: String
    private lateinit var titleMore: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading a lateinit property before assignment throws, so this must come before
        // obtainViewModel.
        authSession = AuthSession(requireActivity())

        viewModel = obtainViewModel()

        // ViewModelProvider keeps the view model across recreation, so a held configuration skips
        // the request; only a null value starts a fetch.
        if (viewModel.configuration.value == null) {
            viewModel.getConfiguration2()
        }

        // Titles must be set before the delayed createRows in loadData reads them.
        setTitle()
        setupUIElements()

        loadData()

        mBackgroundManager = BackgroundManager.getInstance(activity)
        mBackgroundManager.attach(activity?.window)

        navMenuFragment = NavigationMenu()

        // LiveData hands the latest value to a new observer, so a configuration that arrived
        // before this call is still saved once the fragment is started.
        setupConfiguration()
    }

    private fun setTitle() {
        titleHome = getString(R.string.txt_home)
        titleMovies = getString(R.string.txt_movie)
        titleSeries = getString(R.string.txt_series)
        titleChannels = getString(R.string.txt_channels)
        titleClips = getString(R.string.txt_clips)
        titleMore = getString(R.string.txt_more)
    }

    private fun setupUIElements() {
        // over title
        setBadgeDrawable(resources.getDrawable(R.drawable.ic_launcher))

        // row title on rows
        headersState = BrowseSupportFragment.HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true

        // set fastLane (or headers) background color
        brandColor = ContextCompat.getColor(activity!!, R.color.brand_color)
        // set search icon color
        searchAffordanceColor = ContextCompat.getColor(activity!!, R.color.detail_view_background)

        setOnSearchClickedListener {
            val intent = Intent(activity, SearchActivity::class.java)
            startActivity(intent)
        }

        // The entrance animation waits until startEntranceTransition runs in loadData's delayed
        // block.
        prepareEntranceTransition()

        // Every header uses IconHeaderItemPresenter, whatever row it belongs to.
        setHeaderPresenterSelector(object : PresenterSelector() {
            override fun getPresenter(o: Any?): Presenter {
                return IconHeaderItemPresenter()
            }
        })
    }

    /**
     * The adapter is attached empty at once and filled after a fixed 2000 ms wait, not when any
     * data arrives. Handler() with no looper uses the calling thread's looper, here the main
     * thread, so the rows are added on the UI thread.
     */
    private fun loadData() {
        rowsAdapter = ArrayObjectAdapter(IconHeaderItemPresenter())
        adapter = rowsAdapter

        val handler = Handler()
        handler.postDelayed({
            createRows()
            startEntranceTransition()
        }, 2000)
    }

    /**
     * The rows appear in the order they are added: Home, Movies, Series, Channels, Clips, More.
     * Each header carries one of the companion ids.
     */
    private fun createRows() {
        val homeHeaderItem = HeaderItem(HEADER_ID_HOME, titleHome)
        val homeRow = PageRow(homeHeaderItem)
        rowsAdapter.add(homeRow)

        val movieHeaderItem = HeaderItem(HEADER_ID_MOVIE, titleMovies)
        val movieRow = PageRow(movieHeaderItem)
        rowsAdapter.add(movieRow)

        val seriesHeaderItem = HeaderItem(HEADER_ID_SERIES, titleSeries)
        val seriesRow = PageRow(seriesHeaderItem)
        rowsAdapter.add(seriesRow)

        val channelHeaderItem = HeaderItem(HEADER_ID_CHANNEL, titleChannels)
        val channelRow = PageRow(channelHeaderItem)
        rowsAdapter.add(channelRow)

        val clipsHeaderItem = HeaderItem(HEADER_ID_SHORT_CLIPS, titleClips)
        val clipsRow = PageRow(clipsHeaderItem)
        rowsAdapter.add(clipsRow)

        val moreHeaderItem = HeaderItem(HEADER_ID_SETTING, titleMore)
        val moreRow = PageRow(moreHeaderItem)
        rowsAdapter.add(moreRow)
    }

    private fun setupConfiguration() {
        // Bound to this fragment's lifecycle, so the value is saved only while the fragment is
        // started, once for each configuration published.
        viewModel.configuration.observe(this) {
            val preference = ConfigurationPreference(activity!!)
            preference.saveConfiguration(it)
        }
    }

    /**
     * The factory is used only when this fragment's store holds no MainViewModel yet, so a
     * retained view model keeps the language it was created with.
     */
    private fun obtainViewModel(): MainViewModel {
        val localeHelper = LocaleHelper()
        val lang = localeHelper.getLanguage(requireActivity())
        val networkRepository = NetworkRepository(authSession, lang)
        val factory = ViewModelFactory(networkRepository)
        return ViewModelProvider(this, factory).get(MainViewModel::class.java)
    }

    /**
     * Header ids 1 to 6, one per row; each must stay unique so the rows can be told apart.
     */
    companion object {
        const val HEADER_ID_HOME: Long = 1L
        const val HEADER_ID_MOVIE: Long = 2L
        const val HEADER_ID_SERIES: Long = 3L
        const val HEADER_ID_CHANNEL: Long = 4L
        const val HEADER_ID_SHORT_CLIPS: Long = 5L
        const val HEADER_ID_SETTING: Long = 6L
    }
}
