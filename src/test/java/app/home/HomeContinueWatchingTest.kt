/*
 * Checks that watch progress saved through ContinueWatchingRepository shows up as the first home
 * row, ordered and filtered as the class comment says. The account is written to the data store,
 * and WorkManager is started when absent, before AppGraph is built. The test then saves three
 * progress entries and wires HomeViewModel from the graph's parts plus fresh repositories sharing
 * one UserSyncManager. It renders HomeRoute in a Robolectric activity and polls the main looper
 * until a clickable card exists. Finally it writes a screenshot, asserts the row's ids, order and
 * subtitle, and clicks a card.
 */
package app.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.update.UpdatePreferences
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppGraph

/**
 * The home's continue-watching row: progress saved for a movie and a show's episode (as
 * the player saves it, into the profile's progress mirror of the user sync) comes back as the
 * "Continuar assistindo" row on home, newest first, the show on its episode; a title watched to
 * the end is not in it; a card opens its title. target/home-continue.png is the screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class HomeContinueWatchingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    private val graph: AppGraph
    /** The saves schedule the user sync's upload (WorkManager): one is set up unless the sandbox has one. */
    private val ownWorkManager = runCatching { WorkManager.getInstance(context) }.isFailure

    /**
     * WorkManager.getInstance throws while WorkManager is uninitialized, so ownWorkManager is true
     * exactly when this test must initialize WorkManager here and undo that in close.
     */
    init {
        if (ownWorkManager) {
            // One daemon thread serves as both executor and task executor, so scheduled work runs
            // off the main looper and never keeps the JVM alive after the run.
            val worker = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
            WorkManager.initialize(context, Configuration.Builder().setExecutor(worker).setTaskExecutor(worker).build())
        }
        // The user id and access token are stored before AppGraph is constructed, so they are
        // already in the data store whenever the graph reads it.
        runBlocking { context.dataStore.edit { it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        graph = AppGraph(context)
    }

    @After
    fun close() {
        // The store and graph are closed before the data store is cleared, so the next test starts
        // with no account, progress or catalog keys.
        store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
        if (ownWorkManager) {
            WorkManagerImpl.setDelegate(null) // later tests see no WorkManager again, as before
            // Clearing the private static default instance by reflection makes
            // WorkManager.getInstance fail again, restoring the state that ownWorkManager was
            // computed from.
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun savedProgressIsTheContinueWatchingRowOnHome() = runEmptyComposeUiTest {
        // All repositories below share this one UserSyncManager, so progress saved through
        // continueWatching is what the home's repositories read back.
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val continueWatching = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
        runBlocking {
            // Positions are in milliseconds: 12_000 of 20_000 is the 0.6 fraction passed before
            // them, so the movie is partly watched.
            continueWatching.saveWatchProgress(MediaType.MOVIE, 550, "Clube da Luta", null, null, null, null, null, 0.6f, 20_000L, 12_000L)
            // Watched to the end with markWatched, so this title is expected to be missing from
            // the row.
            continueWatching.saveWatchProgress(MediaType.MOVIE, 603, "Matrix", null, null, null, null, null, 1f, 20_000L, 20_000L, markWatched = true)
            // Season 2, episode 3, at 900_000 of 3_600_000 ms (0.25); saved last, it is the newest
            // entry and is expected first, with subtitle "T2:E3".
            continueWatching.saveWatchProgress(MediaType.TV, 1399, "A Guerra dos Tronos", null, null, 2, 3, "Episódio 3", 0.25f, 3_600_000L, 900_000L)
        }
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        val viewModel = HomeViewModel(
            graph.details, catalogRepository, graph.streams, trakt, graph.iptv, continueWatching,
            WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
            SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, continueWatching, graph.details),
            graph.profiles, UpdatePreferences(context), context,
        )
        // Collects every item passed to onOpenDetails, so the click check can prove exactly one
        // title was opened.
        val opened = ArrayList<MediaItem>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { HomeRoute(viewModel, onOpenDetails = { opened += it }) }
        val main = shadowOf(Looper.getMainLooper())
        // Polls for up to 10 seconds, idling the main looper every 20 ms, until a clickable "Clube
        // da Luta" node exists; on timeout the loop just ends and the assertions below fail.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end &&
            onAllNodes(hasText("Clube da Luta") and hasClickAction()).fetchSemanticsNodes().isEmpty()) {
            main.idle()
            Thread.sleep(20)
        }
        main.idle()
        val root = activity.window.decorView
        // The decor view is drawn into a bitmap of its own size and saved as PNG at full quality
        // as the screen capture.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/home-continue.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The continue-watching row must be the first category, not merely present.
        val row = viewModel.uiState.value.categories.first()
        assertEquals("continue_watching", row.id)
        assertEquals("Continuar assistindo", row.title)
        // Newest first reverses the save order: the show (1399) before the movie (550), with
        // Matrix (603) absent.
        assertEquals(listOf(1399 to MediaType.TV, 550 to MediaType.MOVIE), row.items.map { it.id to it.mediaType })
        assertEquals("T2:E3", row.items[0].subtitle)
        // The header must appear exactly once on screen, so a duplicated row fails here.
        assertEquals(1, onAllNodes(hasText("Continuar assistindo")).fetchSemanticsNodes().size)
        // A card opens its title.
        onAllNodes(hasText("Clube da Luta") and hasClickAction())[0].performClick()
        main.idle()
        // singleOrNull yields null on zero or several opens, so this passes only when one click
        // opened title 550 once.
        assertEquals(550, opened.singleOrNull()?.id)
    }
}
