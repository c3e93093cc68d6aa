/*
 * Returns the storage store's missing check result unchanged.
 */
package com.zenvaria.tv.data.repository

internal suspend fun StorageRepository.storageMissingCheck() =
    storageStore.checkMissing()
