package sources

import com.zenvaria.tv.data.model.Stream2

/**
 * A merged source as its routes (StreamFetchCoroutine expands a cached result's streams into the
 * run's list this way, so that the next merge sees every route again): the primary without its
 * fallback routes, then each fallback route, as StreamDeduplicator.dedupeWithKeys flattens them.
 */
fun expandSource(stream: Stream2): List<Stream2> =
    listOf(stream.copy(fallbackRoutes = null)) + stream.fallbackRoutes.orEmpty().map { it.copy(fallbackRoutes = null) }
