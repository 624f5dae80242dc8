/*
 * Exercises the search screen reached from the side menu: each test opens MainActivity, presses
 * Search, waits for SearchFragment to be resumed and keeps its root view. Keys of the on-screen
 * keyboard are pressed one by one through type, with a pause after each, so every keystroke is
 * handled before the next. Outcomes are judged by the view types the result adapter reports and by
 * the queries the backend recorded for each path. Cards are told apart only by view type: 0 for a
 * movie or series and 1 for a channel.
 */
package id.cyvobex.android.atv

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.ui.player.ChannelPlayerActivity
import id.cyvobex.android.atv.ui.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Search: the side menu's Search, its on-screen keyboard, suggestions, filters and results. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class SearchTest {
    private lateinit var main: MainActivity
    private lateinit var view: View
    /**
     * Getters, so each read looks the view up in the current fragment view rather than keeping
     * one.
     */
    private val results get() = view.findViewById<RecyclerView>(R.id.rvSearchResult)
    private val noData get() = view.findViewById<View>(R.id.icl_nodata)

    @Before
    fun openSearch() {
        remoteControl()
        // Read only for whatever its first access does; the value is discarded.
        TestBackend.url
        BackendServer.reset()
        val app = RuntimeEnvironment.getApplication()
        // flag_update is set to latest, the same extra the splash gives MainActivity when the
        // build is current, as StartJobsTest checks.
        main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("flag_update", "latest")).setup().get()
        main.findViewById<View>(R.id.ibSearch).press()
        assertTrue(idleUntil { main.supportFragmentManager.fragments.any { it is SearchFragment && it.isResumed } })
        // requireView throws if the fragment has no view; the wait above makes sure it is resumed
        // first.
        view = main.supportFragmentManager.fragments.first { it is SearchFragment }.requireView()
    }

    @Test
    fun eachKeySearchesAndAsksForSuggestions() {
        type(R.id.tvK, R.id.tvI)
        assertTrue(idleUntil { shown() == listOf(MOVIE_OR_SERIES, MOVIE_OR_SERIES, CHANNEL) })
        // Only the start is fixed: the query, page 1 and limit 30, followed by further parameters.
        assertTrue(received("api/v2/search").any { it.startsWith("q=ki&page=1&limit=30&") })
        assertTrue(received("api/v1/search/suggestion").contains("q=ki"))
        type(R.id.tvT)
        // Adding T narrows the results to two; the backspace below brings back "ki" with its three
        // results and the quoted query at the end of the search text.
        assertTrue(idleUntil { shown().size == 2 })
        type(R.id.tvBackspace)
        assertTrue(idleUntil { shown().size == 3 && text().endsWith("\"ki\"") })
        type(R.id.tvSpace)
        // A trailing space is sent encoded as %20, so the query is not trimmed before searching.
        assertTrue(idleUntil { received("api/v2/search").any { it.startsWith("q=ki%20&") } })
        type(R.id.tvClear)
        // Clearing the query brings back the eight popular cards shown on open.
        assertTrue(idleUntil { shown().size == 8 })
        type(R.id.tv0)
        // Query "0" has no results: the no-data view replaces the hidden list and quotes the query
        // in its subtitle.
        assertTrue(idleUntil { noData.visibility == View.VISIBLE && results.visibility == View.GONE })
        assertEquals("\"0\"", noData.findViewById<TextView>(R.id.tvSubtitle).text.toString())
    }

    @Test
    fun popularSearchesShowOnOpenAndASuggestionSearchesIt() {
        // Before any key, the popular searches fill eight cards and the popular path is requested
        // exactly once.
        assertTrue(idleUntil { shown().size == 8 && noData.visibility == View.GONE })
        assertEquals(1, received("api/v1/search/popular").size)
        type(R.id.tvK)
        val suggestions = view.findViewById<RecyclerView>(R.id.rvSuggestion)
        // Typing K gives four suggestions; the second one is searched as a whole phrase with %20
        // between words, which leaves a single result.
        assertTrue(idleUntil { suggestions.childCount == 4 })
        val second = suggestions.getChildAt(1)
        assertEquals("The Saltwind Keeper", second.findViewById<TextView>(R.id.tvSuggestion).text.toString())
        second.press()
        assertTrue(idleUntil { received("api/v2/search").any { it.startsWith("q=The%20Saltwind%20Keeper&") } && shown().size == 1 })
    }

    @Test
    fun filtersShowAllOnlyMoviesAndSeriesOrOnlyChannels() {
        type(R.id.tvK, R.id.tvI)
        assertTrue(idleUntil { shown().size == 3 })
        view.findViewById<View>(R.id.tvMoviesSeries).press()
        // No wait follows the filter presses, so each filter must apply to the cards already held,
        // without a new request having to answer.
        assertEquals(listOf(MOVIE_OR_SERIES, MOVIE_OR_SERIES), shown())
        view.findViewById<View>(R.id.tvChannelFilter).press()
        assertEquals(listOf(CHANNEL), shown())
        view.findViewById<View>(R.id.tvAll).press()
        assertEquals(listOf(MOVIE_OR_SERIES, MOVIE_OR_SERIES, CHANNEL), shown())
    }

    @Test
    fun aResultOpensItsDetailOrPlaysItsChannel() {
        type(R.id.tvK, R.id.tvI)
        assertTrue(idleUntil { shown().size == 3 && results.childCount == 3 })
        view.remote(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT) // to L, the keyboard's edge
        // Each turn presses right once more and expects focus on result i, then presses center;
        // the intent that click started is collected before the next turn.
        val opened = (0..2).map { i ->
            view.remote(KeyEvent.KEYCODE_DPAD_RIGHT)
            assertEquals(results.getChildAt(i), view.focused())
            view.remote(KeyEvent.KEYCODE_DPAD_CENTER)
            var next: Intent? = null
            // nextStartedActivity removes the intent it returns, so each turn sees only the one
            // its own click started.
            assertTrue(idleUntil { shadowOf(main).nextStartedActivity?.also { next = it } != null })
            next!!
        }
        assertEquals(listOf(DetailMovieActivity::class.java.name, DetailSeriesActivity::class.java.name, ChannelPlayerActivity::class.java.name),
            opened.map { it.component!!.className })
        // Movie and series detail screens take idContent, while the channel player takes three
        // extras instead.
        assertEquals("101", opened[0].getStringExtra("idContent"))
        assertEquals("202", opened[1].getStringExtra("idContent"))
        assertEquals(listOf("302", "5302", "Kids Orbit"), listOf("idChannel", "idContentCore", "exContentTitle").map { opened[2].getStringExtra(it) })
    }

    /**
     * After each key, a never-true wait of 300 just runs the looper, so every keystroke is handled
     * in turn.
     */
    private fun type(vararg keys: Int) = keys.forEach { view.findViewById<View>(it).press(); idleUntil(300) { false } }

    private fun text() = view.findViewById<TextView>(R.id.tvTextSearch).text.toString()

    /** The kinds of the result cards in the order shown. */
    private fun shown(): List<Int> {
        // No adapter and a hidden list both count as nothing shown, so the no-data case yields an
        // empty list.
        val a = results.adapter ?: return emptyList()
        return if (results.visibility != View.VISIBLE) emptyList() else (0 until a.itemCount).map { a.getItemViewType(it) }
    }

    /**
     * A request with no query is recorded as an empty string, so the prefix checks never meet a
     * null.
     */
    private fun received(path: String) = BackendServer.received().filter { it.path == path }.map { it.query ?: "" }

    private companion object {
        /**
         * The adapter's view types for the two kinds of card.
         */
        const val MOVIE_OR_SERIES = 0
        const val CHANNEL = 1
    }
}
