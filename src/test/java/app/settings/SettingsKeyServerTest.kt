/*
 * Builds a SettingsViewModel from AppGraph parts, shows the settings content opened at
 * "ai_subtitles", and drives the key server over real loopback HTTP. The app dataStore is shared
 * with the view model and cleared both before and after the test. The order of steps matters. The
 * QR entry must be clicked before serverUrl exists. The wrong-token form is sent before the right
 * one, so its null check can only pass if nothing was stored.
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
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LegacyPairingRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import java.io.File
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.net.URLEncoder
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
 * The phone key server: the AI subtitles section's QR entry starts it as the app does
 * (ServerQrCodeAction, ports 8095-8104); the form a phone sends to 127.0.0.1:<port> with the
 * token stores the AI API key ("subtitle_ai_api_key") and the screen says it was received; the
 * same form with a wrong token is refused (403) and stores nothing. target/keyserver.png is the
 * screen, target/keyserver-qr.png the QR code.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SettingsKeyServerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val store = UserSyncStore(context)
    /**
     * Null until the test builds the model, so close() can reach it even when an assertion fails
     * partway through.
     */
    private var viewModel: SettingsViewModel? = null

    @After
    fun close() {
        // Called before the store and graph are closed, while the model's dependencies are still
        // open.
        viewModel?.stopConnections()
        store.close(); graph.close()
        // Clears the stored key and every other preference so none of them leaks into the next
        // test in the same process.
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /**
     * Runs pending main-looper tasks every 20 ms until done() is true or 10 s pass. A timeout does
     * not throw, so each caller asserts afterwards. The last idle() runs tasks posted by the final
     * background step.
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

    /** Sends the phone's form (POST, form-encoded) and answers the status code. */
    private fun sendForm(port: Int, token: String, key: String): Int {
        // NO_PROXY keeps a system proxy from intercepting the loopback request.
        val connection = URL("http://127.0.0.1:$port/").openConnection(Proxy.NO_PROXY) as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use {
            // Body is "t=<token>&key=<key>", with each value URL-encoded.
            it.write("t=${URLEncoder.encode(token, "UTF-8")}&key=${URLEncoder.encode(key, "UTF-8")}".toByteArray())
        }
        // Reading responseCode sends the request and waits for the status; the connection is
        // closed after that.
        return connection.responseCode.also { connection.disconnect() }
    }

    @Test
    fun theKeySentFromAPhoneWithTheTokenIsStoredAndAWrongTokenRefused() = runEmptyComposeUiTest {
        runBlocking { context.dataStore.edit { it.clear() } }
        // A single sync manager feeds both TraktRepository and, through the lambda,
        // ProfileRepository2.
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles,
            GuardedEventStream(), sync) { graph.details }
        val model = SettingsViewModel(
            context, graph.profiles, trakt, graph.streams, graph.details, graph.catalogs, graph.iptv, graph.auth,
            ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream()), LegacyPairingRepository(graph.client),
            SyncRepository(LinkedHashMap<Any, Any>()), CloudSyncRepository(context, graph.auth, AppGraph.UNUSED),
            UpdatePreferences(context), { graph.primeHub },
        )
        viewModel = model
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The "ai_subtitles" argument opens that section directly; the trailing lambdas are
            // no-op callbacks.
            ProfileSettingsContent(model, null, false, "ai_subtitles", {}, {}, {}, {}, {}, {}, {})
        }
        val entry = "Chave de API da IA pelo celular"
        idleUntil { onAllNodes(hasText(entry)).fetchSemanticsNodes().isNotEmpty() }
        onNode(hasText(entry)).performClick()
        // serverUrl is filled in asynchronously after the click, so the test waits for it.
        idleUntil { model.uiState.value.aiKeyServerState.serverUrl != null }
        val url = model.uiState.value.aiKeyServerState.serverUrl!!
        // For a URL ending in ":8097?t=abc", the port is the text after the last colon up to "?",
        // giving 8097, and the token is "abc".
        val port = url.substringAfterLast(':').substringBefore('?').toInt()
        val token = url.substringAfter("?t=")
        assertTrue(port in 8095..8104)

        val pref = stringPreferencesKey("subtitle_ai_api_key")
        // The wrong token comes first and must get 403.
        assertEquals(403, sendForm(port, "not-the-token", "gsk_wrong"))
        // The pause and looper drain give any stray write time to land before the test checks that
        // nothing was stored.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(runBlocking { context.dataStore.data.first()[pref] })

        assertEquals(200, sendForm(port, token, "gsk_from_phone_42"))
        // The key is written asynchronously after the 200 response, so the test polls for it.
        idleUntil { runBlocking { context.dataStore.data.first()[pref] } != null }
        assertEquals("gsk_from_phone_42", runBlocking { context.dataStore.data.first()[pref] })
        // The screen must confirm receipt as well as store the key.
        idleUntil { onAllNodes(hasText("Chave recebida")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("Chave recebida")).fetchSemanticsNodes().isNotEmpty())

        // Renders the decor view into a bitmap. NATIVE graphics mode makes the drawing produce
        // real pixels.
        val root = activity.window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        File("target/keyserver.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // qrBitmap may be null, and the QR image is written only when it exists.
        model.uiState.value.aiKeyServerState.qrBitmap?.let { qr ->
            File("target/keyserver-qr.png").outputStream().use { qr.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
