/*
 * Shows the user's watchlist on a TV screen as a vertical list of rows, each holding up to seven
 * items, with a header above the list that shows details of the focused item. When the view is
 * created, the fragment binds its views, gets a view model scoped to the activity, attaches the
 * adapter and registers observers, and only then requests the watchlist. The watchlist observer
 * splits the items into rows, passes them to the adapter and switches between the list and an
 * empty message. Focusing an item requests its detail, and the detail observer fills the header
 * text and background. Selecting an item opens a detail, player or see-more screen by content
 * type, and any result coming back reloads the list.
 */
package id.cyvobex.android.atv.ui.watchlist

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.transition.Fade
import android.transition.TransitionManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import id.cyvobex.android.Utilities.BackgroundUtil
import id.cyvobex.android.Utilities.GlideUtil
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseFragmentV2
import id.cyvobex.android.atv.databinding.FragmentMylistBinding
import id.cyvobex.android.atv.models.GenericContent
import id.cyvobex.android.atv.navigation.interfaces.NavigationMenuCallback
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.detailshortclips.DetailShortClipsActivity
import id.cyvobex.android.atv.ui.player.ChannelPlayerActivity
import id.cyvobex.android.atv.ui.seemore.SeeMoreActivity
import id.cyvobex.android.atv.ui.watchlist.adapter.MyListAdapter
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.getLanguage
import id.cyvobex.android.atv.utils.isNetworkAvailable
import id.cyvobex.android.models.DetailContentGeneric

import java.util.Locale

/**
 * Registers itself as the BaseViewCallback for view model requests and as the adapter listener, so
 * token callbacks and item focus or select events all come back to this class.
 */
class MyListFragmentV2 : BaseFragmentV2(), BaseViewCallback, MyListAdapter.MyListAdapterListener {

    private lateinit var binding: FragmentMylistBinding
    private lateinit var navigationMenuCallback: NavigationMenuCallback
    private lateinit var viewModel: WatchlistViewModel
    private lateinit var myListAdapter: MyListAdapter
    private lateinit var progressLoading: View
    private lateinit var rvContent: RecyclerView
    private lateinit var ivBackground: ImageView
    private lateinit var ivLogoCyvoBexTV: ImageView
    private lateinit var tvNoItem: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvBadge: TextView
    private lateinit var tvYear: TextView
    private lateinit var tvAge: TextView
    private lateinit var tvDescription: TextView
    private lateinit var tvDuration: TextView
    private lateinit var lytParent: ConstraintLayout
    private lateinit var lytContent: View
    private lateinit var lytLoadingHeader: View
    private lateinit var userSession: UserSession
    /**
     * Only the empty starting list given to the adapter when it is built; the grouped rows reach
     * the adapter later through setContent, not through this field.
     */
    private var genericContent: MutableList<GenericContent> = arrayListOf()
    /**
     * Holds the most recent detail response, or null before any detail has arrived; it is
     * forwarded when a "Clips" item is opened.
     */
    private var mContent: ResponseContent? = null
    private var onItemChannelClicked = false
    private var isFirstMove: Boolean = true

    /**
     * Caches the binding's views in the lateinit fields, so it has to run before any method that
     * touches those fields.
     */
    private fun initView() {
        lytLoadingHeader = binding.lytLoadingHeader
        lytContent = binding.lytContent
        lytParent = binding.lytParent
        progressLoading = binding.progressLoading
        rvContent = binding.rvContent
        ivBackground = binding.ivBackground
        ivLogoCyvoBexTV = binding.ivHomeVisionplustvLogo
        tvTitle = binding.tvTitle
        tvBadge = binding.tvBadge
        tvYear = binding.tvYear
        tvAge = binding.tvAge
        tvDescription = binding.tvDescription
        tvDuration = binding.tvDuration
        tvNoItem = binding.tvNoItem
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMylistBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: views are cached before initialize changes their visibility, and the
        // adapter exists before observeMyList. The view model is scoped to the activity, so it may
        // already hold data, and an observer can then fire as soon as it is registered.
        initView()
        initialize()
        initRecyclerView()
        observeMyList()
        observeDetail()
        getData()
    }

    private fun initialize() {
        viewModel = obtainViewModel()
        userSession = UserSession(mActivity!!)
        // Only sets the starting screen state; getData still runs afterwards for users who are not
        // logged in.
        if (authSession!!.isLoggedIn()) {
            hideNoItemContent()
        } else {
            showNoItemContent()
        }
    }

    /**
     * Hides the list, background and spinner and moves focus to the empty message, so the D-pad
     * still has a target.
     */
    private fun showNoItemContent() {
        ivBackground.visibility = View.GONE
        tvNoItem.visibility = View.VISIBLE
        lytParent.visibility = View.GONE
        progressLoading.visibility = View.GONE

        tvNoItem.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                navigationMenuCallback.navMenuToggle(true)
            }

            // Returning false leaves the key unconsumed after opening the menu, so default focus
            // handling still runs.
            false
        }
        tvNoItem.requestFocus()
    }

    private fun hideNoItemContent() {
        ivBackground.visibility = View.VISIBLE
        tvNoItem.visibility = View.GONE
        lytParent.visibility = View.VISIBLE
        progressLoading.visibility = View.GONE
        // Releases focus from the hidden message so that it can move into the list.
        tvNoItem.clearFocus()
    }

    /**
     * The spinner and the list are shown one at a time, never together; showProgress below is the
     * reverse switch.
     */
    private fun hideProgress() {
        progressLoading.visibility = View.GONE
        lytParent.visibility = View.VISIBLE
    }

    private fun showProgress() {
        progressLoading.visibility = View.VISIBLE
        lytParent.visibility = View.GONE
    }

    private fun initRecyclerView() {
        // Inside apply, this is the fragment's nullable context. The layout manager gets it as is,
        // and the adapter gets it asserted non-null, with this fragment as its listener.
        context.apply {
            val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            rvContent.layoutManager = linearLayoutManager
            myListAdapter = MyListAdapter(this!!, genericContent, this@MyListFragmentV2)
            rvContent.adapter = myListAdapter
        }
    }

    private fun getData() {
        // With no network nothing is requested and the spinner is not shown, so the screen keeps
        // its current state; the logo is set either way.
        if (requireContext().isNetworkAvailable()) {
            showProgress()
            viewModel.getWatchlistData(this)
        }
        setLogoCyvoBex()
    }

    private fun setLogoCyvoBex() {
        // With a stored configuration, the Android TV logo URL is loaded only if both the logo
        // entry and the URL are present; otherwise the image is left as it is. With no
        // configuration, the bundled default is used.
        if (ConfigurationPreference(mActivity!!).configuration != null) {
            ConfigurationPreference(mActivity!!).configuration!!.logoCyvoBex?.let { data->
                data.logo_androidtv?.let { url->
                    GlideUtil.setImageFromUrl(mActivity!!,url,ivLogoCyvoBexTV)
                }
            }
        } else {
            ivLogoCyvoBexTV.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.logo_default_cyvobex))
        }
    }

    //region observe
    private fun observeMyList() {
        // Clears earlier observers first, because refreshToken calls this method again and
        // observers would otherwise pile up on the same owner.
        viewModel.watchlistData.removeObservers(viewLifecycleOwner)
        viewModel.watchlistData.observe(
            viewLifecycleOwner,
            { t ->
                if (t != null) {
                    // Rows are built in a fresh list that holds finished rows, plus a buffer that
                    // holds the items of the row being filled.
                    val _listContent: MutableList<GenericContent> = arrayListOf()
                    val _listContentOfData: MutableList<Content> = arrayListOf()

                    // group the watchlist into rows of 7 items
                    t.forEachIndexed { index, content ->
                        val position = index + 1
                        _listContentOfData.add(content)

                        // Closes a row at every seventh item. For example, 16 items close rows at
                        // positions 7 and 14, and the 2 items left in the buffer become a final
                        // row after the loop, giving rows of 7, 7 and 2.
                        if (position % 7 == 0) {
                            val _contentOfData = arrayListOf<Content>()
                            // Copies the buffer into a new list because the buffer is cleared and
                            // reused for the next row.
                            _contentOfData.addAll(_listContentOfData)
                            // Every row gets the same my-list title string, with empty strings and
                            // zero for the other fields.
                            _listContent.add(GenericContent(
                                "",
                                mActivity!!.getString(R.string.txt_my_list),
                                "",
                                0,
                                _contentOfData
                            ))

                            _listContentOfData.clear()
                        }
                    }

                    // Adds the partial last row; when the count is an exact multiple of seven the
                    // buffer is empty here and no extra row is made.
                    if (_listContentOfData.size > 0) {
                        val _contentOfData = arrayListOf<Content>()
                        _contentOfData.addAll(_listContentOfData)
                        _listContent.add(GenericContent("", mActivity!!.getString(R.string.txt_my_list), "", 0, _contentOfData))

                        _listContentOfData.clear()
                    }

                    myListAdapter.setContent(_listContent)

                    hideProgress()

                    // Focus moves only if the first row already has a laid-out view holder; right
                    // after setContent this can be null, and then focus stays where it was.
                    rvContent.findViewHolderForAdapterPosition(0)?.let {
                        it.itemView.requestFocus()
                    }

                    // Runs after hideProgress, so an empty response replaces the list with the
                    // empty message and a non-empty one brings the background back.
                    if (t.isEmpty()) {
                        showNoItemContent()
                    } else {
                        hideNoItemContent()
                    }
                }
            })
    }
    //endregion

    private fun showLayoutLoadingHeader(isShown: Boolean) {
        // Fades only the loading header for 400 ms. beginDelayedTransition animates the visibility
        // change that follows within lytParent.
        val fade = Fade()
        fade.duration = 400
        fade.addTarget(lytLoadingHeader)
        TransitionManager.beginDelayedTransition(lytParent, fade)

        if (isShown) {
            lytLoadingHeader.visibility = View.VISIBLE
        } else {
            lytLoadingHeader.visibility = View.GONE
        }
    }

    fun onItemClicked(item: Content) {
        val intent: Intent

        // "Clips" and "Channel" are checked first and return early with request code 789. All
        // other items fall through and use 798, and onActivityResult treats both codes the same
        // way.
        if (item.type == "Clips") {
            // Clips open the movie detail screen with the last loaded detail response attached,
            // along with the item id.
            intent = Intent(activity, DetailMovieActivity::class.java).putExtra(
                ResponseContent::class.simpleName,
                mContent
            ).putExtra("idContent", item.id)
            startActivityForResult(intent, 789)
            return
        }

        if (item.type == "Channel") {
            // The content core id goes through toString, so it arrives in the player as a string
            // extra.
            intent = Intent(activity, ChannelPlayerActivity::class.java).putExtra(
                "idChannel",
                item.id
            ).putExtra("idContentCore", item.contentCoreIdRe.toString()).putExtra("exContentTitle", item.title)
            startActivityForResult(intent, 789)
            return
        }

        // See-more items go to SeeMoreActivity whatever their type. Other items pick a screen by
        // type: Series, Movies, or short clips for any other value.
        if (item.isSeeMoreContent) {
            intent = Intent(activity, SeeMoreActivity::class.java)
        } else {
            when (item.type) {
                "Series" -> {
                    intent = Intent(activity, DetailSeriesActivity::class.java).putExtra(
                        "idContent",
                        item.id
                    )
                }
                "Movies" -> {
                    intent = Intent(activity, DetailMovieActivity::class.java).putExtra(
                        "idContent",
                        item.id
                    )
                }
                else -> {
                    intent = Intent(activity, DetailShortClipsActivity::class.java)
                }
            }
        }

        if (item.isSeeMoreContent) {
            item.type.apply {
                if (item.type == "Channel") {
                    intent.putExtra("subcategory_id", item.id)
                } else {
                    intent.putExtra("api_url", item.apiUrl)
                }
                intent.putExtra("title", item.title)
            }
        } else {
            // Passes the whole item as a Parcelable extra keyed by the class's simple name; the
            // cast assumes Content implements Parcelable.
            intent.putExtra(Content::class.simpleName, item as Parcelable)
        }

        startActivityForResult(intent, 798)
    }

    override fun userLogout() {
    }

    override fun refreshTokenVisitor() {

    }

    /**
     * Reloads the data and registers the watchlist observer again, which is why observeMyList
     * clears old observers first.
     */
    override fun refreshToken() {
        getData()
        observeMyList()
    }

    /**
     * A successful token refresh only repeats the watchlist request.
     */
    override fun onRefreshTokenSuccess(code: Int) {
        getData()
    }

    override fun onRefreshTokenFailed(message: String?, code: Int) {
    }

    //region DETAIL
    private fun observeDetail() {
        // Converts each non-null detail response into the header model, using empty strings for a
        // missing title, synopsis, badge or rating. The badge's first letter is capitalised with
        // the default locale, so "premium" becomes "Premium".
        viewModel.detailContent.observe(viewLifecycleOwner, { t ->
            if (t != null) {
                mContent = t
                updateDetail(
                    DetailContentGeneric(
                        t.title ?: "",
                        t.synopsis ?: "",
                        t.durationMinute.toString(),
                        t.badgeType?.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(
                                Locale.getDefault()
                            ) else it.toString()
                        } ?: "",
                        t.rating ?: "",
                        t.year.toString(),
                    )
                )

                val baseImageUrl =
                    context?.let { ConfigurationPreference(it).configuration?.baseImageUrl }
                // Runs only while attached to an activity. A non-empty landscape banner is loaded
                // as the configured base URL followed by the banner path; otherwise BackgroundUtil
                // sets the fallback background.
                if (activity != null) t.img?.bannerLandscape.let {
                    if (!it.isNullOrEmpty()) {
                        Glide.with(this)
                            .load(baseImageUrl + t.img!!.bannerLandscape)
                            .into(ivBackground)
                    } else {
                        BackgroundUtil.setImageWhenBannerLandscapeNull(
                            mActivity!!,
                            ivBackground
                        )
                    }
                }

                // Hides the header loader that onItemFocused showed, once the new detail has been
                // drawn.
                showLayoutLoadingHeader(false)
            }
        })
    }
    //endregion

    private fun checkBadge(data: ResponseContent): String {
        // Returns the first flag set to "Yes", checked in the order Branded, Recommended,
        // Exclusive, Free, Original, or an empty string if none is set.
        var badge = ""
        data.run {
            badge =
                if (branded == "Yes") {
                    "Branded"
                } else if (recommended == "Yes") {
                    "Recommended"
                } else if (exclusive == "Yes") {
                    "Exclusive"
                } else if (free == "Yes") {
                    "Free"
                } else if (original == "Yes") {
                    "Original"
                } else {
                    ""
                }
        }

        return badge
    }

    /**
     * Copies each field of the header model into its text view; it does not change visibility or
     * focus.
     */
    private fun updateDetail(content: DetailContentGeneric) {
        tvTitle.text = content.title
        tvBadge.text = content.badge
        tvYear.text = content.year
        tvAge.text = content.maturity
        tvDescription.text = content.description
        tvDuration.text = content.duration
    }

    /**
     * Scoping the view model to the activity keeps its data when the fragment's view is recreated.
     * The factory builds the repository from the auth session and the activity's language.
     */
    private fun obtainViewModel(): WatchlistViewModel {
        return ViewModelProvider(
            mActivity!!, ViewModelFactory(
                NetworkRepository(authSession!!, mActivity!!.getLanguage())
            )
        ).get(WatchlistViewModel::class.java)
    }

    /**
     * Has to be called before any D-pad or focus event, because navigationMenuCallback is lateinit
     * and is used without a check.
     */
    fun setNavigationMenuCallback(callback: NavigationMenuCallback) {
        this.navigationMenuCallback = callback
    }

    /**
     * Every focus change starts a new detail request and shows the header loader; the detail
     * observer hides the loader again when the response arrives.
     */
    override fun onItemFocused(content: Content) {
        viewModel.getDetail(content.id, this)
        showLayoutLoadingHeader(true)
        navigationMenuCallback.onFocusNaviDisable()
    }

    override fun onFirstItemSelected() {
        /* no-impl */
    }

    /**
     * Selecting an item through the adapter opens it the same way a click does.
     */
    override fun onItemSelected(content: Content) {
        onItemClicked(content)
    }

    /**
     * Reloads the watchlist after any result, whatever the request or result code, so changes made
     * on the opened screen show up here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getData()
    }

    override fun onOpenNavigation() {
        navigationMenuCallback.navMenuToggle(true)
    }

    override fun onOpenHeaderBanner() {
        // Do Nothing
    }
}
