/*
 * Checks a football broadcaster whose channel is chosen from a set. The guide stub lists one game
 * whose only broadcaster points to a channel set with three entries. The test waits for that
 * broadcaster's label, clicks it and checks that the set was read in two pages with the same key
 * and revision. It then clicks the second entry and checks that the playlist channel with the same
 * id plays. The channel set names differ from the playlist names ("Premiere 2" against "Bola
 * Viva"), so the match is made by id alone.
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
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import com.zenvaria.tv.data.repository.FootballGuideServer
import com.zenvaria.tv.data.repository.FootballRepository
import java.time.Duration
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import livetv.LiveTvScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppGraph
import testsupport.JsonRoutes

/**
 * A football game's channel set: the backend's guide names a broadcaster whose channel
 * is chosen from set "set-…" (3 channels); its click reads the set from the backend stub page by
 * page (FootballChannelSetLoader, 2 a page) and lists its channels, and a channel's click plays
 * it from the playlist (primehub-id "12:202").
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class LiveTvFootballChannelSetTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private lateinit var base: String
    /**
     * mapIndexed numbers the channels from 1: at i = 1, "Bola Viva" gets id "12:202" and stream
     * p2.ts.
     */
    private val server = JsonRoutes { call ->
        if (call.path == "lista.m3u") 200 to "#EXTM3U\n" +
            listOf("Arena", "Bola Viva", "Campo").mapIndexed { i, name ->
                "#EXTINF:-1 primehub-id=\"12:20${i + 1}\" group-title=\"Esportes\",$name\n${base}p${i + 1}.ts\n"
            }.joinToString("")
        else 404 to ""
    }.start().also { base = it.baseUrl }
    /**
     * The same value is named by the broadcaster and keys the stub's sets map, which links the
     * two.
     */
    private val key = "set-0123456789abcdef0123"
    /**
     * lateinit and checked in close(), so teardown does not throw if the test stopped before these
     * were set.
     */
    private lateinit var controller: ActivityController<ComponentActivity>
    private lateinit var viewModel: LiveTvViewModel
    /**
     * The set entries 1 to 3 map to channel ids 12:201 to 12:203, the same ids the playlist uses.
     */
    private val guide = FootballGuideServer(token = "token-12", games = mapOf("12" to """[
        {"id":"g1","kickoff_at_ms":1700000000000,"state":"scheduled","league":{"name":"Liga"},
         "home":{"name":"Santos"},"away":{"name":"Palmeiras"},
         "broadcasters":[{"name":"Premiere","match_status":"choose","channel_set_key":"$key"}]}
    ]"""), sets = mapOf(key to (1..3).map { """{"name":"Premiere $it","channel_id":"12:20$it"}""" })).start()

    @After
    fun close() {
        // Destroys the activity first, then idles the looper so its teardown tasks run.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancels the view model's coroutines before the graph and servers close, so no load is
        // still running against them.
        if (::viewModel.isInitialized) viewModel.viewModelScope.cancel()
        runBlocking { context.dataStore.edit { it.remove(graph.iptv.playlistKey("default")) } }
        graph.close(); server.stop(); guide.stop()
    }

    /**
     * Polls for up to 10 seconds: one Compose frame, 20 ms of looper tasks and 20 ms of sleep per
     * round. It does not fail on timeout; the assertions that follow do.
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
    fun aBroadcastersChannelSetListsItsChannelsAndPlaysTheChosenOne() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"pl1","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        // trimStart makes sure exactly one slash joins the base and the path, whether the path
        // starts with "/" or not.
        val football = FootballRepository(tokenProvider = { "token-12" }, endpoint = { guide.baseUrl + "/" + it.trimStart('/') })
        viewModel = LiveTvViewModel(graph.iptv, football)
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            LiveTvScreen(viewModel, null, channelId = null, streamUrl = null, quickZap = false,
                footballProviderId = "12", footballGameId = "g1", onBack = {})
        }
        // Marks the window as focused before the screen is waited on.
        controller.windowFocusChanged(true)
        // Waits for both the loaded playlist and the broadcaster's label, which carries the set's
        // channel count.
        idleUntil {
            viewModel.uiState.value.channels.isNotEmpty() &&
                onAllNodes(hasText("Premiere (3 canais)")).fetchSemanticsNodes().isNotEmpty()
        }
        onAllNodes(hasText("Premiere (3 canais)"))[0].performClick()
        // "Premiere 3" is the third entry, which only arrives with the second page at 2 per page.
        idleUntil { onAllNodes(hasText("Premiere 3", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        val setCalls = guide.calls.filter { it.startsWith("/api/v1/live/football-guide?") }
        // 3 channels at 2 a page give offsets 0 and 2, in that order. The !! fails the test on any
        // set request without an offset.
        assertEquals(listOf("offset=0", "offset=2"), setCalls.map { Regex("offset=\\d+").find(it)!!.value })
        // Every page request carries the same set key and revision.
        assertEquals(true, setCalls.all { "channel_set_key=$key" in it && "revision=r1" in it })

        // Entry 2 holds id 12:202, the playlist's "Bola Viva" at p2.ts.
        onAllNodes(hasText("Premiere 2", substring = true))[0].performClick()
        // Waits for the id and also for the server to be asked for that stream.
        idleUntil { viewModel.playingChannelId.value == "12:202" && server.calls.any { it.path == "p2.ts" } }
        assertEquals("12:202", viewModel.playingChannelId.value)
        assertEquals("${base}p2.ts", viewModel.uiState.value.currentStreamUrl)
    }
}
