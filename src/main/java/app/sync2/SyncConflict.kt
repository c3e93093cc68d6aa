/*
 * A ResultUpdate naming the conflicting domain, printed as Conflict(domain=...).
 */
package app.sync2

internal data class SyncConflict(val domain: String) : ResultUpdate {
    override fun toString(): String = "Conflict(domain=$domain)"
}
