/*
 * Fetches the streams an addon offers for one lookup. It passes the lookup's content type, content
 * id, season and media item, plus fixed callback objects, to the stream repository and returns
 * that call's result unchanged.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon

class ImportEntryCoroutine(
    private val repository: StreamRepository,
) : suspend (Addon, StreamLookup) -> Any? {

    override suspend fun invoke(addon: Addon, lookup: StreamLookup): Any? {
        return repository.fetchAddonStreams(
            addon,
            lookup.contentType,
            lookup.contentId,
            lookup.season,
            lookup.mediaItem,
            StreamFetchLambda(1, null),
            StreamCallbacks(18),
            StreamFallbackLambda(1, null),
            RepositoryCallbacks(16),
            SharedCallbacks(25),
        )
    }
}
