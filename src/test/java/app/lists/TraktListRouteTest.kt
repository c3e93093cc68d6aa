/*
 * Checks that the lists route shows a Trakt list's name, description and titles, using a local
 * TraktSyncServer that also acts as the TMDB base. The test registers a list with a movie, a show
 * and a person, composes TraktListRoute, and polls until the show's title appears. Then it asserts
 * the texts, that the person is absent, and that the items request asked only for movies and
 * shows.
 */
package app.lists

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ApplicationProvider
import com.zenvaria.tv.data.api.TraktSyncServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppGraph

/** Route "lists/{listId}": a Trakt list's name and titles, from a Trakt stub on 127.0.0.1. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class TraktListRouteTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val trakt = TraktSyncServer().start()
    /**
     * Points the graph's TMDB base at the same local server, so every request made by the route
     * goes to it.
     */
    private val graph = AppGraph(context, tmdbBase = trakt.baseUrl)

    @After
    fun close() {
        trakt.stop(); graph.close()
    }

    /**
     * Builds one list entry: a "type" field plus an object stored under that same type's key,
     * holding the title, year and TMDB id.
     */
    private fun item(type: String, title: String, year: Int, tmdb: Int) = JSONObject().put("type", type)
        .put(type, JSONObject().put("title", title).put("year", year).put("ids", JSONObject().put("tmdb", tmdb)))

    @Test
    fun aListShowsItsNameAndTitles() = runEmptyComposeUiTest {
        trakt.addList("clássicos", "Clássicos da Bia", "Para rever", item("movie", "Matrix", 1999, 603),
            item("show", "A Guerra dos Tronos", 2011, 1399), item("person", "Keanu Reeves", 1964, 6384))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { TraktListRoute("clássicos", onOpenDetails = {}, onBack = {}, repository = graph.details) }
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        // The show is the second item, so waiting for its title, up to 10 s, lets the route finish
        // loading before the assertions.
        while (onAllNodes(hasText("A Guerra dos Tronos")).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            main.idle(); Thread.sleep(20)
        }
        for (text in listOf("Clássicos da Bia", "Para rever", "Matrix", "1999", "A Guerra dos Tronos")) {
            assertTrue(text, onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty())
        }
        // The person entry is in the list data but is expected not to be rendered.
        assertTrue(onAllNodes(hasText("Keanu Reeves")).fetchSemanticsNodes().isEmpty())
        // On failure the message lists every recorded call, so the actual items path can be
        // compared with the expected movie,show filter.
        assertTrue(trakt.calls.toString(), "lists/clássicos/items/movie,show" in trakt.calls)
    }
}
