/*
 * Hashes currentPin, saves the hash with newPin as the profile id, clears that profile's cooldown
 * and reports true through the handler, or false if hashing throws.
 */
package app.settings

import app.core.ProfileCooldown
import app.core.settingsDataStore
import app.playback2.ScreenEventHandler
import app.prefs.updatePreferences
import app.security.hashPin

suspend fun resetSettingsCoroutine(handler: ScreenEventHandler, viewModel: SettingsViewModel, newPin: String, currentPin: String) {
    val pinHash = try { hashPin(currentPin) } catch (t: Throwable) { null }
    if (pinHash == null) {
        handler.invoke(false)
    } else {
        settingsDataStore(viewModel.context).updatePreferences(SubtitleLangJob(profileId = newPin, passwordHash = pinHash))
        ProfileCooldown.profileExpiries.remove(if (newPin.isBlank()) "default" else newPin)
        // Null or blank ids count as "default". For example, newPin "" and a null activeProfileId
        // both give "default", so canChangePin turns on.
        val value = viewModel.uiState.value.activeProfileId?.let { if (it.isBlank()) null else it } ?: "default"
        if (value == (if (newPin.isBlank()) "default" else newPin)) {
            viewModel.uiState.value = viewModel.uiState.value.copy(canChangePin = true)
        }
        handler.invoke(true)
    }
}
