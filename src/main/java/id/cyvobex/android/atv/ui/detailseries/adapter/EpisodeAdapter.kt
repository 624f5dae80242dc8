/*
 * Binds a season's episodes into focusable rows for a D-pad list, showing title, duration in
 * minutes, optional synopsis, thumbnail and a watched-progress bar. Each row passes focus and key
 * presses to an EpisodeAdapterListener, along with its position and the season index fixed at
 * construction. Watch history arrives on its own through implementLastWatch and is matched to
 * episodes only by list position, so it shows only when both lists are the same length.
 * addEpisodes and implementLastWatch each trigger a full rebind, so they can be called in either
 * order.
 */
package id.cyvobex.android.atv.ui.detailseries.adapter

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.models.Episode
import id.cyvobex.android.atv.network.models.response.SubDetailCheckLastwatch
import id.cyvobex.android.atv.utils.ConfigurationPreference

class EpisodeAdapter(
    private val context: Context,
    private val seasonIndex: Int,
    private var items: MutableList<Episode>,
    private val listener: EpisodeAdapterListener,
    private val premium: Boolean,
    private val startPremiumPos: Int
) :
    RecyclerView.Adapter<EpisodeAdapter.EpisodeHolder>() {
    /**
     * Watch-history entries for this season, indexed in step with items; replaced as a whole by
     * implementLastWatch.
     */
    private var newCollection = arrayListOf<SubDetailCheckLastwatch>()


    fun addEpisodes(episodes: List<Episode>) {
        // Appends rather than replaces, so paged or repeated calls grow the list, and duplicates
        // are kept.
        items.addAll(episodes)
        notifyDataSetChanged()
    }

    /**
     * Clears before adding, so each call fully replaces the previous history instead of merging
     * with it.
     */
    fun implementLastWatch(listSubLastWatch: List<SubDetailCheckLastwatch>) {
        newCollection.clear()
        newCollection.addAll(listSubLastWatch)
        notifyDataSetChanged()
    }

    /**
     * Index of the final episode; -1 when the list is empty.
     */
    val lastIndex: Int get() {
        return items.size - 1
    }

    /**
     * Callbacks for the host screen; episode callbacks receive the episode, its adapter position
     * and this adapter's seasonIndex.
     */
    interface EpisodeAdapterListener {
        fun onItemSelected(episodes: Episode, episodeIndex: Int, seasonIndex: Int)
        fun onItemFocused(episodes: Episode, episodeIndex: Int, seasonIndex: Int)
        fun onFocusUp(currentPos: Int)
        fun onFocusDown(currentPos: Int)
        fun onLeftClicked()
    }

    private var newItems = mutableListOf<Episode>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeHolder {
        return EpisodeHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_episode,
                parent, false
            )
        )
    }


    override fun onBindViewHolder(holder: EpisodeHolder, position: Int) {

        // Configuration is read on every bind; the thumbnail URL is this base plus each episode's
        // relative imageUrl, joined as plain strings.
        val prefconfig = ConfigurationPreference(context)
        val baseImageUrl = prefconfig.configuration.baseImageUrl

        holder.tvEpisode.text = items[position].title
        holder.tvDuration.text = items[position].duration + "m"
        if (items[position].synopsis.isNullOrEmpty())
            holder.tvSynopsis.visibility = View.GONE
        else
            holder.tvSynopsis.visibility = View.VISIBLE
        holder.tvSynopsis.text =
            items[position].synopsis ?: ""


        Glide.with(context).load(baseImageUrl + items[position].imageUrl)
            .into(holder.ivEpisode)
        items[position].let {
            // The lambda captures the position at bind time; the full rebinds from addEpisodes and
            // implementLastWatch refresh it.
            holder.lytEpisode.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    listener.onItemFocused(items[position], position, seasonIndex)
                    setFocusedView(
                        holder.lytEpisode,
                        holder.tvEpisode,
                        holder.tvDuration,
                        holder.ivBorderActive
                    )
                } else
                    setOutFocusedView(
                        holder.lytEpisode,
                        holder.tvEpisode,
                        holder.tvDuration,
                        holder.ivBorderActive
                    )
            }
            // Every branch ends by returning false, so the listener callbacks run alongside the
            // RecyclerView's default focus handling rather than replacing it.
            holder.lytEpisode.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN)
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            // On the last row, a right press asks for focus on the same row again.
                            if (position == items.size - 1)
                                holder.lytEpisode.requestFocus()
                        }
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            listener.onLeftClicked()
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            listener.onFocusUp(position)
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            listener.onFocusDown(position)
                        }
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            listener.onItemSelected(items[position], position, seasonIndex)

                        }
                    }

                // Returning false leaves the key event unconsumed.
                false
            }
        }
        // History is paired by index. For example, 10 episodes with 10 entries fills every bar,
        // but 10 episodes with 9 entries hides every bar.
        if (items.size == newCollection.size) {
            setProgress(items[position], newCollection[position], holder)
        } else {
            // Both visibility and progress are reset because holders are reused, and a recycled
            // row could otherwise keep another episode's bar.
            holder.progressEpisode.visibility = View.GONE
            holder.progressEpisode.progress = 0
        }

    }

    // Shows watched progress as a percentage; the episode duration is given in minutes.
    private fun setProgress(
        episodes: Episode,
        subDetailCheckLastwatch: SubDetailCheckLastwatch,
        holder: EpisodeHolder
    ) {
        // Requires a non-null last_duration; the !! throws if it is null. It is compared against
        // minutes times 60000, so it is in milliseconds.
        val lastDuration = subDetailCheckLastwatch.last_duration!!
        val totalDuration = ((episodes.duration?.toLong() ?: 0) * 60000)
        // Example: duration "45" gives 2,700,000 ms, and lastDuration 1,350,000 gives
        // (100*1,350,000)/2,700,000 = 50. A missing or zero duration gives 0 and avoids dividing
        // by zero.
        val progress = if (totalDuration != 0L)
            ((100 * lastDuration) / (totalDuration)).toInt()
        else
            0
        // The bar shows only once more than 10 ms has been watched. Its value is set either way.
        if (lastDuration > 10L)
            holder.progressEpisode.visibility = View.VISIBLE
        else
            holder.progressEpisode.visibility = View.GONE

        holder.progressEpisode.progress = progress
    }

    private fun setFocusedView(
        layout: View,
        tvEpisode: TextView,
        tvDuration: TextView,
        border: View
    ) {
        layout.background = ContextCompat.getDrawable(context, R.drawable.bg_active_episode)
        tvEpisode.setTextColor(ContextCompat.getColor(context, R.color.color_active))
        tvDuration.setTextColor(ContextCompat.getColor(context, R.color.color_active))
        border.visibility = View.VISIBLE

    }

    private fun setOutFocusedView(
        layout: View,
        tvEpisode: TextView,
        tvDuration: TextView,
        border: View
    ) {
        // Removing the background undoes the drawable that setFocusedView applied.
        layout.background = null
        tvEpisode.setTextColor(ContextCompat.getColor(context, R.color.color_deactive))
        tvDuration.setTextColor(ContextCompat.getColor(context, R.color.color_deactive))
        border.visibility = View.GONE

    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class EpisodeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvEpisode: TextView = itemView.findViewById(R.id.tvEpisode)
        val tvDuration: TextView = itemView.findViewById(R.id.tvDuration)
        val lytEpisode: ConstraintLayout = itemView.findViewById(R.id.lyt_episodes)
        val ivEpisode: ImageView = itemView.findViewById(R.id.ivEpisode)
        val tvSynopsis: TextView = itemView.findViewById(R.id.tvSynopsis)
        val vDim: View = itemView.findViewById(R.id.viewDim)
        val ivBorderActive: ImageView = itemView.findViewById(R.id.ivBorderActive)
        val progressEpisode: SeekBar = itemView.findViewById(R.id.progressEpisode)
    }

}
