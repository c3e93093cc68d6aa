package app.settings

/**
 * Collects the update status for as long as the caller stays active.
 */
suspend fun SettingsViewModel.startupCoroutine() {
  // collect returns only when the flow completes. Cancel the calling scope to stop.
  updateStatusManager.state.collect { updateStatusCoroutine(this, it) }
}
