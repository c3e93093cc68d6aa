/*
 * Waits 300 ms, then refreshes the profile on the IO dispatcher and stores its id as
 * selectedProfileId.
 */
package app.profile

import com.zenvaria.tv.data.model.Profile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun selectProfileDelayedAction(viewModel: ProfileSelectionViewModel, profile: Profile) {
    delay(300)
    // State is read after the delay, so entering manage mode or a busy state during the wait
    // cancels both the refresh and the selection.
    if (viewModel.uiStateFlow.value.isManaging || viewModel.uiStateFlow.value.isBusy) return
    withContext(Dispatchers.IO) {
        refreshProfileAction(viewModel, profile)
    }
    viewModel.selectedProfileId = profile.id
}
