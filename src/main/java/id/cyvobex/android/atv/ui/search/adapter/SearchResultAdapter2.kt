/*
 * Renders search results in a RecyclerView and picks a row layout from each item's type string:
 * channel, filler, or movie/series for everything else. onCreateViewHolder maps the view type to a
 * layout and holder. onBindViewHolder then loads posters with Glide from the configured base image
 * URL and attaches focus and key listeners. Focus shows or hides a border image, and a DPAD_CENTER
 * key press sends the bound item to the listener's onItemSelected. Filler rows are inflated but
 * never bound.
 */
package id.cyvobex.android.atv.ui.search.adapter

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.models.response.ContentSearch
import id.cyvobex.android.atv.utils.ConfigurationPreference

class SearchResultAdapter2 (
    private val context: Context,
    private var items:List<ContentSearch>,
    private val listener: SearchResultAdapterListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type ids produced by getItemViewType and matched in onCreateViewHolder. They must stay
     * distinct, or two layouts would share one holder type.
     */
    private var MOVIESERIES_ITEM = 0;
    private val CHANNEL_ITEM: Int = 1;
    private val FILLER_ITEM: Int = 2;
    private val SEARCH_NO_DATA: Int = 3;

    /**
     * The type match is a case-sensitive equals: "Channel" with a capital C and "filler" in
     * lowercase. Any other value, including "channel", falls through to the movie/series layout.
     */
    override fun getItemViewType(position: Int): Int {
        if(items.size == 0){
            return SEARCH_NO_DATA;
        }
        else if(items[position].type.equals("Channel")){
            return CHANNEL_ITEM;
        } else if (items[position].type.equals("filler")){
            return FILLER_ITEM;
        } else {
            return MOVIESERIES_ITEM;
        }
    }


    /**
     * Callbacks into the hosting screen. Focus is reported only for channel rows, the count on
     * every getItemCount call, and selection on a center key press.
     */
    interface SearchResultAdapterListener {
        fun onItemFocus(content: ContentSearch)
        fun onTotalCount(totalItem: Int)
        fun onItemSelected(content: ContentSearch)
    }

    /**
     * Holds the poster, the focus border, and the TVOD badge container and text for a movie/series
     * row.
     */
    inner class MovieSeriesHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val ivPoster: ImageView = itemView.findViewById(R.id.ivPoster)
        val ivBorderActive: ImageView = itemView.findViewById(R.id.ivBorderActive)
        val parentView: ConstraintLayout = itemView.findViewById(R.id.lytParent)
        val cvImage : CardView= itemView.findViewById(R.id.cvImage)

        val ivBadgeTVOD: LinearLayout = itemView.findViewById(R.id.lyt_badge_tvod)
        val tvBadgeTVOD: TextView = itemView.findViewById(R.id.tv_payment_tvod_badge)
    }

    inner class ChannelHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val ivPoster: ImageView = itemView.findViewById(R.id.ivPoster)
        val ivBorderActive: ImageView = itemView.findViewById(R.id.ivBorderActive)
        val parentView: ConstraintLayout = itemView.findViewById(R.id.lytParent)
        val cvImage : CardView= itemView.findViewById(R.id.cvImage)
    }

    inner class FillerHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    }

    inner class NoDataHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv = itemView.findViewById<TextView>(R.id.tvSeason).run {
            text = "No data guys"
        }
    }

    /**
     * Focus is shown only through the border view's visibility: VISIBLE on focus and GONE on blur.
     * GONE also removes the view from layout.
     */
    private fun setFocusedView(view: View) {
        view.visibility = View.VISIBLE
    }

    private fun setOutFocusedView(view: View) {
        view.visibility = View.GONE
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if(viewType === MOVIESERIES_ITEM) {
            //inflate your layout and pass it to view holder
            val viewLayout: View = inflater.inflate(R.layout.item_card_content_grid, parent, false)

            return MovieSeriesHolder(viewLayout)
        } else if (viewType === FILLER_ITEM) {
            //inflate your layout and pass it to view holder
            val viewLayout: View = inflater.inflate(R.layout.item_filler_search, parent, false)

            return FillerHolder(viewLayout)
        } else if (viewType === CHANNEL_ITEM) {
            //inflate your layout and pass it to view holder
            val viewLayout: View = inflater.inflate(R.layout.item_search_channel, parent, false)

            return ChannelHolder(viewLayout)
        }
        else {

                val v = inflater.inflate(R.layout.item_season, parent, false)
                return NoDataHolder(v)
        }
    }

    /**
     * Dispatches on the holder class rather than the view type. Any holder other than
     * MovieSeriesHolder or ChannelHolder keeps its inflated layout unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MovieSeriesHolder) {
            with(holder.itemView) {
                // The badge is set in both branches because holders are recycled. Without the GONE
                // branch, a reused row could keep the badge from a previous TVOD item.
                if(items[position].isTvod){
                    holder.ivBadgeTVOD.setVisibility(View.VISIBLE)
                    holder.tvBadgeTVOD.text = context.resources.getString(R.string.txt_tvod_badge)
                }else{
                    holder.ivBadgeTVOD.setVisibility(View.GONE)
                }

                // The poster URL is the base image URL concatenated with the item's thumb_poster
                // path. A new ConfigurationPreference is created on each bind to read it.
                Glide.with(context)
                    .load(
                        ConfigurationPreference(context).configuration.baseImageUrl + items[position].thumb_poster
                    )
                    .into(holder.ivPoster)

                // Listeners are replaced on every bind, so a recycled holder acts on the item at
                // its newly bound position.
                holder.itemView.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        setFocusedView(holder.ivBorderActive)
                    } else {
                        setOutFocusedView(holder.ivBorderActive)
                    }
                })

                // Only a key-down of DPAD_CENTER triggers selection. Returning false leaves the
                // event unconsumed, so default key handling still runs.
                holder.itemView.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                    if(event.action == KeyEvent.ACTION_DOWN){
                        if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER){

                            listener.onItemSelected(items[position])
                        }
                    }
                    false
                })

            }
        } else if (holder is ChannelHolder) {
            with(holder.itemView) {

                // Channel rows load url_wide_poster instead of thumb_poster and have no TVOD
                // badge.
                Glide.with(context)
                    .load(
                        ConfigurationPreference(context).configuration.baseImageUrl + items[position].url_wide_poster
                    )
                    .into(holder.ivPoster)

                holder.itemView.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        // Channel rows alone call onItemFocus, before the border is shown.
                        // Movie/series rows only toggle their border.
                        listener.onItemFocus(items[position])
                        setFocusedView(holder.ivBorderActive)
                    } else {
                        setOutFocusedView(holder.ivBorderActive)
                    }
                })

                holder.itemView.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                    if(event.action == KeyEvent.ACTION_DOWN){
                        if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER){

                            listener.onItemSelected(items[position])
                        }
                    }
                    false
                })

            }
        }
    }

    override fun getItemCount(): Int {
        // Calls onTotalCount with the current size on each invocation. RecyclerView may ask for
        // the count many times, so the listener receives repeated values.
        listener.onTotalCount(items.size)
        return items.size
    }

}
