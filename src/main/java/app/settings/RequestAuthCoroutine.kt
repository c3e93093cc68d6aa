/*
 * Applies a setting change under cloud sync. Without sync it only refreshes the session. A label
 * that is not editable refreshes and shows an info toast without running action. Otherwise it runs
 * action and pushes to the cloud only if updateSetting returns true.
 */
package app.settings

internal suspend fun SettingsViewModel.requestAuthCoroutine(
    extra: Any?,
    label: String,
    refreshOnSuccess: Boolean,
    action: suspend () -> Unit,
) {
    if (!uiState.value.isCloudSyncEnabled) return refreshSession()
    if (!cloudSyncRepository.isEditable(label)) {
        refreshSession()
        uiState.value = uiState.value.copy(
            toastMessage = "Esta opção é definida pelo servidor",
            toastType = ToastType.INFO,
        )
        return
    }
    action()
    if (cloudSyncRepository.updateSetting(label, extra)) {
        pushSettingsToCloud(refreshOnSuccess)
    }
    return
}
