/*
 * Binds season labels into a focusable D-pad list and tracks which season is selected through each
 * Season's isSelected flag. Pressing center on a row passes that season's episodes and index to
 * the listener, then marks only that row as selected and redraws every row. A row's background
 * shows both states: the active drawable while focused, a selected color when it is the chosen
 * season but not focused, and nothing otherwise.
 */
package id.cyvobex.android.atv.ui.detailseries.adapter

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.models.Episode
import id.cyvobex.android.atv.models.Season

class SeasonAdapter(
    private val context: Context,
    private val items: List<Season>,
    private val listener: SeasonAdapterListener
) : RecyclerView.Adapter<SeasonAdapter.SeasonHolder>() {
    interface SeasonAdapterListener {
        fun onSeasonSelected(episodes: List<Episode>, seasonIndex: Int)
        fun onLeftClicked()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonHolder {
        return SeasonHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_season, parent,
                false
            )
        )
    }


    override fun onBindViewHolder(holder: SeasonHolder, position: Int) {
        // The bound background reflects selection only; focus styling is applied later by the
        // focus listener.
        holder.tvEpisode.text = items[position].season
        if (items[position].isSelected)
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_selected
                )
            )
        else
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )


        // On every focus change, the row is restyled from both focus and selection, so losing
        // focus falls back to the selected color or to no background.
        holder.lytEpisode.setOnFocusChangeListener { _, hasFocus ->
            setFocusedView(
                holder.lytEpisode,
                holder.tvEpisode,
                hasFocus,
                items[position].isSelected
            )

        }
        // Returns false for every key, so default focus movement still runs after these actions.
        holder.lytEpisode.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN)
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (position == items.size - 1)
                            holder.lytEpisode.requestFocus()
                    }

                    KeyEvent.KEYCODE_DPAD_CENTER -> {

                        // The episodes are handed over as a mutable list.
                        val episodes = items[position].episodes as MutableList<Episode>
                        listener.onSeasonSelected(episodes, position)
                        // Runs after the listener, so the host sees the new season before the rows
                        // redraw with the new selection.
                        onItemSelected(position)
                    }
                }

            false
        }
    }

    /**
     * Sets isSelected on the shared Season objects so that exactly one is true. A position outside
     * the list leaves none selected. Every row is then redrawn so the old selection's background
     * clears.
     */
    fun onItemSelected(position: Int) {
        for (i in items.indices) {
            items[i].isSelected = i == position
        }
        notifyItemRangeChanged(0, items.size)
    }

    /**
     * Text is always active while focused and deactive otherwise. Only the background depends on
     * isActive.
     */
    private fun setFocusedView(layout: View, textView: TextView, isFocus: Boolean, isActive: Boolean) {
        if (isFocus) {
            layout.background = ContextCompat.getDrawable(context, R.drawable.bg_active_episode)
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_active))
        } else {
            if (isActive) {
                layout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_selected
                    )
                )
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_deactive))
            } else {
                layout.background = null
            }
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_deactive))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class SeasonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvEpisode: TextView = itemView.findViewById(R.id.tvSeason)
        val lytEpisode: ConstraintLayout = itemView.findViewById(R.id.lyt_episodes)
    }

}
