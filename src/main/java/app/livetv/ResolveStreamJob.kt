/*
 * Loads the unified source group for one stream through the cache, using the snapshot's current
 * generation and playlist id, and returns its eligible sources.
 */
package app.livetv

import app.sync.ChannelSnapshot
import q0.b1_2
import q0.u0_2

class ResolveStreamJob(private val repository: LiveTvCache, private val stream: EnrichedChannel, private val key: String, private val variant: String, private val snapshot: u0_2<ChannelSnapshot>, private val playlistId: b1_2<String>) {
    suspend fun resolve(): List<EnrichedChannel> {
        return LiveTvCache.loadUnified(repository, stream, snapshot.value.generation, key, playlistId.value, variant).eligibleSources
    }
}
