package id.cyvobex.android.atv.presenters

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import id.cyvobex.android.atv.models.Movie

/**
 * A [AbstractDetailsDescriptionPresenter] is used to generate Views and bind Objects to a
 * [AbstractDetailsDescriptionPresenter.ViewHolder]. This Presenter is derived from
 * [AbstractDetailsDescriptionPresenter] which is a special case Presenter for painting the Details
 * page.
 */
class DetailDescriptionPresenter : AbstractDetailsDescriptionPresenter() {
    /**
     * The item must be a Movie or this throws ClassCastException. Synopsis goes to the body and
     * tag to the subtitle.
     */
    override fun onBindDescription(vh: ViewHolder, item: Any?) {

        val movie: Movie = item as Movie


        vh.title.setText(movie.title)

        vh.body.setText(movie.synopsis)

        vh.subtitle.setText(movie.tag)

    }
}
