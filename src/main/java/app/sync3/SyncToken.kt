/*
 * A plain class rather than a data class, so two tokens compare by identity.
 */
package app.sync3

class SyncToken(
    val version: Int,
    val createdAt: Long,
    val expiresAt: Long,
    val token: String
)
