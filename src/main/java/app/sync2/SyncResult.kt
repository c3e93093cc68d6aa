package app.sync2

/**
 * What one user sync run ended with (UserSyncManager.syncNow, syncIfNeeded, switchProfile ...).
 * UserSyncRecoveryWorker ends Success, Unsupported, SignedOut and Skipped as done and retries
 * PendingChanges and Failed.
 */
sealed interface SyncResult {
    /** Pulled and pushed; nothing left in the outbox (or a rejection was already published). */
    data object Success : SyncResult

    /** The server has no sync contract 2 for this account (manifest version below 2, or HTTP 404). */
    data object Unsupported : SyncResult

    /** No PrimeHub account or no access token. */
    data object SignedOut : SyncResult

    /** The account or profile changed meanwhile, or the server answered 401/403. */
    data object Skipped : SyncResult

    /** The sync ran but mutations are still waiting in the outbox. */
    data object PendingChanges : SyncResult

    /** The run failed; [reason] is "http_<code>" or the exception's simple name. */
    data class Failed(val reason: String) : SyncResult
}
