package com.zenvaria.tv.data.repository

/*
 * The restore side of [CloudSyncRepository] as the profile picker (ProfileSelectionViewModel's
 * restoreCachedProfiles) calls it: the local-first cached snapshot for "primehub:" accounts and
 * the legacy cloud record for the rest. Neither source is shown in the tree (this repository only
 * pushes; its pull, AccountSyncFetch, is not in it), so neither restore can run: both report
 * [SyncStatus.FAILED] and nothing is written, leaving the profile list the local store's.
 */

/** Restores the cached local-first snapshot; FAILED: no cached snapshot is kept anywhere in the tree. */
suspend fun CloudSyncRepository.restoreCachedSnapshot(): SyncStatus = SyncStatus.FAILED

/** Restores the legacy cloud record; FAILED: its pull is not in the tree. */
suspend fun CloudSyncRepository.restoreFromLegacyCloud(): SyncStatus = SyncStatus.FAILED
