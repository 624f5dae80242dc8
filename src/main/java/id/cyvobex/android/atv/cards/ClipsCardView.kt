/*
 * Binds a Content item to a clip card from card_clips. A see-more item shows a bundled drawable
 * with an empty caption. Any other item shows a Glide-loaded image and its title.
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
import id.cyvobex.android.atv.network.models.Content

class ClipsCardView(context: Context) : BindableCardView<Content>(context) {
    private val poster_iv: ImageView get() = findViewById(R.id.poster_iv)
    private val popularity: TextView get() = findViewById(R.id.popularity)
    override fun bind(data: Content) {
        if(data.isSeeMoreContent){
            poster_iv.scaleType = ImageView.ScaleType.FIT_CENTER
            // The caption is cleared so that no earlier title stays on a see-more card.
            popularity?.run {
                text = ""
            }
            Glide.with(context).load(R.drawable.ic_see_more)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(poster_iv)
        }else{
            //using Glide to load an image
            val image = if (data.imageUrl == "") data.bigPosterUrl!! else data.imageUrl

            val options = RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder)

            Glide.with(context)
                .load(image)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(poster_iv)

            popularity?.run {
                text = data.title
            }
        }
    }

    override val layoutResource: Int
        get() = R.layout.card_clips
}
