package id.cyvobex.android.atv.ui.setting

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import id.cyvobex.android.atv.R

/**
 * Hosts the leanback SettingFragment over the activity_setting layout. SettingFragment is a
 * platform Fragment, so it goes through the platform fragment manager.
 */
class SettingActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(android.R.id.content, SettingFragment()).commit()
        }
    }
}
