/*
 * Shows series categories as Leanback rows and sends card clicks to a listing screen or a detail
 * screen. The fragment shares a SeriesViewModel held by its activity and sets the series
 * background. It shows a loading indicator while seriesRow has no value, and observes seriesRow to
 * turn each GenericContent into a row of cards under a header. A click on a Content card opens
 * SeeMoreRowsActivity for the trailing see-more card, or DetailSeriesActivity for any other card.
 */
package id.cyvobex.android.atv.ui.series

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseRowsSupportFragment
import id.cyvobex.android.atv.base.BaseViewCallback
import id.cyvobex.android.atv.base.GlideBackgroundManager
import id.cyvobex.android.atv.models.GenericContent
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.presenters.HomePagePresenterSelector
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.seemore.seemorerows.SeeMoreRowsActivity
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ShadowRowPresenterSelector
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity
import androidx.leanback.widget.OnItemViewClickedListener
import android.os.Bundle

class SeriesFragment : BaseRowsSupportFragment(), OnItemViewClickedListener, BaseViewCallback {

    private lateinit var viewModel: SeriesViewModel
    /**
     * Holds one ListRow per category; rows are only appended, in the order each seriesRow emission
     * lists them.
     */
    private val rowsAdapter: ArrayObjectAdapter = ArrayObjectAdapter(ShadowRowPresenterSelector())

    /**
     * The adapter and the click listener are set in the constructor, so both are in place before
     * onCreate and before any row arrives.
     */
    init {
        adapter = rowsAdapter
        initializeEventListener()
    }

    private fun initializeEventListener() {
        onItemViewClickedListener = this@SeriesFragment
    }

    /**
     * Order matters: initialize must set backgroundManager and viewModel before setBackground and
     * getData use them, and getData shows loading before the observer from createRows can remove
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
        setBackground()
        getData()
        createRows()
    }

    private fun initialize() {
        backgroundManager = GlideBackgroundManager(mActivity)
        viewModel = obtainViewModel()
    }

    private fun setBackground() {
        backgroundManager.setBackground(
            ContextCompat.getDrawable(
                mActivity,
                R.drawable.bg_series
            )!!
        )
    }

    /**
     * This method only shows the loading indicator. When the activity-held view model already has
     * rows, it skips that step, and the observer delivers the existing value once the fragment is
     * started.
     */
    private fun getData() {
        if (viewModel.seriesRow.value == null) {
            showLoading()
        }
    }

    private fun createRows() {
        viewModel.seriesRow.observe(
            this,
            Observer {
                // Each emission appends its rows without clearing earlier ones, then hides the
                // loading indicator, even when the list is empty.
                it.forEach { series ->
                    rowsAdapter.add(
                        createCardSeries(series)
                    )
                }
                removeLoading()
            }
        )
    }

    /**
     * The card adapter holds the category's contents in order. When total exceeds 9, it appends a
     * synthetic Content marked isSeeMoreContent that carries the category id and name. Because
     * getCategories sets total to the content size, 12 items give 13 cards and exactly 9 give 9.
     */
    private fun createCardSeries(seriesContent: GenericContent): Row {
        val presenter = HomePagePresenterSelector()
        val listRowAdapter = ArrayObjectAdapter(presenter)

        seriesContent.content.iterator().forEach {
            listRowAdapter.add(it)
        }

        if (seriesContent.total > 9) {

            val dummyContent = Content()
            dummyContent.isSeeMoreContent = true
            dummyContent.id = seriesContent.id
            dummyContent.title = seriesContent.name
            listRowAdapter.add(dummyContent)
        }

        val header = HeaderItem(seriesContent.name)
        return ListRow(header, listRowAdapter)
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        (item as? Content)?.let {
            // The see-more card passes the category id and the row name, with type fixed to
            // series, to SeeMoreRowsActivity.
            if (it.isSeeMoreContent) {
                val intent = Intent(lifecycleActivity, SeeMoreRowsActivity::class.java)
                intent.putExtra("category_id", it.id)
                intent.putExtra("title", it.title)
                intent.putExtra("type", "series")
                startActivity(intent)
            } else {
                val intent = Intent(lifecycleActivity, DetailSeriesActivity::class.java)
                    .putExtra("idContent", it.id)

                // The whole Content is also passed as a Parcelable under its simple class name,
                // alongside its id under idContent.
                intent.putExtra(
                    Content::class.simpleName,
                    item as Parcelable?
                )
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The background is reapplied on every resume, not only at creation.
        setBackground()
    }

    /**
     * The view model is keyed to the activity, so fragments of the same activity share one
     * instance and its loaded rows. The repository is built from the session and the language that
     * LocaleHelper reports.
     */
    private fun obtainViewModel(): SeriesViewModel {
        val mNetworkRepository = NetworkRepository(
            authSession,
            LocaleHelper().getLanguage(requireActivity())
        )
        return ViewModelProvider(mActivity, ViewModelFactory(mNetworkRepository)).get(
            SeriesViewModel::class.java
        )
    }

    /**
     * A token refresh only re-checks the loading indicator; it starts no request here.
     */
    override fun refreshToken() {
        getData()
    }

    override fun userLogout() {
        // no-op
    }
}
