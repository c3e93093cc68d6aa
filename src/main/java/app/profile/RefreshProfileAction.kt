/*
 * Calls traktRepository.preloadProfile with the profile's id and catches nothing.
 */
package app.profile

import com.zenvaria.tv.data.model.Profile

internal suspend fun refreshProfileAction(viewModel: ProfileSelectionViewModel, profile: Profile) {
    viewModel.traktRepository.preloadProfile(profile.id)
}
