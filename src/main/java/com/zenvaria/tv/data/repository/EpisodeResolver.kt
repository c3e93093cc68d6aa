/*
 * Works out an episode's air date and turns it into a SeriesLockLookup whose window comes from
 * AiringWindowPolicy. resolveEpisode tries its sources in a fixed order, stops at the first one
 * with a date and tags that exit with a ResolveSource. The companion helpers narrow lists to one
 * season, pick the episode and build the result.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Episode
import com.zenvaria.tv.data.model.ReleaseFacts
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A throw from peekEpisodes counts as no data. awaitEpisodes runs only when the facts would hide
 * the episode.
 */
class EpisodeResolver(
    private val peekEpisodes: Function2<Int, Int, List<Episode>?>,
    private val awaitEpisodes: suspend (Int, Int) -> List<Episode>?,
    private val waitMs: Long,
    private val log: (String) -> Unit,
) {

    /**
     * Resolve a data de exibicao de um episodio: pela requisicao, pelos episodios
     * ja carregados, pelo cache ou aguardando ate [waitMs]; sem data, decide pela
     * ficha da serie. No modo ALWAYS a trava nao se aplica.
     */
    suspend fun resolveEpisode(
        seriesId: Int,
        seasonNumber: Int,
        episodeNumber: Int,
        requestDateIso: String?,
        preloadedEpisodes: ArrayList<Episode>?,
        seriesFacts: ReleaseFacts,
        today: LocalDate,
        releaseMode: ReleaseMode,
    ): SeriesLockLookup {
        if (releaseMode == ReleaseMode.ALWAYS) {
            return SeriesLockLookup(
                airDateIso = null,
                window = null,
                episodes = null,
                source = ResolveSource.NOT_NEEDED,
            )
        }

        // Preloads win: peekEpisodes is called only when the preloads have no episode of this
        // season, so when they do, bySeason is that same list.
        val seasonFromPreloads = filterBySeason(seasonNumber, preloadedEpisodes)
        val bySeason = seasonFromPreloads
            ?: runCatching { filterBySeason(seasonNumber, peekEpisodes(seriesId, seasonNumber)) }.getOrNull()

        // Null, empty or blank request dates all fall through to the episode lists.
        val fromRequest = requestDateIso
            ?.takeUnless { it.isNullOrBlank() }
            ?.takeIf { it.isNotBlank() }
        if (fromRequest != null) {
            return buildResult(
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber,
                facts = seriesFacts,
                today = today,
                mode = releaseMode,
                airDateIso = fromRequest,
                bySeason = bySeason,
                source = ResolveSource.REQUEST,
            )
        }

        // Only the preloads are searched here, so a hit is tagged KNOWN rather than CACHE.
        val fromSource = findEpisode(seasonNumber, episodeNumber, seasonFromPreloads)
        if (fromSource != null) {
            return buildResult(
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber,
                facts = seriesFacts,
                today = today,
                mode = releaseMode,
                airDateIso = fromSource.airDate,
                bySeason = seasonFromPreloads,
                source = ResolveSource.KNOWN,
            )
        }

        // This can find something new only when bySeason came from peekEpisodes, since otherwise
        // it is the list just searched.
        val fromCache = findEpisode(seasonNumber, episodeNumber, bySeason)
        if (fromCache != null) {
            return buildResult(
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber,
                facts = seriesFacts,
                today = today,
                mode = releaseMode,
                airDateIso = fromCache.airDate,
                bySeason = bySeason,
                source = ResolveSource.CACHE,
            )
        }

        // When the facts alone would not hide this episode, no wait is spent and no window is
        // returned.
        if (!AiringWindowPolicy.shouldHideAiring(seasonNumber, episodeNumber, seriesFacts, today, releaseMode)) {
            return SeriesLockLookup(
                airDateIso = null,
                window = null,
                episodes = bySeason,
                source = ResolveSource.AIRED_BY_FACTS,
            )
        }

        // A timeout and any other failure both leave waited null. Cancellation is rethrown so the
        // caller's coroutine still stops.
        val waited: List<Episode>? = try {
            withTimeoutOrNull(waitMs) {
                awaitEpisodes(seriesId, seasonNumber)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }

        val fromWaited = findEpisode(seasonNumber, episodeNumber, waited)
        if (fromWaited != null) {
            return buildResult(
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber,
                facts = seriesFacts,
                today = today,
                mode = releaseMode,
                airDateIso = fromWaited.airDate,
                bySeason = waited,
                source = ResolveSource.WAITED,
            )
        }

        // The waited list is kept for the episodes field even when it lacks this episode. The
        // earlier list is used only if the wait gave nothing.
        val fallback = waited ?: bySeason
        val result = buildResult(
            seasonNumber = seasonNumber,
            episodeNumber = episodeNumber,
            facts = seriesFacts,
            today = today,
            mode = releaseMode,
            airDateIso = null,
            bySeason = fallback,
            source = ResolveSource.NO_DATE,
        )

        val verdict = if (result.window == null) {
            "libera"
        } else {
            val source = result.window.source.name.lowercase()
            "bloqueia pela ficha ($source)"
        }
        log("trava de séries: sem a data de T${seasonNumber}E${episodeNumber} em ${waitMs} ms; $verdict")
        return result
    }

    companion object {
        fun buildResult(
            seasonNumber: Int,
            episodeNumber: Int,
            facts: ReleaseFacts,
            today: LocalDate,
            mode: ReleaseMode,
            airDateIso: String?,
            bySeason: List<Episode>?,
            source: ResolveSource,
        ): SeriesLockLookup {
            val window = AiringWindowPolicy.airingWindowFor(
                seasonNumber,
                episodeNumber,
                airDateIso,
                facts,
                today,
                mode,
            )
            // The returned date is the listed episode's airDateIso, not the airDateIso argument,
            // so a REQUEST date for an episode missing from bySeason yields null here. A blank
            // date also becomes null.
            val exDate = findEpisode(seasonNumber, episodeNumber, bySeason)?.airDateIso
                ?.takeUnless { it.isBlank() }
            // A list mixing seasons is narrowed again: a list with seasons 1 and 2, asked for
            // season 2, keeps only season 2. An empty result becomes null.
            val info = bySeason?.filter { it.seasonNumber == seasonNumber }?.takeIf { it.isNotEmpty() }
            return SeriesLockLookup(
                airDateIso = exDate,
                window = window,
                episodes = info,
                source = source,
            )
        }

        fun findEpisode(
            seasonNumber: Int,
            episodeNumber: Int,
            bySeason: List<Episode>?,
        ): Episode? {
            // With duplicate season/episode pairs, the first in list order wins. A null list gives
            // null.
            return bySeason?.firstOrNull {
                it.seasonNumber == seasonNumber && it.episodeNumber == episodeNumber
            }
        }

        /**
         * Returning null for an empty match lets callers' ?: fall through. For example, preloads
         * holding only season 1 for a season-2 request make resolveEpisode try peekEpisodes.
         */
        fun filterBySeason(seasonNumber: Int, source: List<Episode>?): List<Episode>? {
            return source
                ?.filter { it.seasonNumber == seasonNumber }
                ?.takeIf { it.isNotEmpty() }
        }
    }
}
