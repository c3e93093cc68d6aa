/*
 * Publishes the session's starting state, then runs a forced sync cycle for it and returns that
 * cycle's result.
 */
package app.sync2

class SetActiveSession(
    private val session: Scope,
    private val repository: UserSyncManager
) {
    suspend operator fun invoke(): Any? {
        val accountId = session.accountId
        // CachedStatus is published when the store already holds data for this account and
        // profile, and FileNames otherwise.
        repository.publishState(
            session = session,
            value = if (repository.store.hasCachedData(accountId, session.profileId)) {
                CachedStatus
            } else {
                FileNames
            }
        )
        return UserSyncManager.runSyncCycle(
            repository = repository,
            session = session,
            force = true
        )
    }
}
