/*
 * Binds one horizontal row of content cards for a remote-controlled TV screen, picks one of three
 * card layouts for each item, and passes focus and D-pad events to a ContentAdapterListener. The
 * host calls setContents to supply the items, row index, flags and listener. RecyclerView then
 * calls getItemViewType, onCreateViewHolder and onBindViewHolder. onAttachedToRecyclerView must
 * run before any bind, because binding and every key handler use the stored RecyclerView. Each
 * bind installs listeners that show or hide the focus border, scroll the row by one card and
 * report the row's parentPosition, and the default card asks the listener for more content when
 * focus nears the row's end.
 */
package id.cyvobex.android.atv.adapter

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.helpers.DateTimeUtils
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.utils.ConfigurationPreference

/**
 * The adapter keeps no item list of its own beyond what setContents hands it, and it never calls a
 * notify method after replacing that list, except for the single notifyItemChanged in the default
 * card's right-key handler.
 */
class GenericContentAdapter(var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned only in onAttachedToRecyclerView, so touching it in a bind or key handler before
     * attachment throws UninitializedPropertyAccessException.
     */
    private lateinit var mRecyclerView: RecyclerView
    private var upsertContents: MutableList<Content> = mutableListOf()
    private var items: List<Content> = emptyList()
    /**
     * Index of this row within the parent screen; every listener callback receives it, and the
     * value 0 switches on first-row behaviour such as onFirstItemSelected.
     */
    private var parentPosition: Int = 0
    /**
     * View type constants returned by getItemViewType and matched in onCreateViewHolder; CHANNEL
     * is never matched by name there and reaches the channel layout through the else branch.
     */
    private var DEFAULT = 0
    private val CHANNEL = 1
    private val CATEGORIES= 2

    /**
     * When true, getItemViewType ignores the "Channel" type, so channel items use the default card
     * layout.
     */
    private var isFromHome = false
    /**
     * Passed unchanged to onLastContentScrolled when focus reaches one of the last two default
     * cards.
     */
    private var parentUrl = ""
    private var isContinueWatching = false
    private var genericLastPosition: Int? = null

    private var listener: ContentAdapterListener? = null
    private var recycledViewPool: RecyclerView.RecycledViewPool? = null

    /**
     * Empties the list the caller passes in, in place, and does nothing when that argument is
     * null; the adapter's own items and upsertContents fields are left as they were.
     */
    fun upsertContents(
        bringUpsertContents: MutableList<Content>? = null,
        genericPosition: Int,
    ){
        bringUpsertContents?.clear()
    }

    /**
     * Replaces all row state at once. The list reference is stored without copying and without a
     * notify call, so the views are redrawn only when a notify call happens.
     */
    fun setContents(
        items: List<Content> = emptyList(),
        parentPosition: Int,
        isContinueWatching: Boolean = false,
        listener: ContentAdapterListener,
        isFromHome: Boolean = false,
        parentUrl: String = ""
    ) {
        this.parentPosition = parentPosition
        this.listener = listener
        this.isFromHome = isFromHome
        this.parentUrl = parentUrl
        this.isContinueWatching = isContinueWatching
        this.items = items
    }

    /**
     * Captures the host RecyclerView, which the binds need for focus checks, the overscroll
     * setting and layout-manager scrolling.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /**
     * Maps the item's type string to a layout. For example, a "Channel" item becomes CHANNEL on a
     * search row but DEFAULT when isFromHome is true, while "Categories" becomes CATEGORIES either
     * way. Any other or null type falls back to DEFAULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if(isFromHome){
            when(items[position].type){
                "Categories" -> CATEGORIES
                else -> DEFAULT
            }
        }
        else {
            when (items[position].type) {
                "Channel" -> CHANNEL
                "Categories" -> CATEGORIES
                else -> DEFAULT
            }
        }
    }

    /**
     * Inflates without attaching to the parent, as RecyclerView requires. Any view type other than
     * DEFAULT or CATEGORIES gets the channel layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            DEFAULT -> {
                val view = inflater.inflate(R.layout.item_card_content, parent, false)
                DefaultHolder(view)
            }
            CATEGORIES -> {
                val view = inflater.inflate(R.layout.item_categories_content, parent, false);
                CategoriesHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_search_channel, parent, false)
                ChannelHolder(view)
            }
        }
    }

    /**
     * Hides the progress bar and minute label in both branches. In continue-watching mode it still
     * computes their values and marks the content for autoplay. Otherwise it clears autoPlay. The
     * same Content instance is mutated and returned.
     */
    private fun setupContinueWatching(content: Content, holder: DefaultHolder): Content {
        if (isContinueWatching) {
            holder.progressPoster.visibility = View.GONE
            holder.tvMinutePoster.visibility = View.GONE
            // The progress values are computed only when neither durationMinute nor lastTime is
            // -1.
            if (content.durationMinute != -1 && content.lastTime != -1) {
                val lastTimeDuration = content?.lastTime?.toLong()
                // lastTime is compared with durationMinute times 60, so the two share that unit. A
                // 90-minute item gives 5400.
                val totalDuration = content?.durationMinute?.toLong()?.times(60) ?: 0L
                val percentage = when {
                    totalDuration != 0L && lastTimeDuration != 0L && lastTimeDuration != null -> {
                        // Integer division truncates. With lastTime 2700 and a total of 5400, the
                        // result is 50. With lastTime 1000, 100000 / 5400 gives 18.
                        val langkah1 = (lastTimeDuration * 100) / totalDuration
                        langkah1.toInt()
                    }
                    else -> 0
                }
                holder.tvMinutePoster.text = DateTimeUtils.parseTime(content.durationMinute!!.toLong())
                holder.progressPoster.progress = percentage
            }
            content?.autoPlay = true
        } else {
            holder.progressPoster.visibility = View.GONE
            holder.tvMinutePoster.visibility = View.GONE
            content?.autoPlay = false
        }
        return content
    }

    /**
     * Binds by holder class rather than by view type. Each branch installs new focus and key
     * listeners that replace the ones from the holder's previous bind. The lambdas capture the
     * position and content of this bind, so they act on that card until it is rebound. In the
     * default and categories branches the last card's right focus points back at itself, and other
     * cards reset it to NO_ID, because a recycled holder may have been the last card before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is DefaultHolder) {
            val view = holder.itemView
            val content = items[position]
            setupContinueWatching(content, holder)

            // A null isTvod hides the badge just as false does; only true shows it, with the label
            // taken from resources.
            if (content?.isTvod != null) {
                when (content.isTvod) {
                    true -> {
                        val tvodBadgeDisplay = context.resources.getString(R.string.txt_tvod_badge)
                        holder.ivBadgeTVOD.visibility = View.VISIBLE
                        holder.tvBadgeTVOD.text = tvodBadgeDisplay
                    }
                    else -> holder.ivBadgeTVOD.visibility = View.GONE
                }
            } else {
                holder.ivBadgeTVOD.visibility = View.GONE
            }


            val configuration = ConfigurationPreference(context).configuration
            val baseUrl = configuration.baseImageUrl
            // The image source is chosen in order. Non-TVOD content with img uses baseUrl plus "/"
            // plus bigPosterUrl. Otherwise imagesMyList uses the same form. Otherwise TVOD content
            // gets baseUrl directly prefixed to imageUrl with no separator, and other content uses
            // imageUrl as given.
            when {
                (content?.img != null && content?.isTvod == false) -> {
                    Glide.with(context).load("$baseUrl/${content?.img?.bigPosterUrl}")
                        .into(holder.ivPoster)
                }
                (content?.imagesMyList != null) -> {

                    // Binding a my-list card while the row holds no focus asks the card at adapter
                    // position 0 to take focus.
                    // If that card is not laid out, the lookup returns null and nothing happens.
                    if (!mRecyclerView.hasFocus()) mRecyclerView.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()

                    Glide.with(context)
                        .load("$baseUrl/${content?.imagesMyList?.bigPosterUrl}")
                        .into(holder.ivPoster)
                }
                else -> {
                    val imageUrl = content.imageUrl
                    Glide.with(context)
                        .load(if (content?.isTvod == true) baseUrl + content?.imageUrl else imageUrl)
                        .into(holder.ivPoster)
                }
            }

            // Runs on every default-card bind and turns off the row's overscroll glow.
            mRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER

            // On gaining focus, the callbacks run in this order: first-row notice (row 0 only),
            // focused item, scroll-down, header panel shown, and then the border and overlay
            // appear. Losing focus only hides the border and overlay.
            holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                when {
                    hasFocus -> {
                        run {

                            when (parentPosition) {
                                0 -> listener?.onFirstItemSelected()
                            }

                            listener?.onItemFocused(content, parentPosition)
                            listener?.onItemScrollDownListener(parentPosition)

                            listener?.onShowAllHeaderPanel()

                            setFocusedView(holder.ivBorderActive, holder.ivOverlayPoster)

                        }
                    }
                    else -> {
                        run {
                            setOutFocusedView(holder.ivBorderActive, holder.ivOverlayPoster)
                        }
                    }
                }
            }
            // Every path ends by returning false, including the elvis branches taken when no
            // listener is set. The key event therefore always continues to RecyclerView's own
            // focus handling after these side effects.
            holder.itemView.setOnKeyListener { v, keyCode, event ->
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_CENTER -> listener?.onItemSelected(content)
                                ?: return@setOnKeyListener false
                            // On the first row, the up key hides the header panels before the
                            // listener is asked to scroll up. The categories and channel cards
                            // open the header promotion instead.
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                when (parentPosition) {
                                    0 -> listener?.onDisableAllHeaderPanel()
                                }

                                listener?.onItemScrollUpListener(parentPosition, mRecyclerView)
                                    ?: return@setOnKeyListener false

                            }
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                // Number of cards from this one to the end, counting this one.
                                // With 20 items at position 12 it is 8, which falls in 1..10, so
                                // this card is rebound.
                                val thresholdIndex = itemCount - position
                                val layoutManager =
                                    mRecyclerView.layoutManager as LinearLayoutManager
                                when (holder.itemView.hasFocus()) {
                                    true -> {
                                        // Moves the next card to the row's leading edge. It is
                                        // skipped for a single-item row.
                                        if (items.size > 1) layoutManager.scrollToPositionWithOffset(position + 1, 0);
                                        // True only for the last two positions. With 10 items,
                                        // positions 8 and 9 trigger the load-more callback.
                                        if (position >= items.size - 2 && position < items.size) {
                                            listener?.onLastContentScrolled(
                                                when (parentUrl.isNotEmpty()) {
                                                    true -> parentUrl
                                                    else -> ""
                                                }, parentPosition, position
                                            )
                                        }
                                        when (thresholdIndex) {
                                            in 1..10 -> notifyItemChanged(position)
                                        }
                                    }
                                    else -> {}
                                }
                            }
                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                val layoutManager =
                                    mRecyclerView.layoutManager as LinearLayoutManager
                                when (holder.itemView.hasFocus()) {
                                    true -> {
                                        // Scrolls back by one card. At position 0 the listener is
                                        // also asked to open navigation.
                                        layoutManager.scrollToPositionWithOffset(position - 1, 0)
                                        when (position) {
                                            0 -> listener?.onOpenNavigation()
                                                ?: return@setOnKeyListener false
                                        }
                                    }
                                    else -> {}
                                }
                            }

                        }
                    }
                }
                false
            }
            //for make focus stuck
            if (position == items.size - 1) holder.itemView.nextFocusRightId =
                holder.itemView.id
            else holder.itemView.nextFocusRightId = View.NO_ID
        }
        else if (holder is CategoriesHolder){
            // The categories card builds its image URL from clusterImageUrl plus "/" plus
            // imageUrl, unlike the default card, which uses baseImageUrl.
            val content = items[position]
            val view = holder.itemView

            val configuration = ConfigurationPreference(context).configuration
            val clusterUrl = configuration.clusterImageUrl
            holder.tvCategoryTitleCategories.text = content?.title

            Glide.with(context).load("$clusterUrl/"+items[position].imageUrl)
                .into(holder.ivPoster)

            // Same callback order as the default card, except that the border is shown before
            // onShowAllHeaderPanel and there is no overlay to toggle.
            holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                when {
                    hasFocus -> {
                        run {
                            when (parentPosition) {
                                0 -> listener?.onFirstItemSelected()
                            }

                            listener?.onItemFocused(content, parentPosition)
                            listener?.onItemScrollDownListener(parentPosition)
                            setFocusedView(holder.ivBorderActiveCategories, null)
                            listener?.onShowAllHeaderPanel()
                        }
                    }
                    else -> {
                        run {
                            setOutFocusedView(holder.ivBorderActiveCategories, null)
                        }
                    }
                }
            }

            holder.itemView.setOnKeyListener { v, keyCode, event ->
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_CENTER -> listener?.onItemSelected(content)
                                ?: return@setOnKeyListener false
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                when (parentPosition){
                                    0 -> listener?.onOpenHeaderPromotion()
                                }
                                listener?.onItemScrollUpListener(parentPosition, mRecyclerView)
                                    ?: return@setOnKeyListener false
                            }
                            // Unlike the default card, it scrolls without checking focus or item
                            // count and never reports the end of the row.
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                                layoutManager.scrollToPositionWithOffset(position+1,0)
                            }
                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                when (position) {
                                    0 -> listener?.onOpenNavigation() ?: return@setOnKeyListener false
                                }
                            }
                        }
                    }
                }
                false
            }

            //for make focus stuck
            if (position == items.size - 1) holder.itemView.nextFocusRightId = holder.itemView.id
            else holder.itemView.nextFocusRightId = View.NO_ID

        }
        else if (holder is ChannelHolder) {
            // The channel card reads items[position] each time an event fires instead of capturing
            // the item at bind time, so it follows whatever list setContents last stored.
            val view = holder.itemView
            val configuration = ConfigurationPreference(context).configuration
            val baseUrl = configuration.baseImageUrl
            if (items[position]?.img != null) {
                Glide.with(context).load("${baseUrl}/${items[position]?.img?.bigPosterUrl}")
                    .into(holder.ivPoster)
            } else {
                Glide.with(context).load(items[position].imageUrl).into(holder.ivPoster)
            }
            // onItemScrollDownListener is called here only when the first card gains focus,
            // whereas the other card types call it on every focus gain.
            holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                when {
                    hasFocus -> {
                        run {

                            when(position) {
                                0 -> listener?.onItemScrollDownListener(parentPosition)
                            }

                            when (parentPosition) {
                                0 -> listener?.onFirstItemSelected()
                            }
                            listener?.onItemFocused(items[position], parentPosition)
                            setFocusedView(holder.ivBorderActive, null)

                            listener?.onShowAllHeaderPanel()

                        }
                    }
                    else -> {
                        run {
                            setOutFocusedView(holder.ivBorderActive, null)
                        }
                    }
                }
            }
            holder.itemView.setOnKeyListener { v, keyCode, event ->
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_CENTER -> listener?.onItemSelected(items[position])
                                ?: return@setOnKeyListener false
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                when (parentPosition) {
                                    0 -> listener?.onOpenHeaderPromotion()
                                }
                                listener?.onItemScrollUpListener(parentPosition, mRecyclerView)
                                    ?: return@setOnKeyListener false
                            }
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                                layoutManager.scrollToPositionWithOffset(position + 1, 0)
                            }
                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                if(position == 0 || position == 8){
                                    listener?.onOpenNavigation() ?: return@setOnKeyListener false
                                }
                            }
                        }
                    }
                }
                false
            }

            //for make focus stuck
            if (position == items.size - 1) holder.itemView.nextFocusRightId = holder.itemView.id
            else holder.itemView.nextFocusRightId = View.NO_ID
        }
    }

    /**
     * The second view is nullable because the channel and categories cards have no overlay and
     * pass null.
     */
    private fun setFocusedView(v: View, p: View?) {
        v.visibility = View.VISIBLE
        p?.visibility = View.VISIBLE
    }

    private fun setOutFocusedView(v: View, p: View?) {
        v.visibility = View.GONE
        p?.visibility = View.GONE
    }

    /**
     * An empty list produces no rows and no binds.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Views for the default poster card, looked up once per holder. The progress bar and minute
     * label are driven by setupContinueWatching.
     */
    inner class DefaultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPoster = itemView.findViewById<ImageView>(R.id.ivPoster)
        val ivBorderActive = itemView.findViewById<ImageView>(R.id.ivBorderActive)
        val progressPoster = itemView.findViewById<ProgressBar>(R.id.progressPoster)
        val tvMinutePoster = itemView.findViewById<TextView>(R.id.txtMinutePoster)
        val ivOverlayPoster =
            itemView.findViewById<ImageView>(R.id.ivOverlayPoster)

        // region TVOD
        val ivBadgeTVOD = itemView.findViewById<LinearLayout>(R.id.lyt_badge_tvod)
        /**
         * Label inside the TVOD badge container. It is set only when isTvod is true, and hiding
         * the container hides it too.
         */
        val tvBadgeTVOD = itemView.findViewById<TextView>(R.id.tv_payment_tvod_badge)
        // region TVOD
    }

    /**
     * Holder for the channel layout, which has only a poster and a focus border.
     */
    inner class ChannelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPoster = itemView.findViewById<ImageView>(R.id.ivPoster)
        val ivBorderActive = itemView.findViewById<ImageView>(R.id.ivBorderActive)
    }

    /**
     * Holder for the categories layout, which shows a title under the poster.
     */
    inner class CategoriesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCategoryTitleCategories: TextView = itemView.findViewById<TextView>(R.id.tvCategoryTitle)
        val ivBorderActiveCategories: ImageView = itemView.findViewById<ImageView>(R.id.ivBorderActiveCategories)
        val ivPoster: ImageView = itemView.findViewById<ImageView>(R.id.ivPosterCategories)
    }

    /**
     * Callbacks for the hosting screen. Every method gets the row index where one is available, so
     * the host can tell which row raised the event.
     */
    interface ContentAdapterListener {
        fun onItemSelected(content: Content)
        fun onItemFocused(content: Content, parentPosition: Int)
        fun onItemScrollUpListener(parentPosition: Int, recyclerContent: RecyclerView)
        fun onItemScrollDownListener(parentPosition: Int)
        fun onOpenHeaderPromotion()
        fun onOpenNavigation()
        fun onShowAllHeaderPanel()
        fun onDisableAllHeaderPanel()
        fun onFirstItemSelected()
        /**
         * apiUrl is the row's parentUrl, and genericPosition is the card position that reached the
         * end of the row.
         */
        fun onLastContentScrolled(apiUrl: String, parentPosition: Int, genericPosition: Int)
    }
}
