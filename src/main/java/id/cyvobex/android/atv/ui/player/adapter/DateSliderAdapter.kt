/*
 * RecyclerView adapter for a row of date items, each drawn from the item_date layout. A row shows
 * the today label or the day of the month, and selected items appear in bold white. Focus changes
 * swap the row background. D-pad key presses on a row go to DateSliderListener with that row's
 * position: up, down, or center to choose the date. updateItems replaces the shared items list in
 * place, and selectedIndex reports which item is currently marked selected.
 */
package id.cyvobex.android.atv.ui.player.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.models.DateItem
import org.joda.time.LocalDate

class DateSliderAdapter(
    private val context: Context,
    private var items: MutableList<DateItem>,
    private val listener: DateSliderListener
) :
    RecyclerView.Adapter<DateSliderAdapter.DateSliderHolder>() {

    private var mRecuclerView: RecyclerView? = null

    interface DateSliderListener {
        fun onSlideUp(position: Int)
        fun onSlideDown(position: Int)
        fun onDateSelected(date: LocalDate, position: Int)
    }

    /**
     * Clears and refills the existing list instead of replacing the reference, then redraws every
     * row.
     */
    fun updateItems(items: List<DateItem>) {
        this.items.clear()
        this.items.addAll(items)
        this.notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecuclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateSliderHolder {
        return DateSliderHolder(
            LayoutInflater.from(context).inflate(R.layout.item_date, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DateSliderHolder, position: Int) {
        // findViewById returns null when the inflated layout lacks lytDateParent, and in that case
        // binding leaves the row untouched.
        if (holder.lytSlider != null) {
            if (items[position].isToday) {
                holder.tvDate.text = context.resources.getString(R.string.txt_today)
            } else {
                holder.tvDate.text = items[position].date.dayOfMonth.toString()
            }

            // Selected rows use white bold text, and other rows use a fixed color with normal
            // weight.
            if (items[position].isSelected) {
                holder.tvDate.setTextColor(Color.WHITE)
                holder.tvDate.setTypeface(
                    holder.tvDate.typeface,
                    Typeface.BOLD
                )
            } else {
                holder.tvDate.setTextColor(Color.parseColor("#9292A0"))
                holder.tvDate.setTypeface(
                    holder.tvDate.typeface,
                    Typeface.NORMAL
                )
            }

            // Listeners are set again on every bind, which replaces the ones left on a recycled
            // holder, so the captured position always matches the current row.
            holder.lytSlider!!.setOnFocusChangeListener { _, b ->
                if (b) {
                    setFocusedView(holder.lytSlider!!, holder.tvDate)
                } else {
                    setOutFocusedView(holder.lytSlider!!, holder.tvDate)
                }
            }

            // Acts only on ACTION_DOWN, so each press reports once and not again on release.
            holder.lytSlider!!.setOnKeyListener { _, i, keyEvent ->

                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    when (i) {

                        KeyEvent.KEYCODE_DPAD_UP -> {
                            listener.onSlideUp(position)
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            listener.onSlideDown(position)
                        }
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            listener.onDateSelected(items[position].date, position)
                        }
                    }
                }
                // The key is never consumed, so the RecyclerView's own focus movement still
                // happens.
                false
            }
        }
    }

    /**
     * Returns the position of the first item whose isSelected is true; for example, flags false,
     * true, true give 1.
     */
    val selectedIndex: Int get() {
        var index = 0

        items.forEach {
            if (it.isSelected) {
                return index
            }
            index++
        }

        // No selected item: fall back to the first one
        return 0
    }

    /**
     * Only the layout background changes here; the text view argument is not touched.
     */
    private fun setFocusedView(layout: View, textView: TextView) {
        layout.background =
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_active_epg_date
            )
    }

    /**
     * Removing the background returns the row to its unfocused look.
     */
    private fun setOutFocusedView(layout: View, textView: TextView) {
        layout.background = null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class DateSliderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate = itemView.findViewById<TextView>(R.id.tvDate)
        val lytSlider = itemView.findViewById<ConstraintLayout>(R.id.lytDateParent)
    }
}
