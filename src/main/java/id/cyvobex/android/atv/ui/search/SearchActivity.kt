package id.cyvobex.android.atv.ui.search

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import id.cyvobex.android.atv.R

/**
 * Hosts SearchFragment over the activity_search layout. A recreated activity keeps the fragment
 * the system restores instead of adding a second one.
 */
class SearchActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, SearchFragment()).commit()
        }
    }
}
