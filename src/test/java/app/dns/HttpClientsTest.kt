/*
 * Uses one fixed Dns that answers every name with the loopback address, so each test sees only the
 * decision of the wrapper around it. The wrappers are HostPolicyDns filtering by host, the
 * TrustPolicy.trustAuth interceptor refusing a call, and CachedDns in SYSTEM mode handing lookups
 * to the system Dns.
 */
package app.dns

import app.envelope.NonRetryableException
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The refusals the app's own-backend clients rest on, and the shared resolver's system path. */
class HttpClientsTest {
    /**
     * getByAddress builds the address from the raw bytes and the given name without doing any
     * lookup.
     */
    private val loopback = listOf(InetAddress.getByAddress("stub", byteArrayOf(127, 0, 0, 1)))
    private val fixed = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> = loopback
    }

    @Test
    fun theFallbackClientResolvesOnlyHostsOfThePolicy() {
        val dns = HostPolicyDns(fixed, HostPolicy.createPolicy())
        assertEquals(loopback, dns.lookup("api.acmestream.example"))
        assertThrows(UnknownHostException::class.java) { dns.lookup("example.org") }
    }

    @Test
    fun theLostTrustChecksRefuseTheCall() {
        val client = OkHttpClient.Builder().addInterceptor(TrustPolicy.trustAuth).build()
        val call = client.newCall(Request.Builder().url("http://127.0.0.1:9/").build())
        assertThrows(NonRetryableException::class.java) { call.execute() }
    }

    @Test
    fun theSystemModeAsksTheSystemDns() {
        // The provider factory throws through error, so any provider lookup would fail the test; a
        // new CachedDns starts in SYSTEM mode.
        val shared = CachedDns(fixed) { error("no provider is asked in SYSTEM mode") }
        assertEquals(CacheKey.SYSTEM, shared.mode)
        assertEquals(loopback, shared.lookup("localhost"))
        assertEquals(loopback, shared.lookupShared("api.acmestream.example", CacheKey.SYSTEM))
    }
}
