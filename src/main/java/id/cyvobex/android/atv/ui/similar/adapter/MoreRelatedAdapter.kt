/*
 * Shows a list of Content items as poster cards that are driven by D-pad focus and key events.
 * Each bind loads the poster with Glide, switches the border and overlay with focus, and reports a
 * center-key press to MoreRelatedListener. The holder looks up its child views once when it is
 * created, so later binds reuse those references.
 */
package id.cyvobex.android.atv.ui.similar.adapter

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.utils.ConfigurationPreference

class MoreRelatedAdapter(private val context: Context,
                         private val items: List<Content>,
                         private val listener: MoreRelatedListener
                         ) : RecyclerView.Adapter<MoreRelatedAdapter.MoreRelatedHolder>() {

    interface MoreRelatedListener {
        fun onItemSelected(content: Content)
    }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreRelatedHolder {
        return MoreRelatedHolder(LayoutInflater.from(context).inflate(R.layout.item_card_content, parent, false))
    }

    override fun onBindViewHolder(holder: MoreRelatedHolder, position: Int) {
        with(holder.itemView) {
            // This local shadows the list, and from here on `items` is the single Content at this
            // position.
            val items = items[position]

            // The configuration is read again on every bind.
            val base = ConfigurationPreference(context).configuration

            // With img present, the URL is the base and the poster path joined by "/"; for
            // example, base "b" and bigPosterUrl "p.jpg" give "b/p.jpg", and a null bigPosterUrl
            // is inserted as the text "null".
            if (items.img != null) {
                Glide.with(context).load("${base.baseImageUrl}/${items.img?.bigPosterUrl}").into(holder.ivPoster)
            } else {
                Glide.with(context).load(items.imageUrl).into(holder.ivPoster)
            }
            // Each bind replaces the listener on the recycled view, so the card's state follows
            // the item bound last.
            holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    setFocusedView(holder.ivBorderActive, holder.ivOverlayPoster)
                } else {
                    setOutFocusedView(holder.ivBorderActive, holder.ivOverlayPoster)
                }
            }

            // Only a key-down of DPAD_CENTER selects the item, and a key-up or other keys pass
            // through unchanged.
            holder.itemView.setOnKeyListener { _, keyCode, keyEvent ->
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            listener.onItemSelected(items)
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so other handlers on the view still
                // receive it.
                false
            }

        }
    }

    private fun setFocusedView(ivBorderActive: View, ivOverlayPoster: View) {
        ivBorderActive.visibility = View.VISIBLE
        ivOverlayPoster.visibility = View.VISIBLE
    }

    private fun setOutFocusedView(ivBorderActive: View, ivOverlayPoster: View) {
        // GONE also removes these views from layout, so they take no space while the card is
        // unfocused.
        ivBorderActive.visibility = View.GONE
        ivOverlayPoster.visibility = View.GONE
    }

    override fun getItemCount(): Int = items.size

    inner class MoreRelatedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each cast throws if the layout gives that id to a different view type.
         */
        val ivPoster: ImageView = itemView.findViewById<View>(R.id.ivPoster) as ImageView
        val ivBorderActive: ImageView = itemView.findViewById<View>(R.id.ivBorderActive) as ImageView
        val progressPoster: ProgressBar = itemView.findViewById<View>(R.id.progressPoster) as ProgressBar
        val tvMinutePoster: TextView = itemView.findViewById<View>(R.id.txtMinutePoster) as TextView
        val ivOverlayPoster: ImageView = itemView.findViewById(R.id.ivOverlayPoster)
    }
}
