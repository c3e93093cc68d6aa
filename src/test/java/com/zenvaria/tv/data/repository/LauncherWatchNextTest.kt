/*
 * Stores a signed-in account and sets up WorkManager when none exists, then registers a TV
 * programs provider. It saves two progress entries through ContinueWatchingRepository and calls
 * LauncherRepository.refresh. The rows are written off the test thread, so the test idles the main
 * looper and polls the provider's watch_next_program table for up to ten seconds before reading
 * the columns. It checks that saved seconds become milliseconds, the poster URL and episode
 * description, and intent URIs that parseContinueWatchingIntent maps back to a request.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.core.dataStore
import app.startup.parseContinueWatchingIntent
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import com.zenvaria.tv.data.model.MediaType
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppGraph

/**
 * The launcher's Watch Next row: progress saved as the player saves it (the profile's
 * progress mirror) is published, once the app asks for the launcher rows (LauncherRepository.refresh,
 * as home does after its continue-watching row), as Watch Next rows of the TV provider: the title,
 * its position and duration, and the app's arvio://continue intent, which the app reads back.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherWatchNextTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    private val graph: AppGraph
    /**
     * True when getInstance fails because no WorkManager exists yet; only then does the test
     * create one and tear it down in close.
     */
    private val ownWorkManager = runCatching { WorkManager.getInstance(context) }.isFailure

    init {
        if (ownWorkManager) {
            // One daemon thread serves both executors, so queued work cannot keep the JVM alive.
            val worker = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
            WorkManager.initialize(context, Configuration.Builder().setExecutor(worker).setTaskExecutor(worker).build())
        }
        // Written before AppGraph is constructed below.
        runBlocking { context.dataStore.edit { it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        graph = AppGraph(context)
    }

    @After
    fun close() {
        // The store is cleared after closing, so the account does not carry into other tests.
        store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
        if (ownWorkManager) {
            // Clears the delegate and, by reflection, the static default instance, so the next
            // test again finds no WorkManager and initializes its own.
            WorkManagerImpl.setDelegate(null)
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun savedProgressBecomesWatchNextRows() {
        // Registers TvProgramsProvider under the TV provider authority, so the launcher's writes
        // land in a table the test can read.
        val provider = Robolectric.setupContentProvider(TvProgramsProvider::class.java, TvContract.AUTHORITY)
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val continueWatching = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
        // Seconds, as the player saves them (its reportProgress rule; PlayerProgressTest).
        runBlocking {
            // Movie: progress 0.6, duration 20 s, position 12 s.
            continueWatching.saveWatchProgress(MediaType.MOVIE, 550, "Clube da Luta", "/fight.jpg", null, null, null, null, 0.6f, 20L, 12L)
            // Season 2 episode 3: duration 3,600 s, position 900 s.
            continueWatching.saveWatchProgress(MediaType.TV, 1399, "A Guerra dos Tronos", null, null, 2, 3, "Episódio 3", 0.25f, 3_600L, 900L)
        }
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        val launcher = LauncherRepository(context, graph.profiles, trakt, continueWatching, graph.details)
        launcher.refresh()

        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        // Stops as soon as both rows exist or ten seconds pass; idling the main looper lets posted
        // work run.
        while (System.currentTimeMillis() < end && provider.rows("watch_next_program").size < 2) {
            main.idle()
            Thread.sleep(20)
        }
        val rows = provider.rows("watch_next_program").associateBy { it.getAsString(TvContract.WatchNextPrograms.COLUMN_TITLE) }
        assertEquals(setOf("Clube da Luta", "A Guerra dos Tronos"), rows.keys)

        val movie = rows.getValue("Clube da Luta")
        // 12 s saved becomes 12,000 ms.
        assertEquals(12_000, movie.getAsInteger(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS))
        assertEquals(20_000, movie.getAsInteger(TvContract.WatchNextPrograms.COLUMN_DURATION_MILLIS))
        // The saved poster path is appended to the w780 TMDB image base.
        assertEquals("https://image.tmdb.org/t/p/w780/fight.jpg", movie.getAsString(TvContract.WatchNextPrograms.COLUMN_POSTER_ART_URI))
        val movieIntent = Intent.parseUri(movie.getAsString(TvContract.WatchNextPrograms.COLUMN_INTENT_URI), Intent.URI_INTENT_SCHEME)
        assertEquals("arvio://continue/movie/550", movieIntent.dataString)
        // The movie URI parses back with no season, episode or further value.
        assertEquals(LauncherContinueWatchingRequest(MediaType.MOVIE, 550, null, null, null), parseContinueWatchingIntent(movieIntent))

        val show = rows.getValue("A Guerra dos Tronos")
        assertEquals(900_000, show.getAsInteger(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS))
        // T2E3 is season 2 episode 3, and 900 s reads as 15:00.
        assertEquals("T2E3 · Episódio 3 · continuar de 15:00", show.getAsString(TvContract.WatchNextPrograms.COLUMN_SHORT_DESCRIPTION))
        val showIntent = Intent.parseUri(show.getAsString(TvContract.WatchNextPrograms.COLUMN_INTENT_URI), Intent.URI_INTENT_SCHEME)
        // Season and episode travel as query parameters.
        assertEquals("arvio://continue/tv/1399?season=2&episode=3", showIntent.dataString)
    }
}
