/*
 * Hosts a vertical list of rows, one per GenericContent, and each row holds its own horizontal
 * poster list driven by a new GenericContentAdapter. Events from the poster lists come back
 * through the ContentAdapterListener overrides, which either scroll the outer list between rows or
 * pass the event to MovieAdapterListener. Extra items for a row arrive through setUpsertData and
 * are added both to the row's content list and to the child adapter. The outer RecyclerView
 * reference is captured on attach, and the scroll handlers rely on it.
 */
package id.cyvobex.android.atv.ui.movie.adapter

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

class MovieAdapter (private val context: Context, private var items: MutableList<GenericContent>, private val listener: MovieAdapterListener): RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    GenericContentAdapter.ContentAdapterListener {
    private val DEFAULT = 0
    private val OTHER = 1
    private var lastPageEachCluster: ArrayList<Int> = ArrayList()
    private var upsertContents: MutableList<Content> = ArrayList()
    /**
     * Row index that the last setUpsertData call targeted.
     */
    private var parentPosition: Int = -1
    /**
     * Row that the last downward scroll request came from; repeat requests from the same row
     * trigger no new scroll.
     */
    var lastParentPos = -1

    /**
     * Holds the child adapter built by the most recent onBindViewHolder call, so setUpsertData
     * reaches only that row's poster list.
     */
    private var adapterContent: GenericContentAdapter? = null

    /**
     * Set in onAttachedToRecyclerView; the scroll handlers throw if they run before the adapter is
     * attached.
     */
    private lateinit var mRecyclerView: RecyclerView

    /**
     * Appends to the row's own content list and then hands the same items to the child adapter at
     * genericPosition; an empty list changes neither, and a parentPosition outside items throws.
     */
    fun setUpsertData(upsertContents: ArrayList<Content>, parentPosition: Int, genericPosition: Int){
        this.upsertContents = upsertContents
        val upsertItems = this.upsertContents
        this.parentPosition = parentPosition

        if(upsertContents.size>0){
            items[parentPosition].content.addAll(upsertContents)
            adapterContent?.upsertContents(upsertItems, genericPosition)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun getItemViewType(position: Int): Int =
        when{
            items[position].name == "" -> DEFAULT
            else -> DEFAULT
        }

    inner class OtherHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val rvContent: RecyclerView = itemView.findViewById(R.id.rvContentPoster)
    }

    inner class DefaultHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val rvContent: RecyclerView = itemView.findViewById(R.id.rvContentPoster)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View
        return when(viewType){
            DEFAULT -> {
                view = inflater.inflate(R.layout.item_home_default, parent, false)
                DefaultHolder(view)
            }
            else -> {
                view = inflater.inflate(R.layout.item_home_default, parent, false)
                OtherHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is MovieAdapter.DefaultHolder -> {
                holder.itemView.run {
                    holder.tvTitle.text = items[position].name

                    // Each bind creates a fresh child adapter for the row's content and url, with
                    // this adapter as its listener.
                    adapterContent = GenericContentAdapter(this@MovieAdapter.context)
                    val url = items[position].url
                    adapterContent?.run {
                        setContents(items[position].content, position, false, this@MovieAdapter,true, url)
                    }

                    val layoutManager = LinearLayoutManager(this@MovieAdapter.context, RecyclerView.HORIZONTAL, false)
                    holder.rvContent.layoutManager = layoutManager
                    holder.rvContent.adapter = adapterContent

                    // When the row itself gains focus, focus moves to the first visible poster; if
                    // that poster's view holder is not laid out yet, nothing receives focus.
                    holder.itemView.onFocusChangeListener =
                        View.OnFocusChangeListener { _, hasFocus ->
                            if (hasFocus) {

                                val manager = holder.rvContent.layoutManager as LinearLayoutManager
                                val viewAtPosition =
                                    holder.rvContent.findViewHolderForAdapterPosition(manager.findFirstVisibleItemPosition())

                                viewAtPosition?.itemView?.requestFocus()

                            }
                        }
                }
            }
        }
    }

    /**
     * Replaces all rows and redraws the whole list, which also drops any lastPaging values stored
     * on the old rows.
     */
    fun setContent(movies : List<GenericContent>){
        if(items.isNotEmpty()) items.clear()
        items.addAll(movies)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The paging counter lives on the row item itself, so it belongs to that row's GenericContent
     * until setContent replaces it.
     */
    fun setLastPaging(parentPosition: Int, page: Int){
        items[parentPosition].lastPaging = page
    }

    fun getLastPaging(parentPosition: Int): Int{
        return items[parentPosition].lastPaging
    }

    override fun onItemSelected(content: Content) {
        listener.onItemSelected(content)
    }

    /**
     * parentPosition is not passed on; the outer listener only receives the content.
     */
    override fun onItemFocused(content: Content, parentPosition: Int) {
        listener.onItemFocused(content)
    }

    /**
     * Scrolls only when the row is not the last one and differs from the previous request; for
     * example, with 5 rows, a request from row 4 is ignored, and a second request from row 2 right
     * after one from row 2 does not scroll again.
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
     * Moves to the row above; a request from row 0 does nothing.
     */
    override fun onItemScrollUpListener(parentPosition: Int, recyclerContent: RecyclerView) {
        if(parentPosition > 0){
            mRecyclerView.smoothScrollToPosition(parentPosition-1)
        }
    }


    override fun onOpenNavigation() {
      listener.onOpenNavigation()
    }

    /**
     * Forwarded under a different name, as onOpenHeaderBanner.
     */
    override fun onOpenHeaderPromotion() {
       listener.onOpenHeaderBanner()
    }

    override fun onFirstItemSelected() {
      listener.onFirstItemSelected()
    }

    /**
     * Forwards the url and both positions unchanged, so the caller can fetch more items and feed
     * them back through setUpsertData.
     */
    override fun onLastContentScrolled(apiUrl: String, parentPosition: Int, genericPosition: Int) {
        listener.onLastItemSelected(apiUrl, parentPosition,genericPosition)
    }

    override fun onDisableAllHeaderPanel() {

    }

    override fun onShowAllHeaderPanel() {

    }

    interface MovieAdapterListener{
        fun onItemSelected(content: Content)
        fun onItemFocused(content: Content)
        fun onOpenNavigation()
        fun onOpenHeaderBanner()
        fun onFirstItemSelected()
        fun onLastItemSelected(apiUrl: String, parentPosition: Int, genericPosition: Int)
    }
}
