/*
 * Shows only the day of month of a DateItem, e.g. 7 for the seventh, leaving tv_today as the
 * layout sets it.
 */
package com.talletia.iptvclient.android.idmnc.custom.customviews.slidercalendar

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.models.DateItem

class SliderItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    val tvItem: TextView? = this.itemView.findViewById(R.id.tv_item)

    fun bindViews(dateItem: DateItem) {
        tvItem?.text = dateItem.date.dayOfMonth.toString()
    }
}
