/*
 * Result of one sync mutation, with its statuses, code and revisions.
 */
package app.sync2

data class UserSyncMutationResult(
    val mutationId: String,
    val status: String,
    val originalStatus: String?,
    val code: String?,
    val resultRevision: Long?,
    val currentRevision: Long?,
)
