/*
 * Builds the leanback home screen: each HomePages value from HomeViewModel becomes one row of
 * Content cards, and selecting or clicking a card routes to detail, see-more or channel screens.
 * The view model is created in onCreate, and its LiveData feeds rows, movie detail and channel
 * privilege results back through observers registered there. Channel clicks take two steps: the
 * click sets a flag and asks for a privilege check, and the privilege observers act only while
 * that flag is set. Host code supplies the navigation-menu callback and the item listener through
 * setters.
 */
package id.cyvobex.android.atv.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.widget.Toast
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProvider
import id.cyvobex.android.atv.base.BaseFragmentCallback
import id.cyvobex.android.atv.base.BaseRowsSupportFragment
import id.cyvobex.android.atv.base.BaseViewCallback
import id.cyvobex.android.atv.models.Movie
import id.cyvobex.android.atv.navigation.interfaces.NavigationMenuCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.HomePages
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.presenters.HomePagePresenter
import id.cyvobex.android.atv.ui.authentication.AuthSettingActivity
import id.cyvobex.android.atv.ui.detailchannel.DetailChannelActivity
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.detailshortclips.DetailShortClipsActivity
import id.cyvobex.android.atv.ui.seemore.SeeMoreActivity
import id.cyvobex.android.atv.ui.splashscreen.SplashScreenActivity
import id.cyvobex.android.atv.utils.HomePageListRow
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ShadowRowPresenterSelector
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class HomeFragment: BaseRowsSupportFragment() , OnItemViewClickedListener, BaseViewCallback {


    private lateinit var viewModel: HomeViewModel
    /**
     * Set only by a channel click; whichever privilege observer consumes it resets it, so results
     * that arrive without a click are ignored.
     */
    private var onItemChannelClicked: Boolean = false
    private lateinit var userSession : UserSession

    /**
     * Must be set through setNavigationMenuCallback before a left key press on a row's first item,
     * or reading it throws.
     */
    private lateinit var navigationMenuCallback: NavigationMenuCallback

    /**
     * One adapter for the fragment's whole life; createRows clears and refills it.
     */
    private val rowsAdapter =
        ArrayObjectAdapter(ShadowRowPresenterSelector())

    /**
     * Last movie detail delivered by the view model; onItemClicked attaches it only when its id
     * matches the clicked item.
     */
    private lateinit var mMovie: Movie
    private var itemListener: BaseFragmentCallback? = null

    /**
     * Runs at construction, before onCreate, so the adapter and listeners are in place before
     * leanback builds any views.
     */
    init {
        adapter = rowsAdapter
        initializeEventListener()
        initListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // bindUi must run first, because every following call dereferences viewModel.
        bindUi()
        contentPrivilege()
        contentNotPrivilege()
        createRows()
        onserveDetail()
    }

    private fun bindUi() {
        viewModel = obtainViewModel()
        userSession = UserSession(mActivity)
        getData()
    }

    private fun getData() {
        viewModel.homepages.value
    }


    private fun initializeEventListener() {
        onItemViewClickedListener = this
    }

    private fun createRows() {
        // Removing earlier observers and clearing rows lets refreshToken call this again without
        // registering a second observer next to the first.
        viewModel.homepages.removeObservers(this)
        rowsAdapter.clear()
        viewModel.homepages
            .observe(this) {
                for (item in it) {
                    rowsAdapter.add(createCardHomepage(item))
                }
            }
    }

    /**
     * Cards keep the order of homePages.contents; the header takes the homePage title, and a null
     * homePage throws.
     */
    private fun createCardHomepage(homePages: HomePages): Row {
        val listRowAdapter = ArrayObjectAdapter(HomePagePresenter())
        for (content in homePages.contents) {
            listRowAdapter.add(content)
        }

        val total = homePages.total
        val headerItem = HeaderItem(homePages.homePage!!.title)

        // The row keeps its source HomePages next to the header and card adapter.
        return HomePageListRow(headerItem, listRowAdapter, homePages)
    }

    private fun onserveDetail() {
        viewModel.movie
            .observe(this) {
                // A movie is cached only while an item listener is set and the value is non-null.
                if (itemListener != null) {
                    if (it != null) {
                        mMovie = it
                    }
                }
            }

        viewModel.series
            .observe(this) {
            }

        viewModel.channel
            .observe(this) {
            }

    }

    private fun initListeners() {
        // Runs on every selection change; only Series also requests detail from the view model,
        // and only when an item listener is set.
        onItemViewSelectedListener =
            OnItemViewSelectedListener { itemViewHolder, item, _, row ->
                if (item is Content) {
                    when (item.type) {
                        "Movies" -> {
                            itemListener?.onLoadDetail()
                        }
                        "Series" -> {
                            itemListener?.let {
                                viewModel.getDetailSeries(item.id)
                                it.onLoadDetail()
                            }
                        }
                        "Channel" -> {
                            itemListener?.onLoadDetail()
                        }
                    }
                }

                // Every row must be a HomePageListRow backed by an ArrayObjectAdapter, or this
                // cast throws.
                val rowItems = (row as HomePageListRow).adapter as ArrayObjectAdapter

                // Position of the selected card within its row; the first card gives 0, which the
                // left-key check below tests.
                val index = rowItems.indexOf(item)

                // Pressing left on the first item of a row opens the navigation menu
                itemViewHolder?.let {
                    // The key listener is replaced on each selection and captures that selection's
                    // index; returning false lets the key still move focus as usual.
                    it.view.setOnKeyListener { _, keyCode, event ->
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && index == 0) {
                                navigationMenuCallback.navMenuToggle(true)
                            }
                        }
                        false
                    }
                }
            }
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {

        if (item is Content) {

                    // A channel card that is not a see-more entry needs login; isLogin opens the
                    // auth screen when logged out.
                    if (item.type == "Channel" && item.isSeeMoreContent != true) {
                        if (isLogin()) {
                            onItemChannelClicked = true
                            // The outcome arrives later through the contentPrivilege or
                            // contentNotPrivilege observer.
                            viewModel.checkContentPrivilege(item.id)
                        }
                    } else {

                            // See-more is checked before type, so a see-more Channel opens
                            // SeeMoreActivity; a Movies card whose id matches mMovie carries it as
                            // data_movie, and any other type opens short clips.
                            val intent = when {
                                item?.isSeeMoreContent == true -> {
                                    Intent(lifecycleActivity, SeeMoreActivity::class.java)
                                }
                                item?.type == "Series" -> {
                                    Intent(lifecycleActivity, DetailSeriesActivity::class.java)
                                }
                                item?.type == "Movies" -> {
                                    when {
                                        ::mMovie.isInitialized && item?.id == mMovie.id -> Intent(lifecycleActivity, DetailMovieActivity::class.java).putExtra("data_movie", mMovie)
                                        else -> Intent(lifecycleActivity, DetailMovieActivity::class.java)
                                    }
                                }
                                else -> Intent(lifecycleActivity, DetailShortClipsActivity::class.java)
                            }

                            when {
                                // See-more screens get subcategory_id for channels or api_url
                                // otherwise, plus the title; every other card passes itself under
                                // its class's simple name.
                                item?.isSeeMoreContent == true -> {
                                    when {
                                        item.type == "Channel" -> {
                                            intent.putExtra("subcategory_id", item.id)
                                        }
                                        else -> {
                                            intent.putExtra("api_url", item.apiUrl)
                                        }
                                    }
                                    intent.putExtra("title", item.title)
                                }
                                else -> {
                                    // Requires Content to be Parcelable, or this cast throws.
                                    intent.putExtra(Content::class.simpleName, item as Parcelable)

                                }
                            }

                            startActivity(intent)
                    }
        }

    }

    /**
     * Opens the channel with the emitted value as idChannel, then clears the flag so a later
     * emission does not open it again.
     */
    private fun contentPrivilege() = viewModel.contentPrivilege.observe(this) {
        if (onItemChannelClicked) {
            startActivity(Intent(lifecycleActivity, DetailChannelActivity::class.java).putExtra("idChannel", it))
            onItemChannelClicked = false
        }
    }

    /**
     * Shows the emitted message as a long toast, only after a channel click.
     */
    private fun contentNotPrivilege() = viewModel.contentNotPrivilege.observe(this) {
        if (onItemChannelClicked) {
            Toast.makeText(mActivity, it, Toast.LENGTH_LONG).show()
            onItemChannelClicked = false
        }
    }

    /**
     * Signs out, finishes the host activity, then starts the splash screen and shows a long toast.
     */
    override fun userLogout() {
        removeLoading()
        authSession.signOut()
        mActivity.finish()
        startActivity(Intent(mActivity, SplashScreenActivity::class.java))
        Toast.makeText(lifecycleActivity, "Sesi kamu telah habis, silakan login ulang", Toast.LENGTH_LONG).show()
    }

    /**
     * Rebuilds the rows; createRows drops the previous observer first.
     */
    override fun refreshToken() {
        getData()
        createRows()
    }

    private fun obtainViewModel(): HomeViewModel {
        // Scoped to the activity, so fragments of the same activity share one instance; the
        // repository gets the auth session and the current language.
        val factory = ViewModelFactory(NetworkRepository(authSession, LocaleHelper().getLanguage(mActivity)))
        return ViewModelProvider(mActivity, factory)[HomeViewModel::class.java]
    }

    /**
     * Has a side effect: when logged out it starts AuthSettingActivity before returning false.
     */
    private fun isLogin(): Boolean {
        return if (authSession.isLoggedIn()) {
            true
        } else {
            startActivity(Intent(mActivity, AuthSettingActivity::class.java))
            false
        }
    }

    fun restoreSelection() {
        // Selects the first item of the first row with smooth scrolling, then requests focus on
        // its view 10 ms later rather than at once.
        setSelectedPosition(0, true, object : ListRowPresenter.SelectItemViewHolderTask(0) {
            override fun run(holder: Presenter.ViewHolder?) {
                super.run(holder)
                holder?.let {
                    it.view.postDelayed({ it.view.requestFocus() }, 10)
                }
            }
        })
    }

    fun setNavigationMenuCallback(callback: NavigationMenuCallback) {
        navigationMenuCallback = callback
    }

    /**
     * Passing null turns off the selection callbacks and the caching of movie detail.
     */
    fun setItemListener(itemHomepageListener: BaseFragmentCallback?) {
        this.itemListener = itemHomepageListener
    }
}
