/*
 * Activity whose only work is to set the watchlist layout as its content view.
 */
package id.cyvobex.android.atv.ui.watchlist

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import id.cyvobex.android.atv.R

class WatchlistActivity : FragmentActivity (){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watchlist)
    }
}
