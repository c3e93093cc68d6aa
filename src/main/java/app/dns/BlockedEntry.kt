/*
 * Holds a block status and an optional expiry time in milliseconds, compared by value: two entries
 * are equal when both fields match.
 */
package app.dns

internal class BlockedEntry(
    val status: String,
    val expiresAtMs: Long?,
) : com.zenvaria.tv.data.repository.SyncMarker {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlockedEntry) return false
        return status == other.status && expiresAtMs == other.expiresAtMs
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // A null expiry adds 0, which matches equals, where two null expiries compare equal.
        result = 31 * result + (expiresAtMs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Blocked(status=$status, expiresAtMs=$expiresAtMs)"
}
