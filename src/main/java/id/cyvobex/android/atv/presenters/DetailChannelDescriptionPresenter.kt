package id.cyvobex.android.atv.presenters

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import id.cyvobex.android.atv.models.Channel

/**
 * A [AbstractDetailsDescriptionPresenter] is used to generate Views and bind Objects to a
 * [AbstractDetailsDescriptionPresenter.ViewHolder]. This Presenter is derived from
 * [AbstractDetailsDescriptionPresenter] which is a special case Presenter for painting the Details
 * page.
 */
class DetailChannelDescriptionPresenter : AbstractDetailsDescriptionPresenter() {
    /**
     * The item must be a Channel or this throws ClassCastException. Only the title is filled; body
     * and subtitle stay unset.
     */
    override fun onBindDescription(vh: ViewHolder, item: Any?) {


        val channel: Channel = item as Channel


        vh.title.setText(channel.title)

    }
}
