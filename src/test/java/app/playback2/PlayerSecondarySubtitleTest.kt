/*
 * Registers a subtitle addon stub, sets the profile's primary and secondary subtitle languages,
 * and opens PlayerRoute on a movie whose addon lists three subtitles. Each subtitle is served by
 * its own file server. The route gets graph.streams as its subtitle source. The test reads the
 * player's text track groups, labelled with the addon's language codes, and checks which were
 * added and which is selected. With one server per language, an empty call log proves a subtitle
 * was never fetched.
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
import com.zenvaria.tv.data.repository.fetchCustomAddon
import java.time.Duration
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
import testsupport.AppGraph

/**
 * The secondary subtitle: a subtitle addon (a stub on 127.0.0.1) offers a movie's
 * subtitles in English, Brazilian Portuguese and Spanish; the profile's subtitle language is
 * "pt-BR" and its secondary one "en", as the settings' pickers store them. The player route offers
 * the subtitles in those two languages (the language filter, on by default), side-loads them and
 * selects the Portuguese one; the Spanish one is never fetched.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class PlayerSecondarySubtitleTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val stream = StreamFileServer(seconds = 5).start()
    /**
     * One server per language, so each one's call log shows whether its file was requested.
     */
    private val english = SubtitleFileServer().start()
    private val portuguese = SubtitleFileServer().start()
    private val spanish = SubtitleFileServer().start()
    private val addon = SubtitleAddonServer().start()
    /**
     * Kept so the teardown can pause, stop and destroy the activity before the servers stop.
     */
    private var controller: ActivityController<ComponentActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stream.stop(); english.stop(); portuguese.stop(); spanish.stop(); addon.stop(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theRouteOffersTheSubtitleAndSecondaryLanguagesOnly() = runEmptyComposeUiTest {
        // The addon uses three-letter codes (eng, pob, spa) while the profile stores pt-BR and en,
        // so the expected result needs the route to pair pt-BR with pob and en with eng.
        addon.subtitles["movie/tt0133093"] = JSONArray()
            .put(JSONObject().put("id", "1").put("url", english.url).put("lang", "eng"))
            .put(JSONObject().put("id", "2").put("url", portuguese.url).put("lang", "pob"))
            .put(JSONObject().put("id", "3").put("url", spanish.url).put("lang", "spa"))
        runBlocking {
            // Installs the addon for the profile; getOrThrow fails the test at once if the
            // manifest cannot be fetched.
            graph.streams.fetchCustomAddon(addon.manifestUrl, null).getOrThrow()
            context.dataStore.edit {
                // Primary language pt-BR is the one expected to end up selected; the secondary en
                // is only offered.
                it[graph.profiles.stringKey("default_subtitle")] = "pt-BR"
                it[graph.profiles.stringKey("secondary_subtitle")] = "en"
            }
        }
        val arguments = Bundle().apply {
            putString("mediaType", "movie"); putString("mediaId", "603"); putString("imdbId", "tt0133093")
            putString("streamUrl", stream.url); putString("startPositionMs", "0")
        }
        val started = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller = started
        val activity = started.get()
        activity.setContent { PlayerRoute(arguments, onBack = {}, continueWatching = null, addonSubtitles = graph.streams) }

        // Only text-type groups, which hold the side-loaded subtitles.
        fun textGroups() = playerView(activity.window.decorView)?.player?.currentTracks?.groups.orEmpty()
            .filter { it.type == C.TRACK_TYPE_TEXT }
        val main = shadowOf(Looper.getMainLooper())
        // runCatching swallows the timeout, so the asserts below report the tracks that were there
        // instead.
        runCatching {
            // Each check first idles the main looper 50 ms, since side-loading only moves on as
            // the looper runs.
            waitUntil(timeoutMillis = 15_000) { main.idleFor(Duration.ofMillis(50)); textGroups().any { it.isSelected } }
        }
        val groups = textGroups()
        // Sorted because the order of the groups is not part of the check; Spanish must be absent.
        assertEquals(listOf("eng", "pob"), groups.map { it.getTrackFormat(0).label }.sortedBy { it })
        // Exactly one selected group, the Portuguese one.
        assertEquals(listOf("pob"), groups.filter { it.isSelected }.map { it.getTrackFormat(0).label })
        // The Spanish server saw no request at all, so the filtered-out subtitle was never
        // downloaded.
        assertTrue(spanish.calls.isEmpty())
    }
}
