/*
 * Drives isLoading from a flow of (position, flag) pairs. A true flag sets loading at once. A
 * positive position sets loading, waits, and clears it only if the player still sits at that
 * position and isReady is false. Any other value clears loading.
 */
package app.home

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.Category
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

private class LoadingTimeoutCollector(
    private val owner: PlayerStateHolder,
    private val timeoutMs: Long,
    private val isLoading: MutableState<Boolean>,
    private val listState: MutableState<List<Category>>,
    private val repository: HomeViewModel
) : FlowCollector<Pair<Long, Boolean>> {
    override suspend fun emit(value: Pair<Long, Boolean>) {
        val position = value.first
        if (value.second) {
            isLoading.value = true
        } else if (position > 0L) {
            isLoading.value = true
            val row = listState.value.getOrNull(owner.rowIndex.intValue)
            val focusedItem = row?.items?.getOrNull(owner.itemIndex.intValue)
            // A missing row or item also falls back to 6000 ms.
            val waitMs = if (focusedItem != null && HomeViewModel.isPlayable(focusedItem)) timeoutMs else 6000L
            delay(waitMs)
            if (owner.position.longValue == position && !owner.isReady()) {
                isLoading.value = false
            }
        } else {
            isLoading.value = false
        }
    }
}
