package com.zenvaria.tv

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command on the README's example folder (-Dserve=src/test/resources/start): its
 * folder is served, and the app's own requests fill home's row of the kept profile's catalog with its poster (and the second profile's MDBList row), read its Trakt history, play a channel of its IPTV playlist, find a title by search, open a show's details
 * with its season's episodes, list a movie's Trakt comments, list a collection's movies and a Trakt list's titles,
 * fill the discover grid, show an unreleased movie's notice, offer a subtitle addon's subtitle in the player,
 * and list a movie's source from an addon installed by its url; an episode's player offers to skip its intro,
 * and the next episode follows the first (-Dexpect: the last screen shows the text).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad", application = ZenvariaApplication::class)
class StartServeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The activities the start creates: the start command keeps its controller, so they are destroyed here. */
    private val started = ArrayList<Activity>()
    private val keep = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: Bundle?) { started += activity }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    @After
    fun close() {
        (context as Application).unregisterActivityLifecycleCallbacks(keep)
        started.filterNot { it.isDestroyed }.forEach { activity ->
            ActivityController::class.java.getDeclaredConstructor(Activity::class.java, Intent::class.java)
                .apply { isAccessible = true }.newInstance(activity, activity.intent).pause().stop().destroy()
        }
        shadowOf(Looper.getMainLooper()).idle()
        listOf("serve", "serve.port", "account", "steps", "expect").forEach { System.clearProperty(it) }
    }

    private fun start(steps: String, expect: String) {
        mapOf("serve" to "src/test/resources/start", "serve.port" to "8765", "account" to "user-7:token-7", "steps" to steps, "expect" to expect)
            .forEach { (key, value) -> System.setProperty(key, value) }
        (context as Application).registerActivityLifecycleCallbacks(keep)
        StartCommandTest().start()
    }

    @Test
    fun theSearchFindsTheServedTitle() = start("route:search,click:search_field,text:matrix,wait:3000", "Matrix")

    @Test
    fun aShowsDetailsListItsSeasonsEpisodes() = start("route:details/tv/1399,wait:3000", "2. A Estrada do Rei")

    @Test
    fun aMoviesDetailsListItsTraktComments() = start("route:details/movie/603,wait:3000", "Ana Souza · 9,0")

    @Test
    fun aCollectionListsItsMovies() = start("route:collections/tmdb_collection:2344:Matrix,wait:3000", "Matrix Revolutions")

    @Test
    fun aTraktListShowsItsTitles() = start("route:lists/1001,wait:3000", "Game of Thrones")

    @Test
    fun anAddonAddedByUrlGivesTheMovieItsSource() = start(
        "route:settings?initialSection=sources,click:addon_url,text:http://127.0.0.1:8765/addon/manifest.json," +
            "click:Adicionar addon,wait:2000,route:details/movie/603,wait:3000",
        "Matrix.1999.1080p.Dublado",
    )

    /** The kept profile's catalog (DIR/datastore) is a TMDB collection: home shows its row and the poster of DIR/images. */
    @Test
    fun homeShowsTheProfilesTmdbRowWithItsPoster() {
        start("key:DPAD_CENTER,wait:3000,wait:6000", "Coleção Matrix")
        // matrix.png is one solid green (30, 140, 60): the last screen shows it on the card
        val screen = File("target/start/03-wait_6000.png").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val poster = (0 until screen.height step 5).flatMap { y -> (0 until screen.width step 5).map { x -> screen.getPixel(x, y) } }
            .count { abs(Color.red(it) - 30) < 9 && abs(Color.green(it) - 140) < 9 && abs(Color.blue(it) - 60) < 9 }
        assertTrue("$poster", poster > 100)
    }

    /** The second kept profile's catalog is an MDBList list (DIR/mdblist): home shows its row with the list's titles' TMDB details. */
    @Test
    fun homeShowsTheSecondProfilesMdbListRow() = start("key:DPAD_RIGHT,key:DPAD_CENTER,wait:3000,wait:6000", "A Guerra dos Tronos")

    /** The kept profile is linked to Trakt (its token in DIR/datastore): a show's details mark the episode its Trakt history holds. */
    @Test
    fun aTraktLinkedProfilesShowCountsItsWatchedEpisode() = start("key:DPAD_CENTER,wait:3000,route:details/tv/1399,wait:3000", "1 de 2 assistidos")

    /** The kept profile's IPTV playlist (DIR/datastore names DIR/live/lista.m3u): live TV lists its channels and plays the one clicked. */
    @Test
    fun liveTvPlaysAChannelOfTheProfilesPlaylist() = start("key:DPAD_CENTER,wait:3000,route:tv,wait:3000,click:2  Canal B,wait:1000", "Assistindo")

    @Test
    fun theDiscoverGridOrderedByRatingShowsTheServedTitle() = start("route:search,click:Mais bem avaliados,wait:3000", "Matrix")

    @Test
    fun anUnreleasedMoviesDetailsShowTheReleaseNotice() =
        start("route:details/movie/777,wait:3000", "Estreia prevista para 1 de mai. de 2099")

    @Test
    fun aSubtitleAddonsSubtitleIsOfferedInThePlayer() = start(
        "route:settings?initialSection=sources,click:addon_url,text:http://127.0.0.1:8765/subs/manifest.json," +
            "click:Adicionar addon,wait:2000,route:player/movie/603?imdbId=tt0133093&streamUrl=$MEDIA,wait:1500,click:Legendas,wait:500",
        "pob",
    )

    @Test
    fun anEpisodesIntroOffersTheSkipButton() =
        start("route:player/tv/1399?imdbId=tt0944947&seasonNumber=1&episodeNumber=2&streamUrl=$MEDIA,wait:1000", "Pular abertura")

    /** S1E1 plays out and the player moves to S1E2's source, whose intro IntroDB gave. */
    @Test
    fun theNextEpisodeFollowsTheFirst() = start(
        "route:settings?initialSection=sources,click:addon_url,text:http://127.0.0.1:8765/addon/manifest.json," +
            "click:Adicionar addon,wait:2000,route:player/tv/1399?imdbId=tt0944947&seasonNumber=1&episodeNumber=1&streamUrl=$MEDIA," +
            "wait:7000,wait:12000",
        "Pular abertura",
    )

    private companion object {
        const val MEDIA = "http://127.0.0.1:8765/media/sample.wav"
    }
}
