/*
 * Creates and binds RecommendCardView cards for SingularRecommend items in a Leanback row.
 */
package id.cyvobex.android.atv.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import id.cyvobex.android.atv.cards.RecommendCardView
import id.cyvobex.android.atv.models.SingularRecommend

class RecommendPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = RecommendCardView(parent.context)
        return ViewHolder(cardView)
    }

    /**
     * Each bind reuses the holder's existing card and only pushes the new item into it, so no view
     * is rebuilt per item.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val recommendCardView = viewHolder.view as RecommendCardView
        recommendCardView.bind(item as SingularRecommend)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}
}
