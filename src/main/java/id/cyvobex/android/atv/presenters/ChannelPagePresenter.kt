/*
 * Supplies ChannelCardView cards for leanback rows: each holder wraps a new ChannelCardView, and
 * binding casts the item to Channel and passes it to the card's bind. Unbinding does nothing.
 */
package id.cyvobex.android.atv.presenters

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import id.cyvobex.android.atv.cards.ChannelCardView
import id.cyvobex.android.atv.models.Channel

class ChannelPagePresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view: View = ChannelCardView(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as ChannelCardView).bind(item as Channel)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
