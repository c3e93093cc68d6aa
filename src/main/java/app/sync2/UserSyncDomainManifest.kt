/*
 * Revision bounds, reconciliation flag and read mode for one domain.
 */
package app.sync2

data class UserSyncDomainManifest(
    val revision: Long,
    val minAvailableRevision: Long,
    val fullReconciliationRequired: Boolean,
    val readMode: String
)
