/*
 * Backs the vertical list of homepage rows, and each titled row binds its own horizontal
 * GenericContentAdapter of posters. As that adapter's ContentAdapterListener, it forwards
 * selection, focus, header and navigation events to HomeAdapterListener. It handles row-to-row up
 * and down moves itself by smooth-scrolling the outer list. For paging, onLastContentScrolled
 * records the row and asks the host to load more. The loaded items come back through
 * setUpsertData, which appends them to the row's contents and to the current adapterContent.
 * Filler rows inflate their own layout and bind nothing.
 */
package id.cyvobex.android.atv.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.adapter.GenericContentAdapter
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.HomePages
import id.cyvobex.android.atv.network.models.HomepageTypes

class HomepageAdapter(private val context: Context, items: MutableList<HomePages>, private val listener: HomeAdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), GenericContentAdapter.ContentAdapterListener {

    /**
     * Host callbacks: onOpenHeaderPromotion is relayed as onOpenHeaderBanner, and
     * onLastContentScrolled as onLastItemSelected.
     */
    interface HomeAdapterListener {
        fun onItemSelected(content: Content)
        fun onItemFocused(content: Content, parentPosition: Int)
        fun onShowAllHeaderPanel()
        fun onDisableAllHeaderPanel()
        fun onLastItemSelected(apiUrl: String, parentPosition: Int, genericPosition: Int)
        fun onFirstItemSelected()
        fun onOpenNavigation()
        fun onOpenHeaderBanner()
    }

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    private var DEFAULT = 0
    private val OTHER = 1
    private val FILLER = 2
    /**
     * Assigned in onAttachedToRecyclerView; binding and the scroll callbacks read it, so they
     * throw UninitializedPropertyAccessException if they run before attachment.
     */
    private lateinit var mRecyclerView: RecyclerView
    private var items: MutableList<HomePages> = items
    /**
     * Replaced on every DefaultHolder bind, so it holds the adapter of the most recently bound
     * row.
     */
    private var adapterContent: GenericContentAdapter? = null
    private var recyclerContents: MutableList<RecyclerView> = arrayListOf()
    private var upsertContents: MutableList<Content> = arrayListOf()
    /**
     * Row index of the latest setUpsertData call, -1 before any.
     */
    private var parentPosition: Int = -1
    /**
     * Row last handled by onItemScrollDownListener, used to skip a repeat smooth scroll to the
     * same row.
     */
    var lastParentPos = -1
     /**
      * Row whose last poster triggered the most recent paging request.
      */
     var pagingParentPos = -1



    /**
     * A non-empty page is appended to row parentPosition's contents and passed to adapterContent
     * at genericPosition. An empty list only updates the stored fields. parentPosition must index
     * an existing row.
     */
    fun setUpsertData(upsertContents: ArrayList<Content>, parentPosition: Int, genericPosition: Int) {
        this.upsertContents = upsertContents
        this.parentPosition = parentPosition
        if (upsertContents.size > 0) {
            val data = items[this.parentPosition]
            data.contents.addAll(upsertContents)
            adapterContent?.upsertContents(this.upsertContents, genericPosition)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mRecyclerView = recyclerView
    }

    override fun getItemViewType(position: Int): Int {
        // A null homePage or type falls to else and yields DEFAULT.
        return when (items[position].homePage?.type) {
            HomepageTypes.default_ -> {
                this.DEFAULT
            }
            HomepageTypes.filler -> {
                this.FILLER
            }
            else -> {
                // any other type is shown as a default row
                this.DEFAULT
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            this.DEFAULT -> {
                val viewHolder = inflater.inflate(R.layout.item_home_default, parent, false)
                DefaultHolder(viewHolder)
            }
            this.FILLER -> {
                val viewHolder = inflater.inflate(R.layout.item_home_filler, parent, false)
                FillerViewHolder(viewHolder)
            }
            else -> {
                val viewHolder = inflater.inflate(R.layout.item_home_default, parent, false)
                OtherHolder(viewHolder)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DefaultHolder -> {
                holder.itemView.apply {
                    // Only an exactly empty title hides the row; a null homePage or title compares
                    // unequal to "", so the row stays visible with null text.
                    if (items[position].homePage?.title == "") {
                        holder.tvTitle.visibility = View.GONE
                        holder.rvContent.visibility = View.GONE
                    } else {
                        holder.tvTitle.visibility = View.VISIBLE
                        holder.rvContent.visibility = View.VISIBLE
                        holder.tvTitle.text = items[position].homePage?.title
                    }

                    // Each bind builds a fresh GenericContentAdapter. setContents runs only when
                    // homePage and its apiUrl are both non-null, and otherwise the row's adapter
                    // gets no contents.
                    adapterContent = GenericContentAdapter(this@HomepageAdapter.context)
                    items[position].homePage?.let { it.apiUrl?.let { it1 -> adapterContent!!.setContents(items[position].contents, position, false, this@HomepageAdapter, true, it1) } }
                    val horizontalLayoutManager = LinearLayoutManager(this@HomepageAdapter.context, LinearLayoutManager.HORIZONTAL, false)
                    mRecyclerView.setHasFixedSize(true)
                    holder.rvContent.layoutManager = horizontalLayoutManager
                    holder.rvContent.adapter = this@HomepageAdapter.adapterContent
                }

                // When the row container itself takes focus, focus moves to the first visible
                // poster. If that holder isn't laid out yet, the lookup gives null and nothing
                // happens.
                holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        val linearLayoutManager: LinearLayoutManager = holder.rvContent.layoutManager as LinearLayoutManager
                        val firstItemPosition: Int = linearLayoutManager.findFirstVisibleItemPosition()
                        val viewFromFirstPos: RecyclerView.ViewHolder? = holder.rvContent.findViewHolderForAdapterPosition(firstItemPosition)
                        viewFromFirstPos?.itemView?.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * An empty input keeps the current rows. Otherwise the old list is cleared and items becomes a
     * new filtered list, no longer the list passed to the constructor.
     */
    fun setContent(homepages: List<HomePages>) {
        if (homepages.isNotEmpty()) {
            this.items.clear()
            this.items = this.checkerEmptyContent(homepages) as MutableList<HomePages>
        }
    }

    /**
     * Stores the page number per row; parentPosition must be a valid index into the filtered rows.
     */
    fun setLastPaging(parentPosition: Int, page: Int) {
        this.items[parentPosition].lastPaging = page
    }

    fun getLastPaging(parentPosition: Int): Int {
        return this.items[parentPosition].lastPaging
    }

    /**
     * Keeps only rows whose contents are non-null and non-empty. For example, rows holding 5
     * items, 0 items and null keep just the first. The result is an ArrayList, so the cast in
     * setContent holds.
     */
    fun checkerEmptyContent(homepages: List<HomePages>): List<HomePages> {
        val list = arrayListOf<HomePages>()
        list.clear()
        if (homepages.isNotEmpty()) {
            homepages.forEach {
                if (!it.contents.isNullOrEmpty()) {
                    list.add(it)
                }
            }
        }
        return list
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onItemSelected(content: Content) {
        listener.onItemSelected(content)
    }

    override fun onItemFocused(content: Content, parentPosition: Int) {
        listener.onItemFocused(content, parentPosition)
    }

    override fun onShowAllHeaderPanel() {
        listener.onShowAllHeaderPanel()
    }

    override fun onDisableAllHeaderPanel() {
        listener.onDisableAllHeaderPanel()
    }

    override fun onItemScrollDownListener(parentPosition: Int) {
        // The last row is excluded. With 4 rows, index 3 does nothing and leaves lastParentPos
        // unchanged. A second call for row 2 skips the scroll because lastParentPos is already 2.
        if (parentPosition < items.size - 1) {
            if (parentPosition != lastParentPos) {
                mRecyclerView.smoothScrollToPosition(parentPosition)
            }
            lastParentPos = parentPosition
        }
    }

    override fun onItemScrollUpListener(parentPosition: Int, recyclerContent: RecyclerView) {
        // Row 0 has nothing above it; any later row scrolls the outer list to the previous row.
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

    override fun onFirstItemSelected() {
        listener.onFirstItemSelected()
    }

    override fun onLastContentScrolled(apiUrl: String, parentPosition: Int, genericPosition: Int) {
        // Recorded before the host is asked to load, so the host can read which row requested the
        // page.
        pagingParentPos = parentPosition
        listener.onLastItemSelected(apiUrl, parentPosition, genericPosition)
    }

    /**
     * Title and horizontal poster list from item_home_default.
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
     * Has no bound views; onBindViewHolder leaves it untouched.
     */
    inner class FillerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
