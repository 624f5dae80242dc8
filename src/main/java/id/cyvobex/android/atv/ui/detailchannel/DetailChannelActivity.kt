/*
 * Channel detail screen whose whole UI comes from the activity_detail_channel layout set in
 * onCreate; no other setup happens here.
 */
package id.cyvobex.android.atv.ui.detailchannel

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import id.cyvobex.android.atv.R

class DetailChannelActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_channel)
    }
}
