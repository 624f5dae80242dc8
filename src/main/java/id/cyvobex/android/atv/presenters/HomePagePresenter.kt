/*
 * Supplies HomePageCardView cards for leanback rows: each holder wraps a new HomePageCardView, and
 * binding casts the item to Content and passes it to the card's bind. Unbinding does nothing.
 */
package id.cyvobex.android.atv.presenters

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import id.cyvobex.android.atv.cards.HomePageCardView
import id.cyvobex.android.atv.network.models.Content

class HomePagePresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view: View = HomePageCardView(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as HomePageCardView).bind(item as Content)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
