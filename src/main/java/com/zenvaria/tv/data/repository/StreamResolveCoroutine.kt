/*
 * Turns a per-addon callback into a call to StreamRepository.resolveAddonStreams. Each call
 * supplies the addon and four functions for lookup, cache write and fetch, and the episode
 * identifiers are fixed at construction. The search identity and anime query are read from shared
 * refs on every call, so values written to them after construction are seen.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlin.jvm.internal.Ref

class StreamResolveCoroutine(
    private val streamRepository: StreamRepository,
    private val imdbId: String,
    private val season: Int,
    private val episode: Int,
    private val tmdbId: Int?,
    private val tvdbId: Int?,
    private val genreIds: List<Int>,
    private val originalLanguage: String?,
    private val title: String?,
    private val airDate: String?,
    private val searchIdentity: Ref.ObjectRef<PlaybackMediaIdentity?>,
    private val searchAnimeQuery: Ref.ObjectRef<String?>,
    private val lateLane: zg.f1_2<*>
) : suspend (Addon, () -> Any?, () -> Any?, () -> Any?, () -> Any?) -> Any? {

    override suspend fun invoke(
        addon: Addon,
        persistedLookup: () -> Any?,
        memoryLookup: () -> Any?,
        cacheWrite: () -> Any?,
        getAddonStreams: () -> Any?
    ): Any? {
        // The order of the arguments matters: originalLanguage, title and airDate are all String?,
        // so swapping two of them would still compile.
        return streamRepository.resolveAddonStreams(
            addon,
            imdbId,
            season,
            episode,
            tmdbId,
            genreIds,
            originalLanguage,
            title,
            airDate,
            searchIdentity.element,
            searchAnimeQuery.element,
            persistedLookup,
            memoryLookup,
            cacheWrite,
            BooleanStateSupplier(lateLane, 1),
            getAddonStreams
        )
    }
}
