package id.cyvobex.android.atv.presenters

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import id.cyvobex.android.atv.models.Series

/**
 * A [AbstractDetailsDescriptionPresenter] is used to generate Views and bind Objects to a
 * [AbstractDetailsDescriptionPresenter.ViewHolder]. This Presenter is derived from
 * [AbstractDetailsDescriptionPresenter] which is a special case Presenter for painting the Details
 * page.
 */
class DetailSeriesDescriptionPresenter : AbstractDetailsDescriptionPresenter() {
    /**
     * The item must be a Series or this throws ClassCastException. Synopsis goes to the body and
     * tag to the subtitle.
     */
    override fun onBindDescription(vh: ViewHolder, item: Any?) {

        val series: Series = item as Series


        vh.title.setText(series.title)

        vh.body.setText(series.synopsis)

        vh.subtitle.setText(series.tag)
    }
}
