/*
 * Resolves a scope's session state. An inactive scope is Forbidden, and otherwise runSync decides
 * the state unless remote sync is skipped.
 */
package app.sync2

import app.core.PlaybackFlags

internal suspend fun UserSyncManager.resolveSessionState(syncTarget: UserSyncScope): UserSyncSessionState {
    if (!isActiveScope(syncTarget)) return UserSyncSessionState.Forbidden
    // Without remote sync, pending local mutations decide the reported state.
    if (PlaybackFlags.skipRemoteSync) {
        // A count above zero also emits SyncPending for the scope.
        if (store.countPendingMutations(syncTarget.accountId, null) > 0) {
            emitState(syncTarget, SyncPending)
            return UserSyncSessionState.CatchingUp
        }
        return UserSyncSessionState.Ready
    }
    return runSync(syncTarget, true)
}
