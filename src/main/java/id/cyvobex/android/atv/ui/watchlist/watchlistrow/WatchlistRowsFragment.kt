/*
 * Leanback rows fragment for the watchlist. It observes WatchlistViewModel's watchlistData, clears
 * its row adapter on each emission, and routes card clicks to screens chosen by content type.
 * createCard builds one row per category, capped at nine cards plus a see-more card when there are
 * more. onSeeMore records that the see-more path was taken, so onResume skips the rebuild on
 * return.
 */
package id.cyvobex.android.atv.ui.watchlist.watchlistrow

import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseRowsSupportFragment
import id.cyvobex.android.atv.models.WatchlistData
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.presenters.ClipsPresenter
import id.cyvobex.android.atv.presenters.HomePagePresenter
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.detailshortclips.DetailShortClipsActivity
import id.cyvobex.android.atv.ui.watchlist.WatchlistActivity
import id.cyvobex.android.atv.ui.watchlist.WatchlistViewModel
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ShadowRowPresenterSelector
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class WatchlistRowsFragment : BaseRowsSupportFragment(), OnItemViewClickedListener {

    /**
     * This single row adapter is handed to the fragment in init; each observed emission clears
     * this same instance.
     */
    private val rowsAdapter = ArrayObjectAdapter(ShadowRowPresenterSelector())
    private var userSession: UserSession? = null
    /**
     * True only after a non-detail card opened WatchlistActivity; onResume reads it to skip
     * rebuilding rows.
     */
    private var onSeeMore = false
    /**
     * Holds the title and presenter chosen by the most recent createCard call.
     */
    private lateinit var title: String
    private lateinit var presenterSelector: Presenter
    private lateinit var viewModel: WatchlistViewModel

    /**
     * Runs at construction, so the adapter and click listener are in place before onCreate.
     */
    init {
        adapter = rowsAdapter
        initializeEventListener()
    }

    private fun initializeEventListener() {
        setOnItemViewClickedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userSession = UserSession(mActivity)
        // The order matters here: the view model must exist before createRows subscribes to its
        // LiveData.
        viewModel = obtainViewModel()
        setBackground()
        createRows()
    }

    private fun setBackground() {
        backgroundManager.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_search)!!)
    }

    private fun createRows() {
        // With the fragment as lifecycle owner, updates arrive only while it is started. Each
        // non-null list clears all rows first.
        viewModel.watchlistData.observe(this,
            Observer {
                it?.let {
                    rowsAdapter.clear()
                    for (category in it) {
                        when (category.type) {
                            "0" -> {

                            }
                            "1" -> {

                            }
                        }
                    }
                }
            })
    }

    private fun createCard(movieContent: WatchlistData, type: String) : Row {
        // Type "1" selects the clips presenter and title, and any other type gets the movie/series
        // presenter.
        if (type=="1") {
            presenterSelector = ClipsPresenter()
            title = getString(R.string.txt_clips)
        } else {
            presenterSelector = HomePagePresenter()
            title = getString(R.string.txt_movie_series)
        }
        val listRowAdapter = ArrayObjectAdapter(presenterSelector)
        // At most the first nine contents become cards. With 12 contents, indexes 0 to 8 are added
        // and 9 to 11 are left to the see-more screen.
        movieContent.contents.forEachIndexed { index, content ->
            if (index < 9) {
                listRowAdapter.add(content)
            }
        }
        if (movieContent.contents.size > 9) {
            // Trailing card that opens the full list
            val contentNull = Content()
            contentNull.isSeeMoreContent = true
            contentNull.title = title
            contentNull.type = type
            listRowAdapter.add(contentNull)
        }
        val header = HeaderItem(title)
        return ListRow(header, listRowAdapter)
    }

    private fun obtainViewModel(): WatchlistViewModel {
        val authSession = authSession
        // The repository is built from authSession and the language LocaleHelper reports for the
        // activity.
        val viewModelFactory = ViewModelFactory(NetworkRepository(authSession, LocaleHelper().getLanguage(requireActivity())))
        // Scoped to this fragment, so the same view model is returned while the fragment lives.
        return ViewModelProvider(this, viewModelFactory).get(WatchlistViewModel::class.java)
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Non-Content items are ignored. "Movies", "Series" and "Clips" open their detail screen
        // with the whole Content as an extra keyed by its simple class name. Every other type,
        // such as a see-more card, opens WatchlistActivity and sets onSeeMore.
        if (item is Content) {
            when (item.type) {
                "Movies" -> {
                    val intent = Intent(lifecycleActivity, DetailMovieActivity::class.java)
                    intent.putExtra(Content::class.simpleName, item)
                    onSeeMore = false
                    startActivity(intent)
                }
                "Series" -> {
                    val intent = Intent(lifecycleActivity, DetailSeriesActivity::class.java)
                    intent.putExtra(Content::class.simpleName, item)
                    onSeeMore = false
                    startActivity(intent)
                }
                "Clips" -> {
                    val intent = Intent(lifecycleActivity, DetailShortClipsActivity::class.java)
                    intent.putExtra(Content::class.simpleName, item)
                    onSeeMore = false
                    startActivity(intent)
                }
                else -> {
                    val intent = Intent(lifecycleActivity, WatchlistActivity::class.java)
                    intent.putExtra("type", item.type)
                    intent.putExtra("title", item.title)
                    onSeeMore = true
                    startActivity(intent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rows are rebuilt on return only when data was already loaded and the user is not coming
        // back from a see-more screen.
        if (viewModel.watchlistData.value != null && !onSeeMore) {
            createRows()
        }
    }

}
