package app.settings

// Toggles the enabled flag of the entry with the given id and saves the list.
class MarkSelectedCoroutine(
    private val currentId: String,
    private val viewModel: SettingsViewModel,
) {

    suspend operator fun invoke() {
        // Other ids keep their flags. If no id matches, the same list is saved again.
        val updated = viewModel.uiState.value.qualityFilters.map { preset ->
            if (preset.id == currentId) preset.copy(enabled = !preset.enabled) else preset
        }
        viewModel.saveQualityFilters(updated)
    }
}
