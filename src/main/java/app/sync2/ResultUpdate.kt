package app.sync2

/**
 * The sync state updates SyncConflict, CachedSyncError and ManifestSyncCoroutine name ResultUpdate
 * are what UserSyncManager.publishState publishes: ManifestSyncCoroutine hands a CachedSyncError
 * straight to publishState, which takes a [UserSyncState]. One type under two names: joined,
 * ResultUpdate is UserSyncState. (Java's app.profile.StateUpdater imports the name ResultUpdate; a
 * Java caller needs UserSyncState.)
 */
typealias ResultUpdate = UserSyncState
