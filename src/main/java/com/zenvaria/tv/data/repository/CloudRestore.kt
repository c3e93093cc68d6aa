package com.zenvaria.tv.data.repository

/*
 * The restore side of [CloudSyncRepository] as the profile picker (ProfileSelectionViewModel's
 * restoreCachedProfiles) calls it: the local-first cached snapshot for "primehub:" accounts and
 * the legacy cloud record for the rest; and RealtimeSyncManager's account refresh
 * ([syncAccountData]). None of these sources is shown in the tree (this repository only pushes;
 * its pull, AccountSyncFetch, is not in it), so none can run: each reports [SyncStatus.FAILED] and
 * nothing is written, leaving the profile list and settings the local store's.
 */

/** Restores the cached local-first snapshot; FAILED: no cached snapshot is kept anywhere in the tree. */
suspend fun CloudSyncRepository.restoreCachedSnapshot(): SyncStatus = SyncStatus.FAILED

/** Restores the legacy cloud record; FAILED: its pull is not in the tree. */
suspend fun CloudSyncRepository.restoreFromLegacyCloud(): SyncStatus = SyncStatus.FAILED

/**
 * Pulls the account's cloud record and applies it ([force]: even when it looks current); FAILED:
 * its pull is not in the tree, so RealtimeSyncManager keeps the refresh pending and backs off.
 */
suspend fun CloudSyncRepository.syncAccountData(force: Boolean): SyncStatus = SyncStatus.FAILED
