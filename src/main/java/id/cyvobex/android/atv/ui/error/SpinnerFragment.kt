/*
 * Supplies a bare ProgressBar as the fragment's view. When the container is a FrameLayout the bar
 * is sized from dimension resources and centered; otherwise it keeps its default layout params.
 */
package id.cyvobex.android.atv.ui.error

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import id.cyvobex.android.atv.R

class SpinnerFragment : Fragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The fragment must be added to a container; a null container throws here.
		val context = container!!.context
		val bar = ProgressBar(context)
		if (container is FrameLayout) {
		    val frameLayoutParams : FrameLayout.LayoutParams
            val res = resources
            val spinnerWidth = res.getDimensionPixelSize(R.dimen.spinner_width)
            val spinnerHeight = res.getDimensionPixelSize(R.dimen.spinner_height)
            frameLayoutParams = FrameLayout.LayoutParams(spinnerWidth, spinnerHeight, Gravity.CENTER)
            bar.layoutParams = frameLayoutParams
		}
		return bar
	}

}
