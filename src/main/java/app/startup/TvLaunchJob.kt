package app.startup

import androidx.compose.runtime.MutableState
import app.core.dataStore
import app.core.skipProfileSelection
import com.zenvaria.tv.MainActivity
import kotlinx.coroutines.flow.first

/**
 * Ensures a profile is active when the stored flag is set, then publishes the flag.
 */
internal suspend fun tvLaunchJob(
    activity: MainActivity,
    resultState: MutableState<Boolean?>
) {
    val prefs = activity.dataStore.data.first()
    // A missing flag counts as false, which publishes false and skips profile handling.
    val isTvOnly = prefs[skipProfileSelection] ?: false

    if (!isTvOnly) {
        resultState.value = false
        return
    }

    // Check if we have an active profile
    val profileRepository = activity.profileRepository.get()
    val activeProfile = profileRepository.getActiveProfile()
    if (activeProfile != null) {
        resultState.value = true
        return
    }

    // No active profile, pick the last used or ensure default
    val lastUsed = profileRepository.getProfiles().maxByOrNull { it.lastUsedAt }
    // maxByOrNull is null only for an empty list, so the default profile is used only when no
    // profiles exist.
    val target = lastUsed ?: profileRepository.ensureDefaultProfile()
    
    target?.let {
        profileRepository.activateProfile(it.id, true)
    }
    // True is published even when no target profile could be activated.
    resultState.value = true
}
