/*
 * Builds the programme guide by trying each of the loader's sources in order. The first source
 * that yields matching channels becomes the base, and later sources only fill channels the base
 * cannot resolve. Before the loop it resets the loader's shared state, and each source then
 * records its errors, expiry time and supplement count there. For a supplementing source it
 * estimates a clock offset against the accumulated guide by matching programme titles. It shifts
 * the filler programmes by that offset, then deletes old cache files and logs a summary.
 */
package app.epg

import app.holder.MediaCache
import app.merge.SupplementResult
import app.playback2.MultiTaskRunner
import app.ui.details.buildChannelIndex
import com.zenvaria.tv.data.repository.PlaylistCacheUpdater
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.IdentityHashMap
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToLong
import kotlinx.coroutines.withContext
import wg.k0

internal class GuideLoader(
    private val loader: EpgLoader,
    private val channels: EpgChannelKeys?,
    private val channelList: List<LiveChannel>,
    private val startTime: Long,
    private val fetcher: PlaylistCacheUpdater,
) {

    suspend fun load(): EpgList {
        val channelRepository = loader.channelRepository
        val supplemented = loader.pending
        val active = loader.active
        val failed = loader.failed
        val queue = loader.queue
        val entries = loader.entries

        // The reset keeps results from an earlier load out of this one; expiresAt starts at the
        // maximum so the min() calls below can only lower it.
        loader.source = null
        supplemented.clear()
        entries.clear()
        queue.clear()
        failed.clear()
        loader.lastUpdate = 0L
        active.clear()
        loader.expiresAt = Long.MAX_VALUE
        val channelKeys = channels ?: channelList.buildChannelIndex()
        val channelIndex = MediaCache(channelKeys)
        var lastResult: EpgList? = null
        for (source in loader.sources) {
            // base is the guide built from earlier sources; null means this source is the first
            // candidate for the primary guide.
            val base = lastResult
            val result = runCatching {
                val multiTaskRunner = MultiTaskRunner(base, fetcher)
                withContext(k0.b) {
                    multiTaskRunner(source, channelIndex, startTime)
                }
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                // runCatching also catches cancellation, so it is rethrown here to keep coroutine
                // cancellation working.
                if (error is CancellationException) throw error
                val repr = loader.repository(error)
                entries[source.name] = repr
                // The error text is stored under the source name and the source goes into either
                // queue or failed, depending on the exception type and its retryable flag.
                if (error is IOException && (error as? LoadException)?.retryable != true) {
                    queue.add(source)
                } else {
                    failed.add(source)
                }
                channelRepository.log("Guia indisponível: ${source.name} ($repr)")
                continue
            }
            val (updatedUntil, guide) = result.getOrNull() ?: continue
            active.add(updatedUntil)
            // Expira 24 h após a atualização ou 3 h antes do último horário do guia, o que vier antes.
            val guideReachesLive = if (guide.value.isEmpty()) {
                Long.MAX_VALUE
            } else {
                loader.latestTimestamp(guide) - 10_800_000L
            }
            // Example: updated at time T with the last programme at T + 30 h gives min(T + 24 h, T
            // + 27 h) = T + 24 h.
            loader.expiresAt = min(
                loader.expiresAt,
                min(updatedUntil + 86_400_000L, guideReachesLive)
            )
            if (guide.value.isEmpty()) {
                entries[source.name] = "Nenhum canal desta lista no guia"
                channelRepository.log("Guia sem canais desta lista: ${source.name}")
                continue
            }
            // The first source with channels is kept unshifted as the reference for every later
            // one.
            if (base == null) {
                loader.source = source
                loader.lastUpdate = updatedUntil
                lastResult = guide
                continue
            }
            val t0 = System.currentTimeMillis()
            val normalized = channelList.map { channel ->
                NormalizedChannel(channel)
            }
            val seenMatches = HashSet<String>()
            val offsetVotes = HashMap<Long, Int>()
            var voters = 0
            for (channelIndex2 in channelList.indices) {
                // At most 100 channels vote, which bounds the cost on large lists.
                if (voters >= 100) break
                val baseProg = base.resolvePrimary(channelList[channelIndex2], normalized[channelIndex2]) ?: continue
                val newProg = guide.resolvePrimary(channelList[channelIndex2], normalized[channelIndex2]) ?: continue
                // NUL separators stop different id and channel pairs from forming the same key, so
                // each pairing votes once.
                if (!seenMatches.add("${baseProg.epgId}\u0000${baseProg.channel}\u0000${newProg.epgId}\u0000${newProg.channel}")) continue
                val fromWindow = t0 - 43_200_000L
                val toWindow = t0 + 43_200_000L
                val calendar = java.util.HashMap<String, ArrayList<Long>>()
                for (programme in newProg.programmeList.programmes) {
                    // New programmes are indexed within ±24 h but base ones are compared within
                    // ±12 h, so a true offset of up to 12 h can still find its match.
                    if (programme.startAt < t0 - 86_400_000L || programme.startAt > t0 + 86_400_000L) continue
                    val slug = TextNormalizer.slugify(programme.title)
                    if (slug.isEmpty()) continue
                    calendar.getOrPut(slug) { ArrayList(2) }.add(programme.startAt)
                }
                val bestOffset = if (calendar.isNotEmpty()) {
                    val offsetTally = HashMap<Long, Int>()
                    var alignments = 0
                    for (programme in baseProg.programmeList.programmes) {
                        if (programme.startAt < fromWindow || programme.startAt > toWindow) continue
                        val starts = calendar[TextNormalizer.slugify(programme.title)]
                            ?: continue
                        // delta is the nearest same-title start in the new guide minus the base
                        // start.
                        val delta = starts.minBy { start ->
                            kotlin.math.abs(start - programme.startAt)
                        } - programme.startAt
                        if (kotlin.math.abs(delta) > 43_200_000L) continue
                        // Agrupa a diferença em faixas de 15 minutos.
                        val bucket = floor(
                            (delta + 900_000L / 2.0) / 900_000L
                        ).toLong() * 900_000L
                        offsetTally.merge(bucket, 1) { a, b -> a + b }
                        alignments++
                    }
                    // Só confia no deslocamento com ao menos três programas alinhados.
                    if (alignments >= 3) {
                        // The channel's vote is its most frequent bucket.
                        offsetTally.entries.maxBy { confidence -> confidence.value }.key
                    } else null
                } else null
                bestOffset?.let { correction ->
                    offsetVotes.merge(correction, 1) { a, b -> a + b }
                    voters++
                }
            }
            // Com ao menos 10 votos, adota o deslocamento que tiver 60% deles, arredondado
            // para a meia hora; deslocamentos abaixo de 1 h são ignorados.
            val winner = if (voters >= 10) offsetVotes.entries.maxByOrNull { it.value } else null
            // Example: with 12 voters, 8 votes for 2,700,000 ms pass (800 ≥ 720); 2,700,000 /
            // 1,800,000 = 1.5 rounds to 2, giving 3,600,000 ms, which is kept. 45 min alone would
            // round to 30 min and drop to 0.
            val offset = winner?.let { chosen ->
                if (chosen.value * 100 >= voters * 60) {
                    ((chosen.key.toDouble() / 1_800_000L).roundToLong() * 1_800_000L)
                        .takeIf { kotlin.math.abs(it) >= 3_600_000L }
                } else null
            } ?: 0L
            // The set compares Epg objects by identity, so entries that are equal but distinct
            // stay apart.
            val gapFillers = Collections.newSetFromMap(IdentityHashMap<Epg, Boolean>())
            var substitutes = 0
            channelList.forEachIndexed { index, channel ->
                if (base.resolve(channel, normalized[index]) == null) {
                    guide.resolvePrimary(channel, normalized[index])?.let { filler ->
                        gapFillers.add(filler)
                        // substitutes counts channels, so one filler that serves two channels
                        // counts twice.
                        substitutes++
                    }
                }
            }
            val next = if (gapFillers.isEmpty()) {
                SupplementResult(base, 0, offset)
            } else {
                // Filtering guide.value keeps the new guide's order for the fillers.
                val shifted = guide.value.filter {
                    gapFillers.contains(it)
                }.map { filler ->
                    if (offset != 0L) {
                        // The offset is new-guide time minus base time, so subtracting it moves
                        // filler programmes onto the base clock.
                        val shift = -offset
                        val programmes = filler.programmeList.programmes.map { programme ->
                            Programme(
                                programme.startAt + shift,
                                programme.endAt + shift,
                                programme.title,
                                programme.description
                            )
                        }
                        Epg(filler.channel, filler.epgId, ProgrammeList(programmes))
                    } else filler
                }
                // Fillers go into complement; the base's primary list is left as it was.
                SupplementResult(EpgList(base.value, base.complement + shifted), substitutes, offset)
            }
            val supplementCount = next.added
            if (supplementCount > 0) supplemented.add(source)
            val offsetNote = if (next.offset != 0L) {
                // The note shows the correction applied: an offset of 5,400,000 ms gives -90
                // minutes, written "-1 h 30 min".
                val minutes = -next.offset / 60_000L
                val sign = if (minutes < 0) "-" else "+"
                val minutesPart = abs(minutes) % 60
                val hoursPart = abs(minutes) / 60
                val amount = if (minutesPart == 0L) {
                    "${sign}${hoursPart} h"
                } else "${sign}${hoursPart} h ${minutesPart} min"
                " (horário corrigido em $amount: estava diferente do guia principal)"
            } else ""
            val elapsed = System.currentTimeMillis() - t0
            channelRepository.log("Guia ${source.name} completou $supplementCount canais da lista$offsetNote em $elapsed ms")
            // The next source supplements this merged guide, not just the first source.
            lastResult = next.guide
        }
        // This is reached without a guide only when no source produced one; the message lists each
        // recorded source error.
        val final = lastResult ?: throw Exception(buildString {
            append("Nenhuma fonte de guia de programação disponível")
            if (entries.isNotEmpty()) {
                append(" (")
                append(entries.entries.joinToString("; ") {
                    "${it.key}: ${it.value}"
                })
                append(")")
            }
        })
        // 345,600,000 ms is four days.
        val stale = System.currentTimeMillis() - 345_600_000L
        loader.cacheDir.listFiles { file ->
            when { !file.isFile -> false; else -> file.lastModified() < stale }
        }?.forEach { file -> runCatching { file.delete() } }
        // Programmes are counted in both the primary list and the complement.
        val programmeCount = final.value.sumOf { it.programmeList.programmes.size } + final.complement.sumOf { it.programmeList.programmes.size }
        channelRepository.log(
            "Guia pronto: fonte usada=${loader.source?.name}" +
                "${if (supplemented.isNotEmpty()) ", completado por=${supplemented.joinToString { file -> file.name }}" else ""}" +
                ", canais=${final.value.size + final.complement.size}, programas=$programmeCount"
        )
        return final
    }
}
