package app.settings

// Passes through the Result of the repository's forced fetch.
class ReadSettingCoroutine(
    private val viewModel: SettingsViewModel,
) {

    suspend operator fun invoke(): Result<Any?> {
        // Returned as is, so callers handle both success and failure.
        val r = viewModel.cloudSyncRepository.fetch(true)
        return r
    }
}
