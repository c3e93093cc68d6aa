package app.dns

import android.app.AppOpsManager
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.startup.networkSetupJob
import app.sync3.DefaultProfileState
import app.sync3.DeviceIdentityStore
import com.zenvaria.tv.ZenvariaApplication
import java.net.InetAddress
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment

/**
 * The DNS choice: the start-up's network setup (networkSetupJob, as StartupRefreshTask runs it)
 * reads the provider the settings saved and hands it to the shared resolver every app client
 * uses. The chosen provider's DNS-over-HTTPS client is the app's own (HttpClients.buildDohResolver)
 * pointed at a DoH stand-in on 127.0.0.1 instead of the provider's public address.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZenvariaApplication::class)
class DnsChoiceTest {
    private val app = ApplicationProvider.getApplicationContext<ZenvariaApplication>()
    private val doh = DohServer(mapOf("catalog.zenvaria.test" to "203.0.113.7")).start()

    @After
    fun tearDown() {
        HttpClients.setDnsProvider(CacheKey.SYSTEM)
        // The stand-in's DoH clients go, so later tests build the providers' own again.
        HttpClients.getDnsResolver().refreshAll(dohOnly = true, cleanCache = true)
        doh.stop()
    }

    /** Saves [provider] as the settings do, then runs the start-up's network setup. */
    private fun startWith(provider: String) = runBlocking {
        ShadowEnvironment.addExternalDir("emulated-0")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
            AppOpsManager.MODE_ALLOWED,
        )
        app.dataStore.edit { it[stringPreferencesKey("dns_provider_global")] = provider }
        if (DeviceIdentityStore.stateView.value != DefaultProfileState) DeviceIdentityStore.fetchKeyWithRetry(app)
        withTimeout(30_000) { networkSetupJob(app) }
        // The provider change's background refresh and the warm-up lookups end first.
        Thread.sleep(300)
        HttpClients.scope.coroutineContext[Job]!!.children.forEach { it.join() }
        val dns = HttpClients.getDnsResolver()
        repeat(100) { if (dns.inFlight.isNotEmpty()) Thread.sleep(50) }
        // The providers' DoH clients go to the stand-in; the resolver starts afresh as on a network switch.
        for (key in listOf(CacheKey.CLOUDFLARE, CacheKey.GOOGLE, CacheKey.QUAD9, CacheKey.ADGUARD, CacheKey.OPENDNS)) {
            dns.recentLookups[key] = HttpClients.buildDohResolver(doh.url, "127.0.0.1", listOf(InetAddress.getByName("127.0.0.1")))
        }
        dns.reset()
    }

    @Test
    fun withDohChosenTheAppClientsLookUpThroughTheDohServer() {
        startWith("cloudflare")
        assertEquals(CacheKey.CLOUDFLARE, HttpClients.getDnsResolver().mode)
        val addresses = HttpClients.getDefaultClient().dns.lookup("catalog.zenvaria.test")
        assertEquals(listOf("203.0.113.7"), addresses.map { it.hostAddress })
        assertTrue(doh.queries.toString(), "catalog.zenvaria.test" in doh.queries)
    }

    @Test
    fun withSystemChosenTheDohServerIsNotAsked() {
        HttpClients.setDnsProvider(CacheKey.CLOUDFLARE)
        startWith("system")
        assertEquals(CacheKey.SYSTEM, HttpClients.getDnsResolver().mode)
        val answer = runCatching { HttpClients.getDefaultClient().dns.lookup("catalog.zenvaria.test") }
        assertFalse(answer.getOrNull().orEmpty().any { it.hostAddress == "203.0.113.7" })
        assertTrue(doh.queries.toString(), doh.queries.isEmpty())
    }
}
