/*
 * Activity that only inflates activity_search_grid and reads none of its own intent extras.
 */
package id.cyvobex.android.atv.ui.search.searchmore

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import id.cyvobex.android.atv.R

class SearchGridActivity : FragmentActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_grid)
    }
}
