/*
 * Shows a Leanback rows screen with one row of clip cards per category. On creation it gets a
 * ShortClipsViewModel scoped to the activity and sets the clips background. It asks for categories
 * only when none are cached, then observes shortClipsRow and turns each GenericContent into a
 * ListRow. Clicks on Content cards open either a see-more list or a clip detail screen. The
 * background is set again on every resume.
 */
package id.cyvobex.android.atv.ui.shortclips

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
import androidx.lifecycle.ViewModelProvider
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseRowsSupportFragment
import id.cyvobex.android.atv.models.GenericContent
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.presenters.ClipsPresenter
import id.cyvobex.android.atv.ui.detailshortclips.DetailShortClipsActivity
import id.cyvobex.android.atv.ui.seemore.seemorerows.SeeMoreRowsActivity
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ShadowRowPresenterSelector
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class ShortClipsFragment : BaseRowsSupportFragment(), OnItemViewClickedListener {
    private lateinit var viewModel: ShortClipsViewModel
    /**
     * Created at construction, so the init block can attach it before any row arrives;
     * ShadowRowPresenterSelector chooses the presenter for each row.
     */
    private val rowsAdapter = ArrayObjectAdapter(ShadowRowPresenterSelector())

    /**
     * Runs during construction, before onCreate, so the adapter and click listener are in place
     * before the observer in createRows adds rows.
     */
    init {
        adapter = rowsAdapter
        initializeEventListeners()
    }

    private fun initializeEventListeners() {
        onItemViewClickedListener = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
        setBackground()
        getData()
        createRows()
    }

    private fun initialize() {
        viewModel = obtainViewModel()
    }

    private fun setBackground() {
        // The !! throws if the drawable cannot be resolved for mActivity.
        backgroundManager.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.bg_clips)!!)
    }

    private fun getData() {
        // The ViewModel is scoped to the activity, so a cached list survives fragment recreation;
        // in that case the observer rebuilds rows from it, with no loading indicator and no new
        // request.
        if (viewModel.shortClipsRow.value == null) {
            showLoading()
            viewModel.getCategories("Clips")
        }
    }

    private fun createRows() {
        // Bound to this fragment's lifecycle; each emission appends one row per category to
        // rowsAdapter without clearing it, then hides the loading indicator.
        viewModel.shortClipsRow.observe(this) {
            for (data in it) {
                val card = createCardShortClips(data)
                rowsAdapter.add(card)
            }
            removeLoading()
        }
    }

    private fun createCardShortClips(shortClipsContent: GenericContent): Row {
        val listRowAdapter = ArrayObjectAdapter(ClipsPresenter())
        shortClipsContent.content.forEach {
            listRowAdapter.add(it)
        }
        // Append a "see more" card when the category has more items than shown in the row
        if (shortClipsContent.total > 9) {
            // The sentinel card carries the category id and name instead of clip data, so
            // onItemClicked can tell it apart by isSeeMoreContent; a total of 10 adds it after the
            // category's items, while a total of 9 or less adds none.
            val content = Content()
            content.isSeeMoreContent = true
            content.id = shortClipsContent.id
            content.title = shortClipsContent.name
            listRowAdapter.add(content)
        }
        val headerItem = HeaderItem(shortClipsContent.name)
        return ListRow(headerItem, listRowAdapter)
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Clicks on anything that is not Content are ignored.
        if (item is Content) {
            if (item.isSeeMoreContent) {
                val intent = Intent(
                    lifecycleActivity,
                    SeeMoreRowsActivity::class.java
                )
                // SeeMoreRowsActivity receives the category id, the category name as title, and
                // the fixed type "clips".
                intent.putExtra("category_id", item.id)
                intent.putExtra("title", item.title)
                intent.putExtra("type", "clips")
                startActivity(intent)
            } else {
                val intent = Intent(
                    lifecycleActivity,
                    DetailShortClipsActivity::class.java)
                // The key is Content::class.simpleName, which is "Content", so the detail activity
                // must read the same key.
                intent.putExtra(Content::class.simpleName, item)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setBackground()
    }

    private fun obtainViewModel(): ShortClipsViewModel {
        // authSession is inherited from the base fragment and, with the locale language,
        // configures the repository.
        val authSession : AuthSession = authSession
        val language  = LocaleHelper().getLanguage(mActivity)
        val repository = NetworkRepository(authSession, language)
        val factory= ViewModelFactory(repository)
        // Scoped to the activity, so this ViewModel and its cached rows outlive the fragment while
        // the activity lives; the !! throws if the fragment has no activity.
        return ViewModelProvider(lifecycleActivity!!, factory).get(ShortClipsViewModel::class.java)
    }
}
