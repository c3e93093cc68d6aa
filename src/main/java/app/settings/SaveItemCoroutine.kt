/*
 * Activates the given profile by its id through profileRepository, passing true as the second
 * argument.
 */
package app.settings

import com.zenvaria.tv.data.model.Profile

suspend fun SettingsViewModel.saveItemCoroutine(profile: Profile) {
    profileRepository.activateProfile(profile.id, true)
}
