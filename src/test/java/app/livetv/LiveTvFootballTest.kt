/*
 * Checks the football guide on the live TV screen. The test serves a playlist with one sports
 * channel that has a channel id and one plain channel. It serves a guide stub with two games of
 * provider "9", only the first of which names a broadcaster. It shows the screen with that
 * provider and game g2, then checks that the guide was fetched once and that both games are listed
 * in order. It then clicks the broadcaster and checks that the matching playlist channel plays.
 */
package app.livetv

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import com.zenvaria.tv.data.repository.FootballGuideServer
import com.zenvaria.tv.data.repository.FootballRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import livetv.LiveTvScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppGraph
import testsupport.JsonRoutes

/**
 * Live TV's football guide: route "tv?footballProviderId=9&footballGameId=g2" lists the
 * provider's games read from the backend stub on 127.0.0.1 (the route's game first); a game's
 * broadcaster plays its channel of the playlist (primehub-id "9:101").
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class LiveTvFootballTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private lateinit var base: String
    /**
     * Only Sport 1 has the id attribute; Canal A has none, so it cannot match a broadcaster's
     * channel_id.
     */
    private val server = JsonRoutes { call ->
        if (call.path == "lista.m3u") 200 to "#EXTM3U\n" +
            "#EXTINF:-1 primehub-id=\"9:101\" group-title=\"Esportes\",Sport 1\n${base}s1.ts\n" +
            "#EXTINF:-1 group-title=\"Notícias\",Canal A\n${base}a.ts\n"
        else 404 to ""
    }.start().also { base = it.baseUrl }
    /**
     * g1 has a league and one available broadcaster; g2 kicks off 3,600,000 ms (an hour) later and
     * has neither.
     */
    private val guide = FootballGuideServer(token = "token-9", games = mapOf("9" to """[
        {"id":"g1","kickoff_at_ms":1700000000000,"state":"scheduled","league":{"name":"Liga"},
         "home":{"name":"Santos"},"away":{"name":"Palmeiras"},
         "broadcasters":[{"name":"Sport 1","available":true,"channel_id":"9:101"}]},
        {"id":"g2","kickoff_at_ms":1700003600000,"state":"scheduled",
         "home":{"name":"Porto"},"away":{"name":"Benfica"}}
    ]""")).start()

    @After
    fun close() {
        // Removes the stored playlist so it does not reach the next test.
        runBlocking { context.dataStore.edit { it.remove(graph.iptv.playlistKey("default")) } }
        graph.close(); server.stop(); guide.stop()
    }

    /**
     * Runs frames and looper tasks for up to 10 seconds until done() holds, sleeping 20 ms a round
     * so network threads can progress. A timeout falls through to the assertions.
     */
    private fun ComposeUiTest.idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            mainClock.advanceTimeByFrame()
            main.idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        mainClock.advanceTimeByFrame()
        main.idle()
    }

    @Test
    fun listsTheProvidersGamesAndPlaysABroadcastersChannel() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"pl1","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        // Adds the path straight to the base, so the path must begin with "/", as the request
        // checked below does.
        val football = FootballRepository(tokenProvider = { "token-9" }, endpoint = { guide.baseUrl + it })
        val viewModel = LiveTvViewModel(graph.iptv, football)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            LiveTvScreen(viewModel, null, channelId = null, streamUrl = null, quickZap = false,
                footballProviderId = "9", footballGameId = "g2", onBack = {})
        }
        controller.windowFocusChanged(true)
        // Waits for both the channels and g1's title, which needs the guide to have loaded too.
        idleUntil {
            viewModel.uiState.value.channels.isNotEmpty() &&
                onAllNodes(hasText("Santos x Palmeiras", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        // single() also proves the guide was requested exactly once.
        assertTrue(guide.calls.single().startsWith("/api/v1/football/guide?playlist_id=9"))
        // g2 comes first even though the stub lists it second and its kickoff is later.
        assertEquals(listOf("g2", "g1"), viewModel.footballGames().map { it.id })
        // g2 is listed even though it has no broadcasters.
        assertTrue(onAllNodes(hasText("Porto x Benfica", substring = true)).fetchSemanticsNodes().isNotEmpty())

        // More than one node can contain "Sport 1" (the broadcaster and the channel name), so the
        // first match is clicked.
        onAllNodes(hasText("Sport 1", substring = true))[0].performClick()
        // Waits for both the playing id and an actual request for the stream.
        idleUntil { viewModel.playingChannelId.value == "9:101" && server.calls.any { it.path == "s1.ts" } }
        assertEquals("9:101", viewModel.playingChannelId.value)
        // The played URL is the playlist entry of the channel whose id the broadcaster named.
        assertEquals("${base}s1.ts", viewModel.uiState.value.currentStreamUrl)
    }
}
