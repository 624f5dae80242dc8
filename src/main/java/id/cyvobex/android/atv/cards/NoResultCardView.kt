/*
 * Shows the fixed card_no_result layout. bind ignores its String argument and only sets the image
 * to fit centre, so every no-result card looks the same.
 */
package id.cyvobex.android.atv.cards

import android.content.Context
import android.widget.ImageView

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BindableCardView

class NoResultCardView(context: Context) : BindableCardView<String>(context) {
    private val iv_no_result: ImageView get() = findViewById(R.id.iv_no_result)
    override fun bind(data: String) {
        iv_no_result.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override val layoutResource: Int
        get() = R.layout.card_no_result
}
