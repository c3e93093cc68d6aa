package app.settings

/**
 * Collects the sync service changes for as long as the caller stays active.
 */
suspend fun SettingsViewModel.collectCoroutine() {
  // collect returns only when the flow completes. Cancel the calling scope to stop.
  traktSyncService.changes().collect { dataStoreCoroutine(this, it) }
}
