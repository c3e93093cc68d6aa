/*
 * Builds unified channel data for a window only when unification is on, the storage mode is
 * UNIFIED and a window exists; every other case publishes an empty map.
 */
package app.livetv

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.StorageMode
import kotlinx.coroutines.withContext

private class LiveTvUnifiedChannelsCoroutine(
    private val sourceFlow: State<LiveTvChannelWindow?>,
    private val unified: Boolean,
    private val mode: StorageMode,
    private val input: LiveTvWindowControllerInput,
    private val playlistId: String,
) {
    suspend fun run(stateFlow: ProduceStateScope<Map<String, Any?>>) {
        val value = sourceFlow.value
        val value2: Map<String, Any?> = if (unified && mode == StorageMode.UNIFIED && value != null) {
            val b = value.channels.associateBy { it.id }
            // Collects row channel ids that map to a known channel, with duplicates removed in
            // first-seen order; rows [a,b] and [b,c] with channels a and c give [a,c].
            val s = value.rows.asSequence()
                .filter { it.channelIds.isNotEmpty() }
                .flatMap { it.channelIds.asSequence() }
                .filter { it in b }
                .distinct()
                .toList()
            // With no usable ids, the loader does not run and no dispatcher switch happens.
            if (s.isEmpty()) emptyMap() else withContext(LiveTvDispatchers.liveTvIoDispatcher) {
                CategoryChannelsLoader(input, value, s, mode, b, playlistId).run()
            }
        } else {
            emptyMap()
        }
        stateFlow.value = value2
    }
}
