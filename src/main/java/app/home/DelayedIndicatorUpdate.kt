/*
 * Clears the active index and stable id, then, after a minimum wait, publishes the generation and
 * item id, but only for an enabled, visible, non-placeholder item with a non-negative generation.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

internal class DelayedIndicatorUpdate(
    private val item: MediaItem?,
    private val enabled: Boolean,
    private val visible: Boolean,
    private val gen: Int,
    private val delayMillis: Long,
    private val slowNetwork: Boolean,
    private val activeIndexState: MutableIntState,
    private val stableGen: MutableState<Int?>,
) {
    suspend fun run() {
        // The reset runs before every early return, so any rejected call leaves both states
        // cleared.
        activeIndexState.intValue = -1; stableGen.value = null
        if (!enabled || !visible || gen < 0) return; val currentItem = item ?: return
        if (currentItem.isPlaceholder) return
        // The requested delay is raised to a floor: 200 ms on a slow network waits 1500 ms, while
        // 2000 ms stays 2000 ms.
        val baseDelay = if (slowNetwork) 1500L else 500L; val effectiveDelay = if (delayMillis >= baseDelay) delayMillis else baseDelay
        delay(effectiveDelay)
        activeIndexState.intValue = gen; stableGen.value = currentItem.id
    }
}
