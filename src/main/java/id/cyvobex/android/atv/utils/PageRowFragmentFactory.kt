/*
 * Builds the page fragment for each header row of a Leanback browse screen, picking the fragment
 * class from the numeric id of the row's header item and clearing the shared background before the
 * new page shows.
 */
package id.cyvobex.android.atv.utils

import androidx.fragment.app.Fragment
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.Row
import id.cyvobex.android.atv.ui.channel.ChannelFragment
import id.cyvobex.android.atv.ui.home.HomeFragment
import id.cyvobex.android.atv.ui.more.MoreFragment
import id.cyvobex.android.atv.ui.movie.MovieFragment
import id.cyvobex.android.atv.ui.series.SeriesFragment
import id.cyvobex.android.atv.ui.shortclips.ShortClipsFragment

class PageRowFragmentFactory(private val backgroundManager: BackgroundManager) :
    BrowseSupportFragment.FragmentFactory<Fragment>() {
    /**
     * A null or non-Row argument fails at the cast, before any fragment is made.
     */
    override fun createFragment(row: Any?): Fragment {
        val row = row as Row
        // Clears the drawable left by the previous page, so each newly created page starts on an
        // empty background.
        backgroundManager.drawable = null
        // Ids 1 to 6 map to fixed pages; any other id throws, so a new header row needs its own
        // branch here.
        return when ((row.headerItem.id).toInt()) {
            1 -> HomeFragment()
            2 -> MovieFragment()
            3 -> SeriesFragment()
            4 -> ChannelFragment()
            5 -> ShortClipsFragment()
            6 -> MoreFragment()
            else -> throw IllegalArgumentException(String.format("Invalid row %s", row))
        }
    }
}
