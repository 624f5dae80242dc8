/*
 * Opens the category cluster, 3x3 grid and see-more screens directly with their extras and checks
 * what they show against the test backend's data. Each test then checks that pressing a card
 * starts DetailMovieActivity with the right idContent. Before each test the backend's
 * configuration is fetched and saved, as MainActivity would have done. Row and card lookups scroll
 * first, because a RecyclerView only binds holders for positions on screen.
 */
package id.cyvobex.android.atv

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.ui.categorycluster.CategoryClusterActivity
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.seemore.SeeMoreActivity
import id.cyvobex.android.atv.ui.sixbysix.SixbysixActivity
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

/** The screens Home opens for a category (cluster rows, 3x3 grid) and for a see-more item, with the extras Home puts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class CategoryTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() {
        remoteControl()
        TestBackend.url
        // Reset once the backend is up, so no earlier test's state carries over.
        BackendServer.reset()
        // the start (MainActivity) has saved the backend's configuration before Home opens these screens
        NetworkRepository(AuthSession(app), "en").getConfiguration { ConfigurationPreference(app).saveConfiguration(it!!.data!!) }
        // Reading the configuration counts as done once it stops throwing; runCatching turns a
        // throw into false, so the wait keeps polling.
        assertTrue(idleUntil { ConfigurationPreference(app).let { runCatching { it.configuration }.isSuccess } })
    }

    @Test
    fun categoryClusterShowsChildCategoriesAsRowsAndOpensItems() {
        val screen = Robolectric.buildActivity(CategoryClusterActivity::class.java,
            Intent(app, CategoryClusterActivity::class.java).putExtra("categoryId", "264")).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.rvContent)
        assertTrue(idleUntil { rows.adapter?.itemCount == 3 })
        // Sorted, so the test holds whatever order the child categories arrive in.
        val titles = (0 until 3).map { row(rows, it).findViewById<TextView>(R.id.tvTitle).text.toString() }.sorted()
        assertEquals(listOf("Action", "Drama", "Family"), titles)

        val family = (0 until 3).first { row(rows, it).findViewById<TextView>(R.id.tvTitle).text == "Family" }
        // Takes the card at position 1 of the Family row; card() reuses row() because the posters
        // are a RecyclerView too.
        val card = card(row(rows, family).findViewById(R.id.rvContentPoster), 1)
        assertTrue(card.requestFocus())
        // Focusing a card, without pressing it, fills the screen's tv_title header with that
        // item's title.
        assertTrue(idleUntil { screen.findViewById<TextView>(R.id.tv_title).text == "Lanterns of Teluk" })
        card.press()
        opened(screen, DetailMovieActivity::class.java, "104")
    }

    @Test
    fun threeByThreeGridShowsTheCategoryAndOpensItems() {
        val screen = Robolectric.buildActivity(SixbysixActivity::class.java,
            Intent(app, SixbysixActivity::class.java).putExtra("url", "api/v1/contents/list?clusters=403")).setup().get()
        val grid = screen.findViewById<RecyclerView>(R.id.rvContent)
        assertTrue(idleUntil { grid.adapter?.itemCount == 2 })
        assertEquals("Family", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        val card = card(grid, 0)
        assertTrue(card.requestFocus())
        // Focus alone makes the screen fetch detail 101, so the test waits for that request before
        // pressing.
        assertTrue(idleUntil { BackendServer.received().any { it.path == "api/v1/contents/detail/101" } })
        card.press()
        opened(screen, DetailMovieActivity::class.java, "101")
    }

    @Test
    fun seeMoreShowsTheWholeListAndOpensItems() {
        val screen = Robolectric.buildActivity(SeeMoreActivity::class.java, Intent(app, SeeMoreActivity::class.java)
            .putExtra("api_url", "api/v1/contents/rows/6").putExtra("title", "All Movies")).setup().get()
        val grid = screen.findViewById<View>(R.id.see_more_fragment).findViewById<VerticalGridView>(androidx.leanback.R.id.browse_grid)
        assertTrue(idleUntil { grid.adapter?.itemCount == 7 })
        val received = BackendServer.received().first { it.path == "api/v1/contents/rows/6" }
        // The row is asked for with length=100 as its whole query.
        assertEquals("length=100", received.query)
        card(grid, 0).press()
        opened(screen, DetailMovieActivity::class.java, "101")
    }

    private fun row(rows: RecyclerView, index: Int): View {
        rows.scrollToPosition(index)
        // Scrolling only posts a layout, so this waits up to 2 seconds for the holder to bind; the
        // !! below fails the test if it never did.
        idleUntil(2000) { rows.findViewHolderForAdapterPosition(index) != null }
        return rows.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun card(cards: RecyclerView, index: Int): View = row(cards, index)

    /**
     * Reads and removes the newest intent the screen started, then checks its target class and its
     * idContent extra.
     */
    private fun opened(screen: Activity, target: Class<*>, idContent: String) {
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(target.name, next.component!!.className)
        assertEquals(idContent, next.getStringExtra("idContent"))
    }
}
