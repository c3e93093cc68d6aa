package app.sync2

class ProfileLookup(
    private val repository: UserSyncManager,
    private val profileName: String
) {
    suspend operator fun invoke(): Any? {
        // With no current scope this returns false rather than null or a lookup result.
        val scope = repository.currentScope() ?: return false
        // The "profiles" domain is stored under the shared default profile
        val lookupProfileId = if (profileName == "profiles") "default" else scope.profileId
        return repository.store.hasDomainEntries(scope.accountId, lookupProfileId, profileName)
    }
}
