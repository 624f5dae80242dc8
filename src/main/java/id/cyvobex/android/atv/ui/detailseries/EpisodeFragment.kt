/*
 * Shows a series' seasons in one list and the chosen season's episodes in another, and asks the
 * view model for watch progress for the episodes on screen. onCreateView reads the series from the
 * arguments. onViewCreated then builds the session and view model, the two lists, and the first
 * season's episodes, which starts a progress request, and then attaches the observers. Observed
 * episode pages are appended to the adapter and their ids added to the progress request, and
 * observed progress lists are pushed into the adapter. Season changes rebuild the episode adapter,
 * and episode selections go to the host through EpisodeFragmentListener.
 */
package id.cyvobex.android.atv.ui.detailseries

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.models.Episode
import id.cyvobex.android.atv.models.Season
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.response.ResponseCheckLastwatch
import id.cyvobex.android.atv.network.models.response.SubDetailCheckLastwatch
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detail.DetailViewModel
import id.cyvobex.android.atv.ui.detailseries.adapter.EpisodeAdapter
import id.cyvobex.android.atv.ui.detailseries.adapter.SeasonAdapter
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.custom.LockViewFragment

class EpisodeFragment : Fragment(), SeasonAdapter.SeasonAdapterListener, EpisodeAdapter.EpisodeAdapterListener {

    /**
     * Contract the host must implement; onAttach casts the context to it, so any other host throws
     * ClassCastException.
     */
    interface EpisodeFragmentListener {
        fun onItemSelected(episodes: Episode, episodeIndex: Int, seasonIndex: Int)
        fun onFragmentDetached()
    }

    private lateinit var authSession: AuthSession
    private lateinit var viewModel: DetailViewModel
    private var varContentID: String? = null
    private var content: ResponseContent? = null
    private var userSession: UserSession? = null
    /**
     * Season row that onLeftClicked sends focus back to; updated on every season selection.
     */
    private var mLastSeasonSelected = 0
    /**
     * Set by onItemFocused; setupSeason reads it as a position in the season list, which is 0 when
     * the view is first built.
     */
    private var lastEpisodeFocused = 0

    private var seasonAdapter: SeasonAdapter? = null
    private var episodeAdapter: EpisodeAdapter? = null
    private var episodeItems: List<Episode> = ArrayList()
    private var mEpisodes: List<Episode> = ArrayList()
    /**
     * Stays -1 until initEpisode sets it to 0.
     */
    private var mSeasonIndex = -1

    private var subLastWatch: ResponseCheckLastwatch? = null
    var listSubLastwatchDuration: ResponseCheckLastwatch? = null
    private var mListSubLastWatch = arrayListOf<SubDetailCheckLastwatch>()
    /**
     * Set true when a fetched episode page is empty, which stops onItemFocused from fetching more;
     * cleared on each season change.
     */
    private var mNextEpisodeEmpty = false
    private var listener: EpisodeFragmentListener? = null
    private var episodeLinearLayoutManager: LinearLayoutManager? = null
    private var lockFragment: LockViewFragment? = null

    /**
     * Comma-terminated episode ids, e.g. "11,12,"; reset per season and extended by each loaded
     * page.
     */
    var contentCoreIDS: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as EpisodeFragmentListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws if the fragment was not built through getInstance, because the argument is then
        // missing.
        content = arguments?.getParcelable<ResponseContent>(ARG_DATA_SERIES)!!
        return inflater.inflate(R.layout.fragment_episodes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: init must create viewModel before initEpisode requests progress, and
        // initEpisode must fill mEpisodes before observeData builds the adapter over it.
        init()
        setupEpisode()
        setupSeason()
        initEpisode()
        observeData()
    }

    private fun initEpisode() {
        mSeasonIndex = 0
        // Always starts on the first season; the cast throws if the content has no first season or
        // its episode list is null.
        mEpisodes = content?.seasons?.get(mSeasonIndex)?.episodes as MutableList<Episode>
        subLastWatch = null
        defaultCollectingCoreIDS()
    }

    // Default Last Wacht
    var subDetail = ArrayList<SubDetailCheckLastwatch>()
    /**
     * Rebuilds the id string and a default progress entry per episode from last_duration and the
     * id, then requests progress. Episodes 11 and 12 give "11,12,", sent as "11,12".
     */
    private fun defaultCollectingCoreIDS() {
        contentCoreIDS = ""
        subDetail.clear()
        subLastWatch?.listSubLastWatch?.clear()
        // For an empty season the string stays empty and collectingCoreIDS sends nothing.
        for (episode in mEpisodes) {
            contentCoreIDS += episode.id.toString() + ","
            subDetail.add(
                SubDetailCheckLastwatch(
                    episode.last_duration,
                    episode.id?.toInt(),
                    episode.id?.toInt()
                )
            )
            subLastWatch?.listSubLastWatch?.apply {
                add(
                    SubDetailCheckLastwatch(
                        episode.last_duration,
                        episode.id?.toInt(),
                        episode.id?.toInt()
                    )
                )
            }

        }
        collectingCoreIDS(contentCoreIDS)

    }

    private fun collectingCoreIDS(contentCoreIDStemp: String) {
        // An empty id string means there is nothing to ask about, so no request is made.
        if (contentCoreIDStemp.isNotEmpty()) {
            // Drop the trailing comma before requesting the progress
            val contentCoreIDS = contentCoreIDStemp.dropLast(1)
            viewModel.checkProgressPlay(contentCoreIDS)
        }

    }

    /**
     * Scrolls ahead once focus is more than one row past the first visible row. With first visible
     * 3, focus at 5 gives 5 > 4, so it scrolls to the row after the last visible one.
     */
    override fun onFocusDown(currentPos: Int) {
        if (episodeAdapter != null) {
            episodeLinearLayoutManager?.let {
                if (currentPos > it.findFirstVisibleItemPosition() + 1) {
                    requireView().findViewById<RecyclerView>(R.id.rvEpisode)
                        .scrollToPosition(it.findLastVisibleItemPosition() + 1)
                }
            }

        }
    }

    /**
     * Mirror of onFocusDown: with first visible 3, focus at 3 gives 3 < 4, so it scrolls to
     * position 2.
     */
    override fun onFocusUp(currentPos: Int) {
        if (episodeAdapter != null) {
            episodeLinearLayoutManager?.let {
                if (currentPos < it.findFirstVisibleItemPosition() + 1) {
                    requireView().findViewById<RecyclerView>(R.id.rvEpisode)
                        .scrollToPosition(it.findFirstVisibleItemPosition() - 1)
                }
            }
        }
    }

    /**
     * Swaps the episode list and the spinner; hiding the spinner also redraws the adapter so new
     * progress values show.
     */
    private fun showProgress(show: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.rvEpisode).visibility =
            if (show) View.GONE else View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressLoading).visibility =
            if (show) View.VISIBLE else View.GONE
        if (!show) {
            episodeAdapter?.notifyDataSetChanged()
        }
    }

    private fun setupEpisode() {
        episodeLinearLayoutManager =
            LinearLayoutManager(requireActivity().applicationContext, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvEpisode).layoutManager =
            episodeLinearLayoutManager

    }

    private fun observeData() {
        // Built over the same mEpisodes list that initEpisode set, with the current season index.
        episodeAdapter = EpisodeAdapter(
            requireActivity().applicationContext,
            mSeasonIndex,
            mEpisodes as MutableList<Episode>,
            this,
            true,
            0
        )
        requireView().findViewById<RecyclerView>(R.id.rvEpisode).adapter = episodeAdapter
        requireView().findViewById<RecyclerView>(R.id.rvEpisode).isFocusable = false;
        requireView().findViewById<RecyclerView>(R.id.rvEpisode).isNestedScrollingEnabled = false;

        // Page ids are appended rather than reset, so each progress request covers every loaded
        // episode: "11,12," plus a page with 13 and 14 gives "11,12,13,14,".
        viewModel.listEpisodes.observe(viewLifecycleOwner) { episodes ->
            mNextEpisodeEmpty = episodes.isEmpty()
            if (episodes.isNotEmpty()) {
                for (episode in episodes) {
                    contentCoreIDS += episode.id.toString() + ","
                }

                collectingCoreIDS(contentCoreIDS)
                episodeAdapter?.addEpisodes(episodes)
            }
        }

        viewModel.subLastWatchDuration.observe(viewLifecycleOwner) { subLastWatchDurations ->
            listSubLastwatchDuration = subLastWatchDurations

            // Only a non-null progress list replaces mListSubLastWatch; otherwise the adapter
            // keeps its previous values.
            if (subLastWatchDurations.listSubLastWatch != null) {
                mListSubLastWatch = subLastWatchDurations.listSubLastWatch!!
                implementListLastWatch()
            }
        }
    }

    /**
     * Hands the latest progress list to the adapter, calls getProgressListLastwatch on the view
     * model, then hides the spinner.
     */
    fun implementListLastWatch() {
        if (subDetail != null) {
            episodeAdapter?.implementLastWatch(mListSubLastWatch)
        }
        viewModel.getProgressListLastwatch()
        showProgress(false)
    }

    /**
     * Replaces the framePremium container with a LockViewFragment for the given code and makes the
     * container visible.
     */
    private fun showLockFragment(code: Int, messageTitle: String = "", messageBody: String = "") {
        lockFragment = LockViewFragment.getInstance(code)
        parentFragmentManager.beginTransaction().apply {
            lockFragment?.let { replace(R.id.framePremium, it) }
            commit()
        }

        requireView().findViewById<FrameLayout>(R.id.framePremium).visibility = View.VISIBLE
    }

    private fun init() {
        // Must come before obtainViewModel, which passes authSession into the repository.
        authSession = AuthSession(requireActivity().applicationContext)
        viewModel = obtainViewModel()
        userSession = context?.let { UserSession(it) }
    }

    /**
     * Marks the first season selected and binds the season list. After 50 ms it focuses a season
     * row, which gives the rows time to be laid out; view? avoids a crash if the view is gone by
     * then.
     */
    private fun setupSeason() {
        if (content == null) return
        content!!.seasons?.get(0)?.isSelected = true
        seasonAdapter = SeasonAdapter(
            requireActivity().applicationContext,
            content!!.seasons as MutableList<Season>,
            this
        )
        requireView().findViewById<RecyclerView>(R.id.rvSeason).layoutManager =
            LinearLayoutManager(requireActivity().applicationContext)
        requireView().findViewById<RecyclerView>(R.id.rvSeason).adapter = seasonAdapter
        requireView().findViewById<RecyclerView>(R.id.rvSeason).isFocusable = false;
        val handler = Handler()
        handler.postDelayed({
            view?.findViewById<RecyclerView>(R.id.rvSeason)
                ?.findViewHolderForAdapterPosition(lastEpisodeFocused)?.itemView?.run {
                    this.requestFocus()
                }
        }, 50);
    }

    private fun obtainViewModel(): DetailViewModel {
        val repository = NetworkRepository(authSession, LocaleHelper().getLanguage(requireActivity()))
        val factory = ViewModelFactory(repository)
        // Scoped to this fragment, so repeated calls return the same view model while the fragment
        // lives.
        return ViewModelProvider(this, factory).get(DetailViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy and then onDetach both notify the host, so it receives onFragmentDetached
        // twice on teardown.
        listener?.onFragmentDetached()
    }

    override fun onDetach() {
        super.onDetach()
        listener?.onFragmentDetached()
    }

    /**
     * Replaces the episode adapter rather than updating it, clears the end-of-season flag, and
     * rebuilds the id string for the new season, which triggers a fresh progress request.
     */
    override fun onSeasonSelected(episodes: List<Episode>, seasonIndex: Int) {

        mLastSeasonSelected = seasonIndex
        mNextEpisodeEmpty = false
        mEpisodes = episodes
        mSeasonIndex = seasonIndex
        episodeAdapter = EpisodeAdapter(
            requireActivity().applicationContext,
            mSeasonIndex,
            mEpisodes as MutableList<Episode>,
            this,
            true,
            0
        )
        defaultCollectingCoreIDS()
        requireView().findViewById<RecyclerView>(R.id.rvEpisode).adapter = episodeAdapter
        requireView().findViewById<RecyclerView>(R.id.rvEpisode).isFocusable = false;
        requireView().findViewById<RecyclerView>(R.id.rvEpisode).isNestedScrollingEnabled = true;
        showProgress(false)
    }

    override fun onLeftClicked() {
        // Does nothing if that season row is not laid out, because no view holder is found.
        requireView().findViewById<RecyclerView>(R.id.rvSeason)
            .findViewHolderForAdapterPosition(mLastSeasonSelected)?.itemView?.run {
            this.requestFocus();
        }
    }

    /**
     * Paging trigger: when focus reaches the adapter's lastIndex and the season has not ended, it
     * requests more episodes using the series id and the focused episode's number and season. With
     * lastIndex 9, focusing row 9 fires the request.
     */
    override fun onItemFocused(episodes: Episode, episodeIndex: Int, seasonIndex: Int) {

        lastEpisodeFocused = episodeIndex
        if (episodeAdapter != null) {
            if (episodeIndex == episodeAdapter!!.lastIndex && !mNextEpisodeEmpty) {
                viewModel.getListEpisode(
                    content?.id.toString(),
                    episodes.episode.toString(),
                    episodes.season.toString()
                )
            }
        }
    }

    override fun onItemSelected(episodes: Episode, episodeIndex: Int, seasonIndex: Int) {
        // Passes the selection straight through to the host.
        listener?.onItemSelected(episodes, episodeIndex, seasonIndex)
    }

    companion object {
        private const val ARG_DATA_SERIES = "data_series"

        /**
         * Packs the series into the arguments bundle that onCreateView requires.
         */
        fun getInstance(content: ResponseContent): EpisodeFragment {
            val fragment = EpisodeFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_DATA_SERIES, content)
            fragment.arguments = bundle
            return fragment
        }
    }
}
