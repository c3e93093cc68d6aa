package app.livetv

import app.functions.i0_2
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class StaggeredInvoker(
    private val list: List<Any?>,
    private val listState: i0_2,
    private val index: Int,
    private val callback: FocusRequester
) {
    suspend fun run() {
        var filtered = list
        if (filtered.isEmpty()) return
        // Scrolls to the item before index, clamped at 0.
        listState.l((index - 1).coerceAtLeast(0), 0)
        delay(80L)
        // A failed focus request is ignored.
        runCatching {
            callback.requestFocus()
        }
    }
}
