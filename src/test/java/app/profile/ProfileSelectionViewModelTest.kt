/*
 * Builds the picker's view model over a real profile repository and profile manager under
 * Robolectric, seeds profiles straight through the repository and reads the active profile back
 * from both. Each test calls viewModel() first, which resets the app's data store to one account
 * and keeps repo and profiles for the test. The main looper runs the view model's coroutines and
 * message timers, advanced either by idleUntil or by explicit idleFor steps whose clock decides
 * when a message hides.
 */
package app.profile

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.playback3.ActionStatus
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The profile picker's view model over the real profile store: the account's profiles reach its
 * state, a chosen profile becomes the active one, a kids profile is refused while the kids
 * policy is off, and each message shows for its own three seconds.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileSelectionViewModelTest {
    /**
     * Every data store the repositories below open is reached through this context.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One client for every repository, the sync API and the Retrofit instance built here.
     */
    private val client = OkHttpClient()
    /**
     * New per test instance and closed after each test.
     */
    private val store = UserSyncStore(context)

    @After
    fun close() = store.close()

    /** Runs the main looper (viewModelScope) until [done] holds, for at most 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Moves the looper's own clock 50 ms per round, so delays on the main dispatcher
            // progress, while the real sleep lets other threads catch up; a timeout does not fail,
            // the following assertion does.
            main.idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Both set by viewModel(); profiles is kept so a test can check the manager's active id as
     * well as the repository's.
     */
    private lateinit var repo: ProfileRepository2
    private lateinit var profiles: ProfileManager

    /** The view model over the account "primehub:7"'s profile store, as the picker builds it. */
    private fun viewModel(): ProfileSelectionViewModel {
        // Resets the data store to just the account id, so no profile, policy or active id from an
        // earlier test remains.
        runBlocking {
            context.dataStore.edit { prefs ->
                prefs.clear()
                prefs[AccountKeys.userId()] = "primehub:7"
            }
        }
        // The providers passed as error(...) throw if invoked; no path in these tests is expected
        // to call them.
        val auth = AuthRepository(context, client) { error("not used") }
        repo = ProfileRepository2(context, auth, { error("not used") }, GuardedEventStream())
        profiles = ProfileManager(context, repo)
        // No server is started for this base URL or for the Retrofit one below; they let the
        // repositories be built.
        val primeHub = PrimeHubApi(client, "http://127.0.0.1:9/")
        val sync = UserSyncManager(context, store, CatalogResponseMapper(primeHub), auth, profiles)
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val tmdb = retrofit.create(TmdbService::class.java)
        val traktApi = retrofit.create(TraktApi::class.java)
        val trakt = TraktRepository(context, traktApi, tmdb, client, profiles, GuardedEventStream(), sync) { error("not used") }
        val catalog = CatalogRepository(context, profiles, repo, traktApi, client, GuardedEventStream())
        // Same wiring as the picker uses: auth reaches the continue-watching and kids repositories
        // through provider lambdas.
        return ProfileSelectionViewModel(
            context,
            auth,
            repo,
            profiles,
            trakt,
            ContinueWatchingRepository({ auth }, profiles, sync),
            WatchlistRepository(context, profiles, tmdb, GuardedEventStream(), sync),
            IptvRepository(context, client, profiles, GuardedEventStream(), primeHub),
            KidsContentRepository(context, { auth }, repo, profiles, catalog, primeHub),
            CloudSyncRepository(context, auth),
            sync,
        )
    }

    @Test
    fun picksAProfileAndRefusesKidsWhileThePolicyIsOff() {
        val viewModel = viewModel()
        // The main profile and a kids profile with a stored age of 8, seeded before the view
        // model's list is awaited.
        val (main, kids) = runBlocking {
            repo.ensureDefaultProfile() to repo.createProfile("Kids", 0xFF43A047, 3, true, 8)
        }
        idleUntil { viewModel.getUiState().value.profiles.size == 2 }
        // The list keeps the store's order: the main profile first, then the kids one.
        assertEquals(listOf(main.id, kids.id), viewModel.getUiState().value.profiles.map { it.id })
        assertFalse(viewModel.getUiState().value.kidsAvailable)

        // No kids policy is stored, so the kids profile is not opened.
        viewModel.selectProfile(kids)
        // The refusal shows as a message, and no profile becomes active.
        idleUntil { viewModel.getUiState().value.messageVisible }
        assertEquals("O perfil KIDS está temporariamente indisponível.", viewModel.getUiState().value.message)
        assertNull(runBlocking { repo.getActiveProfileId() })

        // Selecting the main profile succeeds; the switch completes on the view model's scope,
        // hence the wait.
        viewModel.selectProfile(main)
        idleUntil { viewModel.getUiState().value.switchSucceeded }
        val state = viewModel.getUiState().value
        assertTrue(state.switchSucceeded)
        assertEquals(main.id, state.activeProfile?.id)
        // The repository and the profile manager agree on the active id, so a selection updates
        // both.
        assertEquals(main.id, runBlocking { repo.getActiveProfileId() })
        assertEquals(main.id, profiles.activeProfileId())
    }

    @Test
    fun aSecondMessageStaysItsOwnThreeSeconds() {
        val viewModel = viewModel()
        val main = shadowOf(Looper.getMainLooper())
        // Success messages also go through showError, with ActionStatus.SUCCESS as their status.
        viewModel.showError("Perfil criado com sucesso", ActionStatus.SUCCESS)
        main.idleFor(Duration.ofSeconds(2))
        // Timeline on the looper's clock: first message at 0 s, second at 2 s; at 3.5 s the second
        // is still visible although the first's three seconds ended at 3 s, and at 5.5 s it is
        // gone, its own three seconds having ended at 5 s.
        viewModel.showError("PIN do perfil definido", ActionStatus.SUCCESS)
        main.idleFor(Duration.ofMillis(1_500))
        assertTrue(viewModel.getUiState().value.messageVisible)
        main.idleFor(Duration.ofSeconds(2))
        assertFalse(viewModel.getUiState().value.messageVisible)
    }
}
