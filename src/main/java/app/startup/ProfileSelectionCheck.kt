/*
 * Decides at startup whether to load a profile directly or send the user to profile selection,
 * updating the shared loading flag either way.
 */
package app.startup

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.core.ProfileRegistry
import app.profile.hasNonEmptyText
import app.sync.ChannelPredicates
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRequest

suspend fun profileSelectionCheck(
    repository: LauncherContinueWatchingRequest?,
    preferences: NavController,
    profile: Profile?,
    syncer: suspend (LauncherContinueWatchingRequest, Profile) -> String?,
    onDone: () -> Unit,
    loadingState: MutableState<Boolean>
) {
    if (repository == null) {
        loadingState.value = false
        return
    }
    val active = preferences.currentDestination
    val onProfileSelection = active?.route == "profile_selection"
    // A repeat call while already loading on the selection screen does nothing.
    if (loadingState.value && onProfileSelection) return

    // Profiles with the flag set load directly only when their id is already known
    val loadNeeded = profile != null && run {
        val profileIds = ProfileRegistry.profileIds
        // Without non-empty text the profile always loads directly; blank ids are looked up as
        // "default".
        if (!profile.hasNonEmptyText()) return@run true
        val profileId = profile.id
        val key = if (profileId.isBlank()) "default" else profileId
        profileIds.contains(key)
    }
    if (loadNeeded) {
        // The non-null assertion holds because loadNeeded is false for a null profile.
        val loadedKey = syncer(repository, profile!!)
        onDone()
        loadingState.value = false
        if (loadedKey != null) {
            preferences.navigate(loadedKey, ChannelPredicates(11))
        }
    } else {
        loadingState.value = true
        // A null profile only sets loading; navigation is also skipped when already on that
        // screen.
        if (!onProfileSelection && profile != null) {
            preferences.navigate("profile_selection", CollectionCallbacks(preferences, 0))
        }
    }
}
