/*
 * Restores settings when the current source starts with "primehub:". Otherwise, or when the
 * restore gives anything but RESTORED, it pushes settings, and an exception from either call
 * becomes null.
 */
package app.settings

import com.zenvaria.tv.data.repository.SyncStatus

private suspend fun primehubResolveAction(viewModel: SettingsViewModel): SyncStatus? {
    val session = viewModel.sessionStore.currentSource()
    val restored = if (session == null || !session.startsWith("primehub:")) {
        null
    } else {
        runCatching { viewModel.syncRepository.restoreSettings() }.getOrNull()
    }
    if (restored == SyncStatus.RESTORED) return restored
    return runCatching { viewModel.syncRepository.pushSettings() }.getOrNull()
}
