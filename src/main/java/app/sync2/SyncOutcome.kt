package app.sync2

/**
 * The outcome of a continue-watching fetch as ResponseParser reads it: still loading
 * ([SyncLoading]), idle ([SyncIdle]), failed ([SyncError]) or a success holding the
 * fetched records ([Success], UserSyncManager.fetchIfOwner's answer).
 * Not sealed: the success case is the tree's Java class Success, which can't join a Kotlin sealed
 * type, so ResponseParser's `when` over it ends in an else branch for the other three.
 */
interface SyncOutcome

/** A fetch is still running. */
data object SyncLoading : SyncOutcome

/** No fetch is running. */
data object SyncIdle : SyncOutcome
