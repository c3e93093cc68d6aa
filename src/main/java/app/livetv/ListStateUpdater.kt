/*
 * Rebuilds a LiveTvPlaybackVariantIndex from the current list in listFlow and writes it into the
 * given state holder.
 */
package app.livetv

import app.state.MutableState2
import app.state.MutableValue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

internal class ListStateUpdater(
    private val scope: CoroutineContext,
    private val listFlow: MutableState2<List<*>>,
) {
    suspend fun update(stateHolder: MutableValue<LiveTvPlaybackVariantIndex>): Unit {
        val result: LiveTvPlaybackVariantIndex
        val list = listFlow.value
        // A list of size 0 or 1 gets an index of two empty maps directly; only larger lists run
        // CollectListValue in the scope context.
        if (list.size <= 1) {
            result = LiveTvPlaybackVariantIndex(emptyMap(), emptyMap())
        } else {
            result = withContext(scope, CollectListValue(listFlow))
        }
        stateHolder.value = result
    }
}
