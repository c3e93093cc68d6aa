package app.profile

import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.AvatarCatalog
import com.zenvaria.tv.data.model.PageSizeOptions
import com.zenvaria.tv.data.model.Profile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProfileSaveAction(
    private val profile: Profile,
    private val draft: ProfilesUiState,
    private val viewModel: ProfileSelectionViewModel,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Re-reads the stored profile; if the lookup throws or no longer lists this id, the
        // profile the editor loaded is used instead.
        val fresh =
                runCatching {
                                viewModel.profileRepository.getProfiles().firstOrNull {
                                    it.id == profile.id
                                }
                                        ?: profile
                        }
                        .getOrElse {
                            if (it is CancellationException) throw it
                            profile
                        }

        // The update is a diff against the profile the editor loaded: fields the
        // editor left unchanged take the fresh values.
        val baseIndex = AvatarCatalog.colors().indexOf(profile.avatarColor).takeIf { it >= 0 } ?: 0
        var name = draft.name.trim()
        val color =
                if (draft.avatarIndex != baseIndex) AvatarCatalog.colorAt(draft.avatarIndex)
                else null
        val kidsOnly =
                if (draft.kidsOnly != profile.isKidsProfile) draft.kidsOnly
                else fresh.isKidsProfile
        // A trimmed name equal to the loaded one counts as unedited, so a rename stored meanwhile
        // is kept.
        if (name == profile.name) name = fresh.name
        val avatarId = if (draft.avatarId != profile.avatarId) draft.avatarId else fresh.avatarId
        val kidsAge =
                when {
                    // An adult profile never keeps a kids age.
                    !kidsOnly -> null
                    // Age dial not edited and fresh is already a kids profile:
                    // fresh's own age is kept.
                    !draft.kidsAgeEdited && fresh.isKidsProfile -> fresh.kidsAge
                    // Otherwise the stored age is the floor of the dial bracket shown.
                    else -> PageSizeOptions.floorOption(draft.kidsAge)
                }
        val updated =
                fresh.copy(
                        name = name,
                        avatarId = avatarId,
                        avatarColor = color ?: fresh.avatarColor,
                        isKidsProfile = kidsOnly,
                        kidsAge = kidsAge
                )
        // Relaxing a kids profile's protections needs parent PIN verification.
        val verify =
                when {
                    // downgrade: kids profile turned into an adult profile
                    fresh.isKidsProfile && !updated.isKidsProfile -> "downgrade"
                    // raising the age bracket of a kids profile
                    fresh.isKidsProfile && updated.isKidsProfile &&
                            PageSizeOptions.floorOption(updated.kidsAge) >
                                    PageSizeOptions.floorOption(fresh.kidsAge) ->
                            "raise_kids_age"
                    else -> null
                }
        // The save waits in pendingProfile until the PIN is verified; returning here skips the
        // direct save.
        if (verify != null) {
            viewModel.pendingProfile = updated
            // The verify dialog unlocks the fresh current kids profile.
            viewModel.requestParentalPin(fresh, verify)
            return
        }
        // Reached only when no verification is needed.
        viewModel.viewModelScope.launch {
            viewModel.saveProfile(updated)
        }
    }
}
