/*
 * Shows channel groups as Leanback rows: each ChannelContent from ChannelViewModel becomes a
 * ListRow with a header and cards drawn by ChannelPagePresenter. onCreate runs in a fixed order.
 * It first creates the background manager and view model that later steps use, then sets the
 * background, shows loading when no rows are cached, and finally observes the rows. Clicks on
 * Channel items open SeeMoreActivity or DetailChannelActivity. The view model is scoped to the
 * host activity.
 */
package id.cyvobex.android.atv.ui.channel

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseRowsSupportFragment
import id.cyvobex.android.atv.base.GlideBackgroundManager
import id.cyvobex.android.atv.models.Channel
import id.cyvobex.android.atv.models.ChannelContent
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.presenters.ChannelPagePresenter
import id.cyvobex.android.atv.ui.detailchannel.DetailChannelActivity
import id.cyvobex.android.atv.ui.seemore.SeeMoreActivity
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ShadowRowPresenterSelector
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class ChannelFragment : BaseRowsSupportFragment(), OnItemViewClickedListener {
    private lateinit var viewModel: ChannelViewModel
    /**
     * Created at construction and installed in init, so the fragment has its adapter before any
     * view exists.
     */
    private val rowsAdapter = ArrayObjectAdapter(ShadowRowPresenterSelector())

    init {
        adapter = rowsAdapter

        initializeEventListener()
    }

    private fun initializeEventListener() {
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
        backgroundManager = GlideBackgroundManager(mActivity)

        //initialize view model
        viewModel = obtainViewModel()
    }

    private fun setBackground() {
        //set background
        backgroundManager.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_channel)!!)
    }

    private fun getData() {
        // True when the view model holds no value yet or an empty list; rows already held by the
        // activity-scoped view model skip the loading indicator.
        if(viewModel.channelRow.value.isNullOrEmpty()) {
            showLoading()
        }
    }


    private fun createRows(){
        // Each emission appends rows without clearing, so a second emission adds its rows after
        // the existing ones; removeLoading runs even for an empty list.
        viewModel.channelRow.observe(this, {
            for(photo in it){
                rowsAdapter.add(createCardSeries(photo))
            }
            removeLoading()
        })
    }

    /**
     * Cards keep the list order of channelContent.content, and the header text is the group's
     * name.
     */
    private fun createCardSeries(channelContent: ChannelContent): Row {
        val presenterSelector = ChannelPagePresenter()
        val adapter = ArrayObjectAdapter(presenterSelector)
        val content = channelContent.content
        content.forEach { series ->
            adapter.add(series)
        }
        // Read but not passed to HeaderItem, which gets only the name.
        val headerId = channelContent.total
        val header = HeaderItem(channelContent.name)
        return ListRow(header, adapter)
    }

    /**
     * Items that are not Channel are ignored; see-more cards send title, subcategory_id and type
     * "channel", while other cards send the whole Channel under the key "Content", the simple
     * class name.
     */
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: androidx.leanback.widget.Row?) {
        if(item is Channel){
            if(item.isSeeMoreContent){
                activity.let {
                    val intent = Intent(lifecycleActivity, SeeMoreActivity::class.java)
                    intent.putExtra(
                        "title",
                        item.title
                    )
                    intent.putExtra(
                        "subcategory_id",
                        item.subcategoryId
                    )
                    intent.putExtra(
                        "type",
                        "channel"
                    )
                    startActivity(intent)
                }
            } else {
                activity.let {
                    val detailContentIntent = Intent(lifecycleActivity, DetailChannelActivity::class.java)
                    detailContentIntent.putExtra(
                        Content::class.simpleName,
                        item
                    )
                    startActivity(detailContentIntent)
                }
            }

        }
    }

    /**
     * Re-applies the channel background on every resume, not only in onCreate.
     */
    override fun onResume() {
        super.onResume()
        setBackground()
    }



    /**
     * The repository gets the session and current language, and keying ViewModelProvider to
     * mActivity means every fragment in that activity shares one ChannelViewModel, with the
     * factory used only when it is first created.
     */
    private fun obtainViewModel(): ChannelViewModel {
        // use a factory to inject repository
        val networkSource = NetworkRepository(
            authSession,
            LocaleHelper().getLanguage(mActivity)
        )

        val factory = ViewModelFactory(networkSource)
        return ViewModelProvider(
            mActivity as ViewModelStoreOwner,
            factory as ViewModelProvider.Factory
        ).get(ChannelViewModel::class.java)
    }


}
