/*
 * Binds a list of Content items to poster cards in a TV grid, and reports focus, D-pad center
 * presses and the item count to one listener. The owner first calls setContents with the list and
 * the listener. onBindViewHolder then loads each poster with Glide from the configured image base
 * URL and shows or hides the TVOD badge. It also attaches focus and key listeners that look up the
 * item by the position it was bound at. Focus changes show or hide the card's active border
 * through two small helpers.
 */
package id.cyvobex.android.atv.ui.sixbysix

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.utils.ConfigurationPreference

class SixbySixAdapter(private val context : Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    /**
     * The list is held by reference and not copied, because setContents stores the caller's own
     * list. The index each listener uses reads whatever that list holds when the listener fires.
     */
    private var items: MutableList<Content> = mutableListOf()
    private var listener: SixbySixAdapterListener? = null

    fun setContents(items: MutableList<Content> = mutableListOf(), listener: SixbySixAdapterListener){
        this.items = items
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DefaultHolder(inflater.inflate(R.layout.item_card_content_grid, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val configuration = ConfigurationPreference(context).configuration
        when(holder){
            is DefaultHolder -> {
                holder.itemView.let {
                    // Only an explicit true shows the badge, while false and null both hide it.
                    // Holders are recycled, so this else branch resets a badge left over from an
                    // earlier card.
                    if (items[position].isTvod == true){
                        holder.ivBadgeTVOD.visibility = View.VISIBLE
                        holder.tvBadgeTVOD.text = context.resources.getString(R.string.txt_tvod_badge)
                    }else{
                        holder.ivBadgeTVOD.visibility = View.GONE
                    }
                    // The URL is the base URL, then a slash, then the item's big poster path. For
                    // example, base "img" and path "p/1.jpg" give "img/p/1.jpg".
                    Glide.with(context).load("${configuration.baseImageUrl}/${items[position].img?.bigPosterUrl}").into(holder.ivPoster)
                }
                holder.itemView.setOnFocusChangeListener { _, b ->
                    if (b){
                        listener?.onItemFocus(items[position])
                        setFocusedView(holder.ivBorderActive)
                    }else{
                        setOutFocusedView(holder.ivBorderActive)
                    }
                }
                holder.itemView.setOnKeyListener { _, keyCode, event ->
                    when (event.action) {
                        KeyEvent.ACTION_DOWN -> {
                            when (keyCode) {
                                KeyEvent.KEYCODE_DPAD_CENTER -> {
                                    listener?.onItemSelected(items[position])
                                }
                            }
                        }
                    }
                    // Returning false leaves the key event unconsumed, so the center press still
                    // reaches default handling after onItemSelected runs.
                    false
                }
            }
        }
    }

    private fun setFocusedView(ivBorderActive: View) {
        ivBorderActive.visibility = View.VISIBLE
    }

    private fun setOutFocusedView(ivBorderActive: View) {
        ivBorderActive.visibility = View.GONE
    }

    // Also reports the current total to the listener each time it is queried
    override fun getItemCount(): Int {
        listener?.onTotalCount(items.size)
        return items.size
    }

    inner class DefaultHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val ivPoster = itemView.findViewById<ImageView>(R.id.ivPoster)
        val ivBorderActive = itemView.findViewById<ImageView>(R.id.ivBorderActive)
        val ivBadgeTVOD = itemView.findViewById<LinearLayout>(R.id.lyt_badge_tvod)
        val tvBadgeTVOD = itemView.findViewById<TextView>(R.id.tv_payment_tvod_badge)
    }
    inner class FillerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface SixbySixAdapterListener{
        fun onItemSelected(content: Content)
        fun onItemFocus(content: Content)
        fun onTotalCount(totalItem : Int)
    }
}
