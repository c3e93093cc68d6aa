package app.settings

import app.model.RequestEntry

/**
 * Runs updatePreferences, using the request item's id as the namespace.
 */
internal suspend fun SettingsViewModel.resolveRequestCoroutine(request: RequestEntry) {
    val namespace = request.item.id
    updatePreferences.execute(namespace)
}
