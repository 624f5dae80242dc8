/*
 * Chooses between two list-row presenters for a Leanback row list: a CardListRow whose card row
 * asks for a shadow gets the single-row shadowed presenter, and every other item gets the
 * presenter with shadows off.
 */
package id.cyvobex.android.atv.utils

import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

class ShadowRowPresenterSelector : PresenterSelector() {
    private val shadowEnabledRowPresenter = ListRowPresenter()
    private val shadowDisabledRowPresenter = ListRowPresenter()

    init {
        shadowEnabledRowPresenter.setNumRows(1)
        shadowDisabledRowPresenter.shadowEnabled = false
    }

    override fun getPresenter(item: Any?): Presenter {
        return if (item !is CardListRow) {
            shadowDisabledRowPresenter
        } else {
            if (item.cardRow.useShadow()) {
                shadowEnabledRowPresenter
            } else {
                shadowDisabledRowPresenter
            }
        }
    }

    /**
     * Lists both presenters so the adapter knows every row view type it may be asked to create.
     */
    override fun getPresenters(): Array<Presenter> {
        return arrayOf(shadowDisabledRowPresenter, shadowEnabledRowPresenter)
    }
}
