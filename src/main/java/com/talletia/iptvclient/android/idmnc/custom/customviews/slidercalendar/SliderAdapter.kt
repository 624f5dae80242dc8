/*
 * Feeds DateItem rows into a RecyclerView, choosing SliderItemTodayViewHolder for items marked
 * today and SliderItemViewHolder for the rest. Every row uses the same layout and one shared click
 * listener that passes the clicked view to callback.
 */
package com.talletia.iptvclient.android.idmnc.custom.customviews.slidercalendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.models.DateItem

class SliderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val data: MutableList<DateItem> = mutableListOf()

    private val clickListener = View.OnClickListener { view: View? ->
        view?.let {
            // With no callback set, clicks do nothing.
            callback?.onItemClicked(it)
        }
    }

    var callback: SliderAdapter.Callback? = null

    interface Callback {
        fun onItemClicked(view: View)
    }

    /**
     * Copies the items into the adapter's own list and redraws every row.
     */
    fun setData(data: List<DateItem>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_slider_item, parent, false)
        view.setOnClickListener(clickListener)

        return when (viewType) {
            0 -> SliderItemViewHolder(view)
            1 -> SliderItemTodayViewHolder(view)
            else -> SliderItemViewHolder(view)
        }
    }

    /**
     * Type 1 marks today; onCreateViewHolder maps it to SliderItemTodayViewHolder and any other
     * type to SliderItemViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position].isToday) {
            1
        } else {
            0
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        // Casts by the same isToday test getItemViewType used, so the holder created for this
        // position matches.
        if (item.isToday) {
            (holder as SliderItemTodayViewHolder).bindViews(item)
        } else {
            (holder as SliderItemViewHolder).bindViews(item)
        }
    }
}
