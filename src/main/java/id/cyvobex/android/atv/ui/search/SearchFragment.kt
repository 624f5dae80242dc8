/*
 * Runs a TV search screen in which the user builds a query on an on-screen keyboard and sees
 * suggestions and results, filtered by content type. Key handlers edit textSearch through setKey,
 * backspace or the clear key, and each edit asks SearchViewModel for results and suggestions. When
 * the query becomes empty, they ask for the popular list instead. LiveData observers store the
 * reply in responseSearchResult, and setupViewSearchResult flattens it into contentSearch for the
 * tab held in currentFilterActive. Chosen items open detail screens by type string; a channel
 * first fetches details, and the observer of that reply starts the player.
 */
package id.cyvobex.android.atv.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.navigation.interfaces.NavigationMenuCallback
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.response.ContentResult
import id.cyvobex.android.atv.network.models.response.ContentSearch
import id.cyvobex.android.atv.network.models.response.ResponseSearchResult
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.network.utils.Status
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.player.ChannelPlayerActivity
import id.cyvobex.android.atv.ui.search.Util.SearchUtil
import id.cyvobex.android.atv.ui.search.adapter.SearchResultAdapter2
import id.cyvobex.android.atv.ui.search.adapter.SuggestionAdapter
import id.cyvobex.android.atv.ui.search.model.SearchKeyModel
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.isNetworkAvailable
import id.cyvobex.android.atv.utils.lifecycleActivity
import id.cyvobex.android.custom.ContentScenarioState
import id.cyvobex.android.custom.NegativeScenarioListener
import id.cyvobex.android.custom.NegativeScenarioView
import id.cyvobex.network.models.nextgen.popularsearch.PopularSearch

/**
 * Acts as the listener for both adapters, so selections and the navigation request from
 * SearchResultAdapter2 and SuggestionAdapter come back to the methods below.
 */
class SearchFragment : Fragment(), OnItemViewClickedListener, BaseViewCallback, SearchResultAdapter2.SearchResultAdapterListener, SuggestionAdapter.SuggestionAdapterListener {
    /**
     * Each of these getters runs requireView().findViewById on every access, so they work only
     * while the view exists; used before onCreateView returns or after the view is destroyed,
     * requireView throws IllegalStateException.
     */
    private val rvSearchResult: RecyclerView get() = requireView().findViewById(R.id.rvSearchResult)
    private val rvSuggestion: RecyclerView get() = requireView().findViewById(R.id.rvSuggestion)
    private val tvA: TextView get() = requireView().findViewById(R.id.tvA)
    private val lytAll: LinearLayout get() = requireView().findViewById(R.id.lytAll)
    private val lytMovieSeries: LinearLayout get() = requireView().findViewById(R.id.lytMovieSeries)
    private val lytChannelFilter: LinearLayout get() = requireView().findViewById(R.id.lytChannelFilter)
    private val tvAll: TextView get() = requireView().findViewById(R.id.tvAll)
    private val tvMoviesSeries: TextView get() = requireView().findViewById(R.id.tvMoviesSeries)
    private val tvChannelFilter: TextView get() = requireView().findViewById(R.id.tvChannelFilter)
    private val lytContentSearchResult: LinearLayout get() = requireView().findViewById(R.id.lytContentSearchResult)
    private val progressLoading: ProgressBar get() = requireView().findViewById(R.id.progressLoading)
    private val scenarioView: NegativeScenarioView get() = requireView().findViewById(R.id.scenarioView)
    /**
     * Holds tvTitle and tvSubtitle, which setupViewSearchResult fills with the no-data wording and
     * the quoted query.
     */
    private val icl_nodata: View get() = requireView().findViewById(R.id.icl_nodata)

    /**
     * Root kept from onCreateView so that keyListener can find the keyboard keys through it.
     */
    private var parentView: View? = null
    /**
     * Query typed so far; empty means the popular list is what gets requested. setKey, backspace,
     * the clear key, a chosen suggestion and onPause all rewrite it.
     */
    private var textSearch: String = ""
    private lateinit var viewModel: SearchViewModel
    private var mQuery : String? = null
    private var isLoading: Boolean = false
    private lateinit var navigationMenuCallback: NavigationMenuCallback
    /**
     * These three public fields mirror view model LiveData values and are overwritten each time
     * those emit.
     */
    var contentTitle: String? = ""
    var contentCoreID: String? = ""
    var contentID: String? = ""
    private var onItemChannelClicked: Boolean = false

    /**
     * One list instance, cleared and refilled in place on every filter change, and handed to each
     * new SearchResultAdapter2.
     */
    private val contentSearch: MutableList<ContentSearch> = mutableListOf()
    private lateinit var authSession: AuthSession

    private var suggestionAdapter: SuggestionAdapter? = null
    private var searchResultAdapter2: SearchResultAdapter2? = null

    /**
     * Latest reply, taken from a search or built from the popular list. While it is null,
     * setupViewSearchResult only hides progress and records the filter.
     */
    private var responseSearchResult: ResponseSearchResult? = null

    /**
     * Persists across replies, so a new result is shown under the tab chosen last and not reset to
     * All.
     */
    private var currentFilterActive = ContentType.All

    /**
     * Maps each keyboard key's view id to the character it types; for example R.id.tvG types 'g'.
     * keyListener attaches one listener per entry.
     */
    private val buttonKey: List<SearchKeyModel> = listOf(
        SearchKeyModel(R.id.tvA, 'a'),
        SearchKeyModel(R.id.tvB, 'b'),
        SearchKeyModel(R.id.tvC, 'c'),
        SearchKeyModel(R.id.tvD, 'd'),
        SearchKeyModel(R.id.tvE, 'e'),
        SearchKeyModel(R.id.tvF, 'f'),
        SearchKeyModel(R.id.tvG, 'g'),
        SearchKeyModel(R.id.tvH, 'h'),
        SearchKeyModel(R.id.tvI, 'i'),
        SearchKeyModel(R.id.tvJ, 'j'),
        SearchKeyModel(R.id.tvK, 'k'),
        SearchKeyModel(R.id.tvL, 'l'),
        SearchKeyModel(R.id.tvM, 'm'),
        SearchKeyModel(R.id.tvN, 'n'),
        SearchKeyModel(R.id.tvO, 'o'),
        SearchKeyModel(R.id.tvP, 'p'),
        SearchKeyModel(R.id.tvQ, 'q'),
        SearchKeyModel(R.id.tvR, 'r'),
        SearchKeyModel(R.id.tvS, 's'),
        SearchKeyModel(R.id.tvT, 't'),
        SearchKeyModel(R.id.tvU, 'u'),
        SearchKeyModel(R.id.tvV, 'v'),
        SearchKeyModel(R.id.tvW, 'w'),
        SearchKeyModel(R.id.tvX, 'x'),
        SearchKeyModel(R.id.tvY, 'y'),
        SearchKeyModel(R.id.tvZ, 'z'),
        SearchKeyModel(R.id.tv1, '1'),
        SearchKeyModel(R.id.tv2, '2'),
        SearchKeyModel(R.id.tv3, '3'),
        SearchKeyModel(R.id.tv4, '4'),
        SearchKeyModel(R.id.tv5, '5'),
        SearchKeyModel(R.id.tv6, '6'),
        SearchKeyModel(R.id.tv7, '7'),
        SearchKeyModel(R.id.tv8, '8'),
        SearchKeyModel(R.id.tv9, '9'),
        SearchKeyModel(R.id.tv0, '0'),
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stored before returning because keyListener reads parentView, not the container.
        parentView = inflater.inflate(R.layout.fragment_search, container, false)

        return parentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // init must run first: observeData reads the lateinit viewModel, which would throw
        // UninitializedPropertyAccessException if it were still unset.
        init()
        observeData()
    }

    private fun init() {
        // Created before obtainViewModel, because the repository built there takes this session.
        authSession = AuthSession(requireActivity())
        viewModel = obtainViewModel()
    }

    private fun initRecyclerContent() {
        // Shows results in a five-column grid.
        rvSearchResult.layoutManager = GridLayoutManager(context, 5)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts D-pad focus on the 'a' key, so the keyboard is where the user lands.
        tvA.requestFocus()
        keyListener()
        initRecyclerContent()
        // The query is empty on open, so the popular list fills the result area first.
        getPopularSearch()

        filterAllListener()
        filterChannelListener()
        filterMovieSeriesListener()

        // Hides the error view until a request fails. Its left button retries the popular list,
        // and its right button calls finishAffinity on the activity.
        initScenarioView()
    }

    private fun initScenarioView() {
        scenarioView.setState(ContentScenarioState.GONE)
        scenarioView.setListener(object : NegativeScenarioListener {
            override fun onLeftButtonClicked() {
                getPopularSearch()
            }

            override fun onRightButtonClicked() {
                lifecycleActivity?.finishAffinity()
            }

            override fun openMenuNavigation() {
                // navigationMenuCallback is lateinit, so setNavigationMenuCallback must have run
                // before any path that reaches this call.
                navigationMenuCallback.navMenuToggle(true)
            }
        })
    }

    /**
     * Colours the tab for currentFilterActive with color_active and the other two with the
     * unfocused colour. It reads only the field, so call it after currentFilterActive changes.
     */
    private fun setupFilterView() {
        when (currentFilterActive) {
            ContentType.All -> {
                context?.let { ctx -> requireView().findViewById<TextView>(R.id.tvAll).setTextColor(ContextCompat.getColor(ctx, R.color.color_active)) }
                context?.let { ctx ->
                    val unfocusColor = ContextCompat.getColor(ctx, R.color.tv_filter_search_text_unfocused)
                    requireView().findViewById<TextView>(R.id.tvChannelFilter).setTextColor(unfocusColor)
                    requireView().findViewById<TextView>(R.id.tvMoviesSeries).setTextColor(unfocusColor)
                }
            }

            ContentType.MovieSeries -> {
                context?.let { ctx -> requireView().findViewById<TextView>(R.id.tvMoviesSeries).setTextColor(ContextCompat.getColor(ctx, R.color.color_active)) }
                context?.let { ctx ->
                    val unfocusColor = ContextCompat.getColor(ctx, R.color.tv_filter_search_text_unfocused)
                    requireView().findViewById<TextView>(R.id.tvChannelFilter).setTextColor(unfocusColor)
                    requireView().findViewById<TextView>(R.id.tvAll).setTextColor(unfocusColor)
                }
            }

            ContentType.Channels -> {
                context?.let { ctx -> requireView().findViewById<TextView>(R.id.tvChannelFilter).setTextColor(ContextCompat.getColor(ctx, R.color.color_active)) }
                context?.let { ctx ->
                    val unfocusColor = ContextCompat.getColor(ctx, R.color.tv_filter_search_text_unfocused)
                    requireView().findViewById<TextView>(R.id.tvAll).setTextColor(unfocusColor)
                    requireView().findViewById<TextView>(R.id.tvMoviesSeries).setTextColor(unfocusColor)
                }
            }
        }
    }

    /**
     * On gaining focus, the tab gets the focused background and text colours. On losing focus, it
     * gets unfocused colours and setupFilterView repaints all three. For example, when focus
     * leaves tvAll while All is active, tvAll ends in color_active and not in the unfocused
     * colour.
     */
    private fun setFocusedFilterLayout(tvFilter: TextView, lytFilter: LinearLayout, state: Boolean) {
        if (state) {
            context?.let { ctx -> lytFilter.setBackgroundColor(ContextCompat.getColor(ctx, R.color.tv_filter_search_background_focused)) }
            context?.let { ctx -> tvFilter.setTextColor(ContextCompat.getColor(ctx, R.color.tv_filter_search_text_focused)) }
        } else {
            context?.let { ctx -> lytFilter.setBackgroundColor(ContextCompat.getColor(ctx, R.color.tv_filter_search_background_unfocused)) }
            context?.let { ctx -> tvFilter.setTextColor(ContextCompat.getColor(ctx, R.color.tv_filter_search_text_unfocused)) }
            setupFilterView()
        }
    }

    private fun filterAllListener() {
        tvAll.setOnFocusChangeListener { v, hasFocus ->
            setFocusedFilterLayout(v as TextView, lytAll, hasFocus)
        }

        // Acts on ACTION_DOWN of centre or Enter only. Returning false leaves the event
        // unconsumed, so default key handling still runs.
        tvAll.setOnKeyListener { _, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_DPAD_CENTER || i == KeyEvent.KEYCODE_ENTER) {
                    context?.let { ctx ->
                        val unfocusColor = ContextCompat.getColor(ctx, R.color.tv_filter_search_text_unfocused)
                        requireView().findViewById<TextView>(R.id.tvMoviesSeries).setTextColor(unfocusColor)
                    }
                    context?.let { ctx ->
                        val unfocusColor = ContextCompat.getColor(ctx, R.color.tv_filter_search_text_unfocused)
                        requireView().findViewById<TextView>(R.id.tvChannelFilter).setTextColor(unfocusColor)
                    }
                    // Re-filters the stored reply locally with no new request, and updates
                    // currentFilterActive through setupViewSearchResult.
                    setupViewSearchResult(ContentType.All)
                }
            }
            false
        }
    }

    private fun filterMovieSeriesListener() {
        tvMoviesSeries.setOnFocusChangeListener { v, hasFocus ->
            setFocusedFilterLayout(v as TextView, lytMovieSeries, hasFocus)
        }

        tvMoviesSeries.setOnKeyListener { _, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_DPAD_CENTER || i == KeyEvent.KEYCODE_ENTER) {
                    context?.let { ctx ->
                        val unfocusColor = ContextCompat.getColor(ctx, R.color.tv_filter_search_text_unfocused)
                        requireView().findViewById<TextView>(R.id.tvAll).setTextColor(unfocusColor)
                    }
                    context?.let { ctx ->
                        val unfocusColor = ContextCompat.getColor(ctx, R.color.tv_filter_search_text_unfocused)
                        requireView().findViewById<TextView>(R.id.tvChannelFilter).setTextColor(unfocusColor)
                    }
                    setupViewSearchResult(ContentType.MovieSeries)
                }
            }
            false
        }
    }

    private fun filterChannelListener() {
        tvChannelFilter.setOnFocusChangeListener { v, hasFocus ->
            setFocusedFilterLayout(v as TextView, lytChannelFilter, hasFocus)
        }

        tvChannelFilter.setOnKeyListener { _, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_DPAD_CENTER || i == KeyEvent.KEYCODE_ENTER) {
                    context?.let { ctx ->
                        val unfocusColor = ContextCompat.getColor(ctx, R.color.tv_filter_search_text_unfocused)
                        requireView().findViewById<TextView>(R.id.tvMoviesSeries).setTextColor(unfocusColor)
                    }
                    context?.let { ctx ->
                        val unfocusColor = ContextCompat.getColor(ctx, R.color.tv_filter_search_text_unfocused)
                        requireView().findViewById<TextView>(R.id.tvAll).setTextColor(unfocusColor)
                    }
                    setupViewSearchResult(ContentType.Channels)
                }
            }
            false
        }
    }

    /**
     * Observers are bound to the fragment's own lifecycle, so they are registered once in
     * onCreate, before onViewCreated makes the first request.
     */
    private fun observeData() {
        viewModel.suggestionSearch.observe(this) { search ->
            val initialList = search.keywords.take(4).toMutableList()
            // A new adapter is built on each emission; it is null if the fragment has no context.
            suggestionAdapter = context?.let { SuggestionAdapter(it, initialList, this) }
            rvSuggestion.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rvSuggestion.adapter = suggestionAdapter
        }

        // Null replies are ignored, so the previous result stays on screen.
        viewModel.results.observe(this) { response ->
            response?.let {
                responseSearchResult = response
                setupViewSearchResult(currentFilterActive)
            }
        }

        viewModel.popularSearch.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    resource.data?.let {
                        onGetPopularSuccess(it)
                    }
                }

                Status.ERROR -> {
                    // The error state is set only when both message and code are present;
                    // otherwise an error leaves the screen unchanged.
                    if (resource.message != null && resource.code != null) {
                        onGetPopularFailed(resource.message, resource.code)
                    }
                }
                else -> {}
            }
        }

        viewModel.contentCoreIDValue.observe(this) { resContentCoreID ->
            contentCoreID = resContentCoreID
        }

        viewModel.contentTitleValue.observe(this) { resContentTitle ->
            contentTitle = resContentTitle
        }

        viewModel.contentID.observe(this) { resContentID ->
            contentID = resContentID
        }

        // Fires after onItemClicked asks for channel details, and opens the player with the
        // channel id, core id and title as extras.
        viewModel.responseContentMtl.observe(this) { data ->
            data?.let { response ->
                startActivity(
                    Intent(lifecycleActivity, ChannelPlayerActivity::class.java)
                        .putExtra("idChannel", response.id.toString())
                        .putExtra("idContentCore", response.contentCoreID)
                        .putExtra("exContentTitle", response.title)
                )
            }
        }
    }

    /**
     * Only the NO_INTERNET code maps to the no-network state; every other code shows the
     * server-busy state. The message is not used.
     */
    private fun onGetPopularFailed(message: String, code: Int) {
        if (code == NetworkRepository.ErrorCode.NO_INTERNET.value) {
            scenarioView.setState(ContentScenarioState.ERROR_NO_NETWORK)
        } else {
            scenarioView.setState(ContentScenarioState.ERROR_SERVER_BUSY)
        }
    }

    /**
     * Turns popular items into ContentSearch entries bucketed by the type strings "Channel",
     * "Movies" and "Series", and drops any other type. The buckets are wrapped in the same
     * ResponseSearchResult shape a search returns, so setupViewSearchResult treats both alike.
     */
    private fun onGetPopularSuccess(data: List<PopularSearch>) {
        hideProgress()

        val arrChannels = arrayListOf<ContentSearch>()
        val arrMovies = arrayListOf<ContentSearch>()
        val arrSeries = arrayListOf<ContentSearch>()

        data.forEach {
            val cs = ContentSearch(
                url_wide_poster = it.urlWidePoster,
                type = it.type,
                thumb_poster = it.thumbPoster,
                id = it.id!!,
                title = it.title,
            )

            when (it.type) {
                "Channel" -> arrChannels.add(cs)
                "Movies" -> arrMovies.add(cs)
                "Series" -> arrSeries.add(cs)
            }

            // This block sits inside forEach, so each item builds a fresh result over the lists
            // gathered so far and refreshes the view. With three items, the adapter is rebuilt
            // three times and the last pass holds all of them. An empty list leaves
            // responseSearchResult as it was.
            val results: MutableList<ContentResult> = mutableListOf()

            val movies = ContentResult(arrMovies, "Movies")
            val series = ContentResult(arrSeries, "Series")
            val channel = ContentResult(arrChannels, "Channel")

            results.add(movies)
            results.add(series)
            results.add(channel)

            responseSearchResult = ResponseSearchResult(content_result = results)

            setupViewSearchResult(currentFilterActive)
        }
    }

    /**
     * showProgress and hideProgress swap the result area and the spinner, so only one of them is
     * visible at a time.
     */
    private fun showProgress() {
        lytContentSearchResult.visibility = View.GONE
        progressLoading.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        lytContentSearchResult.visibility = View.VISIBLE
        progressLoading.visibility = View.GONE
    }

    /**
     * Flattens the stored reply for the chosen tab. All puts every Movies and Series entry before
     * every Channel entry, whatever the order in the reply: [Channel:[c1], Movies:[m1],
     * Series:[s1]] becomes [m1, s1, c1]. Result types other than these three never appear.
     */
    private fun setupViewSearchResult(contentType: ContentType) {
        hideProgress()
        currentFilterActive = contentType

        responseSearchResult?.let { res ->
            contentSearch.clear()

            when (contentType) {
                ContentType.All -> {
                    val ls: MutableList<ContentSearch> = arrayListOf()
                    val lc: MutableList<ContentSearch> = arrayListOf()
                    res.content_result?.forEach {
                        if (it.type == "Movies" || it.type == "Series") {
                            ls.addAll(it.content_list)
                        } else if (it.type == "Channel") {
                            lc.addAll(it.content_list)
                        }
                    }
                    ls.forEach {
                        contentSearch.add(it)
                    }
                    lc.forEach {
                        contentSearch.add(it)
                    }
                }

                ContentType.MovieSeries -> {
                    res.content_result?.forEach {
                        if (it.type == "Movies" || it.type == "Series") {
                            contentSearch.addAll(it.content_list)
                        }
                    }
                }

                ContentType.Channels -> {
                    res.content_result?.forEach {
                        if (it.type == "Channel") {
                            contentSearch.addAll(it.content_list)
                        }
                    }
                }
            }

            // A new adapter over the shared list is built each time. The lines after this switch
            // between the grid and the no-data view depending on whether the list is empty, and
            // write the no-data text from textSearch.
            searchResultAdapter2 = context?.let { SearchResultAdapter2(it, contentSearch, this) }
            rvSearchResult.adapter = searchResultAdapter2

            (rvSearchResult as View).visibility = if (contentSearch.size > 0) View.VISIBLE else View.GONE
            (icl_nodata as View).visibility = if (contentSearch.size > 0) View.GONE else View.VISIBLE
            (icl_nodata as View).findViewById<TextView>(R.id.tvTitle).text =
                SearchUtil.setWordingForNoLoadedData(requireContext(), textSearch)
            (icl_nodata as View).findViewById<TextView>(R.id.tvSubtitle).text = if (textSearch.isNotEmpty()) "\"$textSearch\"" else ""
        }
    }

    //Model
    private fun obtainViewModel() : SearchViewModel {
        // The language from LocaleHelper goes into the repository, so requests carry the current
        // app language.
        val language = LocaleHelper().getLanguage(requireActivity())
        val viewModelFactory = ViewModelFactory(NetworkRepository(authSession, language))
        // Scoped to this fragment, so the provider returns the same SearchViewModel for as long as
        // the fragment's ViewModelStore lives.
        return ViewModelProvider(this, viewModelFactory).get(SearchViewModel::class.java)
    }

    private fun getSearchResult() {
        showProgress()

        if (textSearch.isNotEmpty()) {
            // Sends the query with the fixed arguments 1 and 30. No request is made for an empty
            // query, but the spinner was already shown.
            viewModel.getSearchResult(textSearch, 1, 30)
        }
    }

    private fun getSuggestion() {
        if (textSearch.isNotEmpty()) {
            // The suggestion request carries the session token read at call time.
            viewModel.getSearchSuggestion(token = authSession.token, query = textSearch)
        }
    }

    /**
     * Checks connectivity first. When offline, no request is sent and the no-network state is
     * shown. Nothing happens when the fragment has no context.
     */
    private fun getPopularSearch() {
        context?.let { ctx ->
            val hasConn = ctx.isNetworkAvailable()
            if (hasConn) {
                showProgress()
                viewModel.getPopularSearch(ctx)
                scenarioView.setState(ContentScenarioState.GONE)
            } else {
                scenarioView.setState(ContentScenarioState.ERROR_NO_NETWORK)
            }
        }
    }

    private fun setKey(char: Char) {
        // Appends the character, so "ab" plus 'c' gives "abc". The label is updated, then results
        // and suggestions are requested.
        textSearch += char.toString()
        requireView().findViewById<TextView>(R.id.tvTextSearch).text =
            SearchUtil.setWordingForSearch(requireContext(), textSearch)

        if (textSearch.isEmpty()) {
            suggestionAdapter?.clearItems()
        } else {
            getSearchResult()
            getSuggestion()
        }
    }

    private fun removeLastChars(str: String, chars: Int): String {
        // Drops the last chars characters: ("abc", 1) gives "ab". An empty string returns "", so
        // backspace on an empty query does nothing harmful.
        return if(str.isNotEmpty()) str.substring(0, str.length - chars) else ""
    }

    private fun backspace() {
        textSearch = removeLastChars(textSearch, 1)
        requireView().findViewById<TextView>(R.id.tvTextSearch).text =
            SearchUtil.setWordingForSearch(requireContext(), textSearch)

        // Deleting the last character falls back to the popular list instead of searching for
        // empty text.
        if (textSearch.isEmpty()) {
            getPopularSearch()
        } else {
            getSearchResult()
            getSuggestion()
        }
    }

    /**
     * Sets the lateinit callback used by the error view, the clear key, the left column of the
     * keyboard and onOpenNavigator.
     */
    fun setNavigationMenuCallback(callback: NavigationMenuCallback) {
        this.navigationMenuCallback = callback
    }

    private fun keyListener() {
        // On the clear key, centre empties the query and reloads the popular list, Left opens the
        // menu, and Enter empties only the query and its label.
        requireView().findViewById<TextView>(R.id.tvClear).setOnKeyListener { _, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (i) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        textSearch = ""
                        requireView().findViewById<TextView>(R.id.tvTextSearch).text =
                            SearchUtil.setWordingForSearch(requireContext(), textSearch)
                        getPopularSearch()
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        navigationMenuCallback.navMenuToggle(true)
                    }

                    KeyEvent.KEYCODE_ENTER -> {
                        textSearch = ""
                        requireView().findViewById<TextView>(R.id.tvTextSearch).text = textSearch
                    }
                }
            }
            false
        }

        requireView().findViewById<ImageButton>(R.id.tvBackspace).setOnKeyListener { _, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DPAD_CENTER) {
                backspace()
            }
            false
        }

        requireView().findViewById<ImageButton>(R.id.tvSpace).setOnKeyListener { _, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN && (i == KeyEvent.KEYCODE_DPAD_CENTER || i == KeyEvent.KEYCODE_ENTER)) {
                // Space goes through setKey like any letter, so it also starts a search.
                setKey(' ')
            }
            false
        }

        buttonKey.forEach { key ->
            parentView?.findViewById<TextView>(key.id)?.setOnKeyListener { _, i, keyEvent ->
                val char = key.value
                if(keyEvent.action == KeyEvent.ACTION_DOWN) {
                    when (i) {
                        (KeyEvent.KEYCODE_ENTER),(KeyEvent.KEYCODE_DPAD_CENTER) -> {
                            setKey(char)
                        }

                        // keys in the leftmost column open the navigation menu
                        (KeyEvent.KEYCODE_DPAD_LEFT) -> when (char){
                            in "agmsy5" -> navigationMenuCallback.navMenuToggle(true)
                        }

                    }
                }
                // Returning false lets D-pad moves still shift focus between keys after the
                // handler runs.
                false
            }
        }
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
    }

    /**
     * A chosen suggestion replaces the whole query and starts a search; new suggestions are not
     * requested.
     */
    override fun onItemSelected(suggestion: String) {
        textSearch = suggestion
        requireView().findViewById<TextView>(R.id.tvTextSearch).text = textSearch
        getSearchResult()
    }

    /**
     * Sends a chosen result card through the same type routing as onItemClicked(ContentSearch).
     */
    override fun onItemSelected(content: ContentSearch) {
        onItemClicked(content)
    }

    override fun onItemFocus(content: ContentSearch) {

    }

    override fun onOpenNavigator() {
        navigationMenuCallback.navMenuToggle(true)
    }

    /**
     * Routes on the type string. Movies and Clips open DetailMovieActivity, and Series opens
     * DetailSeriesActivity with the item id in both extras. Channel requests details, and the
     * responseContentMtl observer then starts the player. Any other type is ignored.
     */
    fun onItemClicked(item: ContentSearch) {
        when (item.type) {
            "Movies" -> startActivity(
                Intent(lifecycleActivity, DetailMovieActivity::class.java)
                    .putExtra("idContent", item.id.toString())
            )

            "Channel" -> {
                // Passes this fragment as the BaseViewCallback for the detail request.
                viewModel.getDetail(item.id.toString(), this)
            }

            "Series" -> startActivity(
                Intent(lifecycleActivity, DetailSeriesActivity::class.java)
                    .putExtra("idContent", item.id.toString())
                    .putExtra("idContentCore", item.id.toString())
            )

            "Clips" -> startActivity(
                Intent(lifecycleActivity, DetailMovieActivity::class.java)
                    .putExtra("idContent", item.id.toString())
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the query string is cleared; the label keeps showing the old text until the next
        // edit.
        textSearch = ""
    }

    /**
     * The BaseViewCallback members from here down take no action on token refresh, logout or total
     * count.
     */
    override fun refreshToken() {

    }

    override fun refreshTokenVisitor() {

    }

    override fun userLogout() {
    }

    override fun onRefreshTokenSuccess(code: Int) {

    }

    override fun onRefreshTokenFailed(message: String?, code: Int) {

    }

    override fun onTotalCount(totalItem: Int) {

    }

    /**
     * Filter tabs; the value held in currentFilterActive picks which entries setupViewSearchResult
     * keeps.
     */
    enum class ContentType {
        All,
        MovieSeries,
        Channels
    }
}
