/*
 * Checks that a continue-watching card shows the progress saved for a movie, both on first display
 * and after the screen is left and resumed. The fixture makes sure a WorkManager exists, signs a
 * user into the data store and builds the shared AppGraph. The test then wires a UserSyncManager
 * and the repositories into a HomeViewModel, saves 60%, composes HomeRoute, and polls until the
 * view model state and the drawn bar agree. It then pauses and stops the activity, saves 80%,
 * starts and resumes it, and polls again. Teardown undoes each of these in reverse.
 */
package app.home

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasTestTag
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
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppGraph

/**
 * The watch progress on a continue-watching card: a movie saved at 60% (as the player
 * saves it into the profile's progress mirror) shows its card's bar at 60% (MediaItem.watchProgress
 * 60); after the screen is left, the title saved at 80% and home shown again (resumed), the card
 * shows 80%.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class HomeWatchProgressTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    private val graph: AppGraph
    /**
     * True only when WorkManager.getInstance throws, meaning no instance exists yet; in that case
     * this class initializes one and, in teardown, removes it again.
     */
    private val ownWorkManager = runCatching { WorkManager.getInstance(context) }.isFailure
    private var controller: ActivityController<ComponentActivity>? = null
    private var homeViewModel: HomeViewModel? = null

    init {
        if (ownWorkManager) {
            // One daemon thread runs both WorkManager's work and its internal tasks, and being a
            // daemon it cannot keep the JVM alive after the tests end.
            val worker = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
            WorkManager.initialize(context, Configuration.Builder().setExecutor(worker).setTaskExecutor(worker).build())
        }
        // The user id and access token are in the data store before the graph and the repositories
        // are built from this context.
        runBlocking { context.dataStore.edit { it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        graph = AppGraph(context)
    }

    @After
    fun close() {
        // The controller is null if the test failed before the activity was set up; the safe calls
        // then skip the lifecycle teardown.
        controller?.pause()?.stop()?.destroy()
        // Drains whatever the destroy posted to the main looper, so it does not run during a later
        // test.
        shadowOf(Looper.getMainLooper()).idle()
        // The view model is constructed directly rather than through a ViewModelStore, so nothing
        // else cancels its scope and its coroutines would outlive the test.
        homeViewModel?.viewModelScope?.cancel()
        store.close(); graph.close()
        // Removes the account keys and every other preference so the next test starts from an
        // empty data store.
        runBlocking { context.dataStore.edit { it.clear() } }
        if (ownWorkManager) {
            WorkManagerImpl.setDelegate(null)
            // Clears WorkManagerImpl's static default instance by reflection, so the next class's
            // getInstance fails again and it sets up its own WorkManager.
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun cardShowsSavedProgressAndItsChangeAfterReturn() = runEmptyComposeUiTest {
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        // All repositories below share this single sync manager, so progress saved here is what
        // the home screen later reads.
        val continueWatching = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
        runBlocking {
            // The 0.6 fraction matches the two times passed after it: 12_000 of 20_000 is 60%,
            // which the card should report as watchProgress 60.
            continueWatching.saveWatchProgress(MediaType.MOVIE, 550, "Clube da Luta", null, null, null, null, null, 0.6f, 20_000L, 12_000L)
        }
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        val viewModel = HomeViewModel(
            graph.details, catalogRepository, graph.streams, trakt, graph.iptv, continueWatching,
            WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
            SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, continueWatching, graph.details),
            graph.profiles, UpdatePreferences(context), context,
        ).also { homeViewModel = it }
        val started = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller = started
        started.get().setContent { HomeRoute(viewModel, onOpenDetails = {}) }
        val main = shadowOf(Looper.getMainLooper())
        // Reads the view model state, not the UI, and is null while the continue-watching row or
        // item 550 is missing.
        fun cardProgress(): Int? = viewModel.uiState.value.categories
            .firstOrNull { it.id == "continue_watching" }?.items?.firstOrNull { it.id == 550 }?.watchProgress
        // Polls for up to 10 s until the state holds the given percent and a progress node has
        // been composed; each pass runs queued main-looper work and sleeps so background threads
        // can finish. A timeout is not an error here; the assertions that follow report it.
        fun waitFor(percent: Int) {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end && (cardProgress() != percent ||
                    onAllNodes(hasTestTag("home_card_progress")).fetchSemanticsNodes().isEmpty())) {
                main.idle()
                Thread.sleep(20)
            }
            main.idle()
        }
        // single() fails if no progress bar or more than one is on screen; the bar's current value
        // is a fraction, so 60 is expected as 0.6.
        fun barValue(): Float = onAllNodes(hasTestTag("home_card_progress")).fetchSemanticsNodes().single()
            .config[SemanticsProperties.ProgressBarRangeInfo].current

        waitFor(60)
        assertEquals(60, cardProgress())
        assertEquals(0.6f, barValue(), 0.001f)

        // Away from home (the player saves further progress), then back.
        started.pause().stop()
        runBlocking {
            // 16_000 of 20_000 is the new 0.8 fraction, saved while the activity is stopped.
            continueWatching.saveWatchProgress(MediaType.MOVIE, 550, "Clube da Luta", null, null, null, null, null, 0.8f, 20_000L, 16_000L)
        }
        // The card is expected to change to 80 only after the activity returns to the resumed
        // state.
        started.start().resume()
        waitFor(80)
        assertEquals(80, cardProgress())
        assertEquals(0.8f, barValue(), 0.001f)
    }
}
