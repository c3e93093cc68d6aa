package app.sync2

/**
 * The first commit's name of [SyncResult], the result of [UserSyncManager.syncNow], for
 * ProfileSyncCheck's `is UserSyncSyncResult.SuccessWithRevision`. SuccessWithRevision is the
 * success that SyncProfilesLambda pairs with the events revision; the built runSync returns
 * [SyncResult.Success] for it (UserSyncRecoveryWorker's SuccessWithRevision became Success too).
 * Kotlin can't reach a nested class through a typealias, so the name is joined here.
 */
object UserSyncSyncResult {
    typealias SuccessWithRevision = SyncResult.Success
}
