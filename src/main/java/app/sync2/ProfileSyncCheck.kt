/*
 * Runs an immediate sync and reports whether it returned SuccessWithRevision.
 */
package app.sync2

class ProfileSyncCheck(
    private val repository: UserSyncManager
) {
    suspend operator fun invoke(): Boolean =
        repository.syncNow() is UserSyncSyncResult.SuccessWithRevision
}
