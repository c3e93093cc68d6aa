package app.dns

import java.net.InetAddress

/**
 * Volatile fields let other threads see the latest list and timestamp.
 */
private class AddressBook(
    @Volatile var addresses: List<InetAddress>,
    val createdAtMs: Long,
    @Volatile var lastUsedAtMs: Long,
    val tags: Set<String>?,
)
