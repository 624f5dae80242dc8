/*
 * Creates and binds card views that show a plain string as a "no result" entry in a Leanback list.
 */
package id.cyvobex.android.atv.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import id.cyvobex.android.atv.cards.NoResultCardView

class NoResultPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = NoResultCardView(parent.context)
        return ViewHolder(cardView)
    }

    /**
     * The adapter must hold String items here, because any other item type fails the cast.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as NoResultCardView).bind(item as String)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}
}
