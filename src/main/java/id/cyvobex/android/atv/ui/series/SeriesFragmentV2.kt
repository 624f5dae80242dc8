/*
 * Drives an Android TV series browsing screen: a header banner for one featured series with Play
 * and More buttons, above a vertical list of content rows. The chain starts in getData, which asks
 * for the series category rows. Their arrival triggers the recommendation request, and the
 * recommendation fills the list, reveals the layout and focuses Play. Focusing Play, More or any
 * list item requests that content's detail; the detail observer redraws the header and requests
 * player data for the first episode. Play launches only when the recommendation, detail and player
 * response are all held and no player error was recorded.
 */
package id.cyvobex.android.atv.ui.series

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.transition.Fade
import android.transition.TransitionManager
import android.util.Log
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
import id.cyvobex.android.atv.databinding.FragmentSeriesBinding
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
import id.cyvobex.android.atv.ui.player.SeriesPlayerActivity
import id.cyvobex.android.atv.ui.series.adapter.SeriesAdapter
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.PlayerContentStatus
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.getLanguage
import id.cyvobex.android.atv.utils.lifecycleActivity
import id.cyvobex.android.models.DetailContentGeneric

/**
 * Serves as the view callback for token refresh and logout hooks, and as the adapter's listener
 * for item focus, selection, header and navigation requests and load-more.
 */
class SeriesFragmentV2 : BaseFragmentV2(), BaseViewCallback, SeriesAdapter.SeriesAdapterListener {

    private lateinit var binding: FragmentSeriesBinding
    private lateinit var viewModel: SeriesViewModel
    /**
     * The lateinit view fields are filled from the binding by initView, so reading any of them
     * before onViewCreated runs throws.
     */
    private lateinit var lytParent: ConstraintLayout
    private lateinit var progressLoading: View
    private lateinit var rvContent: RecyclerView
    private lateinit var userSession: UserSession
    private lateinit var seriesAdapter: SeriesAdapter
    private lateinit var tvTitle: TextView
    private lateinit var tvBadge: TextView
    private lateinit var tvYear: TextView
    private lateinit var tvAge: TextView
    private lateinit var tvDescription: TextView
    private lateinit var tvDuration: TextView
    private lateinit var btnPlay: View
    private lateinit var btnMore: View
    private lateinit var lytPlayParent: View
    private lateinit var lytLoadingHeader: View
    private lateinit var ivBackground: ImageView
    private lateinit var ivLogoCyvoBexTV: ImageView
    private lateinit var lytMargin: View
    private lateinit var lytContent: View
    /**
     * Set only through setNavigationMenuCallback; it is read on DPAD_LEFT over Play, on item focus
     * and on onOpenNavigation, so it must be set before the user can reach the screen.
     */
    private lateinit var navigationMenuCallback: NavigationMenuCallback
    /**
     * True while the header banner is expanded; the first list-item focus collapses the banner and
     * clears it, and focusing Play or More sets it again.
     */
    private var isFirstMove = true
    /**
     * Rows from the last seriesRow emission; they reach the adapter only once the recommendation
     * response arrives.
     */
    private var mContents: List<GenericContent>? = null
    /**
     * Cleared by the recommendation observer; when the view is rebuilt later, getData is skipped
     * and the activity-scoped ViewModel's LiveData redelivers its last values to the new
     * observers.
     */
    private var isFirstLoad = true
    private var itemListener: BaseFragmentCallback? = null
    /**
     * Keeps repeated DPAD_CENTER events on More from opening the detail screen more than once;
     * onResume clears it.
     */
    private var isDetailOpened = false
    private var isplayerOpened = false
    private var playerError: PlayerContentStatus? = null
    private var contentRecommendation: Content? = null
    private var mPlayerRecommendation: ResponsePlayerNG? = null
    private var responseContent: ResponseContent? = null
    /**
     * Written first by the recommendation observer with the series' core id, then overwritten by
     * the detail observer with the first episode's id; whichever write came last is what the
     * player and detail screens receive.
     */
    private var contentCoreID =  ""
    private var contentTitle =  ""
    private var contentTag =  ""
    private var onItemChannelClicked =  false
    /**
     * Row and item positions from the last load-more request; the mlveachContents observer uses
     * them to place the returned page.
     */
    var parentPosition: Int = 0
    var genericPosition: Int = 0
    /**
     * Handed to the adapter at construction; it starts empty and rows arrive later through
     * setContent.
     */
    private var genericContent: MutableList<GenericContent> = mutableListOf()

    /**
     * Must run first in onViewCreated, because every later setup step reads these fields.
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
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment manager attaches the returned root itself, so the inflated view is not
        // added to container here.
        binding = FragmentSeriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ViewModel must exist before any observer is registered, and the adapter before the
        // series and recommendation observers can use it.
        initView()
        initialize()
        observeDetail()
        initRecyclerView()
        observeSeries()
        observePlayer()
        initBtnPlay()
        initBtnMore()
        // The loading header stays visible until the first detail response hides it.
        lytLoadingHeader.visibility = View.VISIBLE
        observeRecommendation()
        observeNoRecomendation()

        if (isFirstLoad) {
            getData()
        }

        setLogoCyvoBex()
    }

    private fun setLogoCyvoBex() {
        // When a configuration exists but has no Android TV logo, the image view is left
        // unchanged.
        if (ConfigurationPreference(mActivity).configuration != null) {
            ConfigurationPreference(mActivity).configuration.logoCyvoBex?.let {
                it.logo_androidtv?.let { it1 -> GlideUtil.setImageFromUrl(mActivity, it1, ivLogoCyvoBexTV) }
            }
        } else {
            ivLogoCyvoBexTV.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.logo_default_cyvobex
                )
            )
        }
    }

    /**
     * Logged-in users request by their user id, and visitors use "0"; a logged-in session with a
     * null userId throws on the non-null assertion.
     */
    private fun getRecommendation() {
        if (authSession.isLoggedIn()) {
            val userId = userSession.userId
            viewModel.getFeaturedRecommendation(userId!!)
        } else {
            viewModel.getFeaturedRecommendation("0")
        }
    }

    /**
     * Takes the first recommendation whose type is exactly "Series" and skips the rest. If none
     * matches, the previous recommendation is kept and no player request is made. Either way the
     * rows are pushed, the progress view is hidden and the banner is expanded with focus on Play.
     */
    private fun observeRecommendation() {
        viewModel.recommendation.observe(viewLifecycleOwner) {
            for (content in it.recommendations) {
                if (content.type.equals("Series")) {
                    contentRecommendation = content
                    viewModel.getPlayer(contentRecommendation!!.contentCoreIdRe.toString())
                    contentCoreID = contentRecommendation!!.contentCoreIdRe.toString()
                    break
                }
            }
            mContents?.let {
                seriesAdapter.setContent(it.toMutableList())
            }

            hideProgress()
            layoutPlayFocused(true)
            isFirstLoad = false
        }
    }

    /**
     * True slides lytContent 80 pixels down from its layout position and shows the banner; false
     * slides it back from 80 to 0. fillAfter keeps the end offset, and lytMargin is shown or
     * hidden alongside.
     */
    private fun layoutPlayFocused(isFocused: Boolean) {
        if (isFocused) {
            lytPlayParent.visibility = View.VISIBLE

            val anim = TranslateAnimation(
                0F, 0F,
                0F, 80F
            )
            anim.fillAfter = true
            anim.duration = 500L
            lytContent.animation = anim
            anim.start()

            lytMargin.visibility = View.VISIBLE

            // Clearing focus first makes Play's focus listener fire again even when it already
            // held focus, so the recommendation's detail is requested each time the banner opens.
            btnPlay.clearFocus()
            btnPlay.requestFocus()
        } else {
            val anim = TranslateAnimation(
                0F, 0F,
                80F, 0F
            )
            anim.fillAfter = true
            anim.duration = 500L
            lytContent.animation = anim
            anim.start()

            lytMargin.visibility = View.GONE
        }
    }

    /**
     * Returning from a detail or player screen re-arms the guard flags.
     */
    override fun onResume() {
        super.onResume()
        isDetailOpened = false
        isplayerOpened = false
    }

    /**
     * Only the latest player response and error are kept; the Play key handler reads them when
     * pressed.
     */
    private fun observePlayer() {
        viewModel.player.observe(viewLifecycleOwner){
            mPlayerRecommendation = it

        }
        viewModel.errorPlayer.observe(viewLifecycleOwner){
            playerError = it
        }
    }

    private fun initBtnPlay(){
        btnPlay.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus){
                    // Shows the loading header whenever a recommendation exists; observeDetail
                    // hides it once the requested detail arrives.
                    if (contentRecommendation != null) showLayoutLoadingHeader(true)
                    isFirstMove =true
                    contentRecommendation?.let {
                        viewModel.getDetail(it.id, this)
                        showLayoutLoadingHeader(true)
                    }
                    setFocusedView(v)
                }else {
                    setUnFocusedView(v)
                }
            }

            // Handles only key-down. DPAD_CENTER shows a login warning to visitors or the error
            // message to logged-in users when a player error was recorded, and otherwise tries to
            // play. DPAD_LEFT opens the navigation menu. Returning false lets default key handling
            // continue.
            btnPlay.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            if (playerError != null) {
                                if (!authSession.isLoggedIn()) {
                                    Toast.makeText(
                                        context,
                                        lifecycleActivity?.resources?.getString(R.string.txt_warning_user_visitor),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }else {
                                    Toast.makeText(context, playerError!!.message,
                                        Toast.LENGTH_LONG).show()
                                }
                            }else {
                                // All three must be present: the recommendation, its detail (for
                                // the Parcelable extra) and the player response (for resume
                                // position and package type).
                                if (contentRecommendation!=null)
                                    if (responseContent!=null)
                                        if (mPlayerRecommendation != null) {
                                            onPlayButtonClicked(mPlayerRecommendation!!,responseContent!!)
                                        }
                            }
                        }

                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            navigationMenuCallback.navMenuToggle(true)
                        }
                    }
                }
                false
            }

        btnPlay.requestFocus()
    }

    private fun initBtnMore(){
        btnMore.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                isFirstMove =true
                contentRecommendation?.let {
                    viewModel.getDetail(it.id,this)
                }
                setFocusedView(v)
            }else{
                setUnFocusedView(v)
            }
        }

        // The action is not checked here, so both key-down and key-up reach this branch;
        // isDetailOpened limits it to one open until onResume.
        btnMore.setOnKeyListener { view, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                contentRecommendation?.let {
                    if (!isDetailOpened){
                        isDetailOpened = true
                        onItemClicked(it)
                    }
                }
            }
            false
        }
    }

    /**
     * isUrlAvailable is null when mpd is null, and comparing with true treats that as unavailable.
     * For example, an mpd of "" gives length 0 and false, so nothing opens.
     */
    private fun onPlayButtonClicked(player: ResponsePlayerNG,content: ResponseContent) {
        if(responseContent==null) return
        val isUrlAvailable = player.mpd?.length?.let { it > 0 }
        if (isUrlAvailable == true) {
            openPlayerActivity(content)
        }
    }

    /**
     * Starts playback at season 0, episode 0, using the ids and titles the detail observer
     * derived. The resume position and lowercased package type come from the last player response,
     * which the caller has already checked is non-null.
     */
    private fun openPlayerActivity(content:ResponseContent) {
        val intent = Intent(lifecycleActivity, SeriesPlayerActivity::class.java)

        intent.putExtra("series", content as Parcelable)

        intent.putExtra("series_contentcoreid",contentCoreID)
        intent.putExtra("series_title",contentTitle)
        intent.putExtra("series_title_with_tag",contentTag)
        intent.putExtra("episode_index",0)
        intent.putExtra("season_index",0)
        intent.putExtra("series_lastduration", mPlayerRecommendation!!.lastDuration.toLong())
        intent.putExtra("content-type-package", StandardFormatter.convertToLowerString(mPlayerRecommendation!!.contentPackageType))
        startActivity(intent)
    }

    /**
     * With no context attached the background is set to null.
     */
    private fun setFocusedView(layout: View) {
        layout.background = context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.btn_round_active
            )
        }
    }

    private fun setUnFocusedView(layout: View) {
        layout.background = context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.btn_round_inactive
            )
        }
    }

    /**
     * Creates the ViewModel before any observer registration that follows in onViewCreated.
     */
    private fun initialize() {
        viewModel = obtainViewModel()
        userSession = UserSession(mActivity)
    }

    /**
     * Hides the whole parent layout and the header text until the recommendation observer calls
     * hideProgress.
     */
    private fun showProgress() {
        progressLoading.visibility = View.VISIBLE
        lytParent.visibility = View.GONE

        binding.tvTitle.visibility = View.GONE
        binding.llGroupBadge.visibility = View.GONE
        binding.tvDescription.visibility = View.GONE
    }

    private fun hideProgress() {
        progressLoading.visibility = View.GONE
        lytParent.visibility = View.VISIBLE
    }

    /**
     * When true, the buttons and header text become INVISIBLE rather than GONE, so they keep their
     * layout space, and a Glide load into the background image is issued.
     */
    private fun observeNoRecomendation() {
        viewModel.isNoRecomendation.observe(viewLifecycleOwner) {
            binding.btnPlay.visibility = if (it) View.INVISIBLE else View.VISIBLE
            binding.btnMore.visibility = if (it) View.INVISIBLE else View.VISIBLE
            binding.tvBarier1.visibility = if (it) View.INVISIBLE else View.VISIBLE
            binding.tvBarier2.visibility = if (it) View.INVISIBLE else View.VISIBLE
            binding.tvTitle.visibility = if (it) View.INVISIBLE else View.VISIBLE
            binding.llGroupBadge.visibility = if (it) View.INVISIBLE else View.VISIBLE
            binding.tvDescription.visibility = if (it) View.INVISIBLE else View.VISIBLE
            if (it) lifecycleActivity?.let {
                Glide.with(this@SeriesFragmentV2).load("").into(ivBackground)
            }

        }
    }

    /**
     * The non-null assertion throws if the fragment has no context; here it runs from
     * onViewCreated, while attached.
     */
    private fun initRecyclerView() {
        val layoutManager = SnappingLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvContent.layoutManager = layoutManager
        seriesAdapter = context?.let { SeriesAdapter(it, genericContent, this) }!!
        rvContent.adapter = seriesAdapter
    }

    /**
     * The result arrives on seriesRow, which leads to the recommendation request and finally to
     * hideProgress.
     */
    private fun getData() {
        showProgress()
        viewModel.getCategories(ConstantNumber.CATEGORY_CODE_SERIES)
    }

    /**
     * Each seriesRow emission starts a new recommendation fetch, so a reload also refreshes the
     * banner.
     */
    private fun observeSeries() {
        viewModel.seriesRow.observe(viewLifecycleOwner) {
            mContents = it
            getRecommendation()
        }

        // Load-more pages are merged into the row recorded by onLastItemSelected. An empty page is
        // only logged, and the row's page counter stays advanced.
        viewModel.mlveachContents.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.isNotEmpty()){
                    Log.d("trace-movmlvnotempty", seriesAdapter.getLastPaging(parentPosition).toString())
                    seriesAdapter.setUpsertData(it, parentPosition,genericPosition)
                }else{
                    Log.d("trace-movmlvemptybef", seriesAdapter.getLastPaging(parentPosition).toString())
                }

            }
        }
    }

    /**
     * Returns the first flag equal to exactly "Yes", in a fixed order. For example, recommended
     * "Yes" and free "Yes" yields "Recommended"; no match yields "".
     */
    private fun checkBadge(content: ResponseContent): String {
        return when {
            content.branded == "Yes" -> "Branded"
            content.recommended == "Yes" -> "Recommended"
            content.exclusive == "Yes" -> "Exclusive"
            content.free == "Yes" -> "Free"
            content.original == "Yes" -> "Original"
            else -> ""
        }
    }

    /**
     * When seasons exist, the title, tag and id come from season 0, episode 0. A title of "Ep 1"
     * with tag "S1E1" gives contentTag "Ep 1 - S1E1", and the episode id then triggers a new
     * player request that replaces the held response.
     */
    private fun observeDetail() {
        viewModel.detailContent.observe(viewLifecycleOwner) {
            responseContent = it
            if (!responseContent?.seasons.isNullOrEmpty()) {
                contentTitle = responseContent?.seasons?.get(0)?.episodes?.get(0)?.title ?: ""
                contentTag = "${contentTitle} - ${responseContent?.seasons?.get(0)?.episodes?.get(0)?.tag}"
                contentCoreID = responseContent?.seasons?.get(0)?.episodes?.get(0)?.id ?: ""
                viewModel.getPlayer(contentCoreID)
            }
            responseContent?.let { responseContent ->
                updateDetail(
                    DetailContentGeneric(
                        responseContent.title ?: "",
                        responseContent.synopsis ?: "",
                        responseContent.durationMinute.toString(),
                        checkBadge(responseContent),
                        responseContent.rating ?: "",
                        responseContent.year.toString()
                    )
                )
                // The banner URL is the configured baseImageUrl followed by bannerLandscape; a
                // missing banner uses the BackgroundUtil fallback image instead.
                val baseUrl = context?.run {
                    ConfigurationPreference(
                        context!!
                    ).configuration?.baseImageUrl
                }
                lifecycleActivity?.let {
                    if (responseContent.img?.bannerLandscape.isNullOrEmpty()) {
                        BackgroundUtil.setImageWhenBannerLandscapeNull(mActivity, ivBackground)
                    }else {
                        Glide.with(this@SeriesFragmentV2)
                            .load(baseUrl + responseContent.img!!.bannerLandscape)
                            .into(ivBackground)
                    }
                }

                // Pairs with the showLayoutLoadingHeader(true) calls made when the detail was
                // requested.
                showLayoutLoadingHeader(false)
            }
        }
    }

    /**
     * The duration gets an "m" suffix, so "45" shows as "45m".
     */
    private fun updateDetail(content: DetailContentGeneric) {
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvBarier1.visibility = View.VISIBLE
        binding.tvBarier2.visibility = View.VISIBLE
        binding.llGroupBadge.visibility = View.VISIBLE
        binding.tvDescription.visibility = View.VISIBLE

        tvTitle.text = content.title
        tvBadge.text = content.badge
        tvYear.text = content.year
        tvAge.text = content.maturity
        tvDescription.text = content.description
        tvDuration.text = content.duration + "m"
    }

    /**
     * Movies open their detail screen at once. Series request detail first, then open after 1500
     * ms so observeDetail can update contentCoreID. A slower response sends the previous id, and
     * other types do nothing.
     */
    fun onItemClicked(item: Content) {
        when (item.type) {
            "Movies", "Movies" -> {
                val intent = Intent(lifecycleActivity, DetailMovieActivity::class.java).putExtra(
                    "idContent", item.id
                )
                startActivity(intent)
            }

            "Series","Series" -> {
                viewModel.getDetail(item.id.toString(), this)
                Handler().postDelayed({
                    // Skips the launch if the fragment was detached during the delay.
                    if (!isAdded) return@postDelayed
                    val intent = Intent(lifecycleActivity, DetailSeriesActivity::class.java).putExtra(
                        "idContent", item.id
                    ).putExtra("idContentCore",contentCoreID)
                    startActivity(intent)
                }, 1500L)
            }
        }
    }

    override fun refreshToken() {
        // Re-registers the series observers after reloading, when none are registered.
        getData()
        // The view check matters because registering with viewLifecycleOwner throws when the
        // fragment has no view.
        if (view != null && !viewModel.seriesRow.hasObservers()) observeSeries()
    }

    override fun onRefreshTokenSuccess(code: Int) {
        getData()
    }

    override fun onRefreshTokenFailed(message: String?, code: Int) {
    }

    override fun userLogout() {
    }

    override fun refreshTokenVisitor() {
    }

    /**
     * Scoped to the activity, so it outlives this fragment's view and is shared with anything else
     * in the same activity that asks for SeriesViewModel.
     */
    private fun obtainViewModel(): SeriesViewModel {
        val factory = ViewModelFactory(NetworkRepository(authSession, mActivity.getLanguage()))
        return ViewModelProvider(mActivity, factory)[SeriesViewModel::class.java]
    }

    fun setNavigationMenuCallback(navigationMenuCallback: NavigationMenuCallback) {
        this.navigationMenuCallback = navigationMenuCallback
    }

    fun setItemListener(itemListener: BaseFragmentCallback?) {
        this.itemListener = itemListener
    }

    /**
     * Selecting a list item uses the same routing as the More button.
     */
    override fun onItemSelected(content: Content) {
        onItemClicked(content)
    }

    override fun onFirstItemSelected() {
    }

    /**
     * Only the first item focus after the banner opened collapses it. Every focus disables
     * navigation focus and requests detail, so the header follows the focused item.
     */
    override fun onItemFocused(content: Content) {
        if (isFirstMove){
            isFirstMove =false
            binding.lytPlayParent.visibility = View.GONE
            layoutPlayFocused(false)
        }

        navigationMenuCallback.onFocusNaviDisable()

        viewModel.getDetail(content.id, this)

        showLayoutLoadingHeader(true)
    }

    /**
     * apiLoadmore must already carry a query string, since the page is appended with "&". For
     * example, counter 0 becomes 2 and requests page=2, and the next call requests page=3. A
     * counter of 1 is left as is, and a negative one sends no request.
     */
    override fun onLastItemSelected(apiLoadmore : String, parentPosition: Int, genericPosition: Int) {
        this.parentPosition = parentPosition
        this.genericPosition = genericPosition
        // The first load-more jumps straight to page 2, later ones advance one page at a time
        if (seriesAdapter.getLastPaging(parentPosition) == 0) {
            seriesAdapter.setLastPaging(
                parentPosition,
                seriesAdapter.getLastPaging(parentPosition) + 2
            )
        } else {
            if (seriesAdapter.getLastPaging(parentPosition) >= 2) {
                seriesAdapter.setLastPaging(
                    parentPosition,
                    seriesAdapter.getLastPaging(parentPosition) + 1
                )
            }
        }
        val urlLoadmore = "$apiLoadmore&page=${seriesAdapter.getLastPaging(parentPosition)}"
        if (seriesAdapter.getLastPaging(parentPosition) > 0) {
            viewModel.getEachContents(urlLoadmore)
        }
    }

    /**
     * Fades only the loading header over 400 ms; beginDelayedTransition animates the visibility
     * change made right after it.
     */
    private fun showLayoutLoadingHeader(isShow: Boolean) {
        val fade = Fade()
        fade.duration = 400
        fade.addTarget(lytLoadingHeader)
        TransitionManager.beginDelayedTransition(lytParent, fade)
        if (isShow) {
            lytLoadingHeader.visibility = View.VISIBLE
        } else {
            lytLoadingHeader.visibility = View.GONE
        }
    }

    override fun onOpenNavigation() {
        navigationMenuCallback.navMenuToggle(true)
    }

    /**
     * The first line shows the banner only when isNoRecomendation is explicitly false.
     * layoutPlayFocused then expands unless it is true, so a null value still ends with the banner
     * visible and content slid down. When it is true, the content slides back up.
     */
    override fun onOpenHeaderBanner() {
        lytPlayParent.visibility = if  (viewModel.isNoRecomendation.value == false) View.VISIBLE else View.GONE

        binding.btnPlay.requestFocus()
        layoutPlayFocused(viewModel.isNoRecomendation.value != true)
    }
}
