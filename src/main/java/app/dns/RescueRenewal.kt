package app.dns

import java.net.Inet4Address
import java.net.InetAddress

/**
 * Renews a fresh rescue entry in the background (the Runnable merged into DispatchTask as kind 6;
 * DnsResolver2.lookup starts it on a daemon thread once the entry's renewal time has passed): waits
 * for the rescue [lookup] within the race window and, if it found addresses not already tried,
 * puts them into [book] (IPv4 first). A list with IPv4 is only replaced by one that has IPv4 too,
 * and nothing is written once the host's entry has been replaced.
 */
class RescueRenewal(
    private val resolver: DnsResolver2,
    private val book: AddressBook,
    private val host: String,
    private val lookup: DnsLookup,
) : Runnable {
    override fun run() {
        // Any failure while waiting leaves no new addresses.
        val discovered = runCatching { lookup.await(resolver.raceWindowMs) { false } }.getOrNull()
        // Addresses already listed in book.tried are left out of the preferred list.
        val preferred = discovered?.filter { it !in book.tried }
        // An empty or missing preferred list never replaces the current addresses.
        if (preferred.isNullOrEmpty()) return
        // Replacing is allowed when the current list is empty or has no IPv4 address, or when the
        // new list has IPv4 too: current [IPv4, IPv6] with preferred [IPv6] is kept, while current
        // [IPv6] with preferred [IPv6] is replaced.
        val canReplace = book.addresses.none { it is Inet4Address } || preferred.any { it is Inet4Address }
        // The identity check skips the write if the host's book has been replaced since this
        // lookup began.
        if (canReplace && resolver.cache[host] === book) {
            book.addresses = DnsUtils.preferIpv4(preferred)
        }
    }
}
