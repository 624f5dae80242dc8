/*
 * Wraps Glide image loading for ImageViews in two forms: a plain load from a URL, and a QR-code
 * load that hides the image and shows a progress view until Glide reports success or failure. Both
 * do nothing for an empty URL, so the view keeps whatever it showed before.
 */
package id.cyvobex.android.Utilities

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

object GlideUtil {
    // 1 - fungsi pemanggil image -> glide sederhana
    fun setImageFromUrl(context: Context, url: String = "", view: ImageView) {
        if (url.isNotEmpty()) {
            Glide.with(context).load(url).into(view)
        }
    }

    // 2 - fungsi pemanggil image QR code -> glide dengan ada listener
    fun setImageQRCode(context: Context, url: String = "", view: ImageView, progressBar: View) {
        if (url.isNotEmpty()) {
            // The image is hidden and the progress view shown before the request starts; each
            // listener callback reverses this.
            view.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            Glide.with(context)
                .load(url)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure, the visibility swap is posted to the view, and a second,
                        // listener-free load of the same URL is started, so one retry is made with
                        // no further handling.
                        view.post(Runnable {
                            progressBar.visibility = View.GONE
                            view.visibility = View.VISIBLE
                            Glide.with(context).load(url).into(view)
                        })
                        // Returning false lets Glide go on with its normal handling for the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        view.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        return false
                    }

                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view)
        }
    }
}
