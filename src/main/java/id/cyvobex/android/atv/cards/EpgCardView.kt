/*
 * Binds an EpgItem to a schedule card. It loads imageUrl into the poster, joins s and e with a
 * hyphen into the schedule line and writes t into the caption.
 */
package id.cyvobex.android.atv.cards

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BindableCardView
import id.cyvobex.android.atv.models.EpgItem

class EpgCardView(context: Context) : BindableCardView<EpgItem>(context) {
    private val poster_iv: ImageView get() = findViewById(R.id.poster_iv)
    private val tv_schedule: TextView get() = findViewById(R.id.tv_schedule)
    private val popularity: TextView get() = findViewById(R.id.popularity)
    /**
     * Unlike the other cards, no placeholder or crop options are applied, so the poster shows
     * nothing until Glide delivers the image.
     */
    override fun bind(data: EpgItem) {
        //using Glide to load an image
        Glide.with(context)
            .load(data.imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(poster_iv)

        tv_schedule?.run {
            // For example, an s of "a" and an e of "b" give the text "a-b".
            text = data.s + "-" + data.e
        }
        popularity?.run {
            text = data.t
        }
    }

    override val layoutResource: Int
        get() = R.layout.card_epg
}
