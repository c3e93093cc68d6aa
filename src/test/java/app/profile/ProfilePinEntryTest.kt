package app.profile

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.holder.PinHashing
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
import com.zenvaria.tv.data.repository.UpdateMode
import com.zenvaria.tv.data.repository.WatchlistRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A PIN-protected profile on the picker: a tap asks for its PIN (ProfileSelectHandler), a wrong PIN
 * is refused (ProfileActionCallback), the fifth wrong one locks the profile out, where even the
 * right PIN is not checked; once the lockout has run out the right PIN opens the profile.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilePinEntryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val client = OkHttpClient()
    private val store = UserSyncStore(context)

    @After
    fun close() = store.close()

    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun wrongPinsAreRefusedThenLockTheProfileOut() {
        runBlocking {
            context.dataStore.edit { prefs ->
                prefs.clear()
                prefs[AccountKeys.userId()] = "primehub:8"
            }
        }
        val auth = AuthRepository(context, client) { error("not used") }
        val repo = ProfileRepository2(context, auth, { error("not used") }, GuardedEventStream())
        val profiles = ProfileManager(context, repo)
        val primeHub = PrimeHubApi(client, "http://127.0.0.1:9/")
        val sync = UserSyncManager(context, store, CatalogResponseMapper(primeHub), auth, profiles)
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val tmdb = retrofit.create(TmdbService::class.java)
        val traktApi = retrofit.create(TraktApi::class.java)
        val trakt = TraktRepository(context, traktApi, tmdb, client, profiles, GuardedEventStream(), sync) { error("not used") }
        val catalog = CatalogRepository(context, profiles, repo, traktApi, client, GuardedEventStream())
        val viewModel = ProfileSelectionViewModel(
            context, auth, repo, profiles, trakt,
            ContinueWatchingRepository({ auth }, profiles, sync),
            WatchlistRepository(context, profiles, tmdb, GuardedEventStream(), sync),
            IptvRepository(context, client, profiles, GuardedEventStream(), primeHub),
            KidsContentRepository(context, { auth }, repo, profiles, catalog, primeHub),
            CloudSyncRepository(context, auth),
            sync,
        )
        val locked = runBlocking {
            repo.ensureDefaultProfile()
            val created = repo.createProfile("Ana", 0xFF1E88E5, 5, false, null)
            repo.updateProfile(created.copy(pin = PinHashing.hashPin("2468")), UpdateMode.SET)
            repo.getProfiles().first { it.id == created.id }
        }
        idleUntil { viewModel.getUiState().value.profiles.size == 2 }

        // A tap on the profile asks for its PIN.
        ProfileSelectHandler(false, true, viewModel, mutableStateOf(viewModel.uiStateFlow.value), mutableStateOf(true))(locked)
        assertTrue(viewModel.getUiState().value.pinRequired)
        assertEquals(locked.id, viewModel.getUiState().value.pinProfile?.id)

        val enterPin = ProfileActionCallback(viewModel, 5)
        repeat(4) {
            enterPin("1111")
            assertEquals("PIN incorreto. Tente novamente.", viewModel.getUiState().value.pinInput)
        }
        enterPin("1111")
        assertEquals("Muitas tentativas erradas. Aguarde 30 s e tente de novo.", viewModel.getUiState().value.pinInput)
        // While locked out even the right PIN is refused.
        enterPin("2468")
        assertTrue(viewModel.getUiState().value.pinInput.startsWith("Muitas tentativas erradas."))
        assertTrue(viewModel.getUiState().value.pinRequired)
        assertNull(runBlocking { repo.getActiveProfileId() })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        enterPin("2468")
        idleUntil { viewModel.getUiState().value.switchSucceeded }
        val state = viewModel.getUiState().value
        assertTrue(!state.pinRequired)
        assertEquals(locked.id, state.activeProfile?.id)
        assertEquals(locked.id, runBlocking { repo.getActiveProfileId() })
    }
}
