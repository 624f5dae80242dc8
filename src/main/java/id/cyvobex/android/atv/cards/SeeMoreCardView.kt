/*
 * Shows the card_movie layout as a see-more tile. bind ignores the HomePage data and only sets the
 * poster to fit whole, loading no image itself.
 */
package id.cyvobex.android.atv.cards

import android.content.Context
import android.widget.ImageView

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BindableCardView
import id.cyvobex.android.atv.network.models.HomePage

class SeeMoreCardView(context: Context) : BindableCardView<HomePage>(context) {
    override fun bind(data: HomePage) {
        // The poster is found by id here on each bind instead of through a property.
        val poster = this.findViewById<ImageView>(R.id.poster_iv)
        poster.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override val layoutResource: Int
        get() = R.layout.card_movie
}
