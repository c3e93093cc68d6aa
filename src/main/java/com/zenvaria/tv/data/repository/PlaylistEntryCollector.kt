/*
 * Sits downstream of a flow of playlist configurations. It turns each value into announcements and
 * forwards them to the wrapped collector, which must accept List<Announcement>.
 */
package com.zenvaria.tv.data.repository

import app.epg.Announcement
import kotlinx.coroutines.flow.FlowCollector

/** Maps each playlist configuration to announcements for its visible playlists. */
internal class PlaylistEntryCollector(
    private val collector: FlowCollector<*>,
    private val repository: IptvRepository,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val lsstate = value as PlaylistConfig
        // Only visible entries are kept, and each id is trimmed.
        val list = repository.playlistEntriesFor(lsstate).filter { repository.isPlaylistVisible(it) }.map { Announcement(it.id.trim(), it.editsRevision, it.editsKnown) }
        (collector as FlowCollector<List<Announcement>>).emit(list)
    }
}
