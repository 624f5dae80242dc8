/*
 * Lists suggestion strings, one TextView per row, and routes remote-control input from each row to
 * a listener. Focus switches the text between the active and inactive colors. On key-down,
 * DPAD_LEFT asks the listener to open the navigator, and DPAD_CENTER passes the row's string to
 * onItemSelected. clearItems empties the backing list in place, so the list object the caller
 * passed in is cleared too.
 */
package id.cyvobex.android.atv.ui.search.adapter

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.cyvobex.android.atv.R

class SuggestionAdapter (
    private val context: Context,
    private var items:MutableList<String>,
    private val listener: SuggestionAdapterListener): RecyclerView.Adapter<SuggestionAdapter.EpisodeHolder>() {

    interface SuggestionAdapterListener {
        fun onOpenNavigator()
        fun onItemSelected(suggestion: String)
    }

    inner class EpisodeHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvSuggestion: TextView = itemView.findViewById(R.id.tvSuggestion)
    }

    /**
     * Focus is shown only through the text color, using the active and deactive color resources.
     */
    private fun setFocusedView(tv: TextView) {
        tv.setTextColor(ContextCompat.getColor(context, R.color.color_active))
    }

    private fun setOutFocusedView(tv: TextView) {
        tv.setTextColor(ContextCompat.getColor(context, R.color.color_deactive))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.item_suggestion, parent, false)
        return EpisodeHolder(view)

    }

    /**
     * items.clear alone does not tell RecyclerView anything changed. notifyDataSetChanged is what
     * makes it drop the rows still bound to the removed strings.
     */
    fun clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    override fun onBindViewHolder(holder: EpisodeHolder, position: Int) {

        with(holder.itemView) {

            holder.tvSuggestion.text = items[position]

            holder.itemView.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {

                    setFocusedView(holder.tvSuggestion)

                } else {

                    setOutFocusedView(holder.tvSuggestion)

                }
            })

            // Both keys are checked independently, and the listener returns false. The event
            // therefore still reaches the view's default handling after the callbacks run.
            holder.itemView.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                if(event.action == KeyEvent.ACTION_DOWN){
                    if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                        listener.onOpenNavigator()
                    }
                    if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER){

                        listener.onItemSelected(items[position])
                    }
                }
                false
            })
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
