/*
 * Helpers for DnsResolver2: normalising names with the root locale, deciding which names may take
 * the rescue path, hashing names for log lines, and pulling addresses named in exception messages
 * using the resolver's regexes.
 */
package app.dns

import app.database.DatabaseUtils
import java.io.IOException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.security.MessageDigest
import java.util.Locale

object DnsUtils {
    /**
     * The lower-cased enum name, as shown in log lines.
     */
    fun providerName(provider: CacheKey): String {
        val locale = Locale.ROOT
        return DatabaseUtils.toLowerCaseLocale(locale, "ROOT", provider.name, locale, "toLowerCase(...)")
    }

    /**
     * Scans the messages of e, its suppressed exceptions and its direct cause for addresses tied
     * to hostname, matched ignoring case. IPv4 matches with an octet above 255, such as 999, are
     * skipped. IPv6 text is parsed as a literal and kept only if it yields an Inet6Address. The
     * LinkedHashSet keeps first-seen order and drops duplicates.
     */
    fun extractAddresses(hostname: String, e: IOException): LinkedHashSet<InetAddress> {
        val collection = listOf<Throwable>(e)
        val suppressed = e.suppressed
        val list = ArrayList<Throwable>(collection.size + suppressed.size)
        list.addAll(collection)
        list.addAll(suppressed)
        val throwables = list + listOfNotNull(e.cause)
        val messages = ArrayList<String>()
        for (throwable in throwables) {
            val message = throwable.message
            if (message != null) {
                messages.add(message)
            }
        }
        val set = LinkedHashSet<InetAddress>()
        for (text in messages) {
            l1@ for (match in DnsResolver2.Companion.ipv4HostPattern.findAll(text)) {
                if (match.groupValues[1].equals(hostname, ignoreCase = true)) {
                    val numbers = match.groupValues[2].split('.').map { it.toInt() }
                    if (numbers.any { it < 0 || it >= 256 }) {
                        continue@l1
                    }
                    set.add(InetAddress.getByAddress(numbers.map { it.toByte() }.toByteArray()))
                }
            }
            for (match in DnsResolver2.Companion.ipv6HostPattern.findAll(text)) {
                if (match.groupValues[1].equals(hostname, ignoreCase = true)) {
                    val address = runCatching { InetAddress.getByName(match.groupValues[2]) }.getOrNull()
                    if (address is Inet6Address) {
                        set.add(address)
                    }
                }
            }
        }
        return set
    }

    /**
     * Log lines use this in place of the hostname: a SHA-256 of the lower-cased name, of which the
     * first three bytes are joined after a '#' prefix.
     */
    fun hashHostname(hostname: String): String {
        val instance = MessageDigest.getInstance("SHA-256")
        val locale = Locale.ROOT
        return DatabaseUtils.digestBytes(
            DatabaseUtils.toLowerCaseLocale(locale, "ROOT", hostname, locale, "toLowerCase(...)"),
            Charsets.UTF_8, "getBytes(...)", instance, "digest(...)"
        )
            .take(3)
            .joinToString(separator = "", prefix = "#", transform = { "%02x".format(it) })
    }

    /**
     * Keeps only IPv4 addresses when any exist; otherwise returns the input list unchanged.
     */
    fun preferIpv4(addresses: List<InetAddress>): List<InetAddress> {
        val ipv4 = ArrayList<InetAddress>()
        for (address in addresses) {
            if (address is Inet4Address) {
                ipv4.add(address)
            }
        }
        return if (!ipv4.isEmpty()) ipv4 else addresses
    }

    /**
     * False for "localhost", for strings of only digits and dots (including empty), and for
     * anything containing a colon. Otherwise, after lower-casing and trimming dots, the name needs
     * a dot and none of the listed suffixes. Example: "example.com." passes, while "printer.local"
     * and "myhost" do not.
     */
    fun isPublicHostname(hostname: String): Boolean {
        if (hostname.equals("localhost", ignoreCase = true)) {
            return false
        }
        for (ch in hostname) {
            if (!ch.isDigit() && ch != '.') {
                if (hostname.contains(':')) {
                    return false
                }
                val locale = Locale.ROOT
                val normalized = DatabaseUtils.toLowerCaseLocale(locale, "ROOT", hostname, locale, "toLowerCase(...)").trim('.')
                return normalized.contains('.') && !normalized.endsWith(".invalid") && !normalized.endsWith(".local") && !normalized.endsWith(
                    ".localhost"
                ) && !normalized.endsWith(".test")
            }
        }
        return false
    }
}
