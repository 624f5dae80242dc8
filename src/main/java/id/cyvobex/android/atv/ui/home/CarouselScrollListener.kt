/*
 * Keeps a banner carousel in step with the home fragment as the user scrolls. On every scroll it
 * stores the first visible banner index in the fragment's currentPosition, marks the matching dot
 * as selected and resets the other dots. While the first banner is in view it requests that
 * banner's detail on each scroll callback. For later banners the request waits until scrolling
 * settles.
 */
package id.cyvobex.android.atv.ui.home

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.models.nextgen.banner.Banner

class CarouselScrollListener(private val arrayBanner: ArrayList<Banner>?, private val homeFragment: HomeFragmentV2) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (arrayBanner.isNullOrEmpty().not()) {
            homeFragment.currentPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // Position 0 triggers a detail request on every onScrolled call while it stays first.
            if (homeFragment.currentPosition == 0) {
                val content = arrayBanner!![homeFragment.currentPosition].content
                homeFragment.executeDetail(content?.id.toString())
            }
            // dots are only updated when they exist and are not empty
            if (homeFragment.dots?.isNotEmpty() != true) return
            homeFragment.dots!![homeFragment.currentPosition]?.setImageDrawable(ContextCompat.getDrawable(homeFragment.mActivity, R.drawable.selected_dot))

            // Every dot except the current one gets the default drawable, so one selected dot
            // remains.
            homeFragment.dots?.forEachIndexed { i, imageView ->
                if (i != homeFragment.currentPosition) {
                    homeFragment.dots!![i]?.setImageDrawable(ContextCompat.getDrawable(homeFragment.mActivity, R.drawable.default_dot))
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (arrayBanner.isNullOrEmpty().not()) {
            homeFragment.currentPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            if (homeFragment.currentPosition > 0) {
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the detail for banners after the first
                // is fetched only once the carousel stops moving.
                if (newState == 0) {
                    val content = arrayBanner!![homeFragment.currentPosition].content
                    homeFragment.executeDetail(content?.id.toString())
                }
            }
        }
    }
}
