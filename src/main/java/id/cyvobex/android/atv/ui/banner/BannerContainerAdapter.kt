/*
 * Shows banner images in a horizontal RecyclerView and turns D-pad keys into carousel moves and
 * selections. Items arrive through setData, which maps Banner models to BannerItem, or through the
 * BannerContainerAdapter method, which also stores the listener. onAttachedToRecyclerView keeps
 * the list, and each bind installs a key listener on that list. Right scrolls one past the first
 * visible banner, and center hands the first visible item to the listener. Only key-down events
 * are acted on, and no key is consumed.
 */
package id.cyvobex.android.atv.ui.banner

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import id.cyvobex.android.Utilities.GlideUtil
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.models.nextgen.banner.Banner

class BannerContainerAdapter : RecyclerView.Adapter<BannerContainerAdapter.SliderViewHolder>() {
  private var sliderItems: List<BannerItem>? = null
  private var viewPager2: RecyclerView? = null
  private var listener: ActionBanner? = null
  private var lastPosition = 0
  /**
   * Set in onAttachedToRecyclerView, which RecyclerView calls before any bind, so onBindViewHolder
   * can use it.
   */
  private lateinit var mRecyclerView: RecyclerView
  
  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    mRecyclerView = recyclerView
  }
  
  /**
   * Ordinary method, not a constructor. Until it or setData runs, the adapter has no items.
   */
  fun BannerContainerAdapter(
    sliderItems: List<BannerItem>?,
    viewPager2: RecyclerView?,
    listener: ActionBanner
  ) {
    this.sliderItems = sliderItems
    this.viewPager2 = viewPager2
    this.listener = listener
  }

  /**
   * Shows these banners, one image each, and redraws the list.
   */
  fun setData(banners: ArrayList<Banner>) {
    // A null image_url becomes an empty string because BannerItem.image is not nullable.
    sliderItems = banners.map { BannerItem(it.id, it.title, it.image_url ?: "", it.content) }
    notifyDataSetChanged()
  }

  class SliderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Nullable because findViewById gives null if the layout lacks ivBanner, and the bind then
     * loads no image.
     */
    val imageView: RoundedImageView? = itemView.findViewById(R.id.ivBanner)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderViewHolder {
    return SliderViewHolder(
      LayoutInflater.from(parent.context).inflate(
        R.layout.item_home_banner, parent, false
      )
    )
  }

  override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {
    holder.itemView.apply {
      // A view holds one key listener, so each bind replaces the previous one, and the position
      // used in the right branch is the one from the latest bind.
      mRecyclerView.setOnKeyListener { _, keyCode, event ->
        if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
        when (keyCode) {
          KeyEvent.KEYCODE_DPAD_LEFT -> {
            notifyDataSetChanged()
            val manager = mRecyclerView.layoutManager as LinearLayoutManager
          }
          KeyEvent.KEYCODE_DPAD_RIGHT -> {
            val manager = mRecyclerView.layoutManager as LinearLayoutManager
            // Scrolled as the carousel's timer does: the header follows the banner once the scroll settles.
            mRecyclerView.smoothScrollToPosition(manager.findFirstVisibleItemPosition() + 1)
            notifyItemChanged(position)
          }
          KeyEvent.KEYCODE_DPAD_CENTER -> {
            val manager = mRecyclerView.layoutManager as LinearLayoutManager
            // getOrNull yields null for -1, which findFirstVisibleItemPosition returns when
            // nothing is visible, so the key falls through unhandled.
            val item = sliderItems?.getOrNull(manager.findFirstVisibleItemPosition()) ?: return@setOnKeyListener false
            listener?.onItemBannerSelected(item)
          }
        }
        // Returning false lets the default focus handling still process the key.
        return@setOnKeyListener false
      }
      holder.imageView?.apply {
        sliderItems?.get(position)?.let {
          GlideUtil.setImageFromUrl(
            context,
            it.image,
            this
          )
        }
      }
    }
  }


  /**
   * A null list counts as zero items, so nothing binds until data is given.
   */
  override fun getItemCount(): Int = sliderItems?.size ?: 0


  interface ActionBanner{
    fun bannerMoveRight()
    fun bannerMoveLeft()
    fun onItemBannerSelected(bannerItem: BannerItem)
  }
}
