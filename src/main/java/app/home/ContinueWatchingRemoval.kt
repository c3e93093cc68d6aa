package app.home

import app.sync2.SyncResult
import app.sync2.UserSyncManager
import com.zenvaria.tv.data.repository.LauncherRepository

/*
 * What ContinueWatchingRemover calls after the removal and the tree lacked, written from its calls.
 */

/**
 * The user sync after a change (ContinueWatchingRemover's "sync is optional" step): [force] syncs
 * the profile now ([UserSyncManager.syncNow]); otherwise only when its last sync is stale
 * ([UserSyncManager.syncIfNeeded]), which also pushes the removals just queued. Guess: the two
 * members the force flag chooses between.
 */
suspend fun UserSyncManager.syncAll(force: Boolean): SyncResult = if (force) syncNow() else syncIfNeeded()

/**
 * Asks the launcher to publish its continue-watching (Watch Next) rows again after the row
 * changed ([LauncherRepository.refresh], as [onContinueWatchingUpdated] does).
 */
fun LauncherRepository.refreshWatchNext() = refresh()
