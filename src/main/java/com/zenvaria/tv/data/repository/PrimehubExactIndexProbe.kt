/*
 * Holding the repository's index lock, resolves the playlists, then takes one of two paths. If
 * exact-index probing is enabled, it walks the playlists in ReceiverRankComparator order and
 * checks each one's exact-match index. Otherwise it starts a sources fetch keyed by the source
 * fingerprint. Probing continues only while no loads are active and the calling job is still
 * active.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

class PrimehubExactIndexProbe(private val repository: IptvRepository) {
    suspend fun invoke(ignored: CoroutineScope) {
        // A null job is treated as active, so probing then depends only on the load count and
        // index checks.
        val job = coroutineContext[Job]
        IptvRepository.indexMutex(repository).withLock {
            val playlists = repository.resolvePlaylists(repository.playlistSettings().first(), false)
            if (playlists.isEmpty()) return@withLock
            if (repository.isExactIndexProbeEnabled()) {
                val probeIdentity = PlaybackMediaIdentity(
                    mediaType = MediaType.MOVIE,
                    title = "primehub exact index probe"
                )
                // Keep probing while idle and active; stop at the first playlist whose index is not confirmed.
                for (playlist in playlists.sortedWith(ReceiverRankComparator(repository))) {
                    // A playlist with no cached index is passed over without building. A cached
                    // one passes if the probe identity matches or a full build completes.
                    if (IptvRepository.activeLoadCount(repository).get() <= 0 &&
                        (job == null || job.isActive) &&
                        (IptvRepository.cachedIndex(repository.indexKeyFor(playlist.creds)) == null ||
                            repository.findExactMatch(playlist.creds, probeIdentity) != null ||
                            IptvRepository.buildExactIndex(
                                repository,
                                playlist.creds,
                                RecordMapper(29),
                                ActionTask(repository, 1, job)
                            ).isComplete())
                    ) continue
                    // Later-ranked playlists are not probed once one fails.
                    break
                }
            } else {
                runCatching {
                    // A failing fingerprint lookup falls back to "default", so the fetch still
                    // runs.
                    val fingerprint = runCatching { IptvRepository.fingerprintSource(repository).currentFingerprint() }.getOrDefault("default")
                    coroutineScope(SourcesFetchContinuation(repository, fingerprint, playlists))
                }
            }
        }
    }
}
