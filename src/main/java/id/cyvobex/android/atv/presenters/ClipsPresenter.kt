/*
 * Supplies ClipsCardView cards for leanback rows: each holder wraps a new ClipsCardView, and
 * binding casts the item to Content and passes it to the card's bind. Unbinding does nothing.
 */
package id.cyvobex.android.atv.presenters

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import id.cyvobex.android.atv.cards.ClipsCardView
import id.cyvobex.android.atv.network.models.Content

class ClipsPresenter: Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view: View = ClipsCardView(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as ClipsCardView).bind(item as Content)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
