/*
 * Hosts the watchlist rows screen by inflating its layout and, when a tv_title view exists,
 * setting it to the watchlist title string.
 */
package id.cyvobex.android.atv.ui.watchlist.watchlistrow

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import id.cyvobex.android.atv.R

class WatchlistRowsActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_watchlist_rows)

        findViewById<TextView>(R.id.tv_title)?.also {
            it.text = getString(R.string.txt_watchlist)
        }

    }

}
