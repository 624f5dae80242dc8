/*
 * Runs the home screen of a TV app: a header that shows the details of the banner or focused item
 * with play and more buttons, a banner carousel with position dots, and a vertical list of
 * homepage rows. onViewCreated binds views, gets the activity-scoped HomeViewModel and registers
 * LiveData observers. onResume then calls getData, which either refetches the homepage from the
 * network or reads the local cache. Focusing a row item requests its detail, the detail observer
 * requests player data, and D-pad keys on the play and more buttons start playback or navigation.
 * Flags such as isFirstLoad, isFocusMode and isFirstMove, together with the latest mContent and
 * player response, carry state between these callbacks.
 */
package id.cyvobex.android.atv.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.transition.Fade
import android.transition.TransitionManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import id.cyvobex.android.Utilities.BackgroundUtil
import id.cyvobex.android.Utilities.GlideUtil
import id.cyvobex.android.Utilities.StandardFormatter
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.adapter.BannerAdapter
import id.cyvobex.android.atv.base.BaseFragmentCallback
import id.cyvobex.android.atv.base.BaseFragmentV2
import id.cyvobex.android.atv.databinding.FragmentHomeBinding
import id.cyvobex.android.atv.navigation.interfaces.NavigationMenuCallback
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.HomePages
import id.cyvobex.android.atv.network.models.nextgen.banner.Banner
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNG
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.categorycluster.CategoryClusterActivity
import id.cyvobex.android.atv.ui.detailchannel.DetailChannelActivity
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.home.adapter.HomepageAdapter
import id.cyvobex.android.atv.ui.home.adapter.SnappingLinearLayoutManager
import id.cyvobex.android.atv.ui.player.ChannelPlayerActivity
import id.cyvobex.android.atv.ui.player.MoviePlayerActivity
import id.cyvobex.android.atv.ui.seemore.SeeMoreActivity
import id.cyvobex.android.atv.ui.sixbysix.SixbysixActivity
import id.cyvobex.android.atv.ui.splashscreen.SplashScreenActivity
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.PlayerContentStatus
import id.cyvobex.android.atv.utils.PlayerUtils
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.getLanguage
import id.cyvobex.android.atv.utils.isNetworkAvailable
import id.cyvobex.android.atv.utils.lifecycleActivity
import id.cyvobex.android.custom.ContentScenarioState
import id.cyvobex.android.custom.LoginDialogFragment
import id.cyvobex.android.custom.NegativeScenarioListener
import id.cyvobex.android.custom.NegativeScenarioView
import id.cyvobex.android.models.DetailContentGeneric
import id.cyvobex.android.tv.models.PlayerConfig

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.launch

/**
 * Besides being the fragment, it receives row focus and click events from HomepageAdapter, login
 * results from LoginDialogFragment and token refresh and logout callbacks through
 * BaseViewCallback.
 */
class HomeFragmentV2 : BaseFragmentV2(), BaseViewCallback, HomepageAdapter.HomeAdapterListener,
    LoginDialogFragment.LoginListener {

    /**
     * Set in onCreateView and read from onViewCreated onward, so no member may touch it before the
     * view exists.
     */
    private lateinit var binding: FragmentHomeBinding

    /**
     * These view fields are copied from the binding in initView, which must run before any method
     * that reads them.
     */
    private lateinit var lytTitle: ViewGroup
    private lateinit var lytHeader: ViewGroup
    private lateinit var lytContent: View
    private lateinit var lytMargin: View
    private lateinit var btnPlay: View
    private lateinit var btnMore: View
    private lateinit var progressBarHome: View
    private lateinit var ivLogoCyvoBexTV: ImageView
    private lateinit var lytParent: ConstraintLayout
    private lateinit var rvContent: RecyclerView

    private lateinit var tvBarier1: TextView
    private lateinit var tvBarier2: TextView

    private lateinit var homeAdapter: HomepageAdapter

    private lateinit var lytHeaderInfo: ViewGroup
    private lateinit var ivBackground: ImageView
    private lateinit var lytLoadingHeader: View
    private lateinit var tvTitle: TextView
    private lateinit var tvBadge: TextView
    private lateinit var tvYear: TextView
    private lateinit var tvAge: TextView
    private lateinit var tvDescription: TextView
    private lateinit var tvDuration: TextView

    private lateinit var lytPlayParent: View
    private lateinit var scenarioView: NegativeScenarioView


    private var itemListener: BaseFragmentCallback? = null
    /**
     * Becomes true when a row item gains focus in onItemFocused and false when the header panel is
     * restored in onDisableAllHeaderPanel. While true, onResume does not move focus back to play
     * and executeDetail ignores requests.
     */
    private var isFocusMode = false
    /**
     * Set back to true whenever play or more gains focus and cleared on the next row focus, so the
     * slide-back of the content runs once each time focus moves from the header into the rows.
     */
    private var isFirstMove = true
    /**
     * Only while true does a homepages emission replace the adapter's rows. onResume sets it again
     * when the session reports that the home page needs a refresh.
     */
    private var isFirstLoad = true
    /**
     * Handed to HomepageAdapter at creation and replaced by a fresh copy on the first load.
     */
    private var homePages: MutableList<HomePages> = mutableListOf()
    private lateinit var navigationMenuCallback: NavigationMenuCallback

    private var disposable = CompositeDisposable()
    private var onItemChannelClicked = false
    private lateinit var userSession: UserSession
    /**
     * Obtained from the activity's ViewModelStore, so the same instance outlives this fragment's
     * view and is shared with any other user of that store.
     */
    lateinit var viewModel: HomeViewModel


    /**
     * Latest player response from viewModel.player. Play starts only when this and mContent are
     * both set.
     */
    private var mPlayerRecommendation: ResponsePlayerNG? = null
    /**
     * Detail of the content now in the header, set by the detail observer and read by the play and
     * more key handlers.
     */
    private var mContent: ResponseContent? = null
    private var mFeaturedContent: Content? = null
    private var bannerContentId = ""
    /**
     * Delivered by viewModel.errorPlayer. While it is non-null, pressing play shows a toast
     * instead of starting playback.
     */
    private var playerContentStatus: PlayerContentStatus? = null
    /**
     * Blocks repeated navigation from the more button until onResume or initialize clears it.
     */
    private var isSeemoreClicked = false
    private var isCategoryOpened = false
    /**
     * Remembered so that a token refresh answered with code 201 can replay the last focus.
     */
    private var currentContentFocused: Content? = null


    // carousel
    private lateinit var lytCarousel: LinearLayout
    private lateinit var rvHomeBanner: RecyclerView
    private var bannerAdapter: BannerAdapter? = null
    val speedScroll = 4000
    val handler = Handler()

    /**
     * Equals the banner adapter's item count, with one dot ImageView per banner in dots.
     * currentPosition tracks the dot that the scroll listener last marked.
     */
    var dotsTotal = 0
    var dots: Array<ImageView?>? = null
    private var currentBannerLoaded: ArrayList<Banner>? = null
    private var carouselDotsListener: RecyclerView.OnScrollListener? = null
    var currentPosition = 0

    // for refreshing homepage data
    var parentPosition = 0
    var genericPosition = 0
    var page = 0

    /**
     * Must be called before the buttons gain focus or the scenario view is used, because
     * navigationMenuCallback is lateinit and those handlers call it directly.
     */
    fun setNavigationMenuCallback(callback: NavigationMenuCallback) {
        this.navigationMenuCallback = callback
    }

    fun setItemListener(itemHomepageListener: BaseFragmentCallback?) {
        this.itemListener = itemHomepageListener
    }

    /**
     * Fades lytLoadingHeader over 400 ms by starting a delayed transition on lytParent before the
     * visibility change, so the change animates instead of snapping.
     */
    private fun showLayoutLoadingHeader(isShown: Boolean) {
        val fade = Fade()
        fade.duration = 400
        fade.addTarget(lytLoadingHeader)
        TransitionManager.beginDelayedTransition(lytParent, fade)
        lytLoadingHeader.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    /**
     * Only copies references out of the binding. onViewCreated calls it first because every later
     * init step reads these fields.
     */
    private fun initView() {
        lytTitle = binding.lytTitle
        lytHeader = binding.lytHeader
        lytContent = binding.lytContent
        lytMargin = binding.lytMargin
        btnPlay = binding.btnPlay
        btnMore = binding.btnMore
        progressBarHome = binding.progressBarHome
        ivLogoCyvoBexTV = binding.ivHomeVisionplustvLogo
        lytParent = binding.lytParent
        rvContent = binding.rvContent

        tvBarier1 = binding.tvBarier1
        tvBarier2 = binding.tvBarier2

        lytHeaderInfo = binding.lytHeaderInfo
        ivBackground = binding.ivBackground
        lytLoadingHeader = binding.lytLoadingHeader
        tvTitle = binding.tvTitle
        tvBadge = binding.tvBadge
        tvYear = binding.tvYear
        tvAge = binding.tvAge
        tvDescription = binding.tvDescription
        tvDuration = binding.tvDuration

        lytPlayParent = binding.lytPlayParent
        scenarioView = binding.scenarioView
        lytCarousel = binding.lytDotsCarousel
        rvHomeBanner = binding.vpBanner


    }

    /**
     * Inflates without attaching, so the container only supplies layout params and the fragment
     * manager adds the root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: views first, then initialize to set viewModel, then observers and listeners
     * that read viewModel. The loading header starts hidden, and the scenario view is reset last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initialize()
        contentPrivilege()
        contentNotPrivilege()
        observeDetail()
        initRecyclerView()

        initBtnMore()
        initBtnPlay()

        showLayoutLoadingHeader(false)

        observeHomepage()
        observePlayer()
        observeNoRecomendation()
        // pull the latest update state
        viewModel.getLastUpdate(requireContext())
        if (isFirstLoad) {
            viewModel.getLastUpdate(requireContext())
        }
        initScenarioView()
    }

    /**
     * With true, lytContent slides from its place down 80 px; with false, it starts 80 px lower
     * and slides back up. Both take 500 ms, and fillAfter keeps the end position. lytMargin is
     * hidden in both branches, and every call in this class passes false.
     */
    private fun layoutPlayFocused(isFocused: Boolean) {
        if (isFocused) {
            val animation = TranslateAnimation(0f, 0f, 0f, 80f)
            animation.fillAfter = true
            animation.duration = 500
            lytContent.animation = animation
            animation.start()
            lytMargin.visibility = View.GONE
        } else {
            val animation = TranslateAnimation(0f, 0f, 80f, 0f)
            animation.fillAfter = true
            animation.duration = 500
            lytContent.animation = animation
            animation.start()
            lytMargin.visibility = View.GONE
        }
    }

    /**
     * Focus shows the head divider, stretches the content divider to 150 and applies the active
     * background. Losing focus hides the divider, sets the height back to 16 and applies the
     * inactive background. The !! calls throw if the layout lacks either divider. getData calls
     * this again, and assigning the listeners replaces the earlier ones.
     */
    private fun initBtnPlay() {
        btnPlay.apply {
            onFocusChangeListener = View.OnFocusChangeListener { view, isFocuses ->
                if (isFocuses) {
                    isFirstMove = true
                    getView()?.findViewById<View>(R.id.view_head_divider)!!.visibility =
                        View.VISIBLE
                    var params =
                        getView()?.findViewById<View>(R.id.view_content_divider)!!
                            .layoutParams
                    params.height = 150
                    setFocusedView(view)
                    // Keeps the navigation menu from taking focus while the header button is
                    // focused. Left on the D-pad opens it explicitly.
                    navigationMenuCallback.onFocusNaviDisable()
                } else {
                    getView()?.findViewById<View>(R.id.view_head_divider)!!.visibility = View.GONE
                    var params =
                        getView()?.findViewById<View>(R.id.view_content_divider)!!
                            .layoutParams
                    params.height = 16
                    setUnFocusedView(view)
                }
            }
        }
        btnPlay.setOnKeyListener { _, key, keyEvent ->
            when (keyEvent.action) {
                // Only key-down events are handled, so one press acts once even though the up
                // event also arrives.
                KeyEvent.ACTION_DOWN -> {
                    when (key) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            navigationMenuCallback.navMenuToggle(true)
                        }
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            // A non-null status from errorPlayer takes priority over playback. A
                            // visitor gets the login warning, and a logged-in user gets the
                            // limited-viewing message body.
                            playerContentStatus?.let {
                                if (!authSession.isLoggedIn()) {
                                    Toast.makeText(
                                        context,
                                        lifecycleActivity?.resources?.getString(
                                            R.string.txt_warning_user_visitor
                                        ),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        context,
                                        playerContentStatus?.limitedViewing?.messageToShow?.messageBody.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                            } ?: run {
                                // Playback needs both the player response and the content detail.
                                // If either has not arrived yet, the press does nothing.
                                mPlayerRecommendation?.let {
                                    mContent?.let { it1 -> onPlayButtonClicked(it, it1) }
                                }
                            }
                        }

                    }
                }
            }
            // Returning false leaves the event unconsumed, so the system still moves focus for
            // D-pad keys.
            false
        }
    }

    /**
     * Uses the same focus visuals as play but leaves the navigation menu alone.
     */
    private fun initBtnMore() {
        btnMore.apply {
            onFocusChangeListener = View.OnFocusChangeListener { view, isFocuses ->
                if (isFocuses) {
                    isFirstMove = true
                    getView()?.findViewById<View>(R.id.view_head_divider)!!.visibility =
                        View.VISIBLE
                    var params =
                        getView()?.findViewById<View>(R.id.view_content_divider)!!
                            .layoutParams
                    params.height = 150
                    setFocusedView(view)
                } else {
                    getView()?.findViewById<View>(R.id.view_head_divider)!!.visibility = View.GONE
                    var params =
                        getView()?.findViewById<View>(R.id.view_content_divider)!!
                            .layoutParams
                    params.height = 16
                    setUnFocusedView(view)
                }
            }
        }
        // No action check here, so both the down and up events of DPAD_CENTER reach this code. For
        // example, a Series item sets isSeemoreClicked on the down event and routes once, so the
        // up event is skipped. For "Categories" the flag stays false and bannerRouting starts
        // nothing.
        btnMore.setOnKeyListener { v, key, _ ->
            if (key == KeyEvent.KEYCODE_DPAD_CENTER && !isSeemoreClicked) {
                mContent?.let {
                    isSeemoreClicked = it.type == "Series" || it.type == "Movies" || it.type == "Channel"
                    bannerRouting(
                        v.context,
                        mContent?.type,
                        item = it
                    )
                }
            }
            false
        }
    }


    /**
     * Without a context the background becomes null.
     */
    private fun setFocusedView(layout: View) {
        layout.background = context?.let {
            ContextCompat.getDrawable(it, R.drawable.btn_round_active)
        }
    }

    private fun setUnFocusedView(layout: View) {
        layout.background = context?.let {
            ContextCompat.getDrawable(it, R.drawable.btn_round_inactive)
        }
    }

    /**
     * The view model is scoped to the activity, and the navigation flags start cleared for each
     * new view.
     */
    private fun initialize() {
        viewModel = obtainViewModel()
        userSession = UserSession(mActivity)

        isSeemoreClicked = false
        isCategoryOpened = false

    }

    /**
     * Re-obtaining the view model returns the same activity-scoped instance. The refresh flag is
     * consumed here: it turns isFirstLoad back on so the coming homepages emission replaces the
     * rows, and then it is cleared. Focus goes to play only when no row item is focused.
     */
    override fun onResume() {
        viewModel.getLastUpdate(requireContext())
        viewModel = obtainViewModel()

        if (authSession.isHomeNeedRefresh() == true) {
            isFirstLoad = true
            authSession.saveHomeNeedRefresh(false)
        }

        isSeemoreClicked = false
        isCategoryOpened = false
        getData()

        if (!isFocusMode) {
            btnPlay.requestFocus()
        }
        super.onResume()
    }

    /**
     * The state starts hidden. Left retries the load, right finishes every activity in the task,
     * and the menu action opens navigation.
     */
    private fun initScenarioView() {
        scenarioView.setState(ContentScenarioState.GONE)

        scenarioView.setListener(object : NegativeScenarioListener {
            override fun onLeftButtonClicked() {
                getData()
            }

            override fun onRightButtonClicked() {
                lifecycleActivity?.finishAffinity()
            }

            override fun openMenuNavigation() {
                navigationMenuCallback.navMenuToggle(true)
            }
        })


    }

    /**
     * Swaps the rows, title and banner area for the shimmer placeholder. hideProgress reverses it,
     * and progressBarHome stays hidden in both.
     */
    private fun showProgress() {

        binding.rvContent.visibility = View.GONE
        binding.lytTitle.visibility = View.GONE

        binding.slHomeContent.visibility = View.VISIBLE
        binding.slHomeContent.startShimmer()
        progressBarHome.visibility = View.GONE

        lytParent.visibility = View.VISIBLE
        lytCarousel.visibility = View.GONE
        rvHomeBanner.visibility = View.GONE

    }


    private fun hideProgress() {

        binding.rvContent.visibility = View.VISIBLE
        binding.lytTitle.visibility = View.VISIBLE
        binding.slHomeContent.visibility = View.GONE
        binding.slHomeContent.stopShimmer()

        progressBarHome.visibility = View.GONE

        lytParent.visibility = View.VISIBLE
        lytCarousel.visibility = View.VISIBLE
        rvHomeBanner.visibility = View.VISIBLE

    }


    /**
     * The adapter gets a reference to homePages. The !! throws if the fragment has no context,
     * which cannot happen after onViewCreated. Making the RecyclerView itself non-focusable lets
     * focus land on its children.
     */
    private fun initRecyclerView() {

        var lm = SnappingLinearLayoutManager(
            context,
            RecyclerView.VERTICAL, false
        )
        rvContent.layoutManager = lm
        homeAdapter = context?.let { HomepageAdapter(it, homePages, this) }!!
        rvContent.adapter = homeAdapter
        rvContent.isFocusable = false

    }

    /**
     * Most recent homepage list, written both from the cache read and from the homepages observer.
     */
    var tempList: List<HomePages>? = ArrayList()
    /**
     * Without a network it shows the no-network state and returns before starting the shimmer.
     * Otherwise it requests banners and then either refetches the homepage or reads the cache.
     * userSession.userId!! throws if no user id is stored.
     */
    private fun getData() {
        context?.let {
            if (!isNetworkAvailable(it)) {
                scenarioView.setState(ContentScenarioState.ERROR_NO_NETWORK)
                return
            }
            scenarioView.setState(ContentScenarioState.GONE)
        }


        context?.let {
            showProgress()
            viewModel.getBanners()

            // refetch from network when an update is pending, otherwise read the local cache
            if (AuthSession(requireContext()).getLastUpdateTimeBoolean(requireContext()) == true) {
                AuthSession(requireContext()).setLastUpdateBoolean(
                    context,
                    false
                )
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.deleteHomeCache()
                }
                viewModel.getHomePage(
                    isPayTvUser = if (authSession.isPayTvConnected()) "yes" else "no",
                    userId = userSession.userId!!,
                    listener = this
                )
            } else {
                // A null or empty cache falls back to the network. A cached row set is pushed into
                // viewModel.homepages, which drives observeHomepage exactly like a network result,
                // and then the single recommendation is requested.
                viewModel.readHomePageCache?.observe(viewLifecycleOwner) {
                    if (it != null) {
                        if (it.isEmpty()) {
                            viewModel.getHomePage(
                                isPayTvUser = if (authSession.isPayTvConnected()) "yes" else "no",
                                userId = userSession.userId!!,
                                listener = this
                            )
                        } else {
                            viewModel.homepages.value = it[0]?.homepage?.homepages
                            tempList = it[0]?.homepage?.homepages
                            viewModel.getSingleRecomendation(userSession.userId, this)
                        }
                    } else {
                        viewModel.getHomePage(
                            isPayTvUser = if (authSession.isPayTvConnected()) "yes" else "no",
                            userId = userSession.userId!!,
                            listener = this
                        )
                    }
                    // Removing the observer after its first delivery stops the cache writes done
                    // by observeHomepage from running this branch again.
                    if (viewModel.readHomePageCache!!.hasActiveObservers()) {
                        viewModel.readHomePageCache!!.removeObservers(viewLifecycleOwner)
                    }
                }
            }
            // Rebinds the play button listeners each time data is requested.
            initBtnPlay()
        }


    }


    /**
     * Every emission is written back to the cache, but the rows are replaced only on the first
     * load after start or a refresh request. Later emissions just end the shimmer.
     */
    private fun observeHomepage() {
        // The observers are owned by this fragment's view, so they end with it and the next view
        // registers its own.
        viewModel.homepages.observe(viewLifecycleOwner) { list ->

            lifecycleScope.launch {
                insertHomepageCache(list, this@HomeFragmentV2)
            }

            if (isFirstLoad) {
                isFirstLoad = false
                homePages.clear()
                // A new mutable copy is made, so later edits to the emitted list do not reach the
                // adapter.
                homePages = list.toMutableList()

                homeAdapter.setContent(homePages)
                tempList = homePages
                homeAdapter.notifyItemRangeChanged(0, homePages.size)
            }
            hideProgress()
            layoutPlayFocused(false)

            if (!isAdded) return@observe
        }

        // Only no-internet and server-busy switch the scenario view. Other codes leave it as it
        // is.
        viewModel.errorHomepage.observe(viewLifecycleOwner) { errCode ->
            when (errCode) {
                NetworkRepository.ErrorCode.NO_INTERNET -> {
                    scenarioView.setState(ContentScenarioState.ERROR_NO_NETWORK)
                }
                NetworkRepository.ErrorCode.SERVER_BUSY -> {
                    scenarioView.setState(ContentScenarioState.ERROR_SERVER_BUSY)
                }
                else -> {
                }
            }
        }

        // The configuration observer is registered before getConfig so that the result of the
        // request is delivered. getConfig asks only when the view model holds no configuration
        // yet.
        observeConfiguration()
        getConfig()

        // Next-page items from onLastItemSelected are merged into row parentPosition at
        // genericPosition. Null or empty pages are ignored.
        viewModel.mlveachContents.observe(viewLifecycleOwner) { item ->
            if (!item.isNullOrEmpty()) {
                homeAdapter.setUpsertData(item, parentPosition, genericPosition)
            }
        }
        // Each emission builds a new BannerAdapter. A non-empty list shows the play panel over the
        // carousel, sets up the dots and adds a scroll listener. An empty or null list hides the
        // carousel and shows the static background instead.
        viewModel.bannerList.observe(viewLifecycleOwner) { arrBanner ->
            if (arrBanner != null) {
                bannerAdapter = BannerAdapter()
                if (arrBanner.isNotEmpty()) {
                    lytPlayParent.visibility = View.VISIBLE
                    ivBackground.visibility = View.GONE
                    bannerAdapter?.let { adapter ->
                        adapter.setData(arrBanner)
                        binding.vpBanner.initialize(adapter)
                        initCarouselDots(arrBanner)
                        rvHomeBanner.addOnScrollListener(CarouselScrollListener(arrBanner, this))
                    }
                } else {
                    rvHomeBanner.visibility = View.GONE
                    lytPlayParent.visibility = View.GONE
                    ivBackground.visibility = View.VISIBLE
                }
            } else {
                rvHomeBanner.visibility = View.GONE
                lytPlayParent.visibility = View.GONE
                ivBackground.visibility = View.VISIBLE
            }

        }

    }


    private fun showBarier() {
        tvBarier1.visibility = View.VISIBLE
        tvBarier2.visibility = View.VISIBLE

    }

    private fun hideBarier() {
        tvBarier1.visibility = View.GONE
        tvBarier2.visibility = View.GONE
    }


    /**
     * The first flag equal to "Yes" wins, checked in the order branded, recommended, exclusive,
     * free, original. For example, recommended "Yes" with free "Yes" gives "Recommended  ". The
     * comparison is case-sensitive, and no match gives an empty badge.
     */
    private fun checkBadge(contentResponse: ResponseContent): String {
        return when {
            contentResponse.branded == "Yes" -> {
                "Branded  "
            }
            contentResponse.recommended == "Yes" -> {
                "Recommended  "
            }

            contentResponse.exclusive == "Yes" -> {
                "Exclusive  "
            }

            contentResponse.free == "Yes" -> {
                "Free  "
            }

            contentResponse.original == "Yes" -> {
                "Original  "
            }
            else -> ""
        }
    }


    /**
     * Only stores the latest values. The play key handler reads them when the button is pressed.
     */
    private fun observePlayer() {
        viewModel.player.observe(viewLifecycleOwner) {
            mPlayerRecommendation = it
        }
        viewModel.errorPlayer.observe(viewLifecycleOwner) {
            playerContentStatus = it
        }
    }

    /**
     * Playback starts only when a detail is loaded and the response carries a non-empty mpd.
     * Without an activity, the config passed on is null.
     */
    private fun onPlayButtonClicked(player: ResponsePlayerNG, content: ResponseContent) {
        if (mContent == null) return
        if (player.mpd?.isNotEmpty() == true) {
            var playerConfig = lifecycleActivity?.let { context ->
                PlayerUtils.getPlayerConfigMovie(player, context, content)
            }
            openPlayerActivity(playerConfig, player)
        }
    }

    /**
     * The player always starts at index 0. A missing content core id is sent as 0.
     */
    private fun openPlayerActivity(playerConfig: PlayerConfig?, responsePlayerNG: ResponsePlayerNG?) {
        Intent(lifecycleActivity, MoviePlayerActivity::class.java).apply {
            putParcelableArrayListExtra(
                "player_config",
                PlayerUtils.mappingPlayerData(playerConfig)
            )
            putExtra("start_index", 0)
            putExtra("content_core_id", responsePlayerNG?.contentCoreId ?: 0)
            putExtra(
                "content-type-package",
                StandardFormatter.convertToLowerString(responsePlayerNG?.contentPackageType)
            )
            startActivity(this)
        }

    }


    /**
     * A null detail only resets the background. Otherwise it stores the content and asks for a
     * player: for a Series, by the id of the first episode of the first season, and only when both
     * lists are non-empty; for other types, by contentCoreID. For example,
     * seasons[0].episodes[0].id "123" leads to getPlayer("123").
     */
    private fun observeDetail() {
        viewModel.detailContent.observe(viewLifecycleOwner) { ResponseContent ->

            if (ResponseContent == null) {
                BackgroundUtil.setImageWhenBannerLandscapeNull(mActivity, ivBackground)
            } else {
                this.mContent = ResponseContent
                this.bannerContentId = ResponseContent.id.toString()

                // Channels have no detail page behind the more button, so it is hidden for them.
                if (ResponseContent.type == "Channel") btnMore.visibility =
                    View.GONE else btnMore.visibility = View.VISIBLE

                if (ResponseContent.type == "Series") {
                    if (!mContent?.seasons.isNullOrEmpty()) {
                        if (mContent!!.seasons?.get(0)?.episodes != null)
                            if (mContent!!.seasons?.get(0)?.episodes?.isNotEmpty() == true) {
                                mContent!!.seasons?.get(0)?.episodes?.get(0)?.id?.let {
                                    getPlayerMovie(
                                        it
                                    )
                                }
                            }
                    }
                } else {
                    mContent?.contentCoreID?.let { getPlayerMovie(it) }
                }
                // Last-watch progress is requested here. observeNoRecomendation matches the result
                // against mContent.id.
                viewModel.getProgressListLastwatch()

                // update the header detail after a short delay
                Handler().postDelayed({
                    //show and hide header
                    if (ResponseContent.contentType == "Channel") {
                        lytHeaderInfo.visibility = View.INVISIBLE
                    } else {
                        lytHeaderInfo.visibility = View.VISIBLE
                    }


                    val detail = DetailContentGeneric(
                        title = ResponseContent.title ?: "",
                        description = ResponseContent.synopsis ?: "",
                        duration = ResponseContent.durationMinute.toString(),
                        badge = checkBadge(ResponseContent),
                        maturity = ResponseContent.rating ?: "",
                        year = ResponseContent.year.toString()
                    )
                    updateDetail(detail)

                    val baseImageUrl = context?.let { ConfigurationPreference(it).configuration.baseImageUrl }

                    lifecycleActivity?.let {
                        // A response with no img block falls back to the default background.
                        if (!ResponseContent.img?.bannerLandscape.isNullOrEmpty()) {
                            Glide.with(this).load(
                                baseImageUrl + ResponseContent.img!!.bannerLandscape
                            ).into(ivBackground)
                        } else {
                            BackgroundUtil.setImageWhenBannerLandscapeNull(mActivity, ivBackground)
                        }

                    }
                    showLayoutLoadingHeader(false)
                }, 20)
            }

        }
    }


    /**
     * The duration gets an "m" suffix, so "95" shows as "95m". The two barrier views are the
     * separators between the meta texts.
     */
    private fun updateDetail(content: DetailContentGeneric) {
        tvTitle.text = content.title
        tvBadge.text = content.badge
        tvYear.text = content.year
        tvAge.text = content.maturity
        tvDescription.text = content.description
        tvDuration.text = content.duration + "m"

        tvBarier1.text = "|"
        tvBarier2.text = "|"
    }

    /**
     * The first path segment picks the target: "three_by_three" opens SixbysixActivity, and
     * anything else, including a URL with no path segments, opens CategoryClusterActivity.
     */
    fun getDeeplinkInternalIntent(url: String): Intent {
        // pathSegments drops empty segments, so a path of "/three_by_three" yields the single
        // segment "three_by_three". A missing "url" query parameter reaches SixbysixActivity as
        // the text "null".
        val res = Uri.parse(url)
        val result = res.pathSegments
        return if (result.getOrNull(0) == "three_by_three") {
            Intent(lifecycleActivity, SixbysixActivity::class.java).putExtra(
                "url",
                res.getQueryParameter("url").toString()
            )
        } else {
            Intent(lifecycleActivity, CategoryClusterActivity::class.java).putExtra(
                "categoryId",
                res.getQueryParameter("id")
            )
        }
    }

    /**
     * Clips and Channel items go straight to their screens. For others, a see-more item takes
     * precedence, then an active internal deeplink, then the type. Series and Movies are matched
     * in the outer type check, so the inner one only decides Categories and unknown types. An
     * unknown type shows a toast and still opens DetailMovieActivity.
     */
    fun onItemClicked(item: Content) {
        when (item.type) {
            "Clips" -> {
                val intent = Intent(
                    lifecycleActivity, DetailMovieActivity::class.java
                ).putExtra("idContent", item.id)
                startActivity(intent)
            }
            "Channel" -> {
                val intent = Intent(
                    lifecycleActivity, ChannelPlayerActivity::class.java
                ).putExtra("idChannel", item.id)
                    .putExtra("idContentCore", item.contentCoreIdRe.toString())
                    .putExtra("exContentTitle", item.title)
                startActivity(intent)
            }
            else -> {
                val intent = when {
                    item.isSeeMoreContent -> Intent(
                        lifecycleActivity, SeeMoreActivity::class.java
                    )
                    item.deeplinkCategory?.isActive == true -> getDeeplinkInternalIntent(
                        item.deeplinkCategory?.internalDeeplink.toString()
                    )

                    else -> {
                        when (item.type) {
                            "Series" -> Intent(
                                lifecycleActivity, DetailSeriesActivity::class.java
                            ).putExtra("idContent", item.id)
                                .putExtra("idContentCore", item.contentCoreIdRe.toString())
                                .putExtra("tvodPricing", item.price)
                            "Movies" -> Intent(
                                lifecycleActivity, DetailMovieActivity::class.java
                            ).putExtra("idContent", item.id).putExtra("tvodPricing", item.price)
                            else -> {
                                when (item.type) {
                                    "Categories" -> Intent(
                                        lifecycleActivity, CategoryClusterActivity::class.java
                                    ).putExtra("categoryId", item.id)
                                    "Series" -> Intent(
                                        lifecycleActivity, DetailSeriesActivity::class.java
                                    ).putExtra("idContent", item.id)
                                        .putExtra("idContentCore", item.contentCoreIdRe.toString())
                                        .putExtra("tvodPricing", item.price)
                                    "Movies" -> Intent(
                                        lifecycleActivity, DetailMovieActivity::class.java
                                    ).putExtra("idContent", item.id).putExtra("tvodPricing", item.price)
                                    else -> {
                                        Toast.makeText(
                                            context, "Content Not Found", Toast.LENGTH_LONG
                                        ).show()
                                        Intent(
                                            lifecycleActivity, DetailMovieActivity::class.java
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // See-more screens get the API URL and title. Every other intent carries the whole
                // Content parcel under its simple class name.
                if (item.isSeeMoreContent) {
                    if (item.type == "Channel") {
                        intent.putExtra("subcategory_id", item.id)
                    } else {
                        intent.putExtra("api_url", item.apiUrl)
                    }
                    intent.putExtra("title", item.title)
                } else {
                    intent.putExtra(Content::class.simpleName, item)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Both privilege observers act only while onItemChannelClicked is true and reset it
     * afterwards. A value replayed when the observer is registered therefore opens nothing unless
     * that flag is set.
     */
    private fun contentPrivilege() {
        viewModel.contentPrivilege.observe(viewLifecycleOwner) {

            if (this.onItemChannelClicked) {
                val intent = Intent(lifecycleActivity, DetailChannelActivity::class.java)
                intent.putExtra("idChannel", it)
                startActivity(intent)
                this.onItemChannelClicked = false
            }
        }
    }

    private fun contentNotPrivilege() {
        viewModel.contentNotPrivilege.observe(viewLifecycleOwner) {
            if (this.onItemChannelClicked) {
                Toast.makeText(mActivity, it, Toast.LENGTH_LONG).show()
                this.onItemChannelClicked = false
            }
        }
    }

    /**
     * After a refresh the view model is fetched again and given the context. Code 201 replays the
     * last focused item's detail request at the remembered row, and any other code reloads the
     * whole page.
     */
    override fun onRefreshTokenSuccess(code: Int) {
        viewModel = obtainViewModel()
        viewModel.setParentContext(requireContext())
        if (code == 201) {
            currentContentFocused?.let { onItemFocused(it, parentPosition) }
        } else {
            getData()
        }
    }

    override fun refreshToken() {
    }

    override fun refreshTokenVisitor() {
    }

    override fun onRefreshTokenFailed(message: String?, code: Int) {
    }

    /**
     * Clears the session, closes the host activity and starts the splash screen, then shows the
     * session-expired toast.
     */
    override fun userLogout() {
        authSession.signOut()
        mActivity.finish()
        startActivity(Intent(mActivity, SplashScreenActivity::class.java))
        Toast.makeText(
            lifecycleActivity,
            "Sesi kamu telah habis, silakan login ulang",
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * The configuration is saved before setLogoCyvoBex runs, because that method reads the logo
     * back from the preference.
     */
    private fun observeConfiguration() {
        viewModel.configuration.observe(viewLifecycleOwner) { configuration ->
            val config = ConfigurationPreference(mActivity)
            // Each emission overwrites the stored configuration before the logo is read back.
            config.saveConfiguration(configuration)
            setLogoCyvoBex()
        }

    }

    /**
     * Without a stored configuration the default logo is shown. A configuration without an Android
     * TV logo URL leaves the current image as it is.
     */
    private fun setLogoCyvoBex() {
        if (ConfigurationPreference(mActivity).configuration != null) {
            val logoUrl =
                ConfigurationPreference(mActivity).configuration.logoCyvoBex?.logo_androidtv
            logoUrl?.let { GlideUtil.setImageFromUrl(mActivity, it, ivLogoCyvoBexTV) }

        } else {
            ivLogoCyvoBexTV.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.logo_default_cyvobex
                )
            )
        }
    }

    /**
     * ViewModelProvider keyed to mActivity returns the instance already in the activity's store.
     * The factory is used only when none exists yet.
     */
    private fun obtainViewModel(): HomeViewModel {
        val factory = ViewModelFactory(
            NetworkRepository(authSession, getLanguage(mActivity)), mActivity
        )
        return ViewModelProvider(mActivity, factory).get(HomeViewModel::class.java)
    }

    override fun onItemSelected(content: Content) {
        onItemClicked(content)
    }

    /**
     * Switches the header from banner mode to item mode: the carousel and play panel are hidden,
     * the static background is shown and focus mode starts. The first row focus after leaving the
     * buttons slides the content back once. The detail request then refills the header, and
     * Categories items get the category header at once.
     */
    override fun onItemFocused(content: Content, parentPosition: Int) {
        // hide the header info when the focused content is a channel
        if (content.type == "Channel" || content.contentType == "Channel") {
            setNormalHeader(true)
        } else {
            setNormalHeader(false)
        }
        lytCarousel.visibility = View.GONE
        isFocusMode = true
        rvHomeBanner.visibility = View.GONE
        ivBackground.visibility = View.VISIBLE
        lytPlayParent.visibility = View.GONE
        currentContentFocused = content

        if (isFirstMove) {
            isFirstMove = false
            layoutPlayFocused(false)
        }
        showLayoutLoadingHeader(false)
        navigationMenuCallback.onFocusNaviDisable()
        viewModel.getDetail(content.id, this)
        if (content.type == "Categories") setHeaderCategory(content)
    }

    override fun onFirstItemSelected() {
    }

    /**
     * The page counter for a row jumps from 0 to 2, because the first page is already shown, and
     * then grows by one: 0 becomes 2 and requests "?page=2", and 2 becomes 3 and requests
     * "?page=3". Positions are stored first so the reply lands in this row. Zero or negative
     * counters send no request.
     */
    override fun onLastItemSelected(apiUrl: String, parentPosition: Int, genericPosition: Int) {
        this.parentPosition = parentPosition
        this.genericPosition = genericPosition
        if (homeAdapter.getLastPaging(parentPosition) == 0) {
            homeAdapter.setLastPaging(parentPosition, homeAdapter.getLastPaging(parentPosition) + 2)
        } else if (homeAdapter.getLastPaging(parentPosition) >= 2) {
            homeAdapter.setLastPaging(parentPosition, homeAdapter.getLastPaging(parentPosition) + 1)
        }

        val newApiUrl = "$apiUrl?page=${homeAdapter.getLastPaging(parentPosition)}"
        if (homeAdapter.getLastPaging(parentPosition) > 0) {
            viewModel.getEachContents(newApiUrl)
        }
    }

    override fun onOpenNavigation() {
        navigationMenuCallback.navMenuToggle(true)
    }


    /**
     * Hides the play panel and slides the content back when the adapter reports the header banner
     * being opened.
     */
    override fun onOpenHeaderBanner() {
        lytPlayParent.visibility = View.GONE
        layoutPlayFocused(false)
    }

    /**
     * Returns from item mode to banner mode: the title is shown, play takes focus, focus mode ends
     * and an empty banner set hides the play panel again.
     */
    override fun onDisableAllHeaderPanel() {
        if (btnPlay.hasFocus()) {

        } else if (btnMore.hasFocus()) {

        }
        lytTitle.visibility = View.VISIBLE
        focusModeBannerOn()
        isFocusMode = false
        setUpDefaultValueUpperBannerPanel()
    }

    /**
     * Focus is requested first so the hasFocus check can decide whether the dots are shown.
     */
    private fun focusModeBannerOn() {
        btnPlay.requestFocus()
        if (btnPlay.hasFocus() || btnMore.hasFocus()) lytCarousel.visibility = View.VISIBLE
        rvHomeBanner.visibility = View.VISIBLE
        ivBackground.visibility = View.GONE
        lytPlayParent.visibility = View.VISIBLE
        setVisibleOnlyOnItemFocus()
    }

    /**
     * Shows every header meta text, including the barriers that setHeaderCategory hides.
     */
    fun setVisibleOnlyOnItemFocus() {
        binding.tvDuration.visibility = View.VISIBLE
        binding.tvYear.visibility = View.VISIBLE
        binding.tvAge.visibility = View.VISIBLE
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvBadge.visibility = View.VISIBLE
        binding.tvBarier1.visibility = View.VISIBLE
        binding.tvBarier2.visibility = View.VISIBLE
    }

    /**
     * An adapter with no items hides the play panel. With no banner emission yet, bannerAdapter is
     * null and the panel is left as it is.
     */
    private fun setUpDefaultValueUpperBannerPanel() {
        if (bannerAdapter != null && bannerAdapter!!.itemCount < 1) {
            lytPlayParent.visibility = View.GONE
        }
        currentBannerLoaded?.let {
            if (it.isEmpty()) {

            }
        }

    }


    /**
     * Called only for Categories items, so both the info block and the description become
     * invisible. Only the title stays, and the barriers are hidden.
     */
    private fun setHeaderCategory(content: Content) {


        lytHeaderInfo.visibility = if (content.type == "Categories") View.INVISIBLE else View.VISIBLE
        tvDescription.visibility = if (content.type == "Categories") View.INVISIBLE else View.VISIBLE
        hideBarier()
        tvTitle.text = content.title

        context?.let { ConfigurationPreference(it).configuration.baseImageUrl }


        lifecycleActivity?.let {
            showLayoutLoadingHeader(false)
        }

        // The first move from the header also shows the play panel before sliding the content
        // back.
        if (isFirstMove) {
            isFirstMove = false
            lytPlayParent.visibility = View.VISIBLE
            layoutPlayFocused(false)
        }
    }

    private fun getPlayerMovie(contentId: String) {
        viewModel.getPlayer(contentId)
    }

    private fun getConfig() {
        if (viewModel.configuration.value == null) viewModel.getConfiguration_2()
    }

    /**
     * Channels keep the header space but hide the info and description. In both cases the barriers
     * are shown again.
     */
    private fun setNormalHeader(isChannel: Boolean) {
        if (isChannel) {
            lytHeaderInfo.visibility = View.INVISIBLE
            tvDescription.visibility = View.INVISIBLE
        } else {
            lytHeaderInfo.visibility = View.VISIBLE
            tvDescription.visibility = View.VISIBLE
        }
        showBarier()
    }

    /**
     * A successful login reloads the page for the new session.
     */
    override fun onLoginSuccess() {
        getData()
    }

    override fun onDialogDismissed() {
    }

    /**
     * A true value sends focus to play. Each emission re-registers the last-watch observer after
     * removing the previous one, so only one stays active. An entry whose contentID equals
     * mContent.id leads to a player request for its contentCoreID. toInt throws on a non-numeric
     * id.
     */
    private fun observeNoRecomendation() {
        viewModel.isNoRecomendation.observe(viewLifecycleOwner) {
            if (it) btnPlay.requestFocus()
            lifecycleActivity?.let {
                Glide.with(this).load("").into(ivBackground)
            }

            // load the player of the focused content from the last watched list
            viewModel.listLastwatch.removeObservers(viewLifecycleOwner)
            viewModel.listLastwatch.observe(viewLifecycleOwner) { lastWatch ->
                if (lastWatch != null && lastWatch.data != null) {
                    if (lastWatch.data!!.isNotEmpty()) {
                        lastWatch.data?.forEach { contenLastWatch ->
                            if (contenLastWatch.contentID?.toInt() == mContent?.id) {
                                contenLastWatch.contentCoreID?.let { it1 -> getPlayerMovie(it1) }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one 10 by 10 px dot with 5 px side margins for each adapter item. All dots share one
     * LayoutParams object. The dots listener is kept in a field and replaced on each call, so only
     * one of them updates the dots.
     */
    fun initCarouselDots(arrayBanner: ArrayList<Banner>?) {
        bannerAdapter?.let {
            dotsTotal = it.itemCount
            dots = arrayOfNulls(dotsTotal)
            lytCarousel.removeAllViews()

            val defaultParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

            defaultParams.setMargins(5, 0, 5, 0)

            arrayBanner?.let { banners ->
                currentBannerLoaded = arrayBanner
                for (i in 0 until dotsTotal) {
                    val dot = ImageView(mActivity)
                    dot.layoutParams = defaultParams
                    dot.layoutParams.width = 10
                    dot.layoutParams.height = 10

                    dots!![i] = dot
                    dots!![i]?.setImageDrawable(
                        ContextCompat.getDrawable(
                            mActivity,
                            R.drawable.default_dot
                        )
                    )
                    lytCarousel.addView(dots!![i])

                }

                // keep the current banner position and dots in sync with the carousel
                carouselDotsListener?.let { old -> rvHomeBanner.removeOnScrollListener(old) }
                carouselDotsListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Acts only when scrolling settles. For example, with four banners
                        // settling on position 2, dot 2 gets alpha 1 and dots 0, 1 and 3 get 0.5.
                        // Positions outside the banner list are ignored.
                        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                        if (position < 0 || position >= banners.size) return
                        currentPosition = position
                        dots?.forEachIndexed { index, dot ->
                            dot?.alpha = if (index == position) 1f else 0.5f
                        }
                    }
                }
                rvHomeBanner.addOnScrollListener(carouselDotsListener!!)
            }
        }


    }

    /**
     * Skipped in focus mode, so a banner-driven request does not replace the header of a focused
     * row item.
     */
    fun executeDetail(contentId: String?) {
        if (contentId != null && !isFocusMode) {
            viewModel.getDetail(contentId, this)
        }
    }


    /**
     * Routes by the type string: Series passes the id as both idContent and idContentCore, Movies
     * opens the movie detail, and Channel opens the channel player with the title. Categories and
     * any other type start nothing, because intentBanner stays null.
     */
    private fun bannerRouting(
        context: Context,
        contentType: String? = "",
        type: Int? = -1,
        item: ResponseContent,

        ) {
        var intentBanner: Intent? = null
        item.let {
            intentBanner = if (contentType == "Series") {
                Intent(
                    context, DetailSeriesActivity::class.java
                ).putExtra("idContent", it.id.toString()).putExtra("idContentCore", it.id.toString())
            } else null
        }
        if (contentType == "Movies") {
            intentBanner = Intent(
                context, DetailMovieActivity::class.java
            ).putExtra("idContent", item.id.toString())
        }

        if (contentType == "Channel") {
            intentBanner = Intent(
                context, ChannelPlayerActivity::class.java
            ).putExtra("idChannel", item.id.toString()).putExtra("idContentCore", item.id.toString())
                .putExtra("exContentTitle", item.title ?: "")
        }

        if (contentType == "Categories") {
        }

        intentBanner?.let { context.startActivity(it) }
    }

    /**
     * Only shows the title bar and leaves the banner and focus state unchanged.
     */
    override fun onShowAllHeaderPanel() {
        lytTitle.visibility = View.VISIBLE
    }
}
