/*
 * Shows one web page full screen. onCreate reads the "url" extra from the launching intent and
 * gives the layout's WebView a plain WebViewClient, so navigation stays inside the view. It then
 * enables JavaScript and loads the address.
 */
package id.cyvobex.android.atv.ui.webview

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import id.cyvobex.android.atv.R

class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        val bundle = intent
        val url = bundle.getStringExtra("url")

        val wv = findViewById(R.id.webview) as WebView
        wv.webViewClient = WebViewClient()
        wv.settings.javaScriptEnabled = true
        wv.loadUrl(url.toString())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
