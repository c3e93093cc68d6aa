/*
 * Drives AccountManager through members set on AccountManager itself rather than on an instance.
 * Each test calls init, replaces the serverTime and isClockWrong hooks, applies a server response
 * and then reads checkAccount under runBlocking. A null result means the account may run, and a
 * returned object carries a refusal code. These members keep whatever was last set, so every test
 * sets the hooks itself before applying a response.
 */
package app.dns

import app.envelope.FormatErrors
import app.envelope.TimeWindow
import app.sync3.PrimeHubAccount
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The account's subscription-expiry and offline-hours rules, as AccountManager applies them. */
@RunWith(RobolectricTestRunner::class)
class AccountManagerTest {
    /**
     * Only expiry, offline hours and grace hours vary here; the other constructor arguments stay
     * fixed.
     */
    private fun account(expiresAt: String?, offlineHours: Int?, graceHours: Int?) =
        PrimeHubAccount("1", "login", "Nome", expiresAt, "active", "Revenda", "", offlineHours, graceHours, null)

    @Test
    fun anExpiredSubscriptionIsRefused() {
        AccountManager.init(RuntimeEnvironment.getApplication())
        var now = System.currentTimeMillis()
        // The lambda reads the local var now, so the server time AccountManager sees is whatever
        // this test holds in it.
        AccountManager.serverTime = { now }
        AccountManager.isClockWrong = { false }

        // Paid until tomorrow, 2 hours offline allowed: runs.
        AccountManager.applyResponse(account("2099-01-01T00:00:00Z", 2, 1))
        // The hours come back as milliseconds: 2 offline hours give 7,200,000 and 1 grace hour
        // gives 3,600,000.
        assertEquals(TimeWindow(7_200_000L, 3_600_000L), FormatErrors.currentLimits())
        assertNull(runBlocking { AccountManager.checkAccount() })

        // The server says the subscription ended yesterday.
        AccountManager.lastStateTime = Long.MIN_VALUE
        AccountManager.applyResponse(account("2000-01-01T00:00:00Z", 2, 1))
        assertEquals("expired", runBlocking { AccountManager.checkAccount() }?.code)
    }

    @Test
    fun withoutAnOfflineAllowanceNoServerContactIsRefused() {
        AccountManager.init(RuntimeEnvironment.getApplication())
        AccountManager.isClockWrong = { false }
        AccountManager.serverTime = { null }
        AccountManager.lastStateTime = Long.MIN_VALUE
        AccountManager.applyResponse(null)
        assertEquals("offline_limit", runBlocking { AccountManager.checkAccount() }?.code)
    }
}
