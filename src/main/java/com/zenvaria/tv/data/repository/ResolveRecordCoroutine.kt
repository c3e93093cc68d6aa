/*
 * Delegates sync state resolution to the cloud sync repository.
 */
package com.zenvaria.tv.data.repository

private suspend fun resolveRecord(repository: CloudSyncRepository) = CloudSyncRepository.resolveSyncState(repository)
