/*
 * Shows search results for the host intent's "query" extra in a four-column grid and sends clicks
 * to detail screens. onCreate asks the view model for results first, then sets the background,
 * installs the grid presenter and adapter, and registers two privilege observers. Channel clicks
 * do not navigate directly. They set onItemChannelClicked and request a privilege check, and the
 * observer that handles the answer acts only while that flag is set, then clears it. Clicks on any
 * other Content type build an intent and start the matching activity at once.
 */
package id.cyvobex.android.atv.ui.search.searchmore

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseVerticalGridSupportFragment
import id.cyvobex.android.atv.base.GlideBackgroundManager
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.presenters.HomePagePresenter
import id.cyvobex.android.atv.ui.authentication.AuthSettingActivity
import id.cyvobex.android.atv.ui.detailchannel.DetailChannelActivity
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.detailshortclips.DetailShortClipsActivity
import id.cyvobex.android.atv.ui.search.SearchViewModel
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class SearchGridFragment : BaseVerticalGridSupportFragment(), OnItemViewClickedListener {
    private lateinit var mAdapter: ArrayObjectAdapter
    private lateinit var backgroundManager: GlideBackgroundManager
    private lateinit var viewModel: SearchViewModel
    private lateinit var userSession: UserSession
    /**
     * Set just before a channel privilege check is requested and cleared by whichever observer
     * handles the answer. While it is false, observers ignore emitted values, such as the last
     * value LiveData replays when an observer subscribes.
     */
    private var onItemChannelClicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = "Result"
        userSession = UserSession(mActivity)
        viewModel = obtainViewModel()
        backgroundManager = GlideBackgroundManager(lifecycleActivity!!)
        onItemViewClickedListener = this

        val query = mActivity.intent.getStringExtra("query")
        // The request goes out before the observers are registered below. LiveData still delivers
        // its latest value when they attach.
        viewModel.getSearchResult(query.toString(), 1, 100)

        setBackground()
        setupFragment()
        loadData()

        // Both observers use the fragment as lifecycle owner, so they stop receiving values once
        // it is destroyed.
        contentPrivilege()
        contentNotPrivilege()
    }

    private fun setBackground() {
        val drawable = ContextCompat.getDrawable(lifecycleActivity!!, R.drawable.bg_search)!!
        backgroundManager.setBackground(drawable)
    }

    private fun setupFragment() {
        val gridPresenter = VerticalGridPresenter()
        // Each grid row holds four HomePagePresenter cards.
        gridPresenter.numberOfColumns = 4

        this.gridPresenter = gridPresenter
        mAdapter = ArrayObjectAdapter(HomePagePresenter())
    }

    /**
     * Must run after setupFragment, because mAdapter is lateinit and reading it before assignment
     * throws.
     */
    private fun loadData() {
        ConfigurationPreference(context!!).configuration.baseImageUrl
        adapter = mAdapter
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {

        // Only Content items react to clicks; any other item type is ignored.
        if (item is Content) {
            // A channel opens later, from contentPrivilege or contentNotPrivilege, once the
            // privilege answer arrives.
            if (item.type == "Channel") {

                // When not logged in, isLogin has already opened the auth screen and no check is
                // requested.
                if (isLogin()) {
                    onItemChannelClicked = true
                    viewModel.checkContentPrivilege(item.id)
                }


            } else {
                // The see-more flag is tested before type, so a see-more tile opens a new
                // SearchGridActivity with the same query whatever its type is. Type matching is
                // case-sensitive, so "movies" falls through to the short-clips screen.
                val intent = when {
                    item.isSeeMoreContent -> Intent(
                        lifecycleActivity,
                        SearchGridActivity::class.java
                    ).putExtra("query", mActivity.intent.getStringExtra("query"))
                    item.type == "Series" -> Intent(
                        lifecycleActivity,
                        DetailSeriesActivity::class.java
                    )
                    item.type == "Movies" -> Intent(
                        lifecycleActivity,
                        DetailMovieActivity::class.java
                    )
                    else -> Intent(lifecycleActivity, DetailShortClipsActivity::class.java)
                }
                // Every branch, including the see-more one, receives the Content under its simple
                // class name plus its id as idContent.
                intent.putExtra(Content::class.simpleName, item)
                intent.putExtra("idContent", item.id)
                startActivity(intent)
            }

        }
    }

    /**
     * On a positive answer, opens the channel detail with the emitted id as idChannel. It then
     * clears the flag so a later emission cannot reopen it.
     */
    private fun contentPrivilege() {
        viewModel.contentPrivilege.observe(this, { idChannel ->
            if (onItemChannelClicked) {
                val intent = Intent(lifecycleActivity, DetailChannelActivity::class.java)
                intent.putExtra("idChannel", idChannel)
                startActivity(intent)
                onItemChannelClicked = false
            }
        })
    }

    /**
     * On a negative answer, shows the emitted message as a long toast and clears the flag.
     */
    private fun contentNotPrivilege() {
        viewModel.contentNotPrivilege.observe(this, { message ->
            if (onItemChannelClicked) {
                Toast.makeText(
                    lifecycleActivity,
                    message,
                    Toast.LENGTH_LONG
                ).show()
                onItemChannelClicked = false
            }
        })
    }

    /**
     * Returns true when logged in. Otherwise it starts AuthSettingActivity as a side effect and
     * returns false, so callers need no redirect of their own.
     */
    private fun isLogin(): Boolean {
        return if (authSession.isLoggedIn()) {
            true
        } else {
            startActivity(Intent(lifecycleActivity!!, AuthSettingActivity::class.java))
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the search background each time the fragment returns to the foreground, for
        // example after a detail screen opened from here is closed.
        setBackground()
    }

    /**
     * Builds a NetworkRepository from the session and the current language code. The
     * SearchViewModel is scoped to this fragment, so each fragment instance keeps its own results.
     */
    private fun obtainViewModel(): SearchViewModel {
        val authSession = authSession
        val languageCode = LocaleHelper().getLanguage(requireActivity())
        val repository = NetworkRepository(authSession, languageCode)
        val factory =
            ViewModelFactory(repository)
        return ViewModelProvider(this, factory).get(SearchViewModel::class.java)
    }
}
