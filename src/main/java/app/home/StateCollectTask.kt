package app.home

import androidx.compose.runtime.snapshotFlow
import com.zenvaria.tv.data.model.Category as ContentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.collectLatest

class StateCollectTask(
    val store: androidx.compose.foundation.lazy.LazyListState,
    val collector: Function2<*, *, *>,
    val item: ContentItem
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Snapshot reads inside LazyAction become a flow, and its values go, together with item,
        // to SaveIndexCoroutine.
        val flow = snapshotFlow(LazyAction(0, store)).distinctUntilChanged()
        flow.collectLatest(SaveIndexCoroutine(collector, item, null))
    }
}
