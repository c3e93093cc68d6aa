/*
 * Switches to targetProfile only while a kids session is held, and returns null with no side
 * effects otherwise. The session is captured before exitKids runs, so switchProfile receives the
 * value held at entry, after the switching flag has been cleared.
 */
package app.startup

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRequest

/**
 * Performs the switch to a selected profile.
 */
internal suspend fun profileSwitchJob(
    targetProfile: Profile,
    kidsSession: MutableState<LauncherContinueWatchingRequest?>,
    exitKids: () -> Unit,
    switchProfile: suspend (LauncherContinueWatchingRequest, Profile) -> String?,
    isSwitching: MutableState<Boolean>
): String? {
    val session = kidsSession.value
    if (session == null) return null

    exitKids()
    isSwitching.value = false
    
    return switchProfile(session, targetProfile)
}
