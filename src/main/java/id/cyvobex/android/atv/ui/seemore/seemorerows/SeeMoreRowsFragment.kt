/*
 * A Leanback rows screen that reads category_id and type from the host activity's intent and
 * shares that activity's SeeMoreViewModel. It turns each GenericContent emitted by seeMoreRow into
 * a ListRow of cards. The init block sets the adapter and listeners when the fragment is
 * constructed. onCreate then sets authSession, builds the view model, and requests sub-categories
 * only while seeMoreRow has no value. After that it sets the background and starts observing. A
 * click on a Content card opens a detail activity chosen by its type, or SeeMoreActivity for the
 * appended see-more card.
 */
package id.cyvobex.android.atv.ui.seemore.seemorerows

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseRowsSupportFragment
import id.cyvobex.android.atv.base.GlideBackgroundManager
import id.cyvobex.android.atv.models.GenericContent
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.presenters.ClipsPresenter
import id.cyvobex.android.atv.presenters.HomePagePresenter
import id.cyvobex.android.atv.ui.detailchannel.DetailChannelActivity
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.detailshortclips.DetailShortClipsActivity
import id.cyvobex.android.atv.ui.seemore.SeeMoreActivity
import id.cyvobex.android.atv.ui.seemore.SeeMoreViewModel
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ShadowRowPresenterSelector
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class SeeMoreRowsFragment : BaseRowsSupportFragment(),
    OnItemViewClickedListener, OnItemViewSelectedListener {
    /**
     * Taken from the intent; chooses the card presenter and is forwarded to SeeMoreActivity.
     */
    private var type      : String?                     = null
    private lateinit var viewModel       : SeeMoreViewModel
    /**
     * A single adapter is kept for the fragment's lifetime, and the seeMoreRow observer appends
     * rows to it.
     */
    private var rowsAdapter: ArrayObjectAdapter = ArrayObjectAdapter(
        ShadowRowPresenterSelector()
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val categoryID = lifecycleActivity?.intent?.getStringExtra("category_id")
        type = lifecycleActivity?.intent?.getStringExtra("type")

        // This must run before obtainViewModel, which passes authSession to NetworkRepository.
        authSession = AuthSession(context!!)

        viewModel= obtainViewModel()

        // The view model is scoped to the activity, so it can already hold rows, for example after
        // a configuration change; the request is then skipped.
        if (viewModel.seeMoreRow.value == null) {
            // This throws if either extra is missing, and toInt throws NumberFormatException for a
            // non-numeric category_id.
            viewModel.getSubCategories(categoryID!!.toInt(), type!!)
        }
        setBackground()
        createRows()
    }

    /**
     * This runs at construction, before onCreate, so the adapter and listeners are in place before
     * any row arrives.
     */
    init {
        adapter= rowsAdapter
        initializeEventListener()
    }
    private fun setBackground() {
        val backgroundManager: GlideBackgroundManager = backgroundManager
        val background: Drawable = ContextCompat.getDrawable(lifecycleActivity!!, R.drawable.bg_search)!!
        backgroundManager.setBackground(background)
    }
    private fun initializeEventListener() {
        onItemViewClickedListener = this
        onItemViewSelectedListener = this
    }
    private fun createRows() {
        // Each emission is appended without clearing, so rows from earlier emissions stay on
        // screen.
        viewModel.seeMoreRow.observe(this) { rows ->
            rows.forEach {
                rowsAdapter.add(createCardMovie(it))
            }

        }
    }
    private fun createCardMovie(movieContent: GenericContent): Row {
        // Only type "clips" uses ClipsPresenter; any other value, including null, uses
        // HomePagePresenter.
        val presenter = if (type == "clips") ClipsPresenter() else HomePagePresenter()
        val listRowAdapter = ArrayObjectAdapter(presenter)

        movieContent.content.forEach {
            listRowAdapter.add(it)
        }

        // Appends a "see more" card that opens the full list
        if (movieContent.total > 9) {
            // For example, total 12 adds the card and total 9 does not. The card carries the row's
            // url and name for onItemClicked to forward.
            listRowAdapter.add(
                Content().apply {
                    this.isSeeMoreContent = true
                    apiUrl = movieContent.url
                    title  = movieContent.name
                }
            )
        }
        val header = HeaderItem(movieContent.name)
        return ListRow(header, listRowAdapter)
    }
    private fun obtainViewModel(): SeeMoreViewModel {
        val factory = ViewModelFactory(NetworkRepository(authSession, LocaleHelper().getLanguage(requireActivity())))
        // Using the activity as owner lets this fragment share the instance with anything else
        // scoped to the same activity.
        return ViewModelProvider(lifecycleActivity!!, factory).get(SeeMoreViewModel::class.java)
    }

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        if (item is Content) {
            // The see-more flag is checked first, so that card never opens a detail screen. Any
            // type other than Series, Movies or Channel, including null, opens
            // DetailShortClipsActivity.
            val intent =  if(item.isSeeMoreContent){
                Intent(lifecycleActivity, SeeMoreActivity::class.java)
            } else if(item.type == "Series"){
                Intent(lifecycleActivity, DetailSeriesActivity::class.java)
            }else if(item.type == "Movies"){
                Intent(lifecycleActivity, DetailMovieActivity::class.java)
            }else if (item.type == "Channel"){
                Intent(lifecycleActivity, DetailChannelActivity::class.java)
            }else{
                Intent(lifecycleActivity, DetailShortClipsActivity::class.java)
            }
            if(item.isSeeMoreContent){
                intent.putExtra("api_url" , item.apiUrl)
                intent.putExtra("title" , item.title)
                intent.putExtra("type" , type)
            }
            // Every Content click, including the see-more card, also sends the item under the key
            // "Content".
            intent.putExtra(Content::class.simpleName, item)
            startActivity(intent)
        }
    }
    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) { }
    override fun onResume() {
        super.onResume()
        // The background is applied again when the fragment resumes, not only in onCreate.
        setBackground()
    }
}
