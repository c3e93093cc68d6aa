/*
 * Seeds the dataStore with sign-in keys and an account sync payload holding a settings policy,
 * then drives the appearance section of the settings screen. The policy lives only in the stored
 * "accountSyncPayload" string. Rewriting that string mid-test is the only change made, so the row
 * vanishing and the setter being refused both depend on the view model re-reading the stored
 * payload. Clicks happen only after the signed-in state has loaded, and the locked policy is
 * written only after both unlocked changes are stored.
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
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
 * A setting the server decides: signed in, with the account's settings policy letting
 * "homeSideBarEnabled" be edited, the home side bar row is clicked on the screen and its profile
 * key "home_side_bar_enabled" is stored off (and the clock format row stores "12h"). Then the server's policy locks it: the row leaves the
 * screen, and a change of it (the view model's setter, as SettingsUpdateHandler kind 10 calls it)
 * is refused with "Esta opção é definida pelo servidor", the key untouched.
 * target/settings-locked.png is the screen with the refusal.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SettingsServerLockTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val store = UserSyncStore(context)
    /**
     * The stored account sync payload. The screen's settings policy is read from it, and it is
     * rewritten mid-test to change the policy.
     */
    private val payloadKey = stringPreferencesKey("accountSyncPayload")

    @After
    fun close() {
        store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            main.idle()
            Thread.sleep(20)
        }
        main.idle()
    }

    /**
     * Revision 4 for both versions. "clockFormat" stays editable throughout, and only the side
     * bar's flag changes. The paths use "interface.*" names, unlike the profile keys checked
     * later, so the test depends on the view model mapping one to the other.
     */
    private fun policy(editable: Boolean) = """{"primeHubSettingsPolicy":{"revision":4,"items":{
        "clockFormat":{"path":"interface.formato_relogio","editable":true,"visible":true},
        "homeSideBarEnabled":{"path":"interface.barra_lateral_inicio","editable":$editable,"visible":true}}}}"""

    @Test
    fun aServerDecidedSettingIsNotChanged() = runEmptyComposeUiTest {
        runBlocking {
            // Clearing and seeding happen in one edit, so the view model's first read already sees
            // a signed-in user with the editable policy.
            context.dataStore.edit {
                it.clear()
                it[AccountKeys.userId()] = "user-7"; it[AccountKeys.accessToken()] = "token-7"
                it[payloadKey] = policy(editable = true)
            }
        }
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles,
            GuardedEventStream(), sync) { graph.details }
        val viewModel = SettingsViewModel(
            context, graph.profiles, trakt, graph.streams, graph.details, graph.catalogs, graph.iptv, graph.auth,
            ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream()), LegacyPairingRepository(graph.client),
            SyncRepository(LinkedHashMap<Any, Any>()), CloudSyncRepository(context, graph.auth, AppGraph.UNUSED),
            UpdatePreferences(context), { graph.primeHub },
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ProfileSettingsContent(viewModel, null, false, "appearance", {}, {}, {}, {}, {}, {}, {})
        }
        val row = "Barra lateral no início"
        // Waiting for isCloudSyncEnabled as well as the row makes sure the click lands after the
        // signed-in state is loaded.
        idleUntil { viewModel.uiState.value.isCloudSyncEnabled && onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }
        // The profile-scoped key is taken from graph.profiles, so reading it sees what the click
        // stored.
        val key = graph.profiles.booleanKey("home_side_bar_enabled")
        onNode(hasText(row)).performClick()
        // Starting from an unset key, one click must store false.
        idleUntil { runBlocking { context.dataStore.data.first()[key] } == false }
        assertEquals(false, runBlocking { context.dataStore.data.first()[key] })
        // A value row: the clock format moves from 24 to 12 hours.
        onNode(hasText("Formato do relógio")).performClick()
        val clock = graph.profiles.stringKey("clock_format")
        idleUntil { runBlocking { context.dataStore.data.first()[clock] } == "12h" }
        assertEquals("12h", runBlocking { context.dataStore.data.first()[clock] })
        assertTrue(onAllNodes(hasText("12 horas")).fetchSemanticsNodes().isNotEmpty())

        // The server's policy now decides the side bar: the row goes, a change is refused.
        runBlocking { context.dataStore.edit { it[payloadKey] = policy(editable = false) } }
        // Polls until the side bar row is gone, as it should be once the view model reads the
        // locked policy.
        idleUntil { onAllNodes(hasText(row)).fetchSemanticsNodes().isEmpty() }
        assertTrue(onAllNodes(hasText(row)).fetchSemanticsNodes().isEmpty())
        // The row is no longer on screen, so the setter is called directly.
        viewModel.setHomeSideBarEnabled(true)
        val refusal = "Esta opção é definida pelo servidor"
        idleUntil { onAllNodes(hasText(refusal)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText(refusal)).fetchSemanticsNodes().isNotEmpty())
        // Both the store and the UI state keep false, not the requested true.
        assertEquals(false, runBlocking { context.dataStore.data.first()[key] })
        assertEquals(false, viewModel.uiState.value.homeSidebarEnabled)
        // Captures the screen with the refusal message showing.
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/settings-locked.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
