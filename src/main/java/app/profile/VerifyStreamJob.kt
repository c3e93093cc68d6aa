/*
 * Syncs the given profile only while it is still the active one, and discards any failure from the
 * sync call.
 */
package app.profile

import com.zenvaria.tv.data.model.Profile

internal suspend fun verifyStreamJob(
    viewModel: ProfileSelectionViewModel,
    entry: Profile,
) {
    val activeId = viewModel.profileRepository.getActiveProfileId()
    if (activeId != entry.id) return
    // Sync failures are ignored
    runCatching {
        viewModel.userSyncRepository.syncProfileAsync(entry.id)
    }
}
