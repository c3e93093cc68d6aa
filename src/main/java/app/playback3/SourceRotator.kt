/*
 * Moves an index into items and a page counter forward once the pending selection equals key. It
 * awaits ClearCacheEffect on the IO dispatcher, computes the next pair, waits a StartupTimings
 * delay, then writes the pair back.
 */
package app.playback3

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.di.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timing.StartupTimings

/**
 * While [key] is the pending selection, runs a background task, waits, and then moves the index and
 * page states on and clears the selection, unless the selection changed in the meantime.
 */
class SourceRotator(
    private val key: String,
    private val items: List<*>,
    private val selection: MutableState<String?>,
    private val cacheKey: String,
    private val repository: AppComponent,
    private val context: Context,
    private val indexState: MutableIntState,
    private val pageState: MutableIntState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val armedValue = selection.value
        // Nothing runs unless this instance's key is the armed selection and there is at least one
        // item.
        if (armedValue == null || armedValue != key || items.isEmpty()) return
        withContext(Dispatchers.IO, ClearCacheEffect(cacheKey, repository, context, null))

        val activePos = indexState.intValue
        val pageIndex = pageState.intValue
        // Past the last item, the index wraps to 0 and the page advances: with 3 items, index 2
        // and page 4, step 3 is not below 3, so the result is (0, 5).
        val next = if (items.size <= 1) {
            IndexRange(0, pageIndex + 1)
        } else {
            val step = activePos + 1
            if (step < items.size) IndexRange(step, pageIndex) else IndexRange(0, pageIndex + 1)
        }

        val slotShown = next.page
        val delayMs = if (slotShown == pageIndex) {
            StartupTimings.eventSubscribeTimeoutMillis(0)
        } else {
            StartupTimings.eventSubscribeTimeoutMillis(slotShown)
        }

        delay(delayMs)

        // If the selection was changed or cleared during the delay, both states and the selection
        // are left as they were.
        if (selection.value == armedValue) {
            indexState.intValue = next.index
            pageState.intValue = next.page
            selection.value = null
        }
    }
}
