/*
 * Builds a snapshotFlow that reads store through LazyAction and passes it through zg.u0_2.i. The
 * result goes to zg.u0_2.g along with a SaveIndexCoroutine made from collector and item.
 */
package app.home

import androidx.compose.runtime.snapshotFlow
import com.zenvaria.tv.data.model.ContentItem
import kotlinx.coroutines.CoroutineScope

class StateCollectTask(
    val store: a0.i0_2,
    val collector: Function2<*, *, *>,
    val item: ContentItem
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val flow = zg.u0_2.i(snapshotFlow(LazyAction(0, store)))
        zg.u0_2.g(flow, SaveIndexCoroutine(collector, item, null))
    }
}
