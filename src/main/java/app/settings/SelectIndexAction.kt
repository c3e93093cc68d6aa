/*
 * Runs as a no-argument callback that finds the selected entry's position in a list, stores it in
 * selectionIndex and marks the selection as completed.
 */
package app.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class SelectIndexAction(
    private val uiState: MutableState<SettingsState>,
    private val selectionIndex: MutableIntState,
    private val completed: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kind 0 searches optionLabels. Any other kind searches SettingsOptions.keyedOptions.
        when (kind) {
            0 -> {
                val index = uiState.value.optionLabels.indexOfFirst { ug.r_2.p0(it, uiState.value.selectedOptionLabel) }
                // When nothing matches, indexOfFirst returns -1, so the index falls back to 0 and
                // the first entry is selected.
                selectionIndex.intValue = if (index >= 0) index else 0
                completed.value = true
            }
            else -> {
                // Compares each pair's first element with selectedOptionKey.
                val index = SettingsOptions.keyedOptions.indexOfFirst { it.first == uiState.value.selectedOptionKey }
                selectionIndex.intValue = if (index >= 0) index else 0
                completed.value = true
            }
        }
    }
}
