/*
 * Binds a day number and shows the tv_today view for a row that is today; the view is made visible
 * but never hidden here.
 */
package com.talletia.iptvclient.android.idmnc.custom.customviews.slidercalendar

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.models.DateItem

class SliderItemTodayViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    val tvItem: TextView? = this.itemView.findViewById(R.id.tv_item)
    val tvToday: TextView? = this.itemView.findViewById(R.id.tv_today)

    fun bindViews(dateItem: DateItem) {
        tvToday?.visibility = View.VISIBLE
        tvItem?.text = dateItem.date.dayOfMonth.toString()
    }
}
