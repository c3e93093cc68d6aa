/*
 * After a short pause, collects channel ids with no active program and narrows them with
 * filterCachedIds. It fetches that set on the IO dispatcher, then applies the results to the view
 * model.
 */
package app.sync

import app.tv.lists.ListUtils
import com.zenvaria.tv.data.model.ChannelDetails
import kotlinx.coroutines.Dispatchers

suspend fun filterAndFetch(
    names: ArrayList<String>,
    repo: TvViewModel,
    timeout: Long,
    started: kotlin.jvm.internal.v_2
) {
    // Waits 16 ms before reading the UI state.
    kotlinx.coroutines.delay(16L)
    val pending = ArrayList<String>()
    for (id in names) {
        // An id with no details entry passes null to hasActiveProgram.
        if (!hasActiveProgram(repo.uiState.value.channels.detailsById()[id] as ChannelDetails?)) {
            pending.add(id)
        }
    }
    if (pending.isEmpty()) return
    val set = filterCachedIds(repo, ListUtils.toCollection(pending))
    if (set.isEmpty()) return
    var result: Map<String, ChannelDetails>? = null
    try {
        result =
            kotlinx.coroutines.withContext(Dispatchers.IO) { FetchSetCoroutine(repo, set) }
                as Map<String, ChannelDetails>
    } finally {
        // Because this runs in finally, the set is released even if the fetch throws or is
        // cancelled.
        removeInFlight(repo, set)
    }
    // A null or empty result leaves the UI state unchanged.
    val updates = result ?: return
    if (updates.isEmpty()) return
    repo.applyStreamUpdates(updates)
    updates.size
    pending.size
    android.os.SystemClock.elapsedRealtime()
}
