/*
 * Resolves playable streams for one title from a single Xtream playlist source. When
 * hasActiveSources is true, it first asks loadStreams, and any non-null result ends the lookup.
 * Otherwise it loads the provider cache on the IO dispatcher and matches its items against the
 * identity with matchHomonyms. It then loads the credential map and a stream cache for the matched
 * stream ids, and builds one Stream per match. The shared activeOperations counter wraps the whole
 * call, so releaseIfIdle runs when the last concurrent call ends.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream
import io.sentry.config.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun IptvRepository.resolveSourceStreams(
        source: XtreamPlaylistSource,
        identity: PlaybackMediaIdentity,
        allowNetwork: Boolean,
        evidence: ProviderLookup?,
    ): List<Stream> {
        // The increment happens before the try, so the decrement in finally always pairs with it,
        // even on early returns or exceptions.
        activeOperations.incrementAndGet()
        return try {
            val creds = source.creds
            val cachedStreams = if (hasActiveSources()) {
                loadStreams(
                    creds = creds,
                    sourceId = source.displayName,
                    sourceOrder = source.playlist,
                    identity = identity,
                    allowNetworkCacheWarmup = allowNetwork,
                    providerLookup = evidence,
                )
            } else {
                null
            }
            // A non-null list returns here even if it is empty, skipping the provider-cache path.
            if (cachedStreams != null) return cachedStreams

            val providerKey = source.providerKey
            val providerCache = withContext(Dispatchers.IO) {
                providerCache(
                    creds = creds,
                    providerKey = providerKey,
                    allowDiskLoad = allowNetwork,
                )
            }
            // An empty provider cache gives no streams, so matching and the later loads are
            // skipped.
            if (providerCache.items.isEmpty()) return emptyList()

            val matches = matchHomonyms(providerCache, identity, evidence)
            // A blank localized title falls back to the original title, or to an empty string when
            // there is none.
            val localTitle = identity.localizedTitle.ifBlank { identity.originalTitle.orEmpty() }
            // The credential map is loaded only when at least one item matched.
            val credentialMap = if (matches.isEmpty()) emptyMap() else loadCredentialMap(creds, force = false)
            val streamIds = matches.map { it.item.streamId }
            val streamCache = withContext(Dispatchers.IO) {
                streamCache(
                    creds = creds,
                    streamIds = streamIds,
                    allowNetworkWarmup = allowNetwork,
                )
            }
            // Matches for which buildStream returns null are dropped before toStreams.
            toStreams(matches.mapNotNull { match ->
                buildStream(
                    item = match.item,
                    creds = creds,
                    localName = localTitle,
                    sourceId = source.displayName,
                    sourceOrder = source.playlist,
                    playlistMap = credentialMap,
                    streamCache = streamCache,
                )?.let { a_2.S(it, identity, match.candidate.id) }
            })
        } finally {
            // Only the call that brings the counter to zero triggers releaseIfIdle.
            if (activeOperations.decrementAndGet() == 0) releaseIfIdle()
        }
    }
