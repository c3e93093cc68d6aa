/*
 * Runs the realtime sync against a test sync server and checks that the seasonal policy in the
 * account-sync record ends up stored and active now. The account and token are written before the
 * app graph is built, and the server is started with the same token. The test starts the realtime
 * manager itself, then polls the data store until the policy key appears. close() tears down in
 * order: realtime first, then a looper idle, then the server, store and graph, and finally the
 * data store is cleared.
 */
package app.seasonal

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.DeviceModeUtils
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubSyncServer
import app.sync3.SourceFetcher
import app.theming.ThemeSchedules
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.RealtimeSyncManager
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppGraph

/**
 * The seasonal schedule comes from the backend: for a signed-in `primehub:` account,
 * the realtime sync's account refresh pulls the account-sync record (PrimeHubSyncServer) whose root
 * carries a `primeHubSeasonal` policy; the settings apply keeps it, and the app's schedule
 * (ThemeSchedules, read by the splash and the accent) has the season on today.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SeasonalPullTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Started when the test instance is built; its token matches the access token that init
     * stores.
     */
    private val server = PrimeHubSyncServer(token = "token-7").start()
    private val store = UserSyncStore(context)
    private val graph: AppGraph
    /**
     * Null until the test starts it, so close() stops it only if it ran.
     */
    private var realtime: RealtimeSyncManager? = null

    init {
        runBlocking { context.dataStore.edit { it.clear(); it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        graph = AppGraph(context, server.baseUrl)
    }

    @After
    fun close() {
        realtime?.stop()
        // Runs what stopping the realtime manager posted to the main looper before the server goes
        // away.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    @Test
    fun thePulledSeasonalPolicyIsKeptAndOnToday() {
        val now = System.currentTimeMillis()
        // One day in milliseconds; the season window runs from a day before now to a day after, so
        // the current time is inside it.
        val day = 86_400_000L
        val seasonal = JSONObject("""{"enabled":true,"items":[{"key":"natal","kit":"natal","name":"Natal",
            "greeting":"Boas festas!","starts_at":${now - day},"ends_at":${now + day},"accent_color":"#FF00FF"}]}""")
        // The payload is stored as a JSON string, not a nested object, in the record for the
        // default profile.
        server.accountSync["default"] = JSONObject().put("profile_id", "default")
            .put("payload", JSONObject().put("primeHubSeasonal", seasonal).toString())
        val cloud = CloudSyncRepository(context, graph.auth, server.baseUrl)
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        realtime = RealtimeSyncManager(context, graph.auth, graph.profiles, SourceFetcher(graph.primeHub), sync, store,
            dagger.Lazy { cloud }).also { it.start() }

        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        // Polls until the policy key is in the data store, moving the looper 50 ms per round, for
        // up to 10 s of wall time.
        while (runBlocking { context.dataStore.data.first()[DeviceModeUtils.seasonalPolicy] } == null && System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // The server recorded an account-sync call, so the policy came from the pull.
        assertTrue("account-sync" in server.calls)
        // Reads the first schedule the flow emits and asks which season is active now; key and
        // greeting must match the pulled item.
        val active = runBlocking { ThemeSchedules.flow(context).first() }.activeAt(System.currentTimeMillis())
        assertEquals("natal", active?.key)
        assertEquals("Boas festas!", active?.greeting)
    }
}
