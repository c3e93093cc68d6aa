/*
 * Fills in metadata for catalog items that isMissingStream flags, and reports whether any lookup
 * got an HTTP 429. TV items go to fetchTvEnrichment; other items make one fetchById call whose
 * fields replace the item's only when present and usable.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

class MediaResolver(
    private val mediaRepository: () -> CatalogRepository2,
) {

    /**
     * Runs block once and turns any failure except cancellation into null, so enrich falls back to
     * the item's own fields.
     */
    private suspend fun <T> retryOnRateLimit(
        throttled: AtomicBoolean,
        block: suspend () -> T,
    ): T? =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // HTTP 429 marks the lookup as throttled; other failures just yield null.
            if (e is HttpException && e.code() == 429)
                throttled.set(true)
            null
        }

    suspend fun enrich(item: CatalogItem): ThrottledItem {
        // Items that are not flagged come back unchanged, with throttled false.
        if (!isMissingStream(item)) return ThrottledItem(item, false)

        val repository = mediaRepository()
        val throttled = AtomicBoolean(false)

        if (item.mediaType == MediaType.TV) {
            // The flag is read after coroutineScope returns, once every child lookup has finished.
            return ThrottledItem(coroutineScope { fetchTvEnrichment(item, repository, throttled) }, throttled.get())
        }

        val details = retryOnRateLimit(throttled) { repository.fetchById(item) }
        // A failed lookup or a null runtime gives 0 seconds here.
        val runtimeSeconds = details?.runtime?.let { parseRuntimeSeconds(it) } ?: 0L
        // Takes the fetched title, then the original title, then the item's title, using the first
        // that is not blank after sanitizing.
        val title = sanitizeText(details?.title).ifBlank { sanitizeText(details?.originalTitle) }.ifBlank { sanitizeText(item.title) }
        val overviewText = sanitizeText(details?.overview)
        val overview = overviewText.ifBlank { item.overview }
        val posterUrl = details?.posterUrl?.takeIf { it.isNotBlank() } ?: item.posterUrl
        // A fetched backdrop is kept only when it starts with this w780 image prefix.
        val backdropUrl = details?.backdropUrl?.takeIf { it.startsWith("https://image.tmdb.org/t/p/w780") } ?: item.backdropUrl
        val logoUrl = details?.logoUrl?.takeIf { it.isNotBlank() } ?: item.logoUrl
        // The runtime text replaces duration only when it parsed to a positive number of seconds.
        val duration = if (runtimeSeconds > 0) details?.runtime.orEmpty() else item.duration
        // Keeps the larger of the stored duration and the runtime, e.g. a stored duration of 0
        // with a 5400-second runtime gives 5400.
        val mergedDur = maxOf(item.durationSecs, runtimeSeconds)

        return ThrottledItem(
            item.copy(
                title         = title,
                overview      = overview,
                posterUrl     = posterUrl,
                backdropUrl   = backdropUrl,
                logoUrl       = logoUrl,
                duration      = duration,
                durationSecs  = mergedDur,
            ),
            throttled.get(),
        )
    }
}
