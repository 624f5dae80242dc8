/*
 * Shows one settings card from the card_more layout: the CardRow title goes into the text view,
 * and its resource name is looked up as a drawable in this app's package for the image.
 */
package id.cyvobex.android.atv.cards

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BindableCardView
import id.cyvobex.android.atv.network.models.CardRow

class SettingCardView @JvmOverloads constructor(
        context: Context
) : BindableCardView<CardRow>(context) {

    override fun bind(data: CardRow) {
        // The drawable is found by name at run time; getIdentifier returns 0 when data.resource
        // names no drawable in this package.
        val identifierIcon = context.resources.getIdentifier(data.resource, "drawable", context.packageName)
        findViewById<TextView>(R.id.popularity).text = data.title
        findViewById<ImageView>(R.id.poster_iv).setImageResource(identifierIcon)

    }

    override val layoutResource get() = R.layout.card_more
}
