/*
 * Shows the see-more rows layout and copies the "title" intent extra into tv_title; if the view is
 * missing, nothing is set.
 */
package id.cyvobex.android.atv.ui.seemore.seemorerows

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import id.cyvobex.android.atv.R

class SeeMoreRowsActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_see_more_rows)

        // A missing extra gives null, which the TextView shows as empty text.
        val title = intent?.getStringExtra("title")
        findViewById<TextView>(R.id.tv_title)?.text = title
    }
}
