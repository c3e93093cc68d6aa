/*
 * Drives the real player route in a Robolectric activity against two local servers: one serves a
 * 20-second stream, the other answers intro segments for one episode key. The route gets a
 * SkipIntroRepository whose IntroDB client points at the stub, while the other two services are
 * built on AppGraph.UNUSED. Once a media item exists the test pauses playback, waits for the skip
 * label, and checks the single segments request and the position. It then clicks the button and
 * checks the seek. Both servers start with each test instance and stop in close, after the
 * activity is torn down.
 */
package app.playback2

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.zenvaria.tv.data.api.AniSkipService
import com.zenvaria.tv.data.api.ArmApi
import com.zenvaria.tv.data.api.IntroDbApi
import com.zenvaria.tv.data.api.IntroDbServer
import com.zenvaria.tv.data.repository.SkipIntroRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import testsupport.AppGraph

/**
 * Skip intro: an episode's player route asks IntroDB (a stub on 127.0.0.1) for its
 * segments; while the position is inside the intro the skip button shows, and a press seeks to
 * 500 ms past the intro's end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class PlayerSkipIntroTest {
    /**
     * Twenty seconds of media, so the 9000 ms intro end and the 9500 ms skip target both fall
     * inside the stream.
     */
    private val stream = StreamFileServer(seconds = 20).start()
    /**
     * The key is imdb id, season and episode, and the intro spans 0 to 9000 ms; those two bounds
     * set the position checks below.
     */
    private val introDb = IntroDbServer(
        mapOf("tt0944947/1/2" to """{"imdb_id":"tt0944947","season":1,"episode":2,"intro":{"start_ms":0,"end_ms":9000}}"""),
    ).start()

    // The player's screen: closed after the test, so no player or composition outlives it.
    private var screen: ActivityController<ComponentActivity>? = null

    @After
    fun close() {
        // The activity goes down first so the route can release its player. Idling the main looper
        // then runs the posted teardown work before the servers stop.
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stream.stop(); introDb.stop()
    }

    private fun retrofit(base: String) = Retrofit.Builder().baseUrl(base)
        .addConverterFactory(GsonConverterFactory.create()).build()

    /**
     * Depth-first search of the view tree for the first PlayerView, because the player is only
     * reachable through the view the route inflates. It returns null while none is attached.
     */
    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theButtonShowsInTheIntroAndSkipsPastIt() = runEmptyComposeUiTest {
        // Only the IntroDB client points at a live server, so introDb.calls is the one request log
        // the test checks.
        val repository = SkipIntroRepository(
            retrofit(introDb.baseUrl).create(IntroDbApi::class.java),
            retrofit(AppGraph.UNUSED).create(AniSkipService::class.java),
            retrofit(AppGraph.UNUSED).create(ArmApi::class.java),
        )
        // Every argument is a string, as navigation would deliver it. The imdb id, season 1 and
        // episode 2 form the lookup the stub answers.
        val arguments = Bundle().apply {
            putString("mediaType", "tv"); putString("mediaId", "1399"); putString("imdbId", "tt0944947")
            putString("seasonNumber", "1"); putString("episodeNumber", "2")
            putString("streamUrl", stream.url); putString("startPositionMs", "0")
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { screen = it }.get()
        activity.setContent { PlayerRoute(arguments, onBack = {}, continueWatching = null, skipIntro = repository) }

        // Paused as it starts (the player here plays as fast as it can decode): it stays in the intro.
        runCatching { waitUntil(timeoutMillis = 15_000) { playerView(activity.window.decorView)?.player?.currentMediaItem != null } }
        playerView(activity.window.decorView)?.player?.pause()
        // Waits by the button's label text; the label must be present before the request log and
        // the position are checked.
        waitUntil(timeoutMillis = 15_000) { onAllNodes(hasText("Pular abertura")).fetchSemanticsNodes().isNotEmpty() }
        // Exactly one segments request, with its query built from the bundle's imdb id, season and
        // episode.
        assertEquals(listOf("/segments?imdb_id=tt0944947&season=1&episode=2"), introDb.calls)
        val player: Player = playerView(activity.window.decorView)!!.player!!
        val position = player.currentPosition // read once: the player's estimate moves between two reads
        assertTrue("in the intro at $position", position < 9_000L)

        onNode(hasText("Pular abertura")).performClick()
        // Waiting for the button to disappear first means the position below is read after the
        // skip has taken effect.
        waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Pular abertura")).fetchSemanticsNodes().isEmpty() }
        // 9500 is the intro end of 9000 plus the 500 ms margin.
        assertTrue("skipped to ${player.currentPosition}", player.currentPosition >= 9_500L)
    }
}
