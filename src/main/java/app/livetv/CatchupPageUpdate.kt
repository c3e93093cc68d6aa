/*
 * Keeps the visible channel window in step with the current source and category by writing
 * windowStart and windowEnd through config.applyPageWindow. A combined source|category key stored
 * in appliedKey detects changes. On a change it resets the filter text, records the change time
 * and builds the window around a preferred channel. Otherwise it repairs the window only when its
 * start is past the list or the window is empty.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Recomputes the visible page window when the source or category changes, when the window start
 * falls outside the channel list, or when the window is empty while the user is not scrolling.
 */
class CatchupPageUpdate(
    private val config: ChannelSourceConfig,
    private val appliedKey: MutableState<String>,
    private val keyChangedAt: MutableLongState,
    private val filterText: MutableState<String>,
    private val windowStart: MutableIntState,
    private val windowEnd: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sourceKey = config.sourceKey
        val categoryKey = config.categoryKey
        val pageKey = "$sourceKey|$categoryKey"
        val channels = config.channels
        // With no channels, both coerceIn calls reduce to 0, so the window becomes 0..0; the key
        // is still marked as applied.
        if (channels.isEmpty()) {
            if (appliedKey.value != pageKey) {
                // elapsedRealtime keeps counting through device sleep and is unaffected by
                // wall-clock changes.
                keyChangedAt.longValue = SystemClock.elapsedRealtime()
                filterText.value = ""
            }
            val number = 0
            val number1 = 0
            val size = channels.size
            val clamped = number.coerceIn(0, if (size < 0) 0 else size)
            val visibleAnchor = number1.coerceIn(clamped, size)
            windowStart.intValue = clamped
            windowEnd.intValue = visibleAnchor
            appliedKey.value = pageKey
            return
        }
        val sameKey = appliedKey.value == pageKey
        var selectedId = config.selectedId
        val focusedId = config.focusedId
        val pageSize = config.pageSize
        val indexById = config.indexById
        if (!sameKey) {
            keyChangedAt.longValue = SystemClock.elapsedRealtime()
            filterText.value = ""
            // Prefer the last selection in this category, then the focused, selected and default ids.
            val remembered = config.lastSelectedByCategory[categoryKey]
            if (remembered == null) {
                if (focusedId == null) {
                    if (selectedId == null) {
                        selectedId = config.defaultId
                    }
                } else {
                    selectedId = focusedId
                }
            } else {
                selectedId = remembered
            }
            // A preferred id that is missing from indexById falls back to index 0.
            val intValue: Int = if (selectedId != null && indexById[selectedId] != null) indexById[selectedId]!! else 0
            config.applyPageWindow(windowStart, windowEnd, pageWindowFor(intValue, channels.size, pageSize))
            appliedKey.value = pageKey
            return
        }
        // For example, if the list shrinks from 50 to 10 channels while windowStart is 40, the
        // window is rebuilt around index 9. appliedKey is already current, so it is left
        // unchanged.
        if (windowStart.intValue >= channels.size) {
            config.applyPageWindow(windowStart, windowEnd, pageWindowFor(channels.lastIndex, channels.size, pageSize))
            return
        }
        // Skipped while the user is scrolling. Here selectedId is still config's value, because
        // the reassignment above runs only on a key change.
        if (!config.isUserScrolling.value && windowEnd.intValue <= windowStart.intValue) {
            val intValue: Int = if (focusedId != null && indexById[focusedId] != null) {
                indexById[focusedId]!!
            } else {
                val integer1 = if (selectedId != null) indexById[selectedId] else null
                integer1 ?: 0
            }
            config.applyPageWindow(windowStart, windowEnd, pageWindowFor(intValue, channels.size, pageSize))
        }
    }
}
