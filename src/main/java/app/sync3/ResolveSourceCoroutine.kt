/*
 * Resolves a source descriptor while holding a per-source striped mutex, after checking that the
 * current bearer header and the repository nonce match the values given at construction. runBody
 * serves a fresh or stale-servable cached entry, sometimes starting background refreshes;
 * otherwise it fetches and parses through fetchDescriptor. After the fetch suspends, it checks the
 * cache generation, header and nonce again. Only if all three are unchanged does it write the
 * result to memory and storage; otherwise it throws. lastError carries the fetch or parse failure
 * from fetchDescriptor to runBody's fallback decision.
 */
package app.sync3

import org.json.JSONObject
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class ResolveSourceCoroutine(
    private val repository: SourceDescriptorCache,
    private val sourceId: String,
    private val authorization: String,
    private val ownerToken: String,
    private val kind: String,
    private val sourceAlias: String,
    private val sourceLabel: String,
    private val sourceTitle: String,
    private val allowStale: Boolean,
    private val playlistFlag: Boolean,
    private val extra1: String,
    private val extra2: String,
    private val extra3: String,
    private val extra4: String,
    private val retryFlag: Boolean,
    private val fetcher: suspend (String, String, String, String) -> JSONObject,
    private val referer: String,
) {

    /**
     * Reset to null before each fetch, so a failure left over from an earlier call never decides
     * whether the cached entry is served.
     */
    var lastError: Throwable? = null

    suspend operator fun invoke(): VerifiedEnvelope {
        // One lock per stripe, chosen by the hash of the source id
        val mutex =
            repository.keyMutexes[
                (sourceId.hashCode() and 0x7fffffff) % repository.keyMutexes.size]
        // The mask clears the sign bit, so a hash of -5 becomes 2147483643 before the modulo and
        // the index stays in range. The lock is held across the network fetch, so calls whose ids
        // share a stripe run one at a time, and finally releases it even when a check throws.
        mutex.lock(null)
        try {
            repository.invalidateIfStale()
            // Read after invalidateIfStale, so a generation bump made there does not fail the
            // later comparison in runBody.
            val generation: Long = SourceDescriptorCache.generation.get()
            // Both checks reject the call if the session token or the owner nonce differs from
            // what this instance was built with.
            val authHeader = validateAuthorization()
                ?: throw IllegalStateException("Sessão necessária para autorizar a fonte.")
            if (authHeader != authorization) {
                throw IllegalStateException("Check failed.")
            }
            if (repository.nonceSupplier() != ownerToken) {
                throw IllegalStateException("Check failed.")
            }
            return runBody(generation, authHeader)
        } finally {
            mutex.unlock(null)
        }
    }

    private suspend fun runBody(
        generation: Long,
        authHeader: String,
    ): VerifiedEnvelope {
        // Captured once for the hit checks; the failure path reads both clocks again because the
        // fetch may have taken time.
        val nowMs = repository.wallClock()
        // A descriptor loaded from storage is also put into the memory cache, so later calls skip
        // the storage read.
        val cached = repository.descriptorCache[sourceId]
            ?: repository.loadStoredDescriptor(sourceId, kind, sourceAlias, sourceLabel, sourceTitle)
                ?.also { repository.descriptorCache[sourceId] = it }

        // Fast stale-servable path
        if (kind == "live_route" && !allowStale && cached != null &&
            repository.classifyFreshness(cached) == CollectionRowRenderer.STALE_SERVABLE
        ) {
            // The stale entry is returned at once with both flags true while the prefetch
            // refreshes it; allowStale = true skips this path.
            repository.startPrefetch(sourceId) {
                repository.refreshLiveRoute(
                    sourceId, authorization, extra1, extra2, extra3, extra4, retryFlag, fetcher, playlistFlag,
                )
            }
            return cached.toEnvelope(true, true)
        }

        // Cache-hit path
        if (!allowStale && cached != null &&
            cached.expiresAtMs > nowMs && cached.refreshAfterMs > nowMs &&
            cached.expiresElapsedMs > repository.elapsedClock() &&
            cached.refreshElapsedMs > repository.elapsedClock() &&
            cached.issuedAtMs <= nowMs + 600000L
        ) {
            // Reached only when the entry is before its expiry and refresh times on both the wall
            // and elapsed clocks, and its issue time is at most 600000 ms ahead of now; issuedAtMs
            // = now + 700000 falls through to a fetch.
            if (kind == "live_route" && playlistFlag) {
                repository.launchSourceLoad(sourceId, cached, generation, authHeader) {
                    repository.refreshLiveRoutes(extra1, extra2, extra3, extra4, retryFlag, fetcher)
                }
            }
            return cached.toEnvelope(true)
        }

        lastError = null
        val backingOff = repository.memoryCache.d0(sourceId)
        if (backingOff) {
            // Remaining backoff in seconds; computed but not used
            val memoryCache = repository.memoryCache
            @Suppress("UNCHECKED_CAST")
            val entry = (memoryCache.s as ConcurrentHashMap<String, BackoffEntry>)[sourceId]
            var remainingMs = 0L
            if (entry != null) {
                @Suppress("UNCHECKED_CAST")
                val diff = entry.untilMs - (memoryCache.r as () -> Long)()
                if (diff >= 0L) remainingMs = diff
            }
            @Suppress("UNUSED_VARIABLE")
            val remainingSeconds = remainingMs / 1000
        }
        // While backingOff is true no fetch is made, and the null result goes straight to the
        // cached-entry fallback below.
        val result: SourceDescriptor? =
            if (backingOff) null
            else fetchDescriptor(authHeader, generation)

        // Throws if the coroutine was cancelled during the fetch, before anything is committed.
        coroutineContext.ensureActive()
        // If the generation, header or nonce changed during the fetch, the result is discarded and
        // the final throw is reached.
        if (generation == SourceDescriptorCache.generation.get()) {
            val currentHeader = validateAuthorization()
            if (authHeader == currentHeader && repository.nonceSupplier() == ownerToken) {
                if (result == null) {
                    // On failure, a cached entry is served only if it is still valid on both
                    // clocks and either the source is backing off or the last error is retryable.
                    // Otherwise it is evicted from memory and storage.
                    if (cached == null || cached.expiresAtMs <= repository.wallClock() ||
                        cached.expiresElapsedMs <= repository.elapsedClock() ||
                        cached.issuedAtMs > repository.wallClock() + 600000L ||
                        (!backingOff && !ErrorClassifier.hasRetryableCause(lastError))
                    ) {
                        repository.descriptorCache.remove(sourceId)
                        repository.removeStored(sourceId)
                        throw IllegalStateException("Autorização da fonte indisponível ou expirada.")
                    }
                    // Served with the same first flag as a normal cache hit.
                    return cached.toEnvelope(true)
                }

                // Removes this source from the same map the BackoffEntry lookup above reads, once
                // a fetch has succeeded.
                @Suppress("UNCHECKED_CAST")
                (repository.memoryCache.s as ConcurrentHashMap<String, *>).remove(sourceId)
                repository.descriptorCache[sourceId] = result
                if (kind == "live_route") {
                    repository.cacheVariantSources(
                        result, KeyFunction(referer, kind, sourceLabel, sourceTitle),
                    )
                }
                repository.pruneMemoryCache()
                if (kind != "live_route") {
                    if (!result.revisionBridged) {
                        val raw = result.raw
                        val k = result.kind
                        // For non-live kinds the descriptor is stored synchronously, only when
                        // CacheUtils.read returns non-null; bridged playlists instead lose their
                        // stored copy.
                        val readResult = CacheUtils.read(raw, "primehub_source_descriptors_v1")
                        if (readResult != null) repository.storeDescriptor(sourceId, readResult, k)
                    } else if (kind == "playlist") {
                        repository.removeStored(sourceId)
                    }
                    repository.pruneStoredDescriptors()
                } else {
                    if (!result.revisionBridged) {
                        // Live routes are written on ioScope without waiting, so invoke can return
                        // before the write finishes; generation, header and token are passed with
                        // it.
                        SourceDescriptorCache.ioScope.launch {
                            repository.writeSource(sourceId, result, generation, authHeader, ownerToken)
                        }
                    }
                }
                // Skipped when allowStale is set, unlike the cache-hit path, which checks
                // allowStale in its entry condition.
                if (kind == "live_route" && playlistFlag && !allowStale) {
                    repository.launchSourceLoad(sourceId, result, generation, authHeader) {
                        repository.refreshLiveRoutes(extra1, extra2, extra3, extra4, retryFlag, fetcher)
                    }
                }
                return result.toEnvelope()
            }
        }
        throw IllegalStateException("Autorização da fonte invalidada durante a consulta.")
    }

    private suspend fun fetchDescriptor(
        authHeader: String,
        generation: Long,
    ): SourceDescriptor? {
        // runCatching also catches CancellationException, so it is rethrown below to keep
        // cancellation working.
        val fetchResult =
            runCatching {
                repository.awaitAuthorization(authHeader)
                fetcher(authHeader, kind, sourceAlias, sourceLabel)
            }
        fetchResult.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) throw throwable
            lastError = throwable
        }
        val payload = fetchResult.getOrNull()

        if (payload == null) {
            val fetchError = fetchResult.exceptionOrNull()
            // Errors that shouldBackOff accepts call f0 for this source. Other errors whose
            // message contains "verifica" (any case) start a background refresh with reason
            // "fetch". In both cases null is returned.
            if (SourceErrors.shouldBackOff(fetchError)) repository.memoryCache.f0(sourceId)
            if (!SourceErrors.shouldBackOff(fetchError)) {
                val msg = fetchError?.message ?: ""
                if (msg.contains("verifica", ignoreCase = true)) {
                    repository.refreshInBackground(authHeader, "fetch")
                }
            }
            return null
        }

        var descriptorResult = runCatching {
            repository.parseDescriptor(payload, kind, sourceAlias, sourceLabel, sourceTitle, retryFlag)
        }

        // Playlist snapshot mismatch fallback
        if (kind == "playlist" && descriptorResult.exceptionOrNull() is SourceSnapshotMismatchException) {
            descriptorResult = runCatching {
                repository.revalidateDescriptor(
                    authHeader, payload, kind, sourceAlias, sourceLabel, sourceTitle, fetcher,
                ) ?: throw SourceSnapshotMismatchException()
            }
            val revalidateError = descriptorResult.exceptionOrNull()
            if (revalidateError is CancellationException) throw revalidateError
        }

        // Overwrites the fetch outcome with the parse outcome (null on success), so runBody's
        // retryable check sees the parse error.
        val error = descriptorResult.exceptionOrNull()
        lastError = error
        if (SourceErrors.shouldBackOff(error)) {
            // A failure in onThrottled is ignored, so f0 still runs for this source.
            runCatching { repository.onThrottled() }
            repository.memoryCache.f0(sourceId)
        }
        // A background refresh starts only for errors that are neither a mismatch, a backoff case
        // nor retryable, and only while the generation is unchanged.
        if (error != null && error !is SourceSnapshotMismatchException &&
            !SourceErrors.shouldBackOff(error) && !ErrorClassifier.hasRetryableCause(error) &&
            generation == SourceDescriptorCache.generation.get()
        ) {
            repository.refreshInBackground(authHeader, SourceErrors.reasonOf(error))
        }

        return descriptorResult.getOrNull()
    }

    /**
     * Returns "Bearer " plus the token, or null when signed out or the token is blank; invoke and
     * runBody compare this with authorization.
     */
    private fun validateAuthorization(): String? {
        val tkn =
            AuthTokenHolder.token.takeIf { AuthTokenHolder.isSignedIn() && !it.isBlank() }
        return tkn?.let { "Bearer $it" }
    }
}
