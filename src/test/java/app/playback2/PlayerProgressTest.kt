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
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import java.time.Duration
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * Playback progress: the player route plays a stream served on 127.0.0.1; leaving it
 * saves the position in the signed-in profile's continue-watching progress, and opening the title
 * again without a start position resumes there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class PlayerProgressTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StreamFileServer(seconds = 20).start()
    private val store = UserSyncStore(context)
    private val graph: AppGraph

    init {
        runBlocking { context.dataStore.edit { it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        graph = AppGraph(context)
    }

    // The player's screen: closed after the test, so no player or composition outlives it.
    private var screen: ActivityController<ComponentActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // Closing the screen saved the resumed title on the route's own scope: that save ends before the store closes.
        runBlocking { progressSaves.coroutineContext.job.children.toList().joinAll() }
        server.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    private fun readyPlayer(activity: ComponentActivity): Player {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(50))
            val p = playerView(activity.window.decorView)?.player
            if (p != null && (p.playbackState == Player.STATE_READY || p.playerError != null)) return p
            Thread.sleep(10)
        }
        error("the player did not get ready")
    }

    // Where the route set the stream to start, read as soon as the player has it (once ready it plays on).
    private fun startPosition(activity: ComponentActivity): Long {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(50))
            val p = playerView(activity.window.decorView)?.player
            if (p?.currentMediaItem != null) return p.currentPosition
            Thread.sleep(10)
        }
        error("the player was given no stream")
    }

    @Test
    fun leavingSavesThePositionAndTheTitleResumesThere() {
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val repository = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
        val arguments = mutableStateOf<Bundle?>(null)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { screen = it }.get()
        activity.setContent { arguments.value?.let { PlayerRoute(it, onBack = {}, continueWatching = repository) } }
        val main = shadowOf(Looper.getMainLooper())
        // Set in a snapshot, so the composition hears of it without Compose's global write observer.
        fun open(vararg extra: Pair<String, String>) = Snapshot.withMutableSnapshot {
            arguments.value = Bundle().apply {
                putString("mediaType", "movie"); putString("mediaId", "550"); putString("localizedTitle", "Clube da Luta")
                putString("streamUrl", server.url)
                extra.forEach { (key, value) -> putString(key, value) }
            }
        }

        open("startPositionMs" to "0")
        val first = readyPlayer(activity)
        assertEquals(20_000L, first.duration)
        first.seekTo(12_000L)
        main.idleFor(Duration.ofMillis(200))
        // Leaving the player saves where it stands: 12 s of 20 s, 60%.
        Snapshot.withMutableSnapshot { arguments.value = null }
        main.idle()
        var saved = runBlocking { repository.findProgressForMedia(MediaType.MOVIE, 550, null, null) }
        val end = System.currentTimeMillis() + 5_000
        while (saved == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            saved = runBlocking { repository.findProgressForMedia(MediaType.MOVIE, 550, null, null) }
        }
        assertNotNull(saved)
        assertEquals(12L, saved!!.positionSeconds)
        assertEquals(20L, saved.durationSeconds)
        assertEquals("Clube da Luta", saved.title)

        // Opened again without a start position, the title resumes from the saved position.
        open()
        val resumedAt = startPosition(activity)
        assertTrue("resumed at $resumedAt", resumedAt in 11_000L until 20_000L)
    }
}
