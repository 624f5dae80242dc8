/*
 * Runs a self-reposting timer on the view's Handler. initialize installs a horizontal
 * LinearLayoutManager, builds runnable, posts it once and then attaches the adapter. Each run
 * moves bannerPosition forward and queues the next run, and onDetachedFromWindow cancels the
 * queued one. View.getHandler is null while the view is detached, so calling initialize before
 * attachment starts no timer.
 */
package id.cyvobex.android.atv.ui.widgets.banner

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.cyvobex.android.atv.R

/**
 * Horizontal RecyclerView for banners that advances to the next item every 10 seconds
 * and wraps back to the first item after the last one.
 */
class HorizontalCarouselRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : RecyclerView(context, attrs) {
    private val activeColor by lazy { ContextCompat.getColor(context, R.color.color_buffered) }
    private val inactiveColor by lazy { ContextCompat.getColor(context, R.color.grey_tier_3_A50) }
    private var viewsToChangeColor = listOf<Int>()
    /**
     * Index of the banner the timer last scrolled to. Only the runnable changes it, so manual
     * scrolling does not move it.
     */
    var bannerPosition : Int = 0
    var runnable: Runnable

    init {
        // A no-op placeholder, so onDetachedFromWindow has a non-null runnable to remove even if
        // initialize never ran.
        runnable = Runnable {  }
    }

    fun <T : RecyclerView.ViewHolder> initialize(newAdapter: RecyclerView.Adapter<T>) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // With 3 items, positions go 0, 1, 2 by smooth scrolling, then 2 jumps straight back to 0
        // without animation. With 0 or 1 items nothing scrolls but the timer keeps reposting. Once
        // adapter is null the runnable stops reposting itself.
        runnable = Runnable {
            if (adapter != null) {
                if ((adapter as RecyclerView.Adapter<T>).itemCount > 1) {
                    if (bannerPosition == (adapter as RecyclerView.Adapter<T>).itemCount - 1) {
                        bannerPosition = 0
                        scrollToPosition(bannerPosition)
                    } else {
                        bannerPosition += 1
                        smoothScrollToPosition(bannerPosition)
                    }
                }

                if (handler != null) {
                    // Removing first keeps at most one copy of the current runnable queued.
                    handler.removeCallbacks(runnable)
                    handler.postDelayed(runnable, 10000)
                }
            }
        }

        if (handler != null) {
            handler.postDelayed(runnable, 10000)
        }

        val itemDecoration = DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL)
        val drawable = ContextCompat.getDrawable(context, R.drawable.divider)
        drawable?.let { itemDecoration.setDrawable(it) }


        newAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // post runs this later on the UI thread rather than inside the observer callback,
                // and it clears all padding after each full data change.
                post {
                    val recyclerViewHalfWidth = width / 2
                    val firstChildHalfWidth = (getChildAt(0)?.width ?: 0) / 2
                    setPadding(0, 0, 0, 0)
                }
            }
        })

        adapter = newAdapter
    }

    private fun colorView(child: View, scaleValue: Float) {
        val scaleRangeAdjustedValue = (scaleValue - 1) / 1F
        val minAlphaAdjustedScaleValue = scaleValue / 2F

        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(scaleRangeAdjustedValue)

        for (viewId in viewsToChangeColor) {
            val mViewChild = child.findViewById<View>(viewId) ?: continue
            if (mViewChild is ImageView) {
                mViewChild.colorFilter = ColorMatrixColorFilter(colorMatrix)
                mViewChild.imageAlpha = (255 * minAlphaAdjustedScaleValue).toInt()
            } else if (mViewChild is TextView) {
                val color = ArgbEvaluator().evaluate(scaleRangeAdjustedValue, inactiveColor, activeColor) as Int
                mViewChild.setTextColor(color)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (handler != null) {
            // Only the queued run is removed; nothing in this class posts it again when the view
            // is reattached.
            handler.removeCallbacks(runnable)
        }
    }

}
