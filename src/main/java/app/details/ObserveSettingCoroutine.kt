/*
 * Waits out the rest of an 8 second window, then acts only if the load generation and probe key
 * both still equal generation.
 */
package app.details

import kotlinx.coroutines.delay

private suspend fun observeSettingCoroutine(
    elapsedMs: Long,
    generation: Long,
    itemCopyValue: DetailsViewModel
) {
    // Waits for whatever is left of the 8 second window.
    delay((8000L - elapsedMs).coerceAtLeast(0L))
    if (generation == itemCopyValue.loadGeneration &&
        itemCopyValue.probeKey == generation) {
        itemCopyValue.probeExpiresAt = 0L
        val uiState = itemCopyValue.uiState
        val value = uiState.value
        // Busy flags are recomputed only for a finished load with no entries.
        if (value.entries.isEmpty() && value.loadFinished) {
            val busy = itemCopyValue.isBusy(null)
            uiState.value = value.copy(isBusy = busy, showBusyIndicator = busy)
        }
    }
}
