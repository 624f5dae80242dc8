/*
 * Shows a vertical list of category rows, each with a title and a horizontal nested list of
 * content cards that a GenericContentAdapter fills. The adapter listens to every nested adapter
 * itself. It passes selection, focus and navigation callbacks on to the CategoryAdapterListener,
 * and it turns scroll-up and scroll-down callbacks into smooth scrolls of the outer list. The
 * outer RecyclerView is captured in onAttachedToRecyclerView, so requestFocusFirstItem and the
 * scroll callbacks only work once the adapter is attached. Focus is pushed into the nested rows: a
 * focused row hands it to its first visible card, and row 0 pulls focus to its first card shortly
 * after binding.
 */
package id.cyvobex.android.atv.ui.categorycluster.adapter

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.adapter.GenericContentAdapter
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.models.CategoryModel

/**
 * Class CategoryAdapter -> digunakan untuk menyajikan list kategori cluster
 */
class CategoryAdapter(
        private val context: Context,
        private var items: MutableList<CategoryModel>,
        private val listener: CategoryAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), GenericContentAdapter.ContentAdapterListener {

    /**
     * Holds only the nested adapter built by the latest bind, because each bind replaces it.
     */
    private var adapterContent: GenericContentAdapter? = null
    /**
     * Set in onAttachedToRecyclerView; reading it before the adapter is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRecyclerView : RecyclerView
    private var DEFAULT = 0

    /**
     * Last row index that caused a downward scroll; it starts at -1 so the first downward callback
     * from any row scrolls.
     */
    var lastParentPos = -1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /**
     * Every position reports DEFAULT, so onCreateViewHolder always takes the DefaultHolder branch.
     */
    override fun getItemViewType(position: Int): Int {
        return DEFAULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder

        return when (viewType) {
            DEFAULT -> {
                val row = layoutInflater.inflate(R.layout.item_home_default, parent, false)
                DefaultHolder(row)
            }
            else -> {
                val row = layoutInflater.inflate(R.layout.item_home_default, parent, false)
                viewHolder = OtherHolder(row)
                viewHolder
            }
        }
    }

    /**
     * Mutates the list given to the constructor instead of replacing it, so a caller holding that
     * list sees the change; passing that same list in would clear it before copying.
     */
    fun setContent(homepages: List<CategoryModel>) {
        if (items.isNotEmpty()) items.clear()
        items.addAll(homepages)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is DefaultHolder -> {
                holder.run {
                    tvTitle.text = items[position].clusterCategories?.title

                    // A new nested adapter is built on every bind, recycled holders included, and
                    // the row position passed below comes back as parentPosition in the callbacks.
                    adapterContent = GenericContentAdapter(context)
                    val urlApi = items[position].clusterCategories?.urlApi
                    // The row's content is cast to MutableList<Content> and urlApi is unwrapped
                    // with !!, so each bound category needs a cluster category with a urlApi.
                    adapterContent!!.setContents(
                        items[position].content as MutableList<Content>,
                        position,
                        false,
                        this@CategoryAdapter,
                        true,
                        urlApi!!
                    )

                    rvContent.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    rvContent.adapter = adapterContent

                }

                // Hand the focus of the row over to its first visible content item
                holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        // Relies on the horizontal LinearLayoutManager set earlier in this bind.
                        val layoutManager = holder.rvContent.layoutManager as LinearLayoutManager
                        val firstPos = layoutManager.findFirstVisibleItemPosition()
                        // When the first visible card has no bound holder, the lookup returns null
                        // and focus stays on the row itself.
                        holder.rvContent.findViewHolderForAdapterPosition(firstPos)?.itemView?.requestFocus()
                    }
                }

                // The 50 ms delay gives the nested list time to lay out, so that its position 0
                // has a holder to focus.
                if (position == 0) {
                    Handler().postDelayed({
                        holder.rvContent.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                    }, 50)
                }

            }
        }

    }


    fun requestFocusFirstItem() {
        // Assumes outer row 0 is laid out; if its holder is null, the cast throws.
        val parentViewHolder = mRecyclerView.findViewHolderForAdapterPosition(0) as DefaultHolder
        val childViewHolder =
            parentViewHolder.rvContent.findViewHolderForAdapterPosition(0)
        if (childViewHolder != null) {
            val v = childViewHolder.itemView
            v?.requestFocus()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onItemSelected(content: Content) {
        listener.onItemSelected(content)
    }

    override fun onItemFocused(content: Content, parentPosition: Int) {
        listener.onItemFocused(content)
    }

    /**
     * With 5 rows, parentPosition 4 is ignored; parentPosition 2 reported twice scrolls only the
     * first time.
     */
    override fun onItemScrollDownListener(parentPosition: Int) {
        if (parentPosition < items.size -1) {
            if (parentPosition != lastParentPos) {
                mRecyclerView.smoothScrollToPosition(parentPosition)
            }
            lastParentPos = parentPosition
        }
    }

    /**
     * parentPosition 3 scrolls the outer list to row 2, and row 0 does nothing.
     */
    override fun onItemScrollUpListener(parentPosition: Int, recyclerContent: RecyclerView) {
        if (parentPosition > 0) {
            mRecyclerView.smoothScrollToPosition(parentPosition-1)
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

    }

    override fun onDisableAllHeaderPanel() {

    }
    override fun onShowAllHeaderPanel() {

    }

    inner class DefaultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val rvContent: RecyclerView = itemView.findViewById(R.id.rvContentPoster)

    }

    inner class OtherHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val rvContent: RecyclerView = itemView.findViewById(R.id.rvContentPoster)
    }

    /**
     * Host callbacks; the row positions from the nested adapters are dropped before these are
     * called.
     */
    interface CategoryAdapterListener {
        fun onItemSelected(content: Content)
        fun onOpenNavigation()
        fun onOpenHeaderBanner()
        fun onFirstItemSelected()
        fun onItemFocused(content: Content)
    }
}
