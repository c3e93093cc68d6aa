/*
 * Builds a value map on the Default dispatcher, then applies it to the view model unless it is
 * empty.
 */
package app.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun TvViewModel.loadAndApplyMap(sources: List<*>, clock: Map<*, *>, windowStartSec: Boolean) {
    val map = withContext(Dispatchers.Default) { buildValueMap(sources, clock, windowStartSec) }
    if (map.isEmpty()) return
    applyStreamUpdates(map)
}
