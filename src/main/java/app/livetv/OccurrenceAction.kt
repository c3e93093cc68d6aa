/*
 * Handles one selection of a channel occurrence. It checks the occurrence against the shared
 * OccurrenceTracker and records it there. Then, unless another key is already selected, it clears
 * selectedKeyState, stores the key in valueState, runs applySelection and calls onSelected.
 */
package app.livetv

import androidx.compose.runtime.MutableState

internal class OccurrenceAction(
    private val occurrences: OccurrenceTracker,
    private val baseIndex: Int,
    private val offset: Int,
    private val occurrenceKey: String,
    private val onSelected: (EnrichedChannel) -> Unit,
    private val item: EnrichedChannel,
    private val selectedKeyState: MutableState<String?>,
    private val valueState: MutableState<String?>,
    private val items: List<*>,
    private val total: Int,
    private val onChange: (Any?) -> Unit,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val index = baseIndex + offset
        // For example, baseIndex 3 and offset 2 give index 5, which passes only if the tracker's
        // index is null or 5.
        if (!occurrences.matchesOrEmpty(index, occurrenceKey)) return
        occurrences.lastOccurrence = Pair(index, occurrenceKey)
        occurrences.occurrenceIndex = index
        occurrences.lastKey = occurrenceKey
        // The tracker is already updated when this returns.
        if (selectedKeyState.value != null && selectedKeyState.value != occurrenceKey) return
        selectedKeyState.value = null
        valueState.value = occurrenceKey
        applySelection(baseIndex, items, total, onChange, onConfirm, onDismiss, offset)
        onSelected(item)
    }
}
