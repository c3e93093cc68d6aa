/*
 * Replaces the quality filter whose id matches with a copy holding the trimmed title and the
 * untrimmed pattern, then saves the list. With no match, an unchanged list is saved.
 */
package app.settings

import com.zenvaria.tv.data.model.QualityFilterConfig

internal suspend fun SettingsViewModel.updateItemsCoroutine(
    targetId: String,
    newTitle: String,
    newUrl: String,
) {
    val result = uiState.value.qualityFilters.map { filter: QualityFilterConfig ->
        if (filter.id == targetId) {
            filter.copy(deviceName = newTitle.trim(), regexPattern = newUrl)
        } else {
            filter
        }
    }
    saveQualityFilters(result)
}
