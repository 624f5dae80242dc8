package id.cyvobex.android.atv.cards

import android.content.Context
import android.widget.ImageView

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BindableCardView
import kotlinx.android.synthetic.main.card_no_result.view.*

class NoResultCardView(context: Context) : BindableCardView<String>(context) {
    // The string is never read; binding only makes the no-result image fit inside its view.
    override fun bind(data: String) {
        iv_no_result.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override val layoutResource: Int
        get() = R.layout.card_no_result
}
