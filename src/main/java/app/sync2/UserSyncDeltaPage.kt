/*
 * A page of deltas for one domain, with revision bounds and a next cursor.
 */
package app.sync2

data class UserSyncDeltaPage(
    val domain: String,
    val currentRevision: Long,
    val minAvailableRevision: Long,
    val fullReconciliationRequired: Boolean,
    val items: List<UserSyncDelta>,
    val nextCursor: String?
)
