/*
 * Runs the debounced trigger and the fetch concurrently and returns once both have finished.
 */
package app.sync

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun syncAll(
    allowMetered: Boolean,
    allowRoaming: Boolean,
    ids: LinkedHashSet<String>,
    ref: kotlin.jvm.internal.v_2,
    repo: TvViewModel,
    items: ArrayList<String>,
    delay: Long
) = coroutineScope {
    val trigger = launch {
        DebouncedTrigger(allowMetered, allowRoaming, ids, ref, repo)
    }
    // The delay argument is passed as the timeout parameter of filterAndFetch.
    val fetch = launch {
        filterAndFetch(items, repo, delay, ref)
    }
    trigger.join()
    fetch.join()
}
