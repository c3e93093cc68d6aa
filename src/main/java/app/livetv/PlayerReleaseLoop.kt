package app.livetv

import kotlinx.coroutines.delay

/** Repete 8 vezes, com 50 ms entre passagens: chama [focusManager] e volta a acionar [focusRequester]
 *  e o item de [itemRequesters] no índice atual de [selectedIndex]; falhas desses pedidos são ignoradas. */
internal suspend fun playerReleaseLoop(
    focusManager: androidx.compose.ui.focus.FocusManager,
    focusRequester: androidx.compose.ui.focus.FocusRequester,
    itemRequesters: List<androidx.compose.ui.focus.FocusRequester>,
    selectedIndex: androidx.compose.runtime.MutableIntState,
) {
    // The first pass runs at once, so the eight passes take about 350 ms in total.
    repeat(8) { i ->
        if (i > 0) delay(50)
        focusManager.clearFocus(force = true)
        runCatching { focusRequester.requestFocus() }
        // The index is read again on each pass, and an out-of-range index skips the item.
        runCatching { itemRequesters.getOrNull(selectedIndex.intValue)?.requestFocus() }
    }
}
