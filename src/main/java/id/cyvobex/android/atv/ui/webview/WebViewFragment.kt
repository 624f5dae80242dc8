/*
 * Hosts a WebView built in code inside a FrameLayout that fills the parent. onCreateView creates
 * and configures the view. onResume loads url on every resume, but only once url has been
 * assigned.
 */
package id.cyvobex.android.atv.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import id.cyvobex.android.atv.utils.lifecycleActivity

class WebViewFragment : Fragment() {
    private lateinit var url: String
    private lateinit var mWebview: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = FrameLayout(requireActivity())

        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        // LayoutParams margins are in pixels, so this offset is 32 px on every screen density.
        layoutParams.marginStart = 32
        // The !! throws NullPointerException if lifecycleActivity is null when the view is
        // created.
        mWebview = lifecycleActivity?.let { WebView(it) }!!
        mWebview.webViewClient = WebViewClient()
        mWebview.settings.javaScriptEnabled = true
        layout.addView(mWebview, layoutParams)
        return layout
    }

    override fun onResume() {
        super.onResume()
        // The isInitialized check avoids UninitializedPropertyAccessException; with no url the
        // WebView stays blank.
        if (::url.isInitialized) mWebview.loadUrl(url)
    }

}
