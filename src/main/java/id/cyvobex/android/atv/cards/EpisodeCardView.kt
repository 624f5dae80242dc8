/*
 * Binds an Episode to the card_episode layout. It loads imageUrl into the poster with Glide and
 * writes the title into the caption. There is no see-more case here.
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
import id.cyvobex.android.atv.models.Episode

class EpisodeCardView(context: Context) : BindableCardView<Episode>(context) {
    private val poster_iv: ImageView get() = findViewById(R.id.poster_iv)
    private val popularity: TextView get() = findViewById(R.id.popularity)
    override val layoutResource: Int
        get() = R.layout.card_episode

    /**
     * The placeholder stays in the poster until Glide delivers the centre-cropped image. Glide's
     * ALL disk strategy caches both the fetched source and the transformed result.
     */
    override fun bind(data: Episode) {
        //using Glide to load an image
        val options = RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.ic_placeholder)

        Glide.with(context)
            .load(data.imageUrl)
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(poster_iv)

        popularity?.run {
            text = data.title
        }
    }
}
