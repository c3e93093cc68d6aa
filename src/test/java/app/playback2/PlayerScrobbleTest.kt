/*
 * Plays a movie through PlayerRoute for a Trakt-linked profile and reads the scrobble bodies a
 * local Trakt stub recorded. A start is expected once playback runs, and a stop carrying the
 * progress once the route's arguments are cleared. The stub also serves as the graph's TMDB base.
 * A TraktRepository is assembled from the graph's clients and a UserSyncManager over a real
 * UserSyncStore, and saving tokens through it is what links the profile. The route is composed
 * only while the arguments state is non-null, so setting it to null removes the route as leaving
 * would.
 */
package app.playback2

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.datastore.preferences.core.edit
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import com.zenvaria.tv.data.api.TraktSyncServer
import com.zenvaria.tv.data.api.TraktToken
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.TraktRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testsupport.AppGraph

/**
 * Trakt scrobble: for a Trakt-linked profile the player route sends Trakt's scrobble
 * start when the title plays and the stop with its progress when the route is left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class PlayerScrobbleTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val stream = StreamFileServer(seconds = 20).start()
    /**
     * Built with the same token string the test later saves as the profile's Trakt access token.
     */
    private val traktServer = TraktSyncServer(token = "trakt-1").start()
    private val store = UserSyncStore(context)
    /**
     * The graph's TMDB base points at the Trakt stub, so one local server answers both kinds of
     * call.
     */
    private val graph = AppGraph(context, tmdbBase = traktServer.baseUrl)

    // The player's screen: closed after the test, so no player or composition outlives it.
    private var screen: ActivityController<ComponentActivity>? = null

    @After
    fun close() {
        // The screen goes down first, so anything leaving the route sends still reaches live
        // servers and an open store.
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stream.stop(); traktServer.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * A fifteen-second wall-clock wait whose failure message lists the recorded scrobble actions
     * and server calls.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what (scrobbles ${traktServer.scrobbles.map { it.first }}, calls ${traktServer.calls})" }
            main.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun playingThenLeavingSendsStartAndStopWithTheProgress() {
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        // The last argument is a lambda, so graph.details is read only when the repository asks
        // for it.
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        // Saving these tokens is what makes the profile Trakt-linked for the route.
        runBlocking { trakt.saveTraktTokens(TraktToken(accessToken = "trakt-1", refreshToken = "r-1")) }
        val arguments = mutableStateOf<Bundle?>(Bundle().apply {
            putString("mediaType", "movie"); putString("mediaId", "550"); putString("localizedTitle", "Clube da Luta")
            putString("streamUrl", stream.url); putString("startPositionMs", "0")
        })
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { screen = it }.get()
        activity.setContent { arguments.value?.let { PlayerRoute(it, onBack = {}, continueWatching = null, trakt = trakt) } }

        var player: Player? = null
        // Waits for isPlaying, not just READY, since a start scrobble is expected only once the
        // title plays.
        waitFor("the player to play") {
            player = playerView(activity.window.decorView)?.player
            player?.isPlaying == true
        }
        waitFor("the scrobble start") { traktServer.scrobbles.isNotEmpty() }
        // Each recorded scrobble is a pair of action name and JSON body, oldest first.
        val (action, start) = traktServer.scrobbles.first()
        assertEquals("start", action)
        // The movie is identified by its TMDB id, taken from the route's mediaId.
        assertEquals(550, start.getJSONObject("movie").getJSONObject("ids").getInt("tmdb"))

        // Paused at 12 s, so that a slow machine doesn't play on to the end before the route is left.
        player!!.pause()
        player!!.seekTo(12_000L)
        // Lets the pause and seek reach the player before the route is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Leaving the player stops the scrobble where it stands: 12 s of 20 s, about 60%.
        // (set in a snapshot, so the composition hears of it without Compose's global write observer)
        Snapshot.withMutableSnapshot { arguments.value = null }
        // Only the last entry is checked, so it must be the stop.
        waitFor("the scrobble stop") { traktServer.scrobbles.lastOrNull()?.first == "stop" }
        val stop = traktServer.scrobbles.last().second
        assertEquals(550, stop.getJSONObject("movie").getJSONObject("ids").getInt("tmdb"))
        val progress = stop.getDouble("progress")
        // 12 s of 20 s is 60%; the range leaves room above that for any playback before the pause
        // took hold.
        assertTrue("progress $progress", progress in 59.0..75.0)
    }
}
