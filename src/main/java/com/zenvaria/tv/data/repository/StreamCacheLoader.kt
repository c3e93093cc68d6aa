/*
 * Resolves provider details for a batch of VOD stream ids. Fresh entries come from the in-memory
 * provider cache, and the rest are fetched only when network is allowed and the credentials are
 * not in a failure cooldown. Cache and miss keys have the form credentialsKey|streamId, and the
 * loops that read or write the cache or the miss map hold providerInfoLock. New results are cached
 * and persisted, misses are time-stamped, and a batch where every fetch misses starts the
 * cooldown. Only entries carrying audio languages or a height are returned.
 */
package com.zenvaria.tv.data.repository

internal class StreamCacheLoader(
    val streamIds: List<kotlin.Int>,
    val repository: IptvRepository,
    val creds: XtreamCredentials,
    val allowNetwork: Boolean
) : suspend (wg.a0_2) -> Map<kotlin.Int, VodProviderInfo> {
    override suspend fun invoke(p1: wg.a0_2): Map<kotlin.Int, VodProviderInfo> {
        // Non-positive ids are dropped before wf.o_2.K and wf.o_2.s0 with 4 shape the list; if
        // nothing is left, an empty map is returned and the cache is never touched.
        val cleanIds: List<Int> = wf.o_2.s0(wf.o_2.K(streamIds.filter { it > 0 }), 4);
        if (cleanIds.isEmpty()) {
            return emptyMap();
        }
        // The cache must be loaded before the lookup below reads it.
        repository.ensureProviderCacheLoaded();
        val cacheKeyPrefix = repository.credentialsKey(creds);
        val nowMs = System.currentTimeMillis();
        val resolved = LinkedHashMap<Int, VodProviderInfo>();
        val toFetch = ArrayList<Int>();
        synchronized(repository.providerInfoLock) {
            for (streamId in cleanIds) {
                val compositeKey = "" + cacheKeyPrefix + '|' + streamId;
                val cached = repository.providerInfoCache.get(compositeKey);
                // An entry is served only while younger than providerInfoTtlMs; with a TTL of
                // 1000, one saved 500 ms ago is used, one saved 1500 ms ago is refetched.
                if (cached != null && nowMs - cached.savedAtMs < repository.providerInfoTtlMs) {
                    resolved.put(streamId, cached);
                } else {
                    toFetch.add(streamId);
                }
            }
        }
        wf.u_2.C(toFetch, CacheEntryCheck(repository, cacheKeyPrefix, nowMs));
        // After a fetch where nothing resolved, the network stays off for these credentials for a while.
        val contentFailureAt = repository.providerInfoFailureAt.get(cacheKeyPrefix);
        val contentFailureCoolingDown = contentFailureAt != null && nowMs - contentFailureAt < repository.providerInfoFailureCooldownMs;
        // When fetching is skipped, the fresh cached entries in resolved are still returned.
        val shouldLoadMissing = toFetch.isNotEmpty() && allowNetwork && !contentFailureCoolingDown;
        var filledLogos = false;
        if (shouldLoadMissing) {
            val result: List<Pair<Int, VodProviderInfo?>> = wg.b0_2.i(FetchMissingItems(toFetch, repository, creds));
            synchronized(repository.providerInfoLock) {
                for (pair in result) {
                    val streamId = pair.first;
                    val info = pair.second;
                    if (info != null) {
                        repository.providerInfoCache.put("" + cacheKeyPrefix + '|' + streamId, info);
                        resolved.put(streamId, info);
                        filledLogos = true;
                    } else if (repository.providerInfoMissAt.size > 2000) {
                        repository.providerInfoMissAt.clear();
                        repository.providerInfoMissAt.put("" + cacheKeyPrefix + '|' + streamId, java.lang.Long.valueOf(nowMs));
                    } else {
                        repository.providerInfoMissAt.put("" + cacheKeyPrefix + '|' + streamId, java.lang.Long.valueOf(nowMs));
                    }
                }
            }
            // One hit in the batch is enough to prevent the cooldown; an empty result never starts
            // it.
            if (result.isNotEmpty() && result.all { it.second == null }) {
                repository.providerInfoFailureAt.put(cacheKeyPrefix, java.lang.Long.valueOf(nowMs));
            }
            // Persisting happens only when at least one new entry was cached.
            if (filledLogos) {
                repository.persistProviderCache();
            }
        }
        val out = LinkedHashMap<Int, VodProviderInfo>();
        for (item in resolved.entries) {
            val provider = item.value;
            // Entries lacking both audio languages and a height are dropped even when cached, so
            // the map can be smaller than resolved.
            if (!provider.audioLanguages.isNullOrEmpty() || provider.height != null) {
                out.put(item.key, item.value);
            }
        }
        return out;
    }
}
