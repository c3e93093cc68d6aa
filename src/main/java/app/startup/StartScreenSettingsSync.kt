package app.startup

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.core.DeviceType
import app.core.StartScreenKeys
import app.core.settingsDataStore
import com.zenvaria.tv.data.repository.ProfileRepository
import kotlinx.coroutines.flow.first

/**
 * Called with the id of the profile being entered (AppNavigation's syncStartScreen): a profile
 * that has no start screen settings of its own yet takes the ones in force now, so switching
 * profiles on a TV keeps the screen it opens on. Nothing is carried on other devices or in
 * restricted mode, where the start screen does not apply.
 */
internal suspend fun syncStartScreenSettings(
    context: Context,
    profileId: String,
    restrictedMode: Boolean,
    deviceType: DeviceType,
    startScreenEnabled: Boolean,
    startScreenAutoPlay: Boolean,
) {
    if (profileId.isBlank() || restrictedMode || deviceType != DeviceType.TV) return
    context.settingsDataStore.edit { prefs ->
        val enabledKey = StartScreenKeys.enabled(profileId)
        val autoPlayKey = StartScreenKeys.autoPlay(profileId)
        if (prefs[enabledKey] == null) prefs[enabledKey] = startScreenEnabled
        if (prefs[autoPlayKey] == null) prefs[autoPlayKey] = startScreenAutoPlay
    }
}

/**
 * Called when the start screen is left for home (AppNavigation's restoreStartScreen): autoplay
 * only applies on a TV, so on other devices the active profile's stored autoplay is switched off
 * when it is on.
 */
internal suspend fun restoreStartScreenSettings(
    deviceType: DeviceType,
    profileRepository: ProfileRepository,
    activeProfileId: String?,
    context: Context,
    startScreenAutoPlay: Boolean,
) {
    if (deviceType == DeviceType.TV || !startScreenAutoPlay) return
    val profileId = (profileRepository.getActiveProfileId() ?: activeProfileId)
        ?.takeIf { it.isNotBlank() } ?: return
    val key = StartScreenKeys.autoPlay(profileId)
    if (context.settingsDataStore.data.first()[key] == true) {
        context.settingsDataStore.edit { it[key] = false }
    }
}
