/*
 * Drives the profile picker's view model against a real profile repository under Robolectric, and
 * in two tests its Compose screen as well. Profiles and PINs are seeded straight through the
 * repository, and results are read back from it. Each test calls viewModel() first, which resets
 * the app's data store to one account, builds the view model with its collaborators and keeps the
 * repository in repo for seeding. Actions run either through the action classes the dialogs use or
 * through clicks on composed nodes. idleUntil, or an explicit idleFor on the main looper, lets the
 * view model's coroutines and timers advance before the state is asserted.
 */
package app.profile

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.AdultPinUtils
import app.core.dataStore
import app.holder.PinHashing
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.model.AvatarCatalog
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
import core.pinDataStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A PIN-protected profile on the picker: a tap asks for its PIN (ProfileSelectHandler), a wrong PIN
 * is refused (ProfileActionCallback), the fifth wrong one locks the profile out, where even the
 * right PIN is not checked; once the lockout has run out the right PIN opens the profile. And a
 * profile added through the add editor's action, then deleted after its confirmation; a profile
 * renamed and given a PIN in the edit editor (manage mode); the parental PIN's lockout, after which
 * a PIN kept in the device's PIN store (the parental check's fallback) opens manage mode.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileActionsTest {
    /**
     * Robolectric's application context; every repository built in viewModel() and the PIN-store
     * seeding below use it, so they read and write the same data stores.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One HTTP client for every repository, the sync API and the Retrofit instance the view model
     * is built with.
     */
    private val client = OkHttpClient()
    /**
     * Handed to the sync manager; JUnit makes a new instance per test, so each test gets its own
     * store, which close() releases after it.
     */
    private val store = UserSyncStore(context)

    @After
    fun close() = store.close()

    /**
     * Polls done until it holds or about 10 s of wall time pass; it does not fail on timeout, so
     * the assertion after each call is what reports a failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each round moves the main looper 50 ms forward on its own clock, so posted work and
            // delays on the main dispatcher progress too, then sleeps 20 ms of real time for work
            // on other threads.
            main.idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Set by viewModel(), so a test must build the view model before seeding or reading profiles
     * through it; it is the same instance the view model holds.
     */
    private lateinit var repo: ProfileRepository2

    /** The picker's view model over the real profile store of account [account]. */
    private fun viewModel(account: String): ProfileSelectionViewModel {
        // Clears the app data store and writes only the account id, so the repositories built next
        // see that account and nothing from an earlier test; each test passes its own account id.
        runBlocking {
            context.dataStore.edit { prefs ->
                prefs.clear()
                prefs[AccountKeys.userId()] = account
            }
        }
        // Its last argument throws if it is ever invoked; no path in these tests is expected to
        // call it.
        val auth = AuthRepository(context, client) { error("not used") }
        // Also given a throwing provider; this one instance goes to the profile manager, the
        // catalog, the kids repository and the view model.
        repo = ProfileRepository2(context, auth, { error("not used") }, GuardedEventStream())
        val profiles = ProfileManager(context, repo)
        // No server is started in this file for this base URL or for the Retrofit one below.
        val primeHub = PrimeHubApi(client, "http://127.0.0.1:9/")
        val sync = UserSyncManager(context, store, CatalogResponseMapper(primeHub), auth, profiles)
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        // Built to fill the Trakt, catalog and watchlist constructors; both share the client and
        // the base URL above.
        val tmdb = retrofit.create(TmdbService::class.java)
        val traktApi = retrofit.create(TraktApi::class.java)
        val trakt = TraktRepository(context, traktApi, tmdb, client, profiles, GuardedEventStream(), sync) { error("not used") }
        val catalog = CatalogRepository(context, profiles, repo, traktApi, client, GuardedEventStream())
        // Wires the collaborators in constructor order; the continue-watching and kids
        // repositories get auth through a provider lambda instead of directly.
        return ProfileSelectionViewModel(
            context, auth, repo, profiles, trakt,
            ContinueWatchingRepository({ auth }, profiles, sync),
            WatchlistRepository(context, profiles, tmdb, GuardedEventStream(), sync),
            IptvRepository(context, client, profiles, GuardedEventStream(), primeHub),
            KidsContentRepository(context, { auth }, repo, profiles, catalog, primeHub),
            CloudSyncRepository(context, auth),
            sync,
        )
    }

    @Test
    fun addsAProfileThenDeletesIt() {
        val viewModel = viewModel("primehub:9")
        // Seeds the main profile through the repository; the wait that follows shows the view
        // model's list follows the store without being told.
        runBlocking { repo.ensureDefaultProfile() }
        idleUntil { viewModel.getUiState().value.profiles.size == 1 }

        // "Adicionar perfil", a name typed, "Criar" (ProfileDialogsHost's add editor).
        viewModel.onAddProfileClick()
        assertTrue(viewModel.getUiState().value.showEditor)
        // The lookup below uses the name without the spaces, so creation has to trim the input.
        viewModel.setNameInput("  Bia ")
        // Mimics the editor's draft: the current state with avatarIndex taken from
        // selectedAvatarIndex; the check below expects the created profile to carry the catalog
        // color at index 1.
        val draft = viewModel.uiStateFlow.value.let { it.copy(avatarIndex = it.selectedAvatarIndex) }
        // Runs the create action the dialog's button uses and blocks until it returns; the new row
        // reaches the view model's list only afterwards, hence the wait.
        runBlocking { CreateProfileAction(viewModel, draft).invoke() }
        idleUntil { viewModel.getUiState().value.profiles.size == 2 }
        val created = viewModel.getUiState().value.profiles.single { it.name == "Bia" }
        assertEquals(AvatarCatalog.colorAt(1), created.avatarColor)
        assertEquals("Perfil criado com sucesso", viewModel.getUiState().value.message)
        // A successful create also closes the editor.
        assertTrue(!viewModel.getUiState().value.showEditor)

        // The account's main profile stays; the new one goes after its confirmation.
        assertEquals("O perfil principal da conta não pode ser excluído.",
            viewModel.deleteBlockReason(viewModel.getUiState().value.profiles.first { it.id == "default" }))
        // The main profile, id "default", is refused by deleteBlockReason; requestDeleteProfile
        // only marks the created one as pending, the confirmation step, which is all the next
        // check sees.
        viewModel.requestDeleteProfile(created)
        assertEquals(created.id, viewModel.getUiState().value.pendingDeleteProfile?.id)
        // The confirmed delete; the list shrinks first and the message follows it, so the wait
        // checks both.
        viewModel.deleteProfile(created)
        // the list follows the store as soon as the profile goes; the message comes after it
        idleUntil { viewModel.getUiState().value.profiles.size == 1 && viewModel.getUiState().value.message == "Perfil excluído" }
        // Read straight from the repository, so the removal is persisted and not only dropped from
        // the view model's state.
        assertEquals(listOf("default"), runBlocking { repo.getProfiles() }.map { it.id })
        assertEquals("Perfil excluído", viewModel.getUiState().value.message)
    }

    @Test
    fun wrongPinsAreRefusedThenLockTheProfileOut() {
        val viewModel = viewModel("primehub:8")
        // Creates a profile, stores a hashed PIN on it, then reads it back, so the profile handed
        // to the picker carries the stored hash rather than the value createProfile returned
        // before the PIN was set.
        val locked = runBlocking {
            repo.ensureDefaultProfile()
            val created = repo.createProfile("Ana", 0xFF1E88E5, 5, false, null)
            repo.updateProfile(created.copy(pin = PinHashing.hashPin("2468")), UpdateMode.SET)
            repo.getProfiles().first { it.id == created.id }
        }
        idleUntil { viewModel.getUiState().value.profiles.size == 2 }

        // A tap on the profile asks for its PIN.
        ProfileSelectHandler(false, true, viewModel, mutableStateOf(viewModel.uiStateFlow.value), mutableStateOf(true))(locked)
        // The handler was built with a MutableState holding a snapshot of the current state and
        // invoked with the re-read profile, as a tap on the card would be.
        assertTrue(viewModel.getUiState().value.pinRequired)
        assertEquals(locked.id, viewModel.getUiState().value.pinProfile?.id)

        // enterPin submits one PIN per call for the pending profile and writes any refusal into
        // pinInput, which is why the checks read messages from that field.
        val enterPin = ProfileActionCallback(viewModel, 5)
        // Four wrong PINs each get the plain refusal, with no lockout yet.
        repeat(4) {
            enterPin("1111")
            assertEquals("PIN incorreto. Tente novamente.", viewModel.getUiState().value.pinInput)
        }
        // The fifth wrong PIN in a row starts the lockout, and its message names the wait.
        enterPin("1111")
        assertEquals("Muitas tentativas erradas. Aguarde 30 s e tente de novo.", viewModel.getUiState().value.pinInput)
        // While locked out even the right PIN is refused.
        enterPin("2468")
        // The right PIN is refused with the lockout message and the dialog stays open.
        assertTrue(viewModel.getUiState().value.pinInput.startsWith("Muitas tentativas erradas."))
        assertTrue(viewModel.getUiState().value.pinRequired)
        // No profile became active during the lockout.
        assertNull(runBlocking { repo.getActiveProfileId() })

        // Moves the main looper's clock 31 s forward, one second past the wait the message names,
        // while almost no real time passes; the right PIN then succeeds, so the lockout is
        // measured on that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        enterPin("2468")
        // The switch completes on the view model's scope, so the test waits for switchSucceeded
        // before checking that the dialog closed and that both the state and the repository hold
        // this profile as active.
        idleUntil { viewModel.getUiState().value.switchSucceeded }
        val state = viewModel.getUiState().value
        assertTrue(!state.pinRequired)
        assertEquals(locked.id, state.activeProfile?.id)
        assertEquals(locked.id, runBlocking { repo.getActiveProfileId() })
    }

    @Test
    fun raisingAKidsAgeWaitsForTheParentalPin() {
        val viewModel = viewModel("primehub:11")
        val kid = runBlocking {
            // The main profile gets a hashed PIN, and a kids profile is created with a stored age
            // of 7; that PIN is the one that later approves the change.
            val main = repo.ensureDefaultProfile()
            repo.updateProfile(main.copy(pin = PinHashing.hashPin("8080")), UpdateMode.SET)
            repo.createProfile("Leo", 0xFF43A047, 3, true, 7)
        }
        idleUntil { viewModel.getUiState().value.profiles.size == 2 }
        // Reads the age straight from the repository, so it shows what is persisted and not the
        // editor's draft.
        fun storedAge() = runBlocking { repo.getProfiles() }.first { it.id == kid.id }.kidsAge

        // The edit editor raised Leo's age from 7 to 12 and saved (ProfileDialogsHost's draft).
        val draft = viewModel.uiStateFlow.value.copy(
            nameInput = "Leo", kidsOnly = true, pageSize = 12, pageSizeEdited = true, selectedAvatarId = 3,
            avatarIndex = AvatarCatalog.colors().indexOf(kid.avatarColor),
        )
        // The draft carries the new age in pageSize with pageSizeEdited set and keeps the
        // profile's current catalog color index; saving it with the current scope only opens the
        // parental PIN dialog, so the stored age stays 7.
        runBlocking { ProfileSaveAction(kid, draft, viewModel).invoke(this) }
        val asked = viewModel.getUiState().value
        assertTrue(asked.showPinDialog)
        assertEquals("raise_kids_age", asked.pendingAction)
        assertEquals(7, storedAge())

        // A wrong parental PIN saves nothing; an adult profile's PIN saves the new age.
        runBlocking { handleProfileAction(viewModel, asked.pendingAction, asked.pendingProfile!!, "1111") }
        assertEquals("PIN parental ou senha master incorretos.", viewModel.getUiState().value.pinInput)
        assertEquals(7, storedAge())
        // The main profile's PIN approves the raise; the write lands asynchronously, hence the
        // wait, after which the PIN dialog is closed.
        runBlocking { handleProfileAction(viewModel, asked.pendingAction, asked.pendingProfile!!, "8080") }
        idleUntil { storedAge() == 12 }
        assertEquals(12, storedAge())
        assertTrue(!viewModel.getUiState().value.showPinDialog)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun thePickerAsksForTheProfilePinAndShowsAWrongOne() = runEmptyComposeUiTest {
        val viewModel = viewModel("primehub:10")
        runBlocking {
            repo.ensureDefaultProfile()
            // A profile with a hashed PIN, so the picker has to ask for it before opening the
            // profile.
            val created = repo.createProfile("Caio", 0xFF1E88E5, 0, false, null)
            repo.updateProfile(created.copy(pin = PinHashing.hashPin("1357")), UpdateMode.SET)
        }
        // setup() takes the activity through create, start and resume, so the content can be
        // composed and shown.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ProfileSelectionScreen(onProfileEntered = {}, viewModel = viewModel) }
        // Waits until the seeded profile reaches the screen, which happens once the view model has
        // read the store.
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("Caio")).fetchSemanticsNodes().isNotEmpty() }

        // The card (its initial), then the PIN dialog's keypad: 1 1 1 1, OK.
        onNode(hasText("C")).performClick()
        // The card was found by its single-letter initial and the keypad keys are found by their
        // digits; onNode needs exactly one match, so these texts must not appear twice on screen.
        waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("PIN de Caio")).fetchSemanticsNodes().isNotEmpty() }
        // Four taps on the same key, then OK submits the PIN.
        repeat(4) { onNode(hasText("1")).performClick() }
        onNode(hasText("OK")).performClick()
        // The refusal reaches the composed dialog, and the repository still has no active profile.
        waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("PIN incorreto. Tente novamente.")).fetchSemanticsNodes().isNotEmpty() }
        assertNull(runBlocking { repo.getActiveProfileId() })
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theEditorRenamesAProfileAndSetsItsPin() = runEmptyComposeUiTest {
        val viewModel = viewModel("primehub:12")
        val edu = runBlocking {
            repo.ensureDefaultProfile()
            // Created without a PIN; the editor sets one below.
            repo.createProfile("Edu", 0xFF1E88E5, 0, false, null)
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ProfileSelectionScreen(onProfileEntered = {}, viewModel = viewModel) }
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("Edu")).fetchSemanticsNodes().isNotEmpty() }

        // Manage mode, then Edu's card opens the edit editor.
        onNode(hasText("Gerenciar perfis")).performClick()
        // In manage mode, tapping the card by its initial opens the edit editor, whose title the
        // wait looks for.
        onNode(hasText("E")).performClick()
        waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Editar perfil")).fetchSemanticsNodes().isNotEmpty() }
        // The name field (an EditText) hands what is typed to the view model.
        viewModel.setNameInput("Edu Lima")

        // "Definir PIN": 2 4 6 8, OK, the same again to confirm, OK.
        onNode(hasText("Definir PIN")).performSemanticsAction(SemanticsActions.OnClick)
        // The PIN button is pressed through its click semantics action rather than an injected
        // touch, then the test waits for the PIN dialog's title.
        waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Definir PIN do perfil")).fetchSemanticsNodes().isNotEmpty() }
        // Two rounds of the same four digits and OK: the first enters the PIN and the second
        // confirms it; onFirst picks the first match where a digit or OK can appear on more than
        // one node.
        repeat(2) {
            listOf("2", "4", "6", "8", "OK").forEach { onAllNodes(hasText(it)).onFirst().performClick() }
        }
        // The button's label turning to the change-PIN text shows the editor now holds a PIN; only
        // then is save pressed.
        waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Alterar PIN")).fetchSemanticsNodes().isNotEmpty() }
        onNode(hasText("Salvar")).performSemanticsAction(SemanticsActions.OnClick)
        // The save finishes on the view model's scope; its success message is the signal to read
        // the store.
        idleUntil { viewModel.getUiState().value.message == "Perfil atualizado" }

        val stored = runBlocking { repo.getProfiles() }.first { it.id == edu.id }
        assertEquals("Edu Lima", stored.name)
        // The stored PIN is a hash that verifyPin accepts for the typed digits, and a profile with
        // a PIN reads as locked.
        assertTrue(PinHashing.verifyPin("2468", stored.pin))
        assertTrue(stored.isLocked)
        assertEquals("Perfil atualizado", viewModel.getUiState().value.message)
    }

    @Test
    fun theParentalPinLocksOutThenTheDevicePinStoreOpensManageMode() {
        val viewModel = viewModel("primehub:13")
        val kid = runBlocking {
            // The main profile has no PIN of its own: its PIN stands hashed in the device's PIN
            // store, the parental check's fallback.
            val main = repo.ensureDefaultProfile()
            // hashPin yields a salt and a hash joined by a dollar sign; the destructuring takes
            // the two parts, which go under the main profile's salt and hash keys in the PIN
            // store.
            val (salt, hash) = PinHashing.hashPin("4321").split("$")
            context.pinDataStore.edit { prefs ->
                prefs[AdultPinUtils.saltKey(main.id)] = salt
                prefs[AdultPinUtils.hashKey(main.id)] = hash
            }
            // The kids profile from which the manage request comes.
            repo.createProfile("Lia", 0xFF43A047, 3, true, 7)
        }
        idleUntil { viewModel.getUiState().value.profiles.size == 2 }

        // "Gerenciar perfis" from the kids profile asks for the parental PIN.
        viewModel.requestParentalPin(kid, "manage_profiles")
        // Reads the pending action and profile from the current state on each call, as the dialog
        // would; the !! fails the call if no pending profile is left.
        fun enter(pin: String) = runBlocking {
            val state = viewModel.getUiState().value
            handleProfileAction(viewModel, state.pendingAction, state.pendingProfile!!, pin)
        }
        // Same shape as the profile PIN: four wrong entries get the parental refusal and the fifth
        // starts the lockout.
        repeat(4) {
            enter("1111")
            assertEquals("PIN parental ou senha master incorretos.", viewModel.getUiState().value.pinInput)
        }
        enter("1111")
        assertEquals("Muitas tentativas erradas. Aguarde 30 s e tente de novo.", viewModel.getUiState().value.pinInput)
        // The stored PIN is refused while the lockout lasts, and manage mode stays closed.
        enter("4321")
        assertTrue(viewModel.getUiState().value.pinInput.startsWith("Muitas tentativas erradas."))
        assertTrue(!viewModel.getUiState().value.showManage)

        // 31 s on the looper's clock ends the lockout; the same PIN then opens manage mode and
        // closes the dialog, with no wait needed after the call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        enter("4321")
        val state = viewModel.getUiState().value
        assertTrue(state.showManage)
        assertTrue(!state.showPinDialog)
    }
}
