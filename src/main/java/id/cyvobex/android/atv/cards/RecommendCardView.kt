/*
 * Binds a SingularRecommend to a card. It loads thumbPoster through Glide, centre-cropped over a
 * placeholder, and writes the title into the caption.
 */
package id.cyvobex.android.atv.cards

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BindableCardView
import id.cyvobex.android.atv.models.SingularRecommend

class RecommendCardView(context: Context) : BindableCardView<SingularRecommend>(context) {
    private val poster_iv: ImageView get() = findViewById(R.id.poster_iv)
    private val popularity: TextView get() = findViewById(R.id.popularity)

    override fun bind(data: SingularRecommend) {
        //using Glide to load an image
        val options = RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.ic_placeholder)

        Glide.with(context)
            .load(data.thumbPoster)
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(poster_iv)

        popularity?.run {
            text = data.title
        }
    }

    /**
     * This card reuses the clip layout, so any change to card_clips also changes recommendation
     * cards.
     */
    override val layoutResource: Int
        get() = R.layout.card_clips

}
