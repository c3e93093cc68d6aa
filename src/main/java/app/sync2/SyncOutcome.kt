package app.sync2

/**
 * The outcome of a continue-watching fetch as ResponseParser reads it: still loading
 * ([SyncLoading]), idle ([SyncIdle]), failed ([SyncError]) or a success holding the
 * fetched records. Sealed: ResponseParser's `when` over it has no else branch.
 * The success case stands in the tree only as a Java class (Success, implementing SyncResult), which
 * cannot join a Kotlin sealed type; it is left out here.
 */
sealed interface SyncOutcome

/** A fetch is still running. */
data object SyncLoading : SyncOutcome

/** No fetch is running. */
data object SyncIdle : SyncOutcome
