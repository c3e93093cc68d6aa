package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/** Scrolls the list to the selected index and moves focus to that item, if it has a requester. */
fun playbackResetter(
    listState: LazyListState,
    selectedIndex: MutableIntState,
    focusRequesters: List<FocusRequester>
): suspend CoroutineScope.() -> Unit = {
    listState.scrollToItem(selectedIndex.intValue, 0)
    runCatching {
        // getOrNull skips indices with no requester. runCatching absorbs the error requestFocus
        // raises when the requester is not attached to a composed item.
        focusRequesters.getOrNull(selectedIndex.intValue)?.requestFocus()
    }
}
