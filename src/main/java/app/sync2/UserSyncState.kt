package app.sync2

/** The user sync state UserSyncManager publishes for the current account and profile. */
sealed interface UserSyncState {
    /** Nothing published yet for this scope (also after an account or profile switch). */
    data object Idle : UserSyncState

    /** The last run pulled and pushed everything. */
    data object Synced : UserSyncState

    /** The server does not offer user sync for this account. */
    data object Unsupported : UserSyncState

    /** The last run failed or left mutations pending. */
    data object Error : UserSyncState

    /** The server rejected a local change of [domain]. */
    data class Rejected(val domain: String) : UserSyncState
}
