/*
 * Clears the stored pending update version when it normalises to the installed version or is not
 * newer than it. Returns early when no version is pending.
 */
package app.settings

import kotlinx.coroutines.flow.first

suspend fun sourceUrlRefresh(viewModel: SettingsViewModel) {
    val expected = viewModel.updatePreferences.pendingVersion.first() ?: return
    val current = viewModel.appUpdateRepository.installedVersion()
    if (KeyCodeMapper.normalizeVersion(expected) == KeyCodeMapper.normalizeVersion(current) ||
        !KeyCodeMapper.isNewerVersion(expected, current)) {
        viewModel.updatePreferences.setPendingVersion(null)
    }
}
