/*
 * Checks HostPolicy's URL and host tests, both for the default policy from createPolicy and for
 * policies built from an explicit host set.
 */
package app.dns

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The update feed's host rule: only the service's own hosts (and its subdomains), over HTTPS, without credentials. */
class HostPolicyTest {
    private val policy = HostPolicy.createPolicy()

    @Test
    fun onlyTheServiceHostsOverHttpsWithoutCredentialsAreAllowed() {
        assertTrue(policy.isAllowedUrl(" https://api.acmestream.example/api/v1/update.json "))
        assertTrue(policy.isAllowedUrl("https://files.eu.acmestream.example/app.apk"))
        // Hosts match regardless of case, surrounding spaces and a trailing dot.
        assertTrue(policy.isAllowedHost(" CDN.AcmeStream.Example. "))
        assertFalse(policy.isAllowedUrl("http://api.acmestream.example/update.json"))
        assertFalse(policy.isAllowedUrl("https://user:pw@cdn.acmestream.example/app.apk"))
        assertFalse(policy.isAllowedUrl("https://acmestream.example.evil.test/app.apk"))
        // The service domain must follow a dot, so a longer label that merely ends in the same
        // text is refused.
        assertFalse(policy.isAllowedUrl("https://evilacmestream.example/app.apk"))
        assertFalse(policy.isAllowedUrl("not a url"))
        assertTrue(HostPolicy(linkedSetOf(" Mirror.Test. ", " ")).isAllowedHost("mirror.test"))
        // An explicit host set matches exact names only, whereas the default policy also accepts
        // subdomains.
        assertFalse(HostPolicy(linkedSetOf("mirror.test")).isAllowedHost("a.mirror.test"))
    }
}
