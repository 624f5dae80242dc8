/*
 * Runs the Android TV movies screen: a header with a featured recommendation (play and more
 * buttons, title, synopsis, year, rating, duration, badge, background) above a vertical list of
 * content rows. onViewCreated binds views and registers LiveData observers on an activity-scoped
 * MovieViewModel, then getData requests the movie category. When rows arrive, a featured
 * recommendation is requested. Its result picks the first "Movies" item, requests that item's
 * player data, fills the adapter on first load and reveals the layout. Focus on the header buttons
 * or on a row item requests a detail, and that detail fills the header after a 400 ms delay.
 * Playback needs the recommendation, player and detail fields all set, and
 * setNavigationMenuCallback must be called before any focus or key event.
 */
package id.cyvobex.android.atv.ui.movie

import android.content.Intent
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
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import id.cyvobex.android.Utilities.BackgroundUtil
import id.cyvobex.android.Utilities.GlideUtil
import id.cyvobex.android.Utilities.StandardFormatter
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseFragmentCallback
import id.cyvobex.android.atv.base.BaseFragmentV2
import id.cyvobex.android.atv.databinding.FragmentMovieBinding
import id.cyvobex.android.atv.models.GenericContent
import id.cyvobex.android.atv.navigation.interfaces.NavigationMenuCallback
import id.cyvobex.android.atv.network.api.constant.ConstantNumber
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNG
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.home.adapter.SnappingLinearLayoutManager
import id.cyvobex.android.atv.ui.movie.adapter.MovieAdapter
import id.cyvobex.android.atv.ui.player.MoviePlayerActivity
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.PlayerContentStatus
import id.cyvobex.android.atv.utils.PlayerUtils
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.getLanguage
import id.cyvobex.android.atv.utils.isNetworkAvailable
import id.cyvobex.android.atv.utils.lifecycleActivity
import id.cyvobex.android.custom.ContentScenarioState
import id.cyvobex.android.custom.NegativeScenarioListener
import id.cyvobex.android.custom.NegativeScenarioView
import id.cyvobex.android.models.DetailContentGeneric
import id.cyvobex.android.tv.models.PlayerConfig

import java.util.Locale

/**
 * Takes focus, selection and paging events from MovieAdapter, and token-refresh callbacks through
 * BaseViewCallback; a successful refresh reloads through getData.
 */
class MovieFragmentV2 : BaseFragmentV2(), BaseViewCallback,
    MovieAdapter.MovieAdapterListener {

    /**
     * Obtained with the activity as owner, so its LiveData values outlive this fragment's view,
     * while every observer here is bound to viewLifecycleOwner.
     */
    private lateinit var viewModel: MovieViewModel
    private lateinit var userSession: UserSession
    /**
     * Rows from movieRow are held here until the recommendation result arrives, because only that
     * observer hands them to the adapter.
     */
    private var mContents: List<GenericContent>? = null
    /**
     * Set true whenever play or more gains focus; the next row-item focus hides the play area and
     * slides the content back up once, and later item focuses skip that step.
     */
    private var isFirstMove: Boolean = true
    /**
     * Stays true until the first recommendation result, and gates both the initial getData and the
     * single adapter.setContent call.
     */
    private var isFirstLoad = true
    private lateinit var scenarioView: NegativeScenarioView
    private lateinit var movieAdapter: MovieAdapter
    private lateinit var navigationMenuCallback: NavigationMenuCallback
    private var itemListener: BaseFragmentCallback? = null
    /**
     * Row and item positions of the last end-of-row event; setUpsertData uses them to place the
     * page that arrives later.
     */
    var parentPosition = 0
    var genericPosition = 0
    var tvodPricing = 0
    private lateinit var binding: FragmentMovieBinding
    private lateinit var lytLoadingHeader: View
    private lateinit var lytPlayParent: View
    private lateinit var btnPlay: View
    private lateinit var btnMore: View
    private lateinit var progressLoading: View
    private lateinit var lytParent: ConstraintLayout
    private lateinit var ivLogoCyvoBexTV: ImageView
    private lateinit var rvContent: RecyclerView
    private lateinit var ivBackground: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvBadge: TextView
    private lateinit var tvYear: TextView
    private lateinit var tvAge: TextView
    private lateinit var tvDescription: TextView
    private lateinit var tvDuration: TextView
    private lateinit var lytMargin: View
    private lateinit var lytContent: View
    /**
     * These two flags block repeated launches from repeated center presses and are cleared again
     * in onResume.
     */
    private var isplayerOpened: Boolean = false
    private var isDetailOpened: Boolean = false

    /**
     * Starting list for MovieAdapter; the cast in initRecyclerView holds because the list is
     * created by mutableListOf.
     */
    private var genericContent: List<GenericContent> = mutableListOf()
    /**
     * Latest player response for the recommendation; play needs it.
     */
    private var mPlayerRecommendation: ResponsePlayerNG? = null
    /**
     * When set, a center press on play shows a toast instead of starting playback.
     */
    private var playerError: PlayerContentStatus? = null
    private var contentRecommendation: Content? = null
    /**
     * Latest detail response; it is the source for the header text and is required by
     * onPlayButtonClicked.
     */
    private var responseContent: ResponseContent? = null

    /**
     * Copies binding views into the lateinit fields, so it must run before any method that touches
     * them.
     */
    private fun initView() {
        lytLoadingHeader = binding.lytLoadingHeader
        lytPlayParent = binding.lytPlayParent
        lytContent = binding.lytContent
        lytMargin = binding.lytMargin
        lytParent = binding.lytParent
        btnPlay = binding.btnPlay
        btnMore = binding.btnMore
        progressLoading = binding.progressLoading
        ivLogoCyvoBexTV = binding.ivHomeVisionplustvLogo
        rvContent = binding.rvContent
        ivBackground = binding.ivBackground
        tvTitle = binding.tvTitle
        tvBadge = binding.tvBadge
        tvYear = binding.tvYear
        tvAge = binding.tvAge
        tvDescription = binding.tvDescription
        tvDuration = binding.tvDuration
        scenarioView = binding.scenarioView
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentMovieBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: views are bound first, the view model exists before any observer or
     * request uses it, and the adapter exists before the page observer can call it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initialize()
        observeDetail()
        initRecyclerView()
        observeMovie()
        initBtnPlay()
        initScenarioView()
        initBtnMore()
        observePlayer()
        observeError()
        observeRecommendation()
        observeNoRecomendation()

        // When the view is recreated after the first load, no new request is made; the
        // re-registered observers receive the view model's latest values instead.
        if (isFirstLoad)
            getData()

        setLogoCyvoBex()
    }

    /**
     * With a configuration present, only its Android TV logo URL is loaded, and a missing logo
     * leaves the image unchanged; the bundled default is used only when there is no configuration.
     */
    private fun setLogoCyvoBex() {
        if (ConfigurationPreference(mActivity!!).configuration != null) {
            ConfigurationPreference(mActivity!!).configuration.logoCyvoBex?.let {
                it.logo_androidtv?.let { logo ->
                    GlideUtil.setImageFromUrl(
                        mActivity!!,
                        logo,
                        ivLogoCyvoBexTV
                    )
                }
            }
        } else {
            ivLogoCyvoBexTV.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.logo_default_cyvobex)
            )
        }
    }

    /**
     * Starts hidden. The left button retries the load, and the right button closes this activity
     * along with the activities below it that share its affinity.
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
     * true slides lytContent 80 px down over 500 ms, shows the spacer and disables navigation
     * focus; false slides it back and removes the spacer. fillAfter keeps the moved position after
     * the animation ends.
     */
    private fun layoutPlayFocused(isFocused: Boolean) {
        if (isFocused) {
            TranslateAnimation(
                0F, 0F, 0F, 80F
            ).apply {
                fillAfter = true
                duration = 500
                lytContent.animation = this
                start()
            }.also {
                lytMargin.visibility = View.VISIBLE
                navigationMenuCallback.onFocusNaviDisable()
            }
        } else {
            TranslateAnimation(
                0F, 0F, 80F, 0F
            ).apply {
                fillAfter = true
                duration = 500
                lytContent.animation = this
                start()
            }.also {
                lytMargin.visibility = View.GONE
            }
        }
    }

    private fun initBtnPlay() {
        // Focusing play reloads the recommendation's detail, so the header shows it again after
        // the user has been browsing rows.
        btnPlay.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                isFirstMove = true
                setFocusedView(v)
                contentRecommendation?.let {
                    viewModel.getDetail(it.id, this@MovieFragmentV2)
                    showLayoutLoadingHeader(true)
                }
            } else {
                setUnFocusedView(v)
            }
        }
        // Acts only on ACTION_DOWN and returns false, so the event is never consumed and default
        // focus handling still runs.
        btnPlay.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        navigationMenuCallback.navMenuToggle(true)
                    }

                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        // A stored player error wins over playback: visitors get the login warning
                        // and signed-in users get the error's own message.
                        playerError?.let {
                            if (!authSession.isLoggedIn()) {
                                Toast.makeText(
                                    context,
                                    lifecycleActivity?.resources?.getString(R.string.txt_warning_user_visitor),
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                            }
                        } ?: run {
                            // Playback needs a recommendation, a player response and a detail
                            // response, and no player may have been opened since the last
                            // onResume.
                            if (contentRecommendation != null && !isplayerOpened) {
                                mPlayerRecommendation?.let {
                                    responseContent?.let { item ->
                                        onPlayButtonClicked(
                                            it,
                                            item
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            false
        }
        // The play button takes the initial focus.
        btnPlay.requestFocus()
    }

    private fun initBtnMore() {
        // Unlike play, focusing this button fetches the detail without showing the loading header.
        btnMore.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                isFirstMove = true
                setFocusedView(v)
                contentRecommendation?.let {
                    viewModel.getDetail(it.id, this@MovieFragmentV2)
                }
            } else {
                setUnFocusedView(v)
            }
        }
        // This listener does not check the key action, so one center press fires on both down and
        // up; isDetailOpened lets only the first open the detail screen.
        btnMore.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    contentRecommendation?.let {
                        if (!isDetailOpened) {
                            isDetailOpened = true
                            onItemClicked(it)
                        }
                    }
                }
            }

            false
        }

    }


    /**
     * Returning from the player or detail screen re-enables both launches.
     */
    override fun onResume() {
        super.onResume()
        isDetailOpened = false
        isplayerOpened = false
    }

    private fun observePlayer() {
        // Player data and player errors arrive on separate streams and are stored independently.
        viewModel.player.observe(viewLifecycleOwner) {
            mPlayerRecommendation = it
        }

        viewModel.errorPlayer.observe(viewLifecycleOwner) {
            playerError = it
        }
    }

    private fun setFocusedView(layout: View) {
        layout.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.btn_round_active) }
    }

    private fun setUnFocusedView(layout: View) {
        layout.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.btn_round_inactive) }
    }

    /**
     * Nothing happens without a detail response or when the player response has no non-empty mpd;
     * in that case isplayerOpened stays false and a later press can try again.
     */
    private fun onPlayButtonClicked(
        mPlayer: ResponsePlayerNG,
        mContentGeneric: ResponseContent,
    ) {
        if (responseContent == null) return
        if (mPlayer.mpd?.isNotEmpty() == true) {
            isplayerOpened = true
            // The config is null when the fragment has no context; that null is still passed on to
            // mappingPlayerData.
            openPlayerActivity(
                context?.let { ctx ->
                    PlayerUtils.getPlayerConfigMovie(mPlayer, ctx, mContentGeneric)
                }, mPlayer, mContentGeneric)
        }

    }

    /**
     * Starts MoviePlayerActivity at index 0. content_core_id defaults to 0 when absent, the
     * content id is sent as a string and the package type is lowercased.
     */
    private fun openPlayerActivity(playerConfig: PlayerConfig?, mPlayer: ResponsePlayerNG, mContentGeneric: ResponseContent) {
        val intent = Intent(lifecycleActivity, MoviePlayerActivity::class.java)
        intent.putParcelableArrayListExtra(
            "player_config", PlayerUtils.mappingPlayerData(
                playerConfig
            )
        )
        intent.putExtra("start_index", 0)
        intent.putExtra("content_core_id", mPlayer.contentCoreId ?: 0)
        intent.putExtra("content_id", mContentGeneric.id.toString())
        intent.putExtra("content-type-package", StandardFormatter.convertToLowerString(mPlayer.contentPackageType))
        startActivity(intent)
    }

    private fun initialize() {
        viewModel = obtainViewModel()
        userSession = UserSession(mActivity!!)
    }

    /**
     * The spinner and the whole parent layout are shown alternately; the layout returns only when
     * the recommendation observer calls hideProgress.
     */
    private fun showProgress() {
        progressLoading.visibility = View.VISIBLE
        lytParent.visibility = View.GONE
    }

    private fun hideProgress() {
        progressLoading.visibility = View.GONE
        lytParent.visibility = View.VISIBLE
    }

    /**
     * context!! throws if the fragment has no context, which is not the case during onViewCreated.
     */
    private fun initRecyclerView() {
        val linearLayoutManager = SnappingLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvContent.layoutManager = linearLayoutManager
        movieAdapter = context?.let { MovieAdapter(it, genericContent as MutableList<GenericContent>, this@MovieFragmentV2) }!!
        rvContent.adapter = movieAdapter
    }

    /**
     * Without network the no-network scenario is shown while the spinner stays visible; with no
     * activity nothing is requested at all.
     */
    private fun getData() {
        showProgress()
        lifecycleActivity?.let {
            if (it.isNetworkAvailable()) {
                viewModel.getCategories(ConstantNumber.CATEGORY_CODE_MOVIES)
                scenarioView.setState(ContentScenarioState.GONE)
            } else
                scenarioView.setState(ContentScenarioState.ERROR_NO_NETWORK)
        }
    }

    /**
     * Signed-in users are identified by their user id, and userId!! throws when it is null;
     * visitors send "0".
     */
    private fun getRecommendation() {
        if (authSession.isLoggedIn()) {
            val idCustomer = userSession.userId!!
            viewModel.getFeaturedRecommendation(idCustomer)
        } else {
            viewModel.getFeaturedRecommendation("0")
        }
    }

    private fun observeMovie() {
        // The fragment's view is the lifecycle owner, so these observers end with that view. Each
        // call adds another pair; refreshToken calls this again only when none are registered.
        viewModel.movieRow.observe(viewLifecycleOwner) {
            // Each new set of rows triggers a fresh recommendation request, and that request's
            // result drives the rest of the load.
            mContents = it
            getRecommendation()
        }

        // Page results are upserted at the positions stored by onLastItemSelected; null or empty
        // pages are ignored.
        viewModel.mlveachContents.observe(viewLifecycleOwner) {
            if (it != null && it.isNotEmpty()) {
                movieAdapter.setUpsertData(it, parentPosition, genericPosition)
            }
        }
    }

    private fun observeError() {
        // Only NO_INTERNET and SERVER_BUSY change the scenario view; any other code leaves the
        // screen as it is, including the spinner.
        viewModel.errorGetMovie.observe(viewLifecycleOwner) { errorCode ->
            when (errorCode) {
                NetworkRepository.ErrorCode.NO_INTERNET -> {
                    scenarioView.setState(ContentScenarioState.ERROR_NO_NETWORK)
                }

                NetworkRepository.ErrorCode.SERVER_BUSY -> {
                    scenarioView.setState(ContentScenarioState.ERROR_SERVER_BUSY)
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    private fun observeRecommendation() {
        var isMovieFound = false
        // The first recommendation typed "Movies" becomes the featured item, and its player data
        // is requested by contentCoreIdRe. If none matches, contentRecommendation keeps its
        // previous value.
        viewModel.reccommendation.observe(viewLifecycleOwner) { data ->
            for (item in data.recommendations) {
                if (item.type == "Movies") {
                    isMovieFound = true
                    contentRecommendation = item
                    viewModel.getPlayer(item.contentCoreIdRe.toString())
                    break
                }
            }

            mContents?.let {
                if(isFirstLoad) {
                    movieAdapter.setContent(it.toMutableList())
                }
            }
            hideProgress()
            // Clearing and then requesting focus makes play's focus listener fire again, which
            // loads the detail for the newly chosen recommendation.
            btnPlay.clearFocus()
            btnPlay.requestFocus()
            isFirstLoad = false
        }
    }

    /**
     * Each detail is stored at once and rendered 400 ms later from the field. If another detail
     * arrives within that window, both delayed runs show the newer one.
     */
    private fun observeDetail() {
        viewModel.detailContent.observe(viewLifecycleOwner) {
            responseContent = it
            Handler().postDelayed({
                responseContent?.let { item ->
                    var title = ""
                    var synopsis = ""
                    var badge = ""

                    item.title?.let {
                        title = it
                    }

                    item.synopsis?.let {
                        synopsis = it
                    }

                    val duration = item.durationMinute.toString()
                    // Capitalizes the first character with the default locale, e.g. "premium"
                    // becomes "Premium"; an empty badgeType leaves badge at its initial value
                    // through return@let.
                    item.badgeType?.let {
                        badge = if (it.isNotEmpty()) {
                            it[0].let { char ->
                                if (char.isLowerCase()) char.titlecase(
                                    Locale.getDefault()
                                ) else char.toString()
                            } + it.substring(1)
                        } else {
                            return@let
                        }
                    }

                    var age = ""
                    item.rating?.let { item ->
                        age = item
                    }

                    val year = item.year.toString()

                    updateDetail(
                        DetailContentGeneric(
                            title = title,
                            description = synopsis,
                            duration = duration,
                            badge = badge,
                            maturity = age,
                            year = year,
                        )
                    )

                    // The banner path is appended directly to this base URL.
                    val baseImageUrl: String? =
                        context?.let { ctx -> ConfigurationPreference(ctx).configuration.baseImageUrl }

                    lifecycleActivity?.let {
                        // A response with no img block falls back to the default background.
                        if (item.img?.bannerLandscape?.isNotEmpty() == true) {
                            Glide.with(this)
                                .load(baseImageUrl + item.img!!.bannerLandscape)
                                .into(ivBackground)
                        } else {
                            BackgroundUtil.setImageWhenBannerLandscapeNull(mActivity!!, ivBackground)
                        }
                    }
                    // Ends the loading indicator started by the focus that requested this detail.
                    showLayoutLoadingHeader(false)
                }
            }, 400)
        }
    }

    /**
     * The duration gets a minutes suffix, so 120 shows as "120m". The header texts are also made
     * visible, even when observeNoRecomendation had hidden them.
     */
    private fun updateDetail(content: DetailContentGeneric) {
        tvTitle.text = content.title
        tvBadge.text = content.badge
        tvYear.text = content.year
        tvAge.text = content.maturity
        tvDescription.text = content.description
        tvDuration.text = content.duration + "m"

        binding.tvBarier1.visibility = View.VISIBLE
        binding.tvBarier2.visibility = View.VISIBLE
        tvTitle.visibility = View.VISIBLE
        tvDescription.visibility = View.VISIBLE
        tvAge.visibility = View.VISIBLE
        tvBadge.visibility = View.VISIBLE
        tvDuration.visibility = View.VISIBLE
        tvYear.visibility = View.VISIBLE
    }

    /**
     * Movies open the movie detail screen with idContent. Series also pass idContentCore as a
     * string. Other types are ignored.
     */
    fun onItemClicked(item: Content) {
        when (item.type) {
            "Movies", "Movies" -> {
                val intent = Intent(lifecycleActivity, DetailMovieActivity::class.java)
                    .putExtra("idContent", item.id)
                startActivity(intent)
            }

            "Series", "Series" -> {
                val intent = Intent(lifecycleActivity, DetailSeriesActivity::class.java)
                    .putExtra("idContent", item.id)
                    .putExtra("idContentCore", item.contentCoreIdRe.toString())
                startActivity(intent)
            }

            else -> {
                // do nothing
            }
        }
    }

    override fun refreshToken() {
        // Re-registers the movie observers after reloading, when none are registered.
        getData()
        if (view != null && !viewModel.movieRow.hasObservers()) observeMovie()
    }

    /**
     * A successful token refresh reloads the whole screen from the category request.
     */
    override fun onRefreshTokenSuccess(code: Int) {
        getData()
    }

    override fun onRefreshTokenFailed(message: String?, code: Int) {
        // do nothing
    }

    override fun userLogout() {
        // do nothing
    }

    override fun refreshTokenVisitor() {
        // do nothing
    }

    /**
     * The repository is built with the session and the activity's language. The activity-scoped
     * provider returns the same instance for every request with this class in that activity.
     */
    private fun obtainViewModel(): MovieViewModel {
        val factory = ViewModelFactory(NetworkRepository(authSession, mActivity!!.getLanguage()))
        return ViewModelProvider(mActivity!!, factory)[MovieViewModel::class.java]
    }

    /**
     * navigationMenuCallback is lateinit, so any key or focus path that reaches it before this
     * call throws.
     */
    fun setNavigationMenuCallback(callback: NavigationMenuCallback) {
        this.navigationMenuCallback = callback
    }

    fun setItemListener(itemListener: BaseFragmentCallback?) {
        this.itemListener = itemListener
    }

    override fun onItemSelected(content: Content) {
        onItemClicked(content)
    }

    /**
     * Each row-item focus disables navigation focus, requests that item's detail and shows the
     * loading header; only the first focus after the header buttons also collapses the play area.
     */
    override fun onItemFocused(content: Content) {
        if (isFirstMove) {
            isFirstMove = false
            lytPlayParent.visibility = View.GONE
            layoutPlayFocused(false)
        }
        navigationMenuCallback.onFocusNaviDisable()
        viewModel.getDetail(content.id, this@MovieFragmentV2)
        showLayoutLoadingHeader(true)
    }

    override fun onFirstItemSelected() {
        // do nothing
    }

    /**
     * Paging per row: a stored page of 0 jumps to 2, and pages of 2 or more advance by one, so
     * successive end-of-row events request page 2, then 3, then 4. A request is sent only when the
     * stored page is above 0.
     */
    override fun onLastItemSelected(apiUrl: String, parentPosition: Int, genericPosition: Int) {
        this.parentPosition = parentPosition
        this.genericPosition = genericPosition
        if (movieAdapter.getLastPaging(parentPosition) == 0) {
            movieAdapter.setLastPaging(parentPosition, movieAdapter.getLastPaging(parentPosition) + 2)
        } else {
            if (movieAdapter.getLastPaging(parentPosition) >= 2) {
                movieAdapter.setLastPaging(parentPosition, movieAdapter.getLastPaging(parentPosition) + 1)
            }
        }

        // The page is appended with "&page=", so apiUrl must already carry a query string.
        val postfixUrl: String = apiUrl + "&page=" + "${movieAdapter.getLastPaging(parentPosition)}"

        if (movieAdapter.getLastPaging(parentPosition) > 0) {
            viewModel.getEachContents(postfixUrl)
        }
    }

    private fun showLayoutLoadingHeader(isShown: Boolean) {
        // Only the loading header fades, over 400 ms, while the visibility change is applied
        // inside lytParent.
        TransitionManager.beginDelayedTransition(lytParent, Fade().apply {
            duration = 400
            addTarget(lytLoadingHeader)
        })
        lytLoadingHeader.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    override fun onOpenNavigation() {
        navigationMenuCallback.navMenuToggle(true)
    }

    override fun onOpenHeaderBanner() {
        // The play area shows only when isNoRecomendation is exactly false; a null value hides it
        // like true does. The slide-down, however, runs for any value other than true.
        lytPlayParent.visibility =
            if (viewModel.isNoRecomendation.value != false) View.GONE else View.VISIBLE
        btnPlay.requestFocus()
        layoutPlayFocused(viewModel.isNoRecomendation.value != true)
    }

    private fun observeNoRecomendation() {
        // true makes the buttons and header texts INVISIBLE, which keeps their layout space, and
        // false shows them again; in both cases the background image view is then reloaded through
        // Glide.
        viewModel.isNoRecomendation.observe(viewLifecycleOwner) {
            when (it) {
                true -> {
                    binding.btnPlay.visibility = View.INVISIBLE
                    binding.btnMore.visibility = View.INVISIBLE
                    binding.tvBarier1.visibility = View.INVISIBLE
                    binding.tvBarier2.visibility = View.INVISIBLE
                    binding.tvAge.visibility = View.INVISIBLE
                    binding.tvYear.visibility = View.INVISIBLE
                    binding.tvBadge.visibility = View.INVISIBLE
                    binding.tvDuration.visibility = View.INVISIBLE
                    binding.tvTitle.visibility = View.INVISIBLE
                    binding.tvDescription.visibility = View.INVISIBLE
                }

                false -> {
                    // Show header views when a recommendation exists
                    binding.btnPlay.visibility = View.VISIBLE
                    binding.btnMore.visibility = View.VISIBLE
                    binding.tvBarier1.visibility = View.VISIBLE
                    binding.tvBarier2.visibility = View.VISIBLE
                    binding.tvAge.visibility = View.VISIBLE
                    binding.tvYear.visibility = View.VISIBLE
                    binding.tvBadge.visibility = View.VISIBLE
                    binding.tvDuration.visibility = View.VISIBLE
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.tvDescription.visibility = View.VISIBLE
                }
            }
            lifecycleActivity?.let {
                Glide.with(this)
                    .load("")
                    .into(ivBackground)
            }
        }
    }
}
