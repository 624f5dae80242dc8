/*
 * Shows watchlist categories as rows of an outer RecyclerView. Each row holds a nested
 * seven-column poster grid driven by its own GenericContentAdapter. This adapter is that grid's
 * listener, so poster events come back here. They are either forwarded to MyListAdapterListener or
 * turned into smooth scrolls of the outer list. Scroll callbacks use the list captured in
 * onAttachedToRecyclerView, so attachment must come first.
 */
package id.cyvobex.android.atv.ui.watchlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.adapter.GenericContentAdapter
import id.cyvobex.android.atv.models.GenericContent
import id.cyvobex.android.atv.network.models.Content

class MyListAdapter(private val context: Context, private var items: MutableList<GenericContent>, private val listener: MyListAdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), GenericContentAdapter.ContentAdapterListener {
    /**
     * These are the view-type codes. getItemViewType maps every position to DEFAULT, so
     * onCreateViewHolder only ever builds DefaultHolder rows.
     */
    private val DEFAULT = 0
    private val OTHER = 1
    /**
     * This is reassigned on every bind, so it refers only to the grid adapter of the most recently
     * bound row.
     */
    private var adapterContent: GenericContentAdapter? = null
    /**
     * Set on attachment; the scroll callbacks read it, and being lateinit it throws if read before
     * the adapter is attached.
     */
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Row last scrolled to by onItemScrollDownListener. Starting at -1 means the first downward
     * move always scrolls, and repeated reports for the same row are then ignored.
     */
    var lastParentPos = -1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun getItemViewType(position: Int): Int {
        return when(items[position].name) {
            else -> DEFAULT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            DEFAULT -> DefaultHolder(inflater.inflate(R.layout.item_home_default, parent, false))
            else -> OtherHolder(inflater.inflate(R.layout.item_home_default, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is DefaultHolder -> with(holder) {
                // Only the first row shows a title. Holders are recycled, so both branches set
                // visibility explicitly.
                if (position > 0) {
                    this.tvTitle.visibility = View.GONE
                } else {
                    this.tvTitle.visibility = View.VISIBLE
                    this.tvTitle.text = items[position].name
                }
                // A fresh child adapter is built per bind and gets this row's position, its API
                // url and this adapter as listener.
                adapterContent = GenericContentAdapter(context)
                val apiUrl = items[position].url
                adapterContent!!.setContents(items[position].content, position, false, this@MyListAdapter, true, apiUrl)
                rvContent.layoutManager = GridLayoutManager(context, 7)
                rvContent.adapter = adapterContent
                // Forward row focus to the first visible poster
                itemView.setOnFocusChangeListener { view, b ->
                    if(b) {
                        // The cast holds because GridLayoutManager extends LinearLayoutManager.
                        // findViewHolderForAdapterPosition returns null when that poster is not
                        // laid out, hence the safe calls.
                        val layoutManager = rvContent.layoutManager as LinearLayoutManager
                        val mViewholder = rvContent.findViewHolderForAdapterPosition(layoutManager.findFirstVisibleItemPosition())
                        mViewholder?.itemView?.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Mutates the list passed to the constructor in place and rebinds every row; an empty mylist
     * leaves no rows.
     */
    fun setContent(mylist: List<GenericContent>) {
        if(!items.isEmpty()) { items.clear() }
        items.addAll(mylist)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    inner class DefaultHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val rvContent: RecyclerView = itemView.findViewById(R.id.rvContentPoster)
    }

    inner class OtherHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val rvContent: RecyclerView = itemView.findViewById(R.id.rvContentPoster)
    }

    override fun onItemSelected(content: Content) {
        listener.onItemSelected(content)
    }

    /**
     * The row position is dropped; the outer listener gets only the content.
     */
    override fun onItemFocused(content: Content, parentPosition: Int) {
        listener.onItemFocused(content)
    }

    override fun onDisableAllHeaderPanel() {

    }

    /**
     * Example with 3 rows: row 2 is the last row and is ignored. Row 1 with lastParentPos -1
     * scrolls and stores 1, so a second report of 1 does nothing.
     */
    override fun onItemScrollDownListener(parentPosition: Int) {
        if (parentPosition < items.size - 1) {
            if (parentPosition != lastParentPos) {
                mRecyclerView.smoothScrollToPosition(parentPosition)
            }
            lastParentPos = parentPosition
        }
    }

    /**
     * Moves the outer list to the row above; row 0 has none and is ignored.
     */
    override fun onItemScrollUpListener(parentPosition: Int, recyclerContent: RecyclerView) {
        if (parentPosition > 0) {
            mRecyclerView.smoothScrollToPosition(parentPosition-1)
        }
    }

    override fun onLastContentScrolled(apiUrl: String, parentPosition: Int, genericPosition: Int) {

    }

    override fun onOpenNavigation() {
        listener.onOpenNavigation()
    }

    override fun onOpenHeaderPromotion() {
        // Header promotion events reach the outer listener under the name onOpenHeaderBanner.
        listener.onOpenHeaderBanner()
    }

    override fun onFirstItemSelected() {
        listener.onFirstItemSelected()
    }

    override fun onShowAllHeaderPanel() {

    }

    interface MyListAdapterListener {
        fun onOpenNavigation()
        fun onOpenHeaderBanner()
        fun onItemFocused(content: Content)
        fun onItemSelected(content: Content)
        fun onFirstItemSelected()
    }
}
