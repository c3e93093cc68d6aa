package app.settings

import kotlinx.coroutines.flow.first

// Shifts the source by one step; on success reloads the list into the UI state and pushes the settings.
suspend fun sourceRefreshCoroutine(viewModel: SettingsViewModel,enable:Boolean,sourceId:String){
    // enable true moves the source by -1 and false by +1.
    val ok = if (!enable) viewModel.streamRepository.moveSource(1, sourceId) else viewModel.streamRepository.moveSource(-1, sourceId)
    // A failed move leaves the UI state and the cloud settings untouched.
    if(!ok) return
    // first() takes only the current emission and does not keep listening.
    val avail = viewModel.streamRepository.sourcesFlow().first()
    viewModel.uiState.value = viewModel.uiState.value.copy(availability = avail)
    viewModel.pushSettingsToCloud(false)
}
