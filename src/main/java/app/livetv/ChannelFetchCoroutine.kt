/*
 * Reads the session snapshot's playlist and the current filter text, maps unifiedMode to
 * StorageMode.UNIFIED or RAW, and returns LiveTvCache.loadByMode's result as Any; a filter of
 * "all" is passed on as null.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.sync.ChannelSnapshot
import com.zenvaria.tv.data.repository.StorageMode

suspend fun ChannelFetchCoroutine(
    repository: LiveTvCache,
    category: String?,
    unifiedMode: Boolean,
    sessionState: State<ChannelSnapshot>,
    filterValue: MutableState<String>,
): Any {
    val playlist = sessionState.value.playlist
    val filter = (filterValue.value as String).takeIf { it != "all" }
    val mode = if (unifiedMode) StorageMode.UNIFIED else StorageMode.RAW
    return repository.loadByMode(playlist, filter, category, mode)
}
