/*
 * Builds the rows of a TV channel screen: each ChannelContent becomes one row with a title and an
 * eight-column poster grid served by its own GenericContentAdapter. On every bind, the row's
 * content is converted into Content objects. The inner adapter reports events back through
 * ContentAdapterListener, and this adapter forwards most of them to ChannelAdapterListener. The
 * outer RecyclerView captured on attach is scrolled when an inner grid reports a downward move.
 */
package id.cyvobex.android.atv.ui.channel.adapter

import android.annotation.SuppressLint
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
import id.cyvobex.android.atv.models.ChannelContent
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.response.ResponseContentChannel
import id.cyvobex.android.atv.utils.ConfigurationPreference

/**
 * The same items list object is cleared and refilled by setContent, so the list passed in here is
 * the one that changes.
 */
class ChannelAdapter(private val context: Context, private var items: MutableList<ChannelContent>,private val listener: ChannelAdapterListener) :   RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    GenericContentAdapter.ContentAdapterListener {

    private val DEFAULT = 0
    private val OTHER = 1
    /**
     * Replaced on every bind, so it refers only to the inner adapter of the row bound most
     * recently.
     */
    private var adapterContent: GenericContentAdapter? = null
    /**
     * Must be set by onAttachedToRecyclerView before onItemScrollDownListener runs; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Holds -1 until the first downward scroll is reported.
     */
    var lastParentPos: Int = -1


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    // Every row currently uses the default layout.
    override fun getItemViewType(position: Int): Int {
        return if (items[position].name == "" ){
            DEFAULT
        } else {
            DEFAULT
        }
    }

    /**
     * Both view types inflate the same row layout; only the holder class differs.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if(viewType == DEFAULT){
            val view = inflater.inflate(R.layout.item_home_default, parent, false)
            DefaultHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_home_default, parent, false)
            OtherHolder(view)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Rebuilt from scratch on each bind, so a recycled row never keeps posters from its
        // previous position.
        val _listContent: MutableList<Content> = mutableListOf()

        val item = items[position]
        // The preference is read on every bind, so a changed image base takes effect on the next
        // bind.
        val baseUrl = ConfigurationPreference(context).configuration.baseImageUrl

        // Every element must be a ResponseContentChannel, or the cast throws. For example, a base
        // of "B" and a poster path "p.jpg" give the URL "B/p.jpg".
        item.content.forEachIndexed { index, content ->
                val castedContent = content as ResponseContentChannel
                _listContent.add(Content(title = castedContent.title, imageUrl = "$baseUrl/${castedContent.images.url_wide_poster}", contentCoreIdRe = castedContent.content_core_id, id = castedContent.id.toString(),type =  "Channel"))
        }



        when (holder) {

            is DefaultHolder -> {
                with(holder) {
                    with(itemView) {
                        tvTitle.text = items[position].name
                        adapterContent = GenericContentAdapter(this@ChannelAdapter.context)

                        // The row position is passed as the parent position, which the inner
                        // adapter hands back in onItemFocused and onItemScrollDownListener.
                        adapterContent!!.setContents(_listContent, position, false, this@ChannelAdapter,parentUrl = items[position].url)
                        // Eight spans, so each grid row shows up to eight posters.
                        val linearLayout: GridLayoutManager = GridLayoutManager(this@ChannelAdapter.context, 8)
                        rvContent.layoutManager = linearLayout
                        rvContent.adapter = adapterContent

                        // When the row gains focus, hand it to the first visible item of the inner list.
                        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                            if (hasFocus) {
                                // The cast holds because GridLayoutManager extends
                                // LinearLayoutManager. If the first visible poster has no laid-out
                                // holder yet, nothing receives focus.
                                val layoutManager = holder.rvContent.layoutManager as LinearLayoutManager
                                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()

                                val viewHolder = holder.rvContent.findViewHolderForAdapterPosition(firstItemPosition)
                                viewHolder?.itemView?.requestFocus()
                            }
                        }

                        // A row with no content is hidden but still keeps its adapter position.
                        if (_listContent.isEmpty()) {
                            holder.itemView.visibility = View.GONE
                        } else {
                            holder.itemView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }



    @SuppressLint("NotifyDataSetChanged")
    fun setContent(channels: List<ChannelContent>){
        if (!items.isEmpty()) items.clear()
        items.addAll(channels)

        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = items.size
    override fun onItemSelected(content: Content) {
        listener.onItemSelected(content)
    }

    /**
     * parentPosition is dropped; the outer listener only receives the content.
     */
    override fun onItemFocused(content: Content, parentPosition: Int) {
        listener.onItemFocused(content)
    }

    override fun onOpenNavigation() {
        listener.onOpenNavigation()
    }

    /**
     * Header promotion requests are forwarded as header banner requests.
     */
    override fun onOpenHeaderPromotion() {
        listener.onOpenHeaderBanner()
    }
    override fun onFirstItemSelected() {
        listener.onFirstItemSelected()
    }

    /**
     * Scrolls the outer list to the reporting row only when it is not the last row and differs
     * from the previous report. With 5 rows: a report of 4 is ignored and leaves lastParentPos
     * unchanged, and two reports of 2 in a row scroll only once.
     */
    override fun onItemScrollDownListener(parentPosition: Int) {
        if (parentPosition < items.size - 1) {
            if (parentPosition != lastParentPos){
                mRecyclerView.smoothScrollToPosition(parentPosition)
            }

            lastParentPos = parentPosition
        }
    }
    /**
     * The remaining callbacks are accepted but do nothing.
     */
    override fun onDisableAllHeaderPanel() {
    }

    override fun onLastContentScrolled(apiUrl : String, parentPosition: Int, genericPosition : Int) {
    }

    override fun onItemScrollUpListener(parentPosition: Int, recyclerContent : RecyclerView) {
    }

    override fun onShowAllHeaderPanel() {
    }

    inner class DefaultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val rvContent = itemView.findViewById<RecyclerView>(R.id.rvContentPoster)
    }

    inner class OtherHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val rvContent = itemView.findViewById<RecyclerView>(R.id.rvContentPoster)
    }

    interface ChannelAdapterListener {
        fun onItemSelected(content : Content)
        fun onOpenNavigation()
        fun onFirstItemSelected()
        fun onItemFocused(content : Content)
        fun onOpenHeaderBanner()
    }

}
