/*
 * Shows a grid of Content or Channel items described by the host activity's intent extras:
 * api_url, subcategory_id, type and title. onCreate runs a fixed sequence, and later steps read
 * fields that earlier ones set. The sequence reads extras and builds the view model, requests
 * content, picks the column count and card presenter from type, attaches observers and the
 * adapter, and sets the click listener. Items from the view model's contents and channels LiveData
 * are appended to one shared adapter. Clicks open series, movie or channel detail screens
 * depending on the item's class and type.
 */
package id.cyvobex.android.atv.ui.seemore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.core.content.ContextCompat
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.GlideBackgroundManager
import id.cyvobex.android.atv.models.Channel
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.presenters.ChannelPagePresenter
import id.cyvobex.android.atv.presenters.ClipsPresenter
import id.cyvobex.android.atv.presenters.HomePagePresenter
import id.cyvobex.android.atv.ui.detailchannel.DetailChannelActivity
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class SeeMoreFragment : VerticalGridSupportFragment() {
    private lateinit var backgroundManager: GlideBackgroundManager
    /**
     * Default of 4, which setColumn overwrites before setupFragment reads it.
     */
    private var column: Int = 4
    private lateinit var mAdapter: ArrayObjectAdapter
    private lateinit var viewModel: SeeMoreViewModel
    private lateinit var authSession: AuthSession
    /**
     * Recognised values are "channel" and "clips"; anything else, including null, takes the
     * default paths.
     */
    private var type: String? = null
    private var apiUrl: String? = null
    private var subCategoryId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs first because authSession and viewModel are lateinit and every later step needs
        // them.
        initialize()
        setTitlePage()
        getDataContent()
        getDataChannelContent()
        // Must precede setupFragment, which copies column into the grid presenter.
        setColumn()
        setupFragment()
        loadContents()
        setupEventListener()

        setBackground()
    }

    private fun initialize() {
        if (lifecycleActivity != null)
            backgroundManager = GlideBackgroundManager(activity!!)
        apiUrl = activity?.intent?.getStringExtra("api_url")
        subCategoryId = activity?.intent?.getStringExtra("subcategory_id")
        type = activity?.intent?.getStringExtra("type")
        // Assigned before obtainViewModel, which reads authSession to build the repository.
        authSession = AuthSession(activity as Context)
        viewModel = obtainViewModel()
    }

    private fun setTitlePage() {
        title = activity?.intent?.getStringExtra("title")
    }

    private fun getDataContent() {
        // Fetches only when api_url was supplied and contents holds no value yet. Because the view
        // model is activity-scoped, a recreated fragment reuses loaded contents instead of
        // fetching again.
        if (apiUrl != null && viewModel.contents.value == null)
            viewModel.getContent(apiUrl!!)
    }

    private fun getDataChannelContent() {
    }

    private fun setColumn() {
        // "clips" gives three columns; every other type, including null, gives four.
        column = if (type == "clips") 3 else 4
    }

    private fun setupFragment() {
        val gridPresenter = VerticalGridPresenter()
        gridPresenter.numberOfColumns = column
        this.gridPresenter = gridPresenter
        setUpAdapter()

        // Starts the entrance transition half a second after setup, posted to the looper of the
        // thread running onCreate.
        Handler().postDelayed({ startEntranceTransition() }, 500)
    }

    private fun setUpAdapter() {
        // For example, type "channel" renders cards with ChannelPagePresenter, and a missing type
        // uses HomePagePresenter.
        mAdapter = when (type) {
            "channel" -> ArrayObjectAdapter(ChannelPagePresenter())
            "clips" -> ArrayObjectAdapter(ClipsPresenter())
            else -> ArrayObjectAdapter(HomePagePresenter())
        }
    }

    private fun loadContents() {
        // Both observers append to the same adapter without clearing it, so each emission adds its
        // items after those already shown. A newly attached observer receives the latest stored
        // value immediately.
        viewModel.contents.observe(this, { contents ->
            for (content in contents) {
                mAdapter.add(content)
            }
        })

        viewModel.channels.observe(this, { channels ->
            for (channel in channels) {
                mAdapter.add(channel)
            }
        })

        adapter = mAdapter
    }

    private fun setupEventListener() {
        onItemViewClickedListener = ItemViewClickedListener()
    }

    private fun setBackground() {
        val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_search)!!
        backgroundManager.setBackground(drawable)
    }

    override fun onResume() {
        super.onResume()
        setBackground()
    }

    /**
     * Inner so it can reach the fragment's lifecycleActivity and startActivity.
     */
    inner class ItemViewClickedListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {
            if (item is Content) {
                // For Content, type picks the target screen. "Series" and "Movies" receive the
                // Content and idContent, while any other type, such as "Channel", opens the
                // channel screen with only idChannel.
                val intent = when (item.type) {
                    "Series" -> {
                        val intent = Intent(
                            lifecycleActivity, DetailSeriesActivity::class.java
                        )
                        intent.putExtra(Content::class.simpleName, item)
                        intent.putExtra("idContent", item.id)
                        // Only the series screen also gets idContentCore, which is contentCoreIdRe
                        // converted with toString().
                        intent.putExtra("idContentCore", item.contentCoreIdRe.toString())
                        intent
                    }
                    "Movies" -> {
                        val intent = Intent(
                            lifecycleActivity, DetailMovieActivity::class.java
                        )
                        intent.putExtra(Content::class.simpleName, item)
                        intent.putExtra("idContent", item.id)
                        intent
                    }
                    else -> {
                        val intent = Intent(
                            lifecycleActivity, DetailChannelActivity::class.java
                        )
                        intent.putExtra("idChannel", item.id)
                        intent
                    }
                }
                startActivity(intent)
            } else if (item is Channel) {
                val intent =
                    Intent(
                        lifecycleActivity,
                        DetailChannelActivity::class.java
                    )
                // The key is Content's simple class name even though the item is a Channel, so the
                // channel screen must read it under that name.
                intent.putExtra(Content::class.simpleName, item)
                startActivity(intent)
            }
        }
    }

    private fun obtainViewModel(): SeeMoreViewModel {
        val authSession = authSession
        val languageCode = LocaleHelper().getLanguage(requireActivity())
        val repository = NetworkRepository(authSession, languageCode)
        val factory =
            ViewModelFactory(repository)
        // Scoped to the host activity rather than the fragment, so contents survive fragment
        // recreation for as long as the activity lives.
        return ViewModelProvider(requireActivity(), factory).get(SeeMoreViewModel::class.java)
    }

}
