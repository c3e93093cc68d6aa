package app.dns

import java.net.InetAddress

/**
 * Volatile fields let other threads see the latest list and timestamp.
 */
class AddressBook(
    @Volatile var addresses: List<InetAddress>,
    val createdAtMs: Long,
    @Volatile var lastUsedAtMs: Long,
    /** Addresses that had already failed to connect when the entry was stored; a renewal leaves them out. */
    val tried: Set<InetAddress>,
    val policy: FetchPolicy,
)
