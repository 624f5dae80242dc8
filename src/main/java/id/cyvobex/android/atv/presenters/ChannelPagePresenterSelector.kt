/*
 * Returns a new ChannelPagePresenter for every item, whatever its type, so each call allocates
 * one.
 */
package id.cyvobex.android.atv.presenters

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

class ChannelPagePresenterSelector : PresenterSelector() {
    override fun getPresenter(item: Any?): Presenter {
        return ChannelPagePresenter()
    }
}
