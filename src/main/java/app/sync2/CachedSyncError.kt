/*
 * A sync failure state that keeps the reason and whether cached data exists.
 */
package app.sync2

data class CachedSyncError(val reason: String, val hasCache: Boolean) : ResultUpdate {
    override fun toString(): String = "Error(reason=$reason, hasCache=$hasCache)"
}
