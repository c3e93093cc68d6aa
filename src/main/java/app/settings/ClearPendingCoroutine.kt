package app.settings

// Clears the pending state once the repository call succeeds.
class ClearPendingCoroutine(
    private val viewModel: SettingsViewModel,
    private val profileId: String,
    private val key: String,
) {

    suspend operator fun invoke() {
        val success = viewModel.catalogRepository.submit(profileId, key)
        // On failure the pending flag stays set, and nothing here reports it.
        if (success) viewModel.setPending(false)
    }
}
