package id.cyvobex.android.atv.helpers

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.DrawableImageViewTarget

/**
 * Shows a loaded drawable in the view; a GIF plays loopCount times and then stops.
 */
class GifDrawableImageViewTarget(view: ImageView, private val loopCount: Int) : DrawableImageViewTarget(view) {

    override fun setResource(resource: Drawable?) {
        if (resource is GifDrawable) {
            resource.setLoopCount(loopCount)
        }
        super.setResource(resource)
    }
}
