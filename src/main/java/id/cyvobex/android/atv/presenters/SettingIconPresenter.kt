/*
 * Creates and binds SettingCardView cards for CardRow items in a Leanback row.
 */
package id.cyvobex.android.atv.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import id.cyvobex.android.atv.cards.SettingCardView
import id.cyvobex.android.atv.network.models.CardRow

class SettingIconPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val settingCardView = SettingCardView(parent.context)
        return ViewHolder(settingCardView)
    }

    /**
     * Items bound here must be CardRow instances, because any other type fails the cast inside the
     * adapter.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val settingCardView = viewHolder.view as SettingCardView
        settingCardView.bind(item as CardRow)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}
}
