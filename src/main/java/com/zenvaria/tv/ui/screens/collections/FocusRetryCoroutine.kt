package com.zenvaria.tv.ui.screens.collections

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Requests focus up to twice, checking [status] after each try. [cancel] always runs afterwards;
 * [update] only when focus never landed.
 */
private suspend fun FocusRetryCoroutine(emitter: Int, current: Int, cancel: () -> Unit, update: () -> Unit, status: MutableState<Boolean>, listAutoCollapseDelay: FocusRequester) {
    // A stale emitter returns at once, and neither cancel nor update runs.
    if (emitter != current) return
    delay(50L)
    var empty = true
    loop@ for (row in 0 until 2) {
        // Reset before each try, so only a true set during the following wait counts as success.
        status.value = false
        // A thrown request still waits and retries. Worst case is 50 + 2 × 150 = 350 ms.
        runCatching { listAutoCollapseDelay.requestFocus() }
        delay(150L)
        if (status.value) {
            empty = false
            break
        }
    }
    cancel()
    if (empty) update()
}
