/*
 * Returns a new HomePagePresenter for every item, whatever its type, so each call allocates one.
 */
package id.cyvobex.android.atv.presenters

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

class HomePagePresenterSelector : PresenterSelector() {
    override fun getPresenter(item: Any?): Presenter {
        return HomePagePresenter()
    }
}
