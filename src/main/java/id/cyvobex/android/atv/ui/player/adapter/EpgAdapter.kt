/*
 * Shows programme-guide entries in a RecyclerView and picks one of three holder kinds for each
 * entry from its is_live and is_playable flags. Each holder's bind fills the same row layout,
 * styles it, and calls handleOnFocus. handleOnFocus swaps the row background on focus and forwards
 * D-pad presses to the listener. A center press on a live or playable entry calls onPlayClicked
 * with the entry and epgDate, so epgDate must be set before that press can reach the listener.
 */
package id.cyvobex.android.atv.ui.player.adapter

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.databinding.ItemEpgChannelBinding
import id.cyvobex.android.atv.models.EpgItem

import java.util.Date

class EpgAdapter(
    private val context: Context,
    private val listener: OnEpgItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list calls notifyDataSetChanged, so every visible row is rebound at once,
     * with no per-item diffing or animation.
     */
    var epgList: List<EpgItem> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Date passed to onPlayClicked. While it is null, center presses on live or playable rows
     * return false before the listener is called.
     */
    var epgDate: Date? = null
    var mRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            ItemEpgChannelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        // Each type gets its own holder class, but all of them inflate ItemEpgChannelBinding. Any
        // unknown type falls back to the normal holder.
        return when (viewType) {
            LIVE_TYPE -> {
                EpgLiveViewHolder(binding)
            }
            PLAY_TYPE -> {
                EpgPlayableViewHolder(binding)
            }
            NORMAL_TYPE -> {
                EpgNormalViewHolder(binding)
            }
            else -> {
                EpgNormalViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int = epgList.size

    /**
     * Live is checked first, so an entry that is both live and playable gets LIVE_TYPE (0), not
     * PLAY_TYPE (1).
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            epgList[position].is_live -> {
                LIVE_TYPE
            }
            epgList[position].is_playable -> {
                PLAY_TYPE
            }
            else -> {
                NORMAL_TYPE
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the same entry, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        when (getItemViewType(position)) {
            LIVE_TYPE -> {
                (holder as EpgLiveViewHolder).bind(epgList[position], listener, position)
            }
            PLAY_TYPE -> {
                (holder as EpgPlayableViewHolder).bind(epgList[position], listener, position)
            }
            NORMAL_TYPE -> {
                (holder as EpgNormalViewHolder).bind(epgList[position], position)
            }
            else -> {
                (holder as EpgNormalViewHolder).bind(epgList[position], position)
            }
        }
    }

    /**
     * Live and playable rows pass true and get color_active. Normal rows pass false and get
     * color_text_inactive.
     */
    fun setTextColor(active: Boolean, tv: TextView) {
        if (active) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.color_active))
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.color_text_inactive))
        }
    }

    /**
     * Both listeners are set again on every bind. A recycled view therefore reports the item and
     * position of its latest bind, not its first one.
     */
    private fun handleOnFocus(view:View, item: EpgItem, position: Int) {
        view.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                setFocusedView(view)
            }else{
                setOutFocusedView(view)
            }
        }

        view.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->

            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        listener.onTickLeft()
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        listener.onTickUp(position)
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        listener.onTickDown(position)
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        // Live and playable entries take the same path. A center press on a normal
                        // entry only falls through to return false.
                        if(item.is_live) {
                            val epgDate = epgDate ?: return@OnKeyListener false
                            listener.onPlayClicked(item, epgDate)
                        }
                        else if (item.is_playable) {
                            val epgDate = epgDate ?: return@OnKeyListener false
                            listener.onPlayClicked(item, epgDate)
                        }
                    }
                }
            }
            // The event is never consumed, so the view's default D-pad handling, such as moving
            // focus, still runs after the listener calls.
            false
        })
    }

    private fun setFocusedView(layout: View) {
        layout.background = ContextCompat.getDrawable(context, R.drawable.bg_active_episode)
    }
    private fun setOutFocusedView(layout: View) {
        // Clearing the background on focus loss undoes setFocusedView, so only the focused row
        // shows bg_active_episode.
        layout.background = null
    }

    inner class EpgPlayableViewHolder(private val binding: ItemEpgChannelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: EpgItem,
            listener: OnEpgItemClickListener,
            position: Int
        ) {
            handleOnFocus(binding.root,item, position)

            binding.imgIconPlayLive.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the check icon's space, so selected and unselected
            // rows stay aligned.
            if(!item.isSelected) binding.ivCheckList.visibility = View.INVISIBLE
            else binding.ivCheckList.visibility = View.VISIBLE

            binding.txtTitleEpg.text =  item.t
            // The row shows the start and end strings joined by " - ", for example s "20:00" and e
            // "21:00" give "20:00 - 21:00".
            binding.txtTimeEpg.text =  String.format("%s - %s", item.s, item.e)
            setTextColor(true,binding.txtTitleEpg)
            setTextColor(true,binding.txtTimeEpg)
        }
    }

    inner class EpgLiveViewHolder(private val binding: ItemEpgChannelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: EpgItem,
            listener: OnEpgItemClickListener,
            position: Int
        ) {
                handleOnFocus(binding.root,item, position)

                // Only live rows show the play icon. The other holders hide it with GONE.
                binding.imgIconPlayLive.visibility = View.VISIBLE
                binding.txtTitleEpg.text =  item.t
                binding.txtTimeEpg.text = String.format("%s - %s", item.s, item.e)
                if(item.isSelected) binding.ivCheckList.visibility = View.VISIBLE else binding.ivCheckList.visibility = View.INVISIBLE
                setTextColor(true,binding.txtTitleEpg)
                setTextColor(true,binding.txtTimeEpg)
        }
    }

    inner class EpgNormalViewHolder(private val binding: ItemEpgChannelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This bind takes no listener, but handleOnFocus still uses the adapter's listener, so
         * arrow keys on normal rows reach it too.
         */
        fun bind(
            item: EpgItem,
            position: Int
        ) {
            handleOnFocus(binding.root,item, position)

            binding.imgIconPlayLive.visibility = View.GONE
            if(!item.isSelected) binding.ivCheckList.visibility = View.INVISIBLE
            else binding.ivCheckList.visibility = View.VISIBLE

            binding.txtTitleEpg.text =  item.t
            binding.txtTimeEpg.text =  String.format("%s - %s", item.s, item.e)
            setTextColor(false,binding.txtTitleEpg)
            setTextColor(false,binding.txtTimeEpg)
        }
    }

    /**
     * onTickUp and onTickDown get the bound row's position. onTickLeft gets no argument.
     */
    interface OnEpgItemClickListener {
        fun onPlayClicked(item: EpgItem, date: Date)

        fun onTickUp(position: Int)
        fun onTickDown(position: Int)
        fun onTickLeft()
    }

    /**
     * These values are only compared with each other, so the numbers themselves carry no meaning
     * beyond being different.
     */
    companion object {
        private const val LIVE_TYPE = 0
        private const val PLAY_TYPE = 1
        private const val NORMAL_TYPE = 2
    }
}
