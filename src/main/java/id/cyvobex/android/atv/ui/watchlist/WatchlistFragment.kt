/*
 * Shows the watchlist items of one type in a vertical grid and opens a matching screen when one is
 * clicked. onCreate reads the title and type from the host activity's intent. The type chooses the
 * column count and the card presenter. It also filters the list that the view model's LiveData
 * emits, and each emission replaces the grid's contents. Clicks start an activity for result with
 * request code 777. A result of 555 rebuilds the grid and observes the data again.
 */
package id.cyvobex.android.atv.ui.watchlist

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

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
import id.cyvobex.android.atv.presenters.ClipsPresenter
import id.cyvobex.android.atv.presenters.HomePagePresenter
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.detailshortclips.DetailShortClipsActivity
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class WatchlistFragment : BaseVerticalGridSupportFragment() {

    private lateinit var mAdapter: ArrayObjectAdapter
    /**
     * Defaults to 3 and is replaced by setColumn before setupFragment reads it.
     */
    private var column = 3

    private lateinit var viewModel: WatchlistViewModel
    private lateinit var userSession : UserSession
    /**
     * Comes from the intent's "type" extra and can be null. It is compared by equality against
     * each item's type.
     */
    private var type: String? = null

    private lateinit var backgroundManager: GlideBackgroundManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = mActivity.intent.getStringExtra("title")
        type = mActivity.intent.getStringExtra("type")
        backgroundManager = GlideBackgroundManager(mActivity)
        userSession = UserSession(mActivity)

        viewModel = obtainViewModel()
        setBackground()
        // Order matters here. setColumn must run before setupFragment reads column, and
        // setupFragment creates mAdapter before loadData uses it.
        setColumn()
        setupFragment()
        loadData()
        setupEventListener()
    }

    private fun setBackground(){
        val drawable = ContextCompat.getDrawable(mActivity, R.drawable.bg_search)!!
        backgroundManager.setBackground(drawable)
    }

    private fun loadData() {
        // Each emission clears the adapter and then refills it. For example, items typed "0", "1",
        // "0" with type "0" leave two cards in the grid.
        viewModel.watchlistData.observe(this) { listWatchlist ->
            mAdapter.clear()
            val listFiltered = ArrayList<Content>()
            for(data in listWatchlist){
                if(data.type == type){
                    listFiltered.add(data)
                }
            }
            for(data in listFiltered) {
                mAdapter.add(data)
            }
        }

        // The grid is bound to mAdapter once. Later emissions change mAdapter's contents, so the
        // adapter does not need to be reassigned.
        adapter = mAdapter
    }

    private fun setColumn(){
        // "0" gives 4 columns. Any other value, including null, gives 3.
        column = if(type == "0") 4 else 3
    }

    private fun setupFragment() {
        val gridPresenter = VerticalGridPresenter()
        gridPresenter.numberOfColumns = column

        setGridPresenter(gridPresenter)
        setAdapter()
    }

    private fun setAdapter(){
        // Uses the same "0" split as setColumn: HomePagePresenter cards for "0" and ClipsPresenter
        // cards otherwise.
        mAdapter = if(type == "0") ArrayObjectAdapter(HomePagePresenter()) else ArrayObjectAdapter(ClipsPresenter())
    }

    private fun setupEventListener() {
        onItemViewClickedListener = ItemViewClickedListener()
    }

    private fun obtainViewModel(): WatchlistViewModel {
        // Use a Factory to inject dependencies into the ViewModel
        val factory = ViewModelFactory(NetworkRepository(authSession, LocaleHelper().getLanguage(requireActivity())))
        return ViewModelProvider(this, factory)[WatchlistViewModel::class.java]
    }

    inner class ItemViewClickedListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {
            if (item is Content) {
                // The screen opened depends on the item's type string. Any type other than these
                // three opens a new WatchlistActivity with that type and title, which its fragment
                // reads in onCreate.
                val intent = when (item.type) {
                    "Movies" -> {
                        Intent(lifecycleActivity, DetailMovieActivity::class.java).apply {
                            // The extra key is the simple class name of Content.
                            putExtra(Content::class.simpleName, item as Parcelable)
                        }
                    }

                    "Series" -> {
                        Intent(lifecycleActivity, DetailSeriesActivity::class.java).apply {
                            putExtra(Content::class.simpleName, item as Parcelable)
                        }
                    }

                    "Clips" -> {
                        Intent(lifecycleActivity, DetailShortClipsActivity::class.java).apply {
                            putExtra(Content::class.simpleName, item as Parcelable)
                        }
                    }
                    else -> {
                        Intent(lifecycleActivity, WatchlistActivity::class.java).apply {
                            putExtra("type", item.type)
                            putExtra("title", item.title)
                        }
                    }
                }
                // Request code 777 is the one onActivityResult checks for.
                startActivityForResult(intent, 777)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result 555 for request 777 triggers a rebuild. Any other result leaves the grid as
        // it is.
        if(requestCode == 777 && resultCode == 555){
            // Creates a fresh presenter and adapter. loadData then binds the new adapter and
            // observes again, and LiveData redelivers its current value to the new observer.
            setupFragment()
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.watchlistData.value
    }
}
