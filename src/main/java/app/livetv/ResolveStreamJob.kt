package app.livetv

import app.sync.ChannelSnapshot
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableState

class ResolveStreamJob(private val repository: LiveTvCache, private val stream: EnrichedChannel, private val key: String, private val variant: String, private val snapshot: MutableState<ChannelSnapshot>, private val playlistId: MutableState<String>) {
    suspend fun resolve(): List<EnrichedChannel> {
        // Snapshot generation and playlist id are read when resolve runs, so the latest values
        // apply.
        return LiveTvCache.loadUnified(repository, stream, snapshot.value.generation, key, playlistId.value, variant).eligibleSources
    }
}
