package id.cyvobex.android.atv.ui.profile

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import id.cyvobex.android.atv.R

/**
 * Hosts the leanback ProfileFragment over the activity_profile layout. ProfileFragment is a
 * platform Fragment, so it goes through the platform fragment manager.
 */
class ProfileActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(android.R.id.content, ProfileFragment()).commit()
        }
    }
}
