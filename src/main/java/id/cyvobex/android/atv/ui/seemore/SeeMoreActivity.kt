/*
 * Activity that only inflates activity_see_more and reads none of the intent extras a hosted
 * fragment uses.
 */
package id.cyvobex.android.atv.ui.seemore

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import id.cyvobex.android.atv.R

class SeeMoreActivity : FragmentActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_see_more)
    }
}
