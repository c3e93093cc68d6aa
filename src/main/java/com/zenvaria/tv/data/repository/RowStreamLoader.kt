/*
 * Builds per-channel guide programs for a group of rows that share one fetch. The semaphore gate
 * limits how many such fetches run at once. Inside it, stream metadata is deduplicated by playback
 * key and fetched on the IO dispatcher. Each row's entries are then validated, sorted with
 * ItemRankComparator and passed to IptvRepository.buildPrograms with the current time.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.EpgProgram
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

/** Per-row live-guide fetch: under the gate, loads programs for the row's distinct stream keys
 *  and maps the valid, sorted programs back to each channel of the row. */
object RowStreamLoader {
    suspend operator fun invoke(
        gate: Semaphore,
        rows: List<Triple<GuideSource, Channel, ProviderMeta>>,
        keep: IptvRepository,
        nowMs: Long,
    ): Map<String, List<EpgProgram>> {
        return gate.withPermit {
            // first() throws on an empty list, and only this row's source is used for the whole
            // group.
            val source = rows.first().first
            val streamKeys = rows.map { it.third }
                .distinctBy { PlaybackKeyFactory.buildKey(it.type, it.itemId) }
            val fetcher = keep.rpdbStremioLiveGuideFetcher()
            val byKey = withContext(Dispatchers.IO) {
                LiveGuideFetcher(source, streamKeys, fetcher)
            }
            if (byKey.isEmpty()) {
                emptyMap()
            } else {
                val out = HashMap<String, List<EpgProgram>>()
                rows.forEach { (_, channel, meta) ->
                    val itemKey = PlaybackKeyFactory.buildKey(meta.type, meta.itemId)
                    // A null key, or a key absent from the fetch result, leaves the row with no
                    // entries.
                    val raw = itemKey?.let { byKey[it] } ?: emptyList()
                    val programs = raw.mapNotNull { entry ->
                        val startMs = toMillis(entry.start) ?: return@mapNotNull null
                        val endMs = toMillis(entry.end) ?: return@mapNotNull null
                        // Entries need a title and a positive span; start 100 s and end 100 s both
                        // give 100000 ms, so the entry is dropped.
                        if (entry.title.isNotBlank() && endMs > startMs) {
                            EpgProgram(entry.title, entry.description, startMs, endMs)
                        } else {
                            null
                        }
                    }.sortedWith(ItemRankComparator())
                    // Rows with no valid programs add nothing, so callers see no key for those
                    // channels.
                    if (programs.isNotEmpty()) out[channel.id] = IptvRepository.buildPrograms(nowMs, keep, programs)
                }
                out
            }
        }
    }

    /** Epoch seconds to milliseconds; null when not positive or when the product would overflow. */
    private fun toMillis(seconds: Long): Long? =
        if (seconds > 0L && seconds <= Long.MAX_VALUE / 1000L) seconds * 1000L else null
}
