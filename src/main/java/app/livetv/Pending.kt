/*
 * Immutable record pairing a key and list id with a millisecond timestamp.
 */
package app.livetv

data class Pending(
    val key: String,
    val listId: String,
    val atMs: Long,
)
