/*
 * Shows a vertical list of rows, where each GenericContent row gets a title and its own horizontal
 * RecyclerView driven by a GenericContentAdapter. This adapter is also the listener for every
 * inner adapter. It passes selection, focus, navigation and "last item reached" events on to
 * SeriesAdapterListener, and handles the scroll events itself by moving the outer list between
 * rows. Paging state is kept per row in GenericContent.lastPaging. Extra content is fed back
 * through setUpsertData. The outer list must be attached before any scroll callback arrives,
 * because only onAttachedToRecyclerView sets mRecyclerView.
 */
package id.cyvobex.android.atv.ui.series.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.adapter.GenericContentAdapter
import id.cyvobex.android.atv.models.GenericContent
import id.cyvobex.android.atv.network.models.Content

class SeriesAdapter(
    private val context: Context,
    private var items: MutableList<GenericContent>,
    private val listener: SeriesAdapterListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), GenericContentAdapter.ContentAdapterListener {

    /**
     * Holds the inner adapter from the most recent onBindViewHolder call. Each bind replaces it,
     * so setUpsertData reaches whichever row was bound last.
     */
    private var adapterContent: GenericContentAdapter? = null
    /**
     * lateinit, so a scroll callback that arrives before onAttachedToRecyclerView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRecyclerView: RecyclerView
    private val DEFAULT = 0
    private val OTHER = 1
    private var lastPageEachCluster: ArrayList<Int> = ArrayList()
    private var upsertContents: ArrayList<Content> = ArrayList()
    private var parentPosition: Int = -1
    /**
     * The last row that onItemScrollDownListener handled. Repeated scroll-down events from the
     * same row start only one smooth scroll. It is public, so a caller can reset it to -1.
     */
    var lastParentPos: Int = -1

    /**
     * Appends to the row's backing list and forwards the same batch to adapterContent at
     * genericPosition. When the list is empty, only the fields are stored. A non-empty batch with
     * an invalid parentPosition throws IndexOutOfBoundsException.
     */
    fun setUpsertData(upsertContents: ArrayList<Content>, parentPosition: Int, genericPosition: Int) {
        this.upsertContents = upsertContents
        this.parentPosition = parentPosition
        if (upsertContents.size > 0) {
            items[parentPosition].content.addAll(upsertContents)

            adapterContent?.upsertContents(upsertContents, genericPosition)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position].name == "") {
            DEFAULT
        } else {
            DEFAULT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            DEFAULT -> {
                val view = inflater.inflate(R.layout.item_home_default, parent, false)
                DefaultHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_home_default, parent, false)
                OtherHolder(view)
            }
        }
    }

    /**
     * Each bind builds a fresh GenericContentAdapter and passes the row position as its parent
     * position. Inner callbacks therefore report which row they came from, and paging uses that
     * row's url.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DefaultHolder -> {
                holder.tvTitle.text = items[position].name
                adapterContent = GenericContentAdapter(context)
                adapterContent?.setContents(items[position].content, position, false, this@SeriesAdapter, true, items[position].url)

                val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.rvContent.layoutManager = layoutManager
                holder.rvContent.adapter = adapterContent

                //Generic Panel focus
                holder.itemView.setOnFocusChangeListener { _, p1 ->
                    if (p1) {
                        // When the row container itself gains focus, focus is handed to the first
                        // visible poster. If that holder is not laid out yet,
                        // findViewHolderForAdapterPosition returns null and focus stays on the
                        // row.
                        val panelLayoutManager = holder.rvContent.layoutManager as LinearLayoutManager
                        val firstPos: Int = panelLayoutManager.findFirstVisibleItemPosition()
                        val displayRecyclerViewItem: RecyclerView.ViewHolder? = holder.rvContent.findViewHolderForAdapterPosition(firstPos)
                        displayRecyclerViewItem?.itemView?.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Replaces the contents in place. notifyDataSetChanged then rebinds every row, so every row
     * gets a new inner adapter.
     */
    fun setContent(series: List<GenericContent>) {
        if (items.isNotEmpty())
            items.clear()
        items.addAll(series)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Stores the page number on the row's GenericContent. getLastPaging reads it back, and both
     * throw if parentPosition is out of range.
     */
    fun setLastPaging(parentPosition: Int, page: Int) {
        items[parentPosition].lastPaging = page
    }

    fun getLastPaging(parentPosition: Int): Int {
        return items[parentPosition].lastPaging
    }

    //Listener Implementation

    override fun onItemSelected(content: Content) {
        listener.onItemSelected(content)
    }

    override fun onItemFocused(content: Content, parentPosition: Int) {
        listener.onItemFocused(content)
    }

    /**
     * Scrolls the outer list to the row that sent the event, but never for the last row. With 5
     * rows, parentPosition 4 is ignored and lastParentPos is left unchanged.
     */
    override fun onItemScrollDownListener(parentPosition: Int) {
        if (parentPosition < items.size - 1) {
            if (parentPosition != lastParentPos)
                mRecyclerView.smoothScrollToPosition(parentPosition)
            lastParentPos = parentPosition
        }
    }

    /**
     * Moves the outer list to the row above. Row 0 has nothing above it and is ignored.
     */
    override fun onItemScrollUpListener(
        parentPosition: Int,
        recyclerContent: RecyclerView
    ) {
        if (parentPosition > 0) {
            mRecyclerView.smoothScrollToPosition(parentPosition - 1)
        }
    }

    override fun onOpenNavigation() {
        listener.onOpenNavigation()
    }

    override fun onOpenHeaderPromotion() {
        listener.onOpenHeaderBanner()
    }

    override fun onDisableAllHeaderPanel() {

    }

    override fun onShowAllHeaderPanel() {

    }

    override fun onFirstItemSelected() {
        listener.onFirstItemSelected()
    }

    /**
     * The pagination trigger. apiUrl is the row url given to setContents, and parentPosition and
     * genericPosition match the arguments of setUpsertData.
     */
    override fun onLastContentScrolled(apiUrl: String, parentPosition: Int, genericPosition: Int) {
        listener.onLastItemSelected(apiUrl, parentPosition, genericPosition)
    }

    /**
     * Caches the title and the horizontal poster list found in item_home_default.
     */
    inner class DefaultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val rvContent: RecyclerView = itemView.findViewById(R.id.rvContentPoster)
    }

    inner class OtherHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val rvContent: RecyclerView = itemView.findViewById(R.id.rvContentPoster)
    }

    /**
     * Callbacks to the screen that owns this adapter. The inner adapter's events reach it through
     * the overrides above.
     */
    interface SeriesAdapterListener {
        fun onItemFocused(content: Content)
        fun onItemSelected(content: Content)
        fun onFirstItemSelected()
        fun onLastItemSelected(apiUrl: String, parentPosition: Int, genericPosition: Int)
        fun onOpenNavigation()
        fun onOpenHeaderBanner()
    }

}
