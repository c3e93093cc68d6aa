/*
 * Writes a search query into state after a debounce window. If either value is null, the query is
 * written at once, and an unchanged query does nothing. Otherwise the write waits until 420 ms
 * after the supplied start time.
 */
package com.zenvaria.tv.ui.screens.collections

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DebounceQueryCoroutine(
  private val query: String?,
  private val startTimeProvider: () -> Long,
  private val queryState: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val current = queryState.value
        if (query == null || current == null) {
            queryState.value = query
            return
        }
        if (query == current) {
            return
        }
        // Wait out the rest of the 420 ms window measured from the provided start time.
        val remaining = 420L - (SystemClock.elapsedRealtime() - startTimeProvider())
        // For example, a start 100 ms ago waits 320 ms, while a start 500 ms ago gives a negative
        // remainder and writes immediately.
        if (remaining > 0L) {
            delay(remaining)
        }
        queryState.value = query
    }
}
