/*
 * Supplies EpisodeCardView cards for leanback rows: each holder wraps a new EpisodeCardView, and
 * binding casts the item to Episode and passes it to the card's bind. Unbinding does nothing.
 */
package id.cyvobex.android.atv.presenters

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import id.cyvobex.android.atv.cards.EpisodeCardView
import id.cyvobex.android.atv.models.Episode

class EpisodePresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view: View = EpisodeCardView(parent.context)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as EpisodeCardView).bind(item as Episode)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
