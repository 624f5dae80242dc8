/*
 * Shows a channel's program guide for one chosen day beside a vertical date picker, inside
 * ChannelPlayerActivity. onViewCreated binds the views and builds the view model. It then sets up
 * the date slider and guide list and requests the guide for today, or for the activity's
 * currentEpg date. The observer set in observeData renders each result or shows an error. Picking
 * a date re-requests the guide, and picking a guide item builds a catch-up PlayerConfig and hands
 * it to the activity. The flag isFirstEpgSelected switches selection and scrolling from the live
 * item and today to the player's current URL and the activity's date once any item has been
 * played.
 */
package id.cyvobex.android.atv.ui.player

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talletia.iptvclient.android.idmnc.custom.customviews.slidercalendar.CalendarSlider
import com.talletia.iptvclient.android.idmnc.custom.customviews.slidercalendar.DateGenerator
import id.brisaza.exoplayer.model.PlayerConfig
import id.brisaza.exoplayer.model.PlayerContentType
import id.cyvobex.android.Utilities.VmapImpl
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.CyvoBexApplication
import id.cyvobex.android.atv.cards.CenterSnapHelper
import id.cyvobex.android.atv.databinding.FragmentEpgChannelBinding
import id.cyvobex.android.atv.helpers.ContentMetadataMapper
import id.cyvobex.android.atv.models.Channel
import id.cyvobex.android.atv.models.DateItem
import id.cyvobex.android.atv.models.EPG
import id.cyvobex.android.atv.models.EpgItem
import id.cyvobex.android.atv.models.Schedules
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detail.DetailViewModel
import id.cyvobex.android.atv.ui.player.adapter.DateSliderAdapter
import id.cyvobex.android.atv.ui.player.adapter.EpgAdapter
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.isNetworkAvailable
import id.cyvobex.android.atv.utils.lifecycleActivity
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import org.joda.time.LocalDate

/**
 * The date adapter calls back into onDateSelected, onSlideUp and onSlideDown through
 * DateSliderListener, and the guide adapter reaches the fragment through the listener built in
 * initializeCalendar.
 */
class EpgFragment : Fragment(), View.OnClickListener,
    DateSliderAdapter.DateSliderListener {
    /**
     * Read from arguments in onCreate; when it is null, onViewCreated sets up neither list and
     * makes no request.
     */
    private var channel: Channel? = null

    private var _binding: FragmentEpgChannelBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var calendarSlider: CalendarSlider
    /**
     * Written only by AdapterObserver.
     */
    private var todayPos = 0
    /**
     * Date of the last requested guide; onDateSelected compares against it to skip repeat requests
     * for the same day.
     */
    private lateinit var currentDate: Date


    private val centerSnapHelper = CenterSnapHelper()
    private var mIndexSelected: Int = -1
    /**
     * Items of the first schedule from the last load; null until a load succeeds.
     */
    private var schedules: List<EpgItem>? = null
    /**
     * Starts true for each new instance and is cleared only by onPlayEpg, so the else branches
     * that follow the player only run after an item was played in this instance.
     */
    private var isFirstEpgSelected: Boolean = true

    /**
     * Copies the views out of the binding; it must run after onCreateView and before any helper
     * that touches these fields, since they are lateinit.
     */
    private fun initView() {
        tvCurrentDate = binding.tvCurrentDate
        calendarSlider = binding.calendarSlider
        rvEpgList = binding.rvEpgList
        epgLayoutError = binding.epgLayoutError
        tvErrorMessage = binding.tvErrorMessage
        epgRetry = binding.epgRetry
        pbEpg = binding.pbEpg
        rvSlider = binding.rvSlider

        lytEpg = binding.refreshLayoutEpg
    }

    companion object {
        /**
         * The channel goes under the "channel" key that onCreate reads back, so it survives
         * fragment recreation.
         */
        fun newInstance(channel: Channel?): EpgFragment {
            val args = Bundle()
            val fragment = EpgFragment()
            args.putParcelable("channel", channel)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before initialize and obtainViewModel read it; the !! throws when no context
        // is attached.
        authSession = context?.let { AuthSession(it) }!!

        if (arguments != null) {
            channel = arguments?.getParcelable("channel")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentEpgChannelBinding.inflate(layoutInflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // From here until the next onCreateView, binding throws.
        _binding = null
    }

    override fun onResume() {
        // viewModel and the view fields are set in onViewCreated, which runs before onResume.
        super.onResume()
        // The progress bar stays up until the observer in observeData hides it, unless an error
        // is already shown.
        if (viewModel.epgList.value == null && epgLayoutError.visibility != View.VISIBLE) {
            showProgress()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView comes first because initializeCalendar and the loaders below use the view
        // fields, and initialize creates the view model that getEpgList calls.
        initView()
        initialize()

        // Start of today in the default time zone, as a Date.
        currentDate = LocalDate().toDate()

        channel?.run {
            initializeCalendar()
            if (isFirstEpgSelected) {
                getEpgList(currentDate)
            } else {
                (lifecycleActivity as ChannelPlayerActivity).currentEpg?.let { date -> getEpgList(date) }


            }
        }
        // The LiveData delivers its current value on subscribe, so a result that arrived before
        // this line is still rendered.
        observeData()

    }

    /**
     * The progress bar and the content layout are swapped as a pair by these two helpers.
     */
    private fun showProgress() {
        pbEpg.visibility = View.VISIBLE
        lytEpg.visibility = View.GONE
    }

    private fun hideProgress() {
        pbEpg.visibility = View.GONE
        lytEpg.visibility = View.VISIBLE
    }

    private fun observeData (){
        // Bound to viewLifecycleOwner, so the observer is dropped with the view. A null or empty
        // list shows the no-schedule message.
        viewModel.epgList.observe(viewLifecycleOwner, { epg ->
            if (epg != null && epg.isEmpty().not()) {
                onEpgLoaded(epg)
            } else {
                hideProgress()
                showError(requireContext().resources.getString(R.string.txt_error_epg_no_schedule))
            }
        })
    }

    private fun getEpgList(date: Date) {
        showProgress()
        currentDate = date
        // Formats the date as a four-digit year, two-digit month and two-digit day joined by
        // dashes, which is the form sent to getEpg.
        val timeStamp = SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault()
        ).format(date.time)

        context?.run {
            // When offline, no request is made and the error layout is shown instead.
            if (isNetworkAvailable()) {
                epgLayoutError.visibility = View.GONE
                // channel is non-null here because the only callers run inside channel?.run or
                // from the date slider, which is built only there.
                viewModel.getEpg(channel!!.id, false, timeStamp)
            } else {
                hideProgress()
                showError(resources.getString(R.string.txt_error_epg_no_schedule))
            }
        }

    }

    private var authToken: String = ""
    private fun initialize() {
        authToken = authSession.token
        viewModel = obtainViewModel()
    }

    private lateinit var viewModel: DetailViewModel

    /**
     * Scoped to this fragment, so the same DetailViewModel and its epgList survive view
     * recreation; the factory is used only when no instance exists yet.
     */
    private fun obtainViewModel(): DetailViewModel {
        val localeHelper = LocaleHelper()
        val language = localeHelper.getLanguage(requireActivity())
        val networkRepository = NetworkRepository(authSession, language)
        val factory = ViewModelFactory(networkRepository)

        return ViewModelProvider(this, factory).get(DetailViewModel::class.java)
    }

    private fun setVerticalPicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Shadows the field. It is the activity's date converted to java.time in the system
            // zone, and java.time needs API level O, hence the version check.
            val currentDate =
                (lifecycleActivity as ChannelPlayerActivity).currentEpg?.toInstant()?.atZone(ZoneId.systemDefault())
                    ?.toLocalDate()

            // Channels with hasTvod reach back six days; others start today. Both end seven days
            // ahead.
            val minDate = if (channel?.hasTvod()!!) LocalDate().minusDays(6) else LocalDate()
            val maxDate = LocalDate().plusDays(7)

            // Reversing the list while also setting reverseLayout shows the dates top to bottom in
            // generated order, with adapter index 0 at the bottom.
            data = DateGenerator.generateDateItemBetween(
                minDate, maxDate
            ).reversed()

            data.forEachIndexed { index, element ->
                if (isFirstEpgSelected) {
                    element.isSelected = element.isToday
                } else {
                    // Matches on day of month only. If the activity's date is the 12th, only the
                    // item on the 12th is selected; if it is null, the comparison falls back to 1.
                    element.isSelected = element.date.dayOfMonth == currentDate?.dayOfMonth ?: 1
                }
            }

            rvSlider.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            ).apply {
                reverseLayout = true
            }
            dateAdapter = DateSliderAdapter(requireContext(), data.toMutableList(), this)
            rvSlider.adapter = dateAdapter
            centerSnapHelper.attachToRecyclerView(rvSlider)


            if (isFirstEpgSelected) {
                // The 30 ms post runs after the adapter is attached;
                // findViewHolderForAdapterPosition returns null for a row not laid out yet, and
                // then only the scroll happens.
                Handler().postDelayed({
                    data.forEachIndexed { index, element ->
                        if (element.isToday) {
                            centerSnapHelper.scrollTo(index, true)
                            rvSlider.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus()
                        }
                    }
                }, 30)
            } else {
                Handler().postDelayed({

                    data.forEachIndexed { index, element ->
                        if (element.date.dayOfMonth == currentDate?.dayOfMonth ?: 1) {
                            centerSnapHelper.scrollTo(index, true)
                            rvSlider.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus()

                        }
                    }
                }, 30)
            }
        } else {
            TODO("VERSION.SDK_INT < O")
        }
    }

    /**
     * Null until setVerticalPicker runs, so callers reach it with ?.let.
     */
    private var dateAdapter: DateSliderAdapter? = null

    private lateinit var adapterEpg: EpgAdapter
    private lateinit var authSession: AuthSession
    private lateinit var data: List<DateItem>
    private lateinit var tvCurrentDate: TextView
    private lateinit var rvSlider: RecyclerView
    private lateinit var rvEpgList: RecyclerView
    private lateinit var epgLayoutError: LinearLayout
    private lateinit var tvErrorMessage: TextView
    private lateinit var epgRetry: Button
    private lateinit var pbEpg: ProgressBar
    private lateinit var lytEpg: ConstraintLayout


    private fun initializeCalendar() {
        val epgOnClicked = object : EpgAdapter.OnEpgItemClickListener {
            override fun onPlayClicked(item: EpgItem, date: Date) {
                this@EpgFragment.onPlayEpg(item, date)
            }

            override fun onTickUp(pos: Int) {
            }

            // Once focus passes more than three rows below the first visible row, the list scrolls
            // the next hidden row into view. With first visible 4 and pos 8, since 8 > 7, it
            // scrolls to the last visible position plus one.
            override fun onTickDown(pos: Int) {
                val layoutManager = rvEpgList.layoutManager as LinearLayoutManager

                if (pos > layoutManager.findFirstVisibleItemPosition() + 3) {
                    rvEpgList.scrollToPosition(layoutManager.findLastVisibleItemPosition() + 1)
                }

            }

            // Moves focus back to the selected date in the slider; nothing happens if that row is
            // not laid out.
            override fun onTickLeft() {
                // Backdoor to calendar picker

                dateAdapter?.let {
                    rvSlider.findViewHolderForAdapterPosition(it.selectedIndex)?.itemView?.requestFocus()
                }
            }
        }
        adapterEpg = EpgAdapter(requireContext(), epgOnClicked)


        rvEpgList.setHasFixedSize(true)
        rvEpgList.layoutManager = LinearLayoutManager(
            rvEpgList.context, LinearLayoutManager.VERTICAL, false
        )
        rvEpgList.adapter = adapterEpg

        setVerticalPicker()
    }

    /**
     * Hides the progress bar and shows the content layout.
     */
    fun failSync() {
        hideProgress()

        lifecycleActivity
    }

    fun onEpgFailed(errorMessage: String, errorCode: Int) {
    }

    /**
     * Leaves the progress bar untouched, so both callers hide it first.
     */
    private fun showError(error: String) {
        epgLayoutError.visibility = View.VISIBLE
        epgRetry.visibility = View.GONE
        binding.clTimeline.visibility = View.GONE
        rvEpgList.visibility = View.GONE
        tvErrorMessage.text = error
    }

    /**
     * Rebuilds the date items with only the picked day selected. The data field keeps its old
     * flags, and its order matches the adapter's, so pos indexes both.
     */
    override fun onDateSelected(date: LocalDate, pos: Int) {
        mIndexSelected = pos

        var _data = mutableListOf<DateItem>()
        for (datum in data) {
            if (datum.date.dayOfMonth == date.dayOfMonth) {
                _data.add(DateItem(datum.date, datum.isToday, true))
            } else {
                _data.add(DateItem(datum.date, datum.isToday, false))
            }
        }

        dateAdapter?.updateItems(_data)

        if (pos < 0) {
            // TODO: Null case handler
            onEpgFailed("Get data failed.", 404)
            return
        }

        // pos comes from the adapter, so it lies within data's range.
        val dateItem = _data[pos]

        // Selecting the date that is already shown does not trigger another request, unless it
        // is showing an error.
        if (currentDate != dateItem.date.toDate() || epgLayoutError.visibility == View.VISIBLE) {
            getEpgList(dateItem.date.toDate())
        }

        // After 30 ms, the picked date is centred and focused. The guide list then scrolls two
        // rows past the item playing now, or to row 2 when none matches. schedules may still hold
        // the previous day here if the new request has not returned.
        Handler().postDelayed({
            data.forEachIndexed { index, element ->
                if (element.date.dayOfMonth == date.dayOfMonth) {
                    centerSnapHelper.scrollTo(index, true)
                    rvSlider.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus()
                }
            }

            schedules?.run { rvEpgList.smoothScrollToPosition(getPositionPlayerd(this) + 2) }
        }, 30)
    }

    private fun onPlayEpg(item: EpgItem, date: Date) {
        // From now on, loads select the item matching the player's URL instead of the live one.
        isFirstEpgSelected = false
        updateSelectedItem(item)
        (lifecycleActivity as ChannelPlayerActivity).onEpgItemClicked(getPlayerConfig(item), date)
    }

    private fun updateSelectedItem(item: EpgItem) {
        // Only called from clicks on items that came from schedules, so it is set by then. Every
        // item equal to the clicked one is marked.
        schedules!!.run {
            forEach {
                it.isSelected = false
                if (it == item) {
                    it.isSelected = true
                }
            }

            adapterEpg.epgList = this
            adapterEpg.notifyDataSetChanged()
        }
    }

    /**
     * The DRM value is the result of getKeyPlain on epgItem.k, sent only when the channel config
     * has drm set; the !! throws if config or drm is null. A VAST URL is added only for
     * non-premium users, otherwise an empty string.
     */
    private fun getPlayerConfig(epgItem: EpgItem): PlayerConfig {
        val application = lifecycleActivity?.application as CyvoBexApplication
        val key = application.getKeyPlain(epgItem.k)
        val isLive = epgItem.is_live


        return PlayerConfig.Companion.Builder()
            .withUserId(UserSession(requireContext()).userId)
            .withTitle(epgItem.t)
            .withStateIsLive(isLive)
            .withTitleChannel(channel!!.title)
            .withUrlContent(epgItem.mpd).withPlayerMode(PlayerContentType.CATCHUP)
            .withDrmUrl(if (channel!!.config?.drm!!) key else null)
            .withUrlVast(
                if(!authSession.userPremium) VmapImpl.vastUrlLive(epgItem.config.contentCoreId) else ""
            )
            .withContentMetaData(ContentMetadataMapper.catchupToContentMetadata(channel, epgItem))
            .build()
    }


    /**
     * Only the first EPG and its first schedule are used; the cast throws if either is missing.
     */
    private fun onEpgLoaded(epgList: List<EPG>) {
        rvEpgList.visibility = View.VISIBLE
        binding.clTimeline.visibility = View.VISIBLE
        epgLayoutError.visibility = View.GONE
        schedules = (epgList[0]?.schedules?.get(0) as Schedules).items

        tvCurrentDate.text =
            "${epgList[0]?.title} -  ${(epgList[0]?.schedules?.get(0) as Schedules).date}"


        val playerConfig = (lifecycleActivity as ChannelPlayerActivity).playerConfig
        // In the first mode, every live item is marked and the others keep their flags.
        // Afterwards, only the item whose mpd equals the player's URL is marked.
        schedules!!.forEach {
            if (isFirstEpgSelected) {
                if (it.is_live) {
                    it.isSelected = true
                }
            } else {
                it.isSelected = it.mpd == playerConfig?.urlContent
            }
        }

        schedules?.run {
            adapterEpg.epgList = this
            // Parsed with the same pattern the request used; a date text in another form makes
            // parse throw.
            adapterEpg.epgDate = (
                SimpleDateFormat(
                    "yyyy-MM-dd"
                ).parse((epgList[0]?.schedules?.get(0) as Schedules).date)
            )


            // Scrolling to two rows past the live item leaves it visible with two rows below it.
            // With no live item the target is row 2.
            Handler().postDelayed({
                if (isFirstEpgSelected) {
                    // Find is-live position and scroll to it
                    rvEpgList.smoothScrollToPosition(getPositionLive(schedules!!) + 2)
                }
            }, 30)
        }

        hideProgress()
    }

    /**
     * Returns the first live index, or 0 when none is live, so a 0 cannot tell "first item live"
     * from "none live".
     */
    private fun getPositionLive(epgItems: List<EpgItem>): Int {
        var pos = 0

        for ((index, epgItem) in epgItems.withIndex()) {
            if (epgItem.is_live) {
                pos = index
                break
            }
        }

        return pos
    }

    /**
     * Same search as getPositionLive, matching mpd against the player's current URL.
     */
    private fun getPositionPlayerd(epgItems: List<EpgItem>): Int {
        var pos = 0
        val playerConfig = (lifecycleActivity as ChannelPlayerActivity).playerConfig
        val urlContent = playerConfig?.urlContent
        for ((index, epgItem) in epgItems.withIndex()) {
            if (epgItem.mpd == urlContent) {
                pos = index
                break
            }
        }

        return pos
    }


    /**
     * Because of reverseLayout, pos + 1 is the row above on screen. Unlike onSlideDown, no bound
     * is checked here.
     */
    override fun onSlideUp(pos: Int) {
        centerSnapHelper.scrollTo(pos + 1, true)
    }

    override fun onSlideDown(pos: Int) {
        // Keeps the target index at 0 or above.
        if (pos > 0) {
            centerSnapHelper.scrollTo(pos - 1, true)
        }
    }

    override fun onClick(v: View) {

    }

    inner class AdapterObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()

            // single throws unless exactly one item is today; its index is then found with
            // indexOf.
            todayPos = data.indexOf(data.single { d -> d.isToday })
            calendarSlider.scrollTo(todayPos)
        }
    }
}
