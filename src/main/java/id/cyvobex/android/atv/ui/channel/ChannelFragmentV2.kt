/*
 * Shows channel rows in a vertical list on a TV screen and opens a player when a channel is
 * picked. On view creation it binds views, gets an activity-scoped ChannelViewModel, sets up the
 * adapter, observes the view model's channelRow LiveData and then requests data. Each request
 * shows a progress view, and the observer hides it again once rows arrive. The observer drops rows
 * with no content, hands the rest to the adapter and moves focus to the first visible row. Adapter
 * callbacks become player launches or calls on a NavigationMenuCallback that must be set from
 * outside.
 */
package id.cyvobex.android.atv.ui.channel

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.cyvobex.android.atv.base.BaseFragmentCallback
import id.cyvobex.android.atv.base.BaseFragmentV2
import id.cyvobex.android.atv.base.BaseViewCallback
import id.cyvobex.android.atv.databinding.FragmentChannelBinding
import id.cyvobex.android.atv.models.Channel
import id.cyvobex.android.atv.models.ChannelContent
import id.cyvobex.android.atv.navigation.interfaces.NavigationMenuCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.channel.adapter.ChannelAdapter
import id.cyvobex.android.atv.ui.home.adapter.SnappingLinearLayoutManager
import id.cyvobex.android.atv.ui.player.ChannelPlayerActivity
import id.cyvobex.android.atv.utils.language
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class ChannelFragmentV2 : BaseFragmentV2(), BaseViewCallback, ChannelAdapter.ChannelAdapterListener {

    /**
     * Backing list handed to the adapter when it is built; rows arrive later through
     * channelAdapter.setContent.
     */
    private var genericContent: MutableList<ChannelContent> = arrayListOf()
    private var mChannel: Channel? = null
    private lateinit var viewModel: ChannelViewModel
    private lateinit var channelAdapter: ChannelAdapter
    private var onItemChannelClicked = false
    private var isFirstMove = true
    private var isClicked = false


    private lateinit var navigationMenuCallback: NavigationMenuCallback


    override fun onResume() {
        super.onResume()
        // Reloads only when the session flag is set, then clears the flag so later resumes do not
        // fetch again.
        if(authSession.isTvNeedRefresh()){
            getData()
            authSession.saveTVNeedRefresh(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentChannelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: views must be bound before getData calls showProgress, and the view model
        // must exist before observeChannel and getData use it.
        initView()
        initialize()
        initRecyclerView()
        observeChannel()
        getData()
    }

    /**
     * Copies binding views into the lateinit fields declared below, so it must run before any
     * method that reads them.
     */
    private fun initView() {
        lytContent = binding.lytContent
        lytParent = binding.lytParent
        progressLoading = binding.progressLoading
        rvContent = binding.rvContent
    }

    private lateinit var binding: FragmentChannelBinding
    private lateinit var userSession: UserSession

    private lateinit var rvContent: RecyclerView
    private lateinit var lytParent: ConstraintLayout
    private lateinit var progressLoading: View
    private var itemListener: BaseFragmentCallback? = null
    private var lytContent: View? = null

    private fun focusFirstContent() {
        // The 200 ms delay gives the list time to lay out; if no view holder exists yet for the
        // first visible position, nothing gets focus.
        Handler().postDelayed({
            val layoutManager = (rvContent.layoutManager as LinearLayoutManager)
            val firstFocus =
                rvContent.findViewHolderForAdapterPosition(layoutManager.findFirstVisibleItemPosition())
            firstFocus?.itemView?.requestFocus()

        }, 200)
    }

    private fun initialize() {
        viewModel = obtainViewModel()
        userSession = UserSession(mActivity)
    }

    private fun showProgress() {
        // Hides the whole content layout while loading; hideProgress reverses this when the
        // observer receives a result.
        progressLoading.visibility = View.VISIBLE
        lytParent.visibility = View.GONE
    }


    private fun hideProgress() {
        progressLoading.visibility = View.GONE
        lytParent.visibility = View.VISIBLE
    }

    private fun initRecyclerView() {
        rvContent.layoutManager = SnappingLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The fragment is the adapter's listener, so clicks, focus and navigation requests come
        // back to the overrides below.
        channelAdapter = ChannelAdapter(context = requireContext(), items = this.genericContent, listener = this)
        rvContent.adapter = channelAdapter
    }


    private fun getData() {
        showProgress()
        // The fragment passes itself as the BaseViewCallback; the result arrives through
        // channelRow, not as a return value.
        viewModel.getSubCategories("Channel", this)
    }

    private fun observeChannel() {
        // The observer follows the view lifecycle, so it is removed when the view is destroyed.
        // Each call replaces the observer registered for the current view.
        viewModel.channelRow.removeObservers(viewLifecycleOwner)
        viewModel.channelRow.observe(viewLifecycleOwner) { channel ->
            val contentRows = arrayListOf<ChannelContent>()
            channel?.let {
                if (it.isNotEmpty()) {
                    // Keeps only rows whose content list is non-empty, so three rows where the
                    // second has no content give two rows; a null or empty result gives an empty
                    // list, which clears the adapter.
                    it.forEach { content -> if (content.content.isNotEmpty()) contentRows.add(content) }
                }
            }
            this.channelAdapter.setContent(contentRows)
            // Progress is hidden on every emission, including an empty one, so the screen never
            // stays in the loading state after a result.
            hideProgress()
            // The 100 ms delay lets the RecyclerView lay out the new rows before a view holder is
            // looked up; before layout the lookup returns null and focus is left unchanged.
            Handler().postDelayed({
                val firstFocus = (rvContent.layoutManager as LinearLayoutManager)
                val firstFocusNavi =
                    rvContent.findViewHolderForAdapterPosition(firstFocus.findFirstVisibleItemPosition())
                firstFocusNavi?.itemView?.requestFocus()
            }, 100)
        }
    }


    fun onItemClicked(item: Content) {
        // Starts the player with the channel id, the core content id converted to a string, and
        // the title as extras under these keys.
        val i = Intent(lifecycleActivity, ChannelPlayerActivity::class.java)
            .putExtra("idChannel", item.id)
            .putExtra("idContentCore", item.contentCoreIdRe.toString())
            .putExtra("exContentTitle", item.title)
        startActivity(i)
    }

    override fun refreshToken() {
        // Reloads the data, then re-registers the observer, which replaces the one already
        // registered for the current view.
        getData()
        observeChannel()
    }

    private fun obtainViewModel(): ChannelViewModel {
        val factory = ViewModelFactory(NetworkRepository(authSession, mActivity.language))
        // Scoped to the activity, so fragments in the same activity share one ChannelViewModel;
        // the factory is used only when no instance exists yet.
        return ViewModelProvider(mActivity, factory)[ChannelViewModel::class.java]
    }

    fun setNavigationMenuCallback(callback: NavigationMenuCallback) {
        navigationMenuCallback = callback
    }

    fun setItemListener(itemListener: BaseFragmentCallback?) {
        this.itemListener = itemListener
    }


    override fun onItemSelected(content: Content) {
        onItemClicked(content)
    }

    override fun onItemFocused(content: Content) {
        // Focusing any channel item tells the navigation menu to give up focus; this throws if
        // setNavigationMenuCallback was never called, because the field is lateinit.
        navigationMenuCallback.onFocusNaviDisable()
    }

    override fun onFirstItemSelected() {
    }

    override fun onOpenHeaderBanner() { }

    override fun onOpenNavigation() {
        // Opens the navigation menu; like onItemFocused, it needs setNavigationMenuCallback to
        // have been called first.
        navigationMenuCallback.navMenuToggle(true)
    }

    override fun userLogout() { }

}
