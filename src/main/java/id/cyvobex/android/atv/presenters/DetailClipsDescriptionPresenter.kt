package id.cyvobex.android.atv.presenters

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import id.cyvobex.android.atv.models.Clips

/**
 * A [AbstractDetailsDescriptionPresenter] is used to generate Views and bind Objects to a
 * [AbstractDetailsDescriptionPresenter.ViewHolder]. This Presenter is derived from
 * [AbstractDetailsDescriptionPresenter] which is a special case Presenter for painting the Details
 * page.
 */
class DetailClipsDescriptionPresenter : AbstractDetailsDescriptionPresenter() {

    /**
     * The item must be a Clips or this throws ClassCastException. Synopsis goes to the body and
     * tag to the subtitle.
     */
    override fun onBindDescription(vh: ViewHolder, item: Any?) {


        val clips: Clips = item as Clips


        vh.title.setText(clips.title)

        vh.body.setText(clips.synopsis)

        vh.subtitle.setText(clips.tag)

    }
}
