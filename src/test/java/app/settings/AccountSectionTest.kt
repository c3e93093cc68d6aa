/*
 * Renders the settings section for accounts under Robolectric with native graphics, from a data
 * store seeded with an account id, a token and a stored account-sync payload. SettingsViewModel is
 * built from the shared test graph plus a sync manager, a Trakt repository and a profile
 * repository made here. The composed section is awaited, checked fact by fact and drawn into a
 * bitmap, then its sign-out row is clicked. After sign-out the test checks the data store and the
 * auth state, not just the screen.
 */
package app.settings

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.update.UpdatePreferences
import java.io.File
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LegacyPairingRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SignedOutAuthState
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppGraph

/**
 * The settings' account section: signed in with the account-sync payload's account
 * object, "Contas" shows the customer, login, expiry, plan status and the server/reseller contact
 * rows; "Sair" ends the session (account id and token removed, signed out) and the section then
 * offers "Entrar". target/settings-account.png is the section before the sign-out.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class AccountSectionTest {
    /**
     * A fresh test graph and sync store per test instance; close() releases both and clears the
     * data store after each test.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val store = UserSyncStore(context)

    @After
    fun close() {
        store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /**
     * Runs only tasks already due on the main looper, without moving its clock, and idles once
     * more after the loop so a last posted task also runs.
     */
    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            main.idle()
            Thread.sleep(20)
        }
        main.idle()
    }

    @Test
    fun theAccountIsShownAndSignedOut() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                it.clear()
                // Signed in: both the account id and the access token are set, and sign-out later
                // removes both.
                it[AccountKeys.userId()] = "user-7"; it[AccountKeys.accessToken()] = "token-7"
                // The account details live in a stored JSON string under this key; the section
                // reads customer, login, expiry, status, server and reseller from it.
                it[stringPreferencesKey("accountSyncPayload")] = """{"primeHubAccount":{"id":7,"name":"Ana Souza",
                    "login":"ana7","expires_at":"2027-01-31 23:59:00","status":"active","server":{"name":"Servidor Sul"},
                    "reseller":{"name":"Loja Bia","whatsapp":"+55 11 99999-0000"}}}"""
            }
        }
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles,
            GuardedEventStream(), sync) { graph.details }
        // Most collaborators come from the shared graph; the profile repository gets the sync
        // manager built above through its provider lambda.
        val viewModel = SettingsViewModel(
            context, graph.profiles, trakt, graph.streams, graph.details, graph.catalogs, graph.iptv, graph.auth,
            ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream()), LegacyPairingRepository(graph.client),
            SyncRepository(LinkedHashMap<Any, Any>()), CloudSyncRepository(context, graph.auth, AppGraph.UNUSED),
            UpdatePreferences(context), { graph.primeHub },
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Opens the section under the key "accounts", with no-op callbacks.
            ProfileSettingsContent(viewModel, null, false, "accounts", {}, {}, {}, {}, {}, {}, {})
        }
        idleUntil { onAllNodes(hasText("Ana Souza")).fetchSemanticsNodes().isNotEmpty() }
        // Each fact is its own assertion message, so a failure names the missing text; the expiry
        // is expected as day/month/year without the time.
        for (fact in listOf("Contas", "Ana Souza", "ana7", "31/01/2027", "active", "Servidor Sul", "Loja Bia", "+55 11 99999-0000")) {
            assertTrue(fact, onAllNodes(hasText(fact)).fetchSemanticsNodes().isNotEmpty())
        }
        // Draws the whole window into a bitmap; real pixels rely on the native graphics mode the
        // class is annotated with.
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Written relative to the test's working directory; the directory must exist for the
        // stream to open.
        File("target/settings-account.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The sign-out row is found by its description text and scrolled into view before the
        // click.
        onNode(hasText("Encerrar a sessão Nova Stream neste aparelho.")).performScrollTo().performClick()
        // Waiting for the sign-in offer shows the section has re-rendered for a signed-out user.
        idleUntil { onAllNodes(hasText("Entrar")).fetchSemanticsNodes().isNotEmpty() }
        // Both keys are gone from the data store, and the auth state is the signed-out object.
        assertNull(runBlocking { context.dataStore.data.first()[AccountKeys.userId()] })
        assertNull(runBlocking { context.dataStore.data.first()[AccountKeys.accessToken()] })
        assertEquals(SignedOutAuthState, graph.auth.authState.value)
        assertTrue(onAllNodes(hasText("Entrar")).fetchSemanticsNodes().isNotEmpty())
    }
}
