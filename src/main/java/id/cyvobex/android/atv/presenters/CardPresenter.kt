/*
 * Builds leanback ImageCardViews for Content items. onCreateViewHolder reads the default and
 * selected colors and a fallback drawable from resources into fields, then makes a card whose
 * setSelected override repaints it. onBindViewHolder sets the title and loads content.imageUrl
 * through Glide with a center crop, and shows the fallback drawable if loading fails. The color
 * fields are refreshed on every view creation, so updateCardBackgroundColor depends on
 * onCreateViewHolder having run first.
 */
package id.cyvobex.android.atv.presenters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.models.Content

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an ImageCardView.
 */
class CardPresenter : Presenter() {
    /**
     * Stays -1 until the first onCreateViewHolder replaces it with a resource color.
     */
    private var mSelectedBackgroundColor = -1
    private var mDefaultBackgroundColor = -1
    private var mDefaultCardImage: Drawable? = null

    inner class ViewHolder(view: View) : Presenter.ViewHolder(view) {
        val cardView: ImageCardView = view as ImageCardView
        lateinit var content: Content
        private val context: Context = view.getContext()
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        mDefaultBackgroundColor =
            ContextCompat.getColor(parent.context, R.color.default_background)
        mSelectedBackgroundColor =
            ContextCompat.getColor(parent.context, R.color.selected_background)
        mDefaultCardImage = parent.resources.getDrawable(R.drawable.movie, null)

        // An anonymous subclass makes every selection change recolor the card before the framework
        // applies the selection.
        val cardView: ImageCardView = object : ImageCardView(parent.context) {
            override fun setSelected(selected: Boolean) {
                updateCardBackgroundColor(this, selected)
                super.setSelected(selected)
            }
        }

        cardView.setCardType(2)
        cardView.isFocusable = true
        cardView.isFocusableInTouchMode = true
        updateCardBackgroundColor(cardView, false)
        return ViewHolder(cardView)
    }

    private fun updateCardBackgroundColor(view: ImageCardView, selected: Boolean) {
        val color = if (selected) mSelectedBackgroundColor else mDefaultBackgroundColor

        view.setBackgroundColor(color)
        // The info_field area is colored as well, so the whole card shows one color.
        view.findViewById<View>(R.id.info_field).setBackgroundColor(color)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Any item that isn't Content throws ClassCastException here.
        val content: Content = item as Content
        val cardView: ImageCardView = viewHolder.view as ImageCardView
        cardView.setTitleText(content.title)
        // The main image gets a fixed 160 by 240 size on every bind.
        cardView.setMainImageDimensions(160, 240)
        Glide.with(viewHolder.view.context)
            .load(content.imageUrl)
            .centerCrop()
            .error(mDefaultCardImage)
            .into(cardView.mainImageView)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

}
