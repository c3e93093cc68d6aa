/*
 * Runs the watched-history load through `DetailsLoader.useCache` under the "watched history"
 * label.
 */
package app.details

import app.livetv.SuspendInvoker2
import kotlinx.coroutines.CoroutineScope

class WatchedHistoryFetch(
    val repository: DetailsViewModel,
    val scope: CoroutineScope
) {
    suspend fun invoke(): Any? =
        DetailsLoader.useCache("watched history", SuspendInvoker2(repository, null, 2))
}
