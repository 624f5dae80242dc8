/*
 * Header views are inflated from icon_header_item. Binding needs a PageRow: its id picks the icon
 * drawable, and the name of its header item fills the label.
 */
package id.cyvobex.android.atv.presenters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.PageRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import id.cyvobex.android.atv.R

/**
 * Renders the header of a [PageRow] as an icon, chosen by the row id, and a label.
 */
class IconHeaderItemPresenter : RowHeaderPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): RowHeaderPresenter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val rootView: View = inflater.inflate(R.layout.icon_header_item, null)
        return ViewHolder(rootView)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Any item that isn't a PageRow throws ClassCastException here, and the smart cast that
        // follows lets item.id be read directly.
        val rowHeader: HeaderItem = (item as PageRow).headerItem
        val rootView: View = viewHolder.view
        val id: Long = item.id
        // Ids 1 to 5 select the home, movie, series, channel and clips icons in that order; any
        // other id, such as 0 or 6, falls back to ic_more.
        val resource = if (id == 1L) R.drawable.ic_home else if (id == 2L) R.drawable.ic_movie else if (id == 3L) R.drawable.ic_series  else if (id == 4L) R.drawable.ic_channel else if (id == 5L) R.drawable.ic_clips else R.drawable.ic_more
        val imageView: ImageView = rootView.findViewById(R.id.header_icon);
        var icon: Drawable? = rootView.resources.getDrawable(resource, null)
        imageView.setImageDrawable(icon);
        val label: TextView = rootView.findViewById(R.id.header_label);
        label.setText(rowHeader.name);
    }

}
