/*
 * Supplies EpgCardView cards for leanback rows: each holder wraps a new EpgCardView, and binding
 * casts the item to EpgItem and passes it to the card's bind. Unbinding does nothing.
 */
package id.cyvobex.android.atv.presenters

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import id.cyvobex.android.atv.cards.EpgCardView
import id.cyvobex.android.atv.models.EpgItem

class EpgPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view: View = EpgCardView(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as EpgCardView).bind(item as EpgItem)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
