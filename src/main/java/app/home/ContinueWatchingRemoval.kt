package app.home

import app.sync2.SyncResult
import app.sync2.UserSyncManager

/*
 * What ContinueWatchingRemover calls after the removal and the tree lacked, written from its calls
 * (its refreshWatchNext is LauncherRepository's own member).
 */

/**
 * The user sync after a change (ContinueWatchingRemover's "sync is optional" step): [force] syncs
 * the profile now ([UserSyncManager.syncNow]); otherwise only when its last sync is stale
 * ([UserSyncManager.syncIfNeeded]), which also pushes the removals just queued. Guess: the two
 * members the force flag chooses between.
 */
suspend fun UserSyncManager.syncAll(force: Boolean): SyncResult = if (force) syncNow() else syncIfNeeded()
