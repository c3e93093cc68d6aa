/*
 * Holds one queued entity change: its scope, domain, operation, base revision, JSON payloads and
 * attempt count.
 */
package app.sync2

data class PendingUserSyncMutation(
  val id: Long,
  val mutationId: String,
  val accountId: String,
  val profileId: String,
  val domain: String,
  val entityKey: String,
  val operation: String,
  val baseRevision: Long,
  val entityJson: String,
  val dataJson: String,
  val attemptCount: Int,
)
