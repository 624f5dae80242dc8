/*
 * Shows a screen built solely from the activity_detail_short_clips layout.
 */
package id.cyvobex.android.atv.ui.detailshortclips

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import id.cyvobex.android.atv.R

class DetailShortClipsActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called first so FragmentActivity restores saved state before the layout is inflated.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_short_clips)
    }
}
