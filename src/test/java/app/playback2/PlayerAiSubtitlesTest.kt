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
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import app.ai.ChatCompletionServer
import app.core.dataStore
import com.zenvaria.tv.data.api.SubtitleAddonServer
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
 * AI subtitles: the profile's subtitle language is Brazilian Portuguese, its subtitle
 * addon offers the movie's subtitle only in English, and the AI subtitles are on (translating
 * without asking: "subtitle_ai_auto_select") with a key and
 * the provider's URL pointed at a chat completion stand-in on 127.0.0.1 (which translates by a
 * word table). The player route selects the English subtitle and the player shows its cue
 * translated.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class PlayerAiSubtitlesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val stream = StreamFileServer(seconds = 30).start()
    private val files = SubtitleFileServer("1\n00:00:00,000 --> 00:00:29,000\nHello world\n\n").start()
    private val addon = SubtitleAddonServer().start()
    private val ai = ChatCompletionServer().start()

    // The player's screen: closed after the test, so no player or composition outlives it.
    private var screen: ActivityController<ComponentActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stream.stop(); files.stop(); addon.stop(); ai.stop(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theEnglishSubtitleShowsTranslatedIntoTheProfileLanguage() = runEmptyComposeUiTest {
        ai.words["Hello"] = "Olá"
        ai.words["world"] = "mundo"
        addon.subtitles["movie/tt0133093"] = JSONArray().put(JSONObject().put("id", "1").put("url", files.url).put("lang", "eng"))
        runBlocking {
            graph.streams.fetchCustomAddon(addon.manifestUrl, null).getOrThrow()
            context.dataStore.edit {
                it[graph.profiles.stringKey("default_subtitle")] = "Português (Brasil)"
                it[booleanPreferencesKey("subtitle_ai_enabled")] = true
                it[booleanPreferencesKey("subtitle_ai_auto_select")] = true
                it[stringPreferencesKey("subtitle_ai_api_key")] = "key-7"
                it[subtitleAiBaseUrlPreference] = ai.baseUrl
            }
        }
        val arguments = Bundle().apply {
            putString("mediaType", "movie"); putString("mediaId", "603"); putString("imdbId", "tt0133093")
            putString("streamUrl", stream.url); putString("startPositionMs", "0")
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { screen = it }.get()
        activity.setContent { PlayerRoute(arguments, onBack = {}, continueWatching = null, addonSubtitles = graph.streams) }

        fun shown() = playerView(activity.window.decorView)?.player?.currentCues?.cues.orEmpty().map { it.text.toString() }
        val main = shadowOf(Looper.getMainLooper())
        // The cue shows first as it is (the player's clock moves only as the main looper's time is
        // idled); when the service answers, the same cue shows translated.
        runCatching { waitUntil(timeoutMillis = 20_000) { playerView(activity.window.decorView)?.player?.currentMediaItem != null } }
        // Paused as it starts (the player here plays as fast as it can decode): the cue stays on
        // screen however long the service takes to answer.
        playerView(activity.window.decorView)?.player?.pause()
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end && shown().isEmpty()) { main.idleFor(Duration.ofMillis(20)); Thread.sleep(5) }
        while (System.currentTimeMillis() < end && shown() != listOf("Olá mundo")) { Thread.sleep(20); main.idleFor(Duration.ofMillis(20)) }
        val player = playerView(activity.window.decorView)?.player
        assertEquals("state ${player?.playbackState} error ${player?.playerError} files ${files.calls} ai ${ai.requests}",
            listOf("Olá mundo"), shown())
        assertEquals("Bearer key-7", ai.keys.first())
        val prompt = ai.requests.first().getJSONArray("messages").getJSONObject(0).getString("content")
        assertTrue(prompt, prompt.contains("Portuguese (Brazil)"))
    }
}
