/*
 * Binds a Channel onto a card in one of two ways. A see-more item gets a bundled drawable and a
 * visible caption. Any other item gets its big poster loaded through Glide, with the caption
 * hidden. Both views are looked up by id on each property access rather than stored in a field.
 */
package id.cyvobex.android.atv.cards

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BindableCardView
import id.cyvobex.android.atv.models.Channel

class ChannelCardView(context: Context) : BindableCardView<Channel>(context) {
    /**
     * Each read of this property repeats the findViewById search, so the same holds for every view
     * property in these cards.
     */
    private val poster_iv: ImageView get() = findViewById(R.id.poster_iv)
    private val popularity: TextView get() = findViewById(R.id.popularity)
    override val layoutResource: Int
        get() = R.layout.card_movie

    override fun bind(data: Channel) {
        // A see-more card replaces the poster with a bundled drawable that is fitted whole rather
        // than cropped. Its caption is used as the label.
        if(data.isSeeMoreContent){
            poster_iv.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(context).load(R.drawable.ic_see_more)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(poster_iv)
            popularity.visibility = View.VISIBLE
            popularity.text = context.resources.getString(R.string.txt_see_more)
        }else{
            //using Glide to load an image
            val options = RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder)

            Glide.with(context)
                .load(data.bigPosterUrl)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(poster_iv)

            popularity?.run {
                text = data.title
            }

            // The title was written just above, but the caption is then hidden. So that text only
            // shows if something later makes the view visible.
            popularity.visibility = View.GONE
        }
    }
}
