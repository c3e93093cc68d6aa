package app.settings

import kotlinx.coroutines.delay

suspend fun DelayedRefresh(skipDelay: Boolean, viewModel: SettingsViewModel) {
    // skipDelay syncs at once instead of 350 ms later.
    if (!skipDelay) delay(350)

    val firstAttempt = viewModel.cloudSyncRepository.sync(silent = false)
    // A failed first attempt is retried once after a short pause
    if (firstAttempt.isFailure) {
        delay(1200)
        // The retry's result is ignored, so there are at most two attempts.
        viewModel.cloudSyncRepository.sync(silent = false)
    }
}
