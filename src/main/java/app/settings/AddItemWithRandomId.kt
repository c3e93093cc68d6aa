/*
 * Appends a new enabled quality filter, with a random UUID id and the title trimmed, to the
 * current list, then saves the whole list.
 */
package app.settings

import com.zenvaria.tv.data.model.QualityFilterConfig
import java.util.UUID

suspend fun SettingsViewModel.addItemWithRandomId(title: String, source: String) {
    val current = uiState.value.qualityFilters
    val new = QualityFilterConfig(id = UUID.randomUUID().toString(), deviceName = title.trim(), regexPattern = source, enabled = true)
    saveQualityFilters(current + new)
}
