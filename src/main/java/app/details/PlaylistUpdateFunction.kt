/*
 * Collects the playlist snapshots for one detail load. Each emission first pushes its progress
 * into the owner's uiState. It then filters the snapshot on the CPU executor and passes the items
 * to DetailsViewModel.applyPlaylistItems, saying whether more snapshots will follow. resultFlag
 * builds up across emissions and stays true once any call returns true.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.TransportProgressKt
import com.zenvaria.tv.data.repository.PlaylistSnapshot
import com.zenvaria.tv.data.repository.QueryExecutor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

private class PlaylistUpdateFunction(
    @JvmField val requestId: Long,
    @JvmField val owner: DetailsViewModel,
    @JvmField val item: MediaType,
    @JvmField val position: Int,
    @JvmField val resultFlag: Ref.BooleanRef,
    @JvmField val type: PlaybackMediaIdentity,
    private val scope: Job,
    @JvmField val season: Int?,
    @JvmField val episode: Int?,
    private val mode: Int,
) : FlowCollector<PlaylistSnapshot> {
    override suspend fun emit(bk: PlaylistSnapshot) {
        collectState(bk)
    }

    suspend fun collectState(bk: PlaylistSnapshot) {
        // Publica progresso intermediário para a UI enquanto esta carga ainda é a atual.
        val r1 = owner
        val l = r1.loadGeneration
        // The three checks skip the progress update when a newer load has started or the media or
        // id has changed. A stale emission still goes on to the filtering and applyPlaylistItems
        // below.
        if (requestId == l && item == r1.mediaType && position == r1.currentId) {
            val n = r1.uiState
            n.value = n.value.copy(
                transportProgress = TransportProgressKt.update(n.value.transportProgress, bk.progress(), ListSourceType.PLAYLIST)
            )
        }
        val h6 = ItemFilter(bk, type, null, mode)
        val list = QueryExecutor.runOnCpu(h6) as List<DetailsProducer?>
        val z = !bk.isFinal()
        // applyPlaylistItems is evaluated before the OR, so it runs on every emission even when
        // resultFlag is already true.
        val flag = DetailsViewModel.applyPlaylistItems(requestId, owner, item, position, scope, season, episode, type, list, z, bk.isFinal()) as Boolean || resultFlag.element
        resultFlag.element = flag
    }
}
