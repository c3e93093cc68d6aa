package app.sync2

/**
 * The local sync mirror as the Java jobs of [UserSyncManager] read it (its `cache`): a view over
 * [UserSyncStore]'s rows, keyed by the scope's user (its account id) and profile. Written from
 * its callers ActiveProfileJob, ProfileJob and ProfileKeyJob; no twin under another name is in
 * the tree. Like the store, it must not be read on the main thread.
 */
class SyncCache(private val store: UserSyncStore) {

    /** Whether any watch or IPTV domain of [userId]'s [profileId] has been synced (ActiveProfileJob). */
    fun hasUserRows(userId: String, profileId: String): Boolean =
        store.hasAnyDomainState(userId, profileId)

    /** Whether [userId]'s canonical `default` profile holds synced profiles (ProfileJob). */
    fun hasDefaultUserRows(userId: String): Boolean =
        store.hasDefaultProfiles(userId)

    /**
     * The mirrored entities of domain [key] for [userId]'s [profileId] (ProfileKeyJob, which reads
     * "profiles" from the `default` profile), newest revision first.
     */
    fun loadByKey(userId: String, profileId: String, key: String): List<UserSyncMirrorItem> =
        store.loadMirrorEntries(userId, profileId, key)
}
