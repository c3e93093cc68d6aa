package app.settings

// Collects the IPTV repository state into the view model.
class CollectStateCoroutine(
    private val viewModel: SettingsViewModel,
) {

    suspend operator fun invoke() {
        val flow = viewModel.iptvRepository.observeState()
        // Suspends until the flow completes or this coroutine is cancelled.
        flow.collect(ObserveSettingCoroutine(viewModel, 5))
    }
}
