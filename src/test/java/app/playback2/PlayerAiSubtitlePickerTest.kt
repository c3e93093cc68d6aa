package app.playback2

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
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
 * The player's subtitle picker and its AI entry: the profile's subtitle language is
 * Brazilian Portuguese, its subtitle addon offers the movie's subtitle only in English, and the AI
 * subtitles are on (not translating without asking) with the provider pointed at a chat completion
 * stand-in on 127.0.0.1. No subtitle plays until "Legendas" → "Legendas por IA" is chosen (the
 * stream paused): the English cue then shows translated. With a key the service refuses, the cue stays as it is and
 * the player shows the error toast.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class PlayerAiSubtitlePickerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val stream = StreamFileServer(seconds = 120).start()
    private val files = SubtitleFileServer("1\n00:00:00,000 --> 00:01:59,000\nHello world\n\n").start()
    private val addon = SubtitleAddonServer().start()
    private val ai = ChatCompletionServer().start()
    private var controller: ActivityController<ComponentActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stream.stop(); files.stop(); addon.stop(); ai.stop(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    /** Opens the player route with [key] stored and picks "Legendas por IA"; the cues shown. */
    private fun ComposeUiTest.pickTheAiEntry(key: String, until: (List<String>) -> Boolean): List<String> {
        ai.words["Hello"] = "Olá"
        ai.words["world"] = "mundo"
        addon.subtitles["movie/tt0133093"] = JSONArray().put(JSONObject().put("id", "1").put("url", files.url).put("lang", "eng"))
        runBlocking {
            graph.streams.fetchCustomAddon(addon.manifestUrl, null).getOrThrow()
            context.dataStore.edit {
                it[graph.profiles.stringKey("default_subtitle")] = "Português (Brasil)"
                it[booleanPreferencesKey("subtitle_ai_enabled")] = true
                it[stringPreferencesKey("subtitle_ai_api_key")] = key
                it[subtitleAiBaseUrlPreference] = ai.baseUrl
            }
        }
        val arguments = Bundle().apply {
            putString("mediaType", "movie"); putString("mediaId", "603"); putString("imdbId", "tt0133093")
            putString("streamUrl", stream.url); putString("startPositionMs", "0")
        }
        val built = Robolectric.buildActivity(ComponentActivity::class.java).also { controller = it }.setup()
        val activity = built.get()
        activity.setContent { PlayerRoute(arguments, onBack = {}, continueWatching = null, addonSubtitles = graph.streams) }
        fun shown() = playerView(activity.window.decorView)?.player?.currentCues?.cues.orEmpty().map { it.text.toString() }
        val main = shadowOf(Looper.getMainLooper())
        fun idleUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < end && !done()) { waitForIdle(); main.idleFor(Duration.ofMillis(20)); Thread.sleep(5) }
        }
        // The person pauses as the stream starts (the player here plays as fast as it can decode),
        // then picks the AI entry: the player is built again where it stood, still paused.
        runCatching { waitUntil(timeoutMillis = 20_000) { playerView(activity.window.decorView)?.player?.currentMediaItem != null } }
        playerView(activity.window.decorView)!!.player!!.pause()
        onNode(hasText("Legendas")).performClick()
        onNode(hasText("Legendas por IA")).performClick()
        // With the translating renderers and the English subtitle selected, its cue shows as it
        // is, then (the answer posted to the main looper) translated.
        idleUntil { shown().isNotEmpty() }
        idleUntil { until(shown()) }
        return shown()
    }

    @Test
    fun theAiEntryShowsTheEnglishCueTranslated() = runEmptyComposeUiTest {
        val shown = pickTheAiEntry("key-7") { it == listOf("Olá mundo") }
        assertEquals("files ${files.calls} ai ${ai.requests}", listOf("Olá mundo"), shown)
        assertEquals("Bearer key-7", ai.keys.first())
    }

    @Test
    fun aRefusedKeyShowsTheErrorToast() = runEmptyComposeUiTest {
        ai.refusedKeys += "key-8"
        val toast = "Legendas por IA: chave de API inválida."
        val shown = pickTheAiEntry("key-8") { onAllNodes(hasText(toast)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("shown $shown, ai ${ai.keys} ${ai.requests}", onAllNodes(hasText(toast)).fetchSemanticsNodes().isNotEmpty())
        assertEquals(listOf("Hello world"), shown)
        assertEquals("Bearer key-8", ai.keys.first())
    }
}
