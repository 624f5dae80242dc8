package id.cyvobex.android.atv.ui.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.DetailsOverviewLogoPresenter

/**
 * Shows the details row's poster in a fixed box of leanback's largest logo size, cropped to fill
 * it, so posters of any size take the same place.
 */
class MovieDetailsOverviewLogoPresenter : DetailsOverviewLogoPresenter() {

    override fun onCreateView(parent: ViewGroup): View {
        val imageView = super.onCreateView(parent) as ImageView
        val resources = parent.resources
        imageView.layoutParams = ViewGroup.MarginLayoutParams(
            resources.getDimensionPixelSize(androidx.leanback.R.dimen.lb_details_v2_logo_max_width),
            resources.getDimensionPixelSize(androidx.leanback.R.dimen.lb_details_v2_logo_max_height)
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView
    }
}
