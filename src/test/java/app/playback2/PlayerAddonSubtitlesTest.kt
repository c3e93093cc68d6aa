/*
 * An end-to-end test of PlayerRoute with addon subtitles on Robolectric. Local servers supply a
 * 5-second stream, two subtitle files and a subtitle addon, which is installed through
 * fetchCustomAddon with the profile's subtitle language stored in DataStore. The route opens with
 * movie arguments, and the main looper advances in 50 ms steps until a text track is selected. The
 * test then inspects the text track groups of the PlayerView found in the view tree.
 */
package app.playback2

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.media3.common.C
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import com.zenvaria.tv.data.api.SubtitleAddonServer
import com.zenvaria.tv.data.model.AddonType
import com.zenvaria.tv.data.repository.fetchCustomAddon
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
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
import java.time.Duration
import testsupport.AppGraph

/**
 * Subtitles from the profile's subtitle addons: a subtitle addon (a stub on 127.0.0.1)
 * installed by its manifest url offers a movie's subtitles in English and Brazilian Portuguese; the
 * player route asks it (subtitles/movie/<imdb id>.json), side-loads both beside the stream and
 * selects the one in the profile's subtitle language ("Português (Brasil)").
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class PlayerAddonSubtitlesTest {
    /**
     * Each server starts when the test instance is created, and close() stops all of them after
     * the test.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val stream = StreamFileServer(seconds = 5).start()
    private val files = SubtitleFileServer().start()
    private val files2 = SubtitleFileServer().start()
    private val addon = SubtitleAddonServer().start()

    /**
     * Kept so close() can pause, stop and destroy the activity. Idling the looper afterwards runs
     * that teardown before the servers stop and DataStore is cleared.
     */
    private var controller: ActivityController<ComponentActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stream.stop(); files.stop(); files2.stop(); addon.stop(); graph.close()
        // Clearing DataStore keeps the installed addon and subtitle preferences out of other
        // tests.
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /**
     * Depth-first search from a view for the first PlayerView; returns null while none is attached
     * yet.
     */
    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theRouteSideLoadsTheAddonSubtitlesAndSelectsTheProfileLanguage() = runEmptyComposeUiTest {
        // The addon answers the key "movie/tt0133093" with two entries: "eng" served by files and
        // "pob" by files2.
        addon.subtitles["movie/tt0133093"] = JSONArray()
            .put(JSONObject().put("id", "1").put("url", files.url).put("lang", "eng"))
            .put(JSONObject().put("id", "2").put("url", files2.url).put("lang", "pob"))
        // getOrThrow fails the test if the install fails. The preference keys come from
        // graph.profiles rather than plain DataStore keys.
        val installed = runBlocking {
            graph.streams.fetchCustomAddon(addon.manifestUrl, null).getOrThrow().also {
                context.dataStore.edit {
                    it[graph.profiles.stringKey("default_subtitle")] = "Português (Brasil)"
                    // The language filter off: both are offered (PlayerSecondarySubtitleTest filters).
                    it[graph.profiles.booleanKey("filter_subtitles_by_lang")] = false
                }
            }
        }
        assertEquals(AddonType.SUBTITLE, installed.type)
        val arguments = Bundle().apply {
            putString("mediaType", "movie"); putString("mediaId", "603"); putString("imdbId", "tt0133093")
            putString("streamUrl", stream.url); putString("startPositionMs", "0")
        }
        // The controller is stored before setup(), so close() can still tear the activity down if
        // a later step fails.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).also { controller = it }.setup().get()
        activity.setContent { PlayerRoute(arguments, onBack = {}, continueWatching = null, addonSubtitles = graph.streams) }

        // Returns the current text track groups, or an empty list while there is no PlayerView,
        // player or track info.
        fun textGroups() = playerView(activity.window.decorView)?.player?.currentTracks?.groups.orEmpty()
            .filter { it.type == C.TRACK_TYPE_TEXT }
        val main = shadowOf(Looper.getMainLooper())
        // The player's clock moves as the main looper's time passes (as PlayerSubtitleTest idles it).
        runCatching {
            // runCatching swallows the wait's timeout. The assertTrue below then fails with
            // playback state, error, track groups, subtitle configurations and server calls
            // instead of a bare timeout.
            waitUntil(timeoutMillis = 15_000) { main.idleFor(Duration.ofMillis(50)); textGroups().any { it.isSelected } }
        }
        val seen = playerView(activity.window.decorView)?.player
        assertTrue("state ${seen?.playbackState} error ${seen?.playerError} groups ${seen?.currentTracks?.groups?.map { it.type to it.isSelected }} " +
            "items ${seen?.currentMediaItem?.localConfiguration?.subtitleConfigurations?.map { it.uri to it.selectionFlags }} addon ${addon.calls} files ${files.calls} ${files2.calls}",
            textGroups().any { it.isSelected })
        assertTrue(addon.calls.contains("subtitles/movie/tt0133093.json"))
        val groups = textGroups()
        // Both side-loaded subtitles are present, labelled by their addon language codes; the
        // labels are sorted because group order is not fixed by the test.
        assertEquals(listOf("eng", "pob"), groups.map { it.getTrackFormat(0).label }.sortedBy { it })
        // Only "pob" is selected, the track matching the stored subtitle language.
        assertEquals(listOf("pob"), groups.filter { it.isSelected }.map { it.getTrackFormat(0).label })
    }
}
