/*
 * Verifies and caches signed source descriptors fetched from the server. Each entry is keyed by a
 * SHA-256 of the bearer and nonce together with kind, source id, scope and revision. resolveSource
 * validates the request and may serve a live route straight from memory, either while it is fresh
 * or while it is stale but still servable, with a background reload running. Otherwise it locks
 * the key's stripe, tries memory and then the sealed SharedPreferences copy, and fetches only when
 * neither is fresh. Fetched descriptors must pass parseDescriptor's binding, signature and clock
 * checks, and bridgeRevision can accept a server-confirmed current revision for a short time.
 * Results are kept in memory and sealed into preferences, both stores are pruned, and a change in
 * the shared generation counter clears the in-memory state.
 */
package app.sync3

import android.content.Context
import android.os.SystemClock
import android.support.v4.media.session.r_2
import android.util.Base64
import app.playback2.NamedThreadFactory
import app.security.SecurePrefsCodec
import app.time.WallClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import org.json.JSONObject

// Cache local de descritores de fonte assinados.
class SourceDescriptorCache(
    context: Context,
    private val api: PrimeHubApi,
    private val crypto: SecurePrefsCodec = SecurePrefsCodec,
    private val wallClock: () -> Long = WallClock::nowMs,
    private val nonceSupplier: () -> String = { "" },
    private val elapsedClock: () -> Long = { SystemClock.elapsedRealtime() },
    private val onRevisionBridged: () -> Unit = {},
    private val onDescriptorPrepared: () -> Unit = {}
) {
    private val appContext = context.applicationContext
    // Striped locks: resolveSource picks one of these 32 mutexes by key hash, so loads of the same
    // key run one after another while different keys mostly run in parallel; two keys can share a
    // stripe.
    private val sourceLocks = Array(32) { Mutex() }
    // Serializes key installation in ensureDescriptorKey so concurrent loads in this instance do
    // not request the descriptor key in parallel.
    private val descriptorKeyLock = Mutex()
    // In-memory envelopes by full cache key, including protocol alias entries from
    // cacheVariantSources; trimmed by pruneMemoryDescriptors and cleared on a generation change.
    private val descriptorCache = ConcurrentHashMap<String, Envelope>()
    private val memoryCache = r_2(wallClock, elapsedClock)

    // Generation this instance last synced with; invalidateIfStale compares it with the shared
    // companion counter on every resolveSource call.
    @Volatile
    private var lastGeneration = generation.get()
    // Background reload scope; the SupervisorJob keeps one failed reload from cancelling the
    // others.
    private val refreshScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // Prefetch jobs by cache key, guarded by synchronized(inFlightJobs) in startPrefetch; finished
    // jobs stay here until a new prefetch for the same key replaces them.
    private val inFlightJobs = ConcurrentHashMap<String, Job>()

    // Hash do bearer, instante (relógio monotônico) e revisões conhecidas.
    @Volatile
    private var cachedRevisionMap: Triple<String, Long, Map<String, String>>? = null
    // The single background reload started by launchSourceLoad; a request for another key cancels
    // it, and invalidateIfStale cancels it too.
    private var refreshJob: Job? = null
    private var activeRefreshKey: String? = null

    // When true, launchSourceLoad starts nothing, and a reload that is already queued exits before
    // loading.
    @Volatile
    private var released = false

    // Antes deste instante (relógio monotônico) a chave não é pedida de novo.
    @Volatile
    private var keyRetryNotBeforeMs = 0L

    // Validates the request and resolves a live_route descriptor whose source id joins profile,
    // channel and format, e.g. "main:42:m3u8". The fetcher ignores its arguments and calls
    // fetchStreams with the validated values. A bad profile or format throws
    // IllegalStateException; a non-positive channel throws IllegalArgumentException.
    suspend fun liveRoute(
        channelId: Int,
        profileId: String,
        format: String,
        sourceRevision: String,
        refreshInBackgroundIfStale: Boolean
    ): SourceDescriptor {
        val normalizedProfile = profileId.trim()
            .takeIf { Regex("^[A-Za-z0-9._:-]{1,120}$").matches(it) }
            ?: error("Lista inválida.")
        require(channelId > 0) { "Canal inválido." }
        // Trimmed and lowercased before the check, so " M3U8 " is accepted as "m3u8".
        val normalizedFormat = format.trim().lowercase(Locale.ROOT)
            .takeIf { it in setOf("ts", "m3u8") }
            ?: error("Formato inválido.")
        return resolveSource(
            kind = "live_route",
            sourceId = "$normalizedProfile:$channelId:$normalizedFormat",
            scope = "playback",
            revision = sourceRevision,
            refresh = true,
            refreshInBackgroundIfStale = refreshInBackgroundIfStale
        ) { _, _, _, _ ->
            api.fetchStreams(normalizedProfile, channelId, normalizedFormat)
        }
    }

    // Clears memory entries, the revision map and the background reload when the shared generation
    // has moved; stored preference entries are left in place.
    private fun invalidateIfStale() {
        val current = generation.get()
        if (lastGeneration == current) {
            return
        }

        descriptorCache.clear()
        memoryCache.s.clear()
        cachedRevisionMap = null
        refreshJob?.cancel()
        activeRefreshKey = null
        lastGeneration = current
    }

    // Registra as variantes de protocolo (ts/m3u8) que apontam para o mesmo recurso.
    private fun cacheVariantSources(envelope: Envelope, memoryKeyOf: (String) -> String) {
        val variants = envelope.payload.optJSONObject("variants") ?: return
        val playableUrl = envelope.payload.optString("url").trim()
        // The extension is the last ':' segment of the source id; aliasing goes on only when it is
        // ts or m3u8 and the variant listed for it equals the playable url.
        val sourceExtension = envelope.sourceId.substringAfterLast(':')
        if (sourceExtension !in streamExtensions) return
        if (variants.optString(sourceExtension).trim() != playableUrl) return
        val baseUrl = playableUrl.substringBeforeLast('.', missingDelimiterValue = "")
            .takeIf { it.isNotEmpty() && playableUrl == "$it.$sourceExtension" }
            ?: return

        streamExtensions.forEach { extension ->
            if (extension == sourceExtension) return@forEach
            val url = variants.optString(extension).trim()
            if (url != "$baseUrl.$extension" ||
                (!url.startsWith("https://") && !url.startsWith("http://"))
            ) {
                return@forEach
            }

            // Swaps the trailing extension, so "p:5:m3u8" yields "p:5:ts", then builds the key
            // with the caller's memoryKeyOf.
            val variantSourceId = envelope.sourceId.dropLast(sourceExtension.length) + extension
            val variantKey = memoryKeyOf(variantSourceId)
            val existing = descriptorCache[variantKey]
            // A real descriptor for the variant is kept unless it is older than this one; an
            // existing alias is always replaced.
            if (existing != null &&
                (!existing.protocolAlias && existing.issuedAtMs >= envelope.issuedAtMs)
            ) {
                return@forEach
            }
            // The alias copies the signed raw text and every timing field, but its payload holds
            // only the variant url. It is flagged protocolAlias so a later real descriptor
            // overrides it, and it is never persisted.
            descriptorCache[variantKey] = Envelope(
                raw = envelope.raw,
                kind = envelope.kind,
                sourceId = variantSourceId,
                scope = envelope.scope,
                revision = envelope.revision,
                refreshAfterMs = envelope.refreshAfterMs,
                expiresAtMs = envelope.expiresAtMs,
                payload = JSONObject().put("url", url),
                revisionBridged = envelope.revisionBridged,
                issuedAtMs = envelope.issuedAtMs,
                expiresElapsedMs = envelope.expiresElapsedMs,
                refreshElapsedMs = envelope.refreshElapsedMs,
                protocolAlias = true
            )
        }
    }

    // Every argument is trimmed and checked against fixed sets or patterns, and a missing session
    // throws before any lookup. Live routes that are not forced may return from memory without
    // locking. All other paths lock the key's stripe, reuse a fresh memory or stored copy, and
    // otherwise fetch, verify, cache, seal and prune.
    suspend fun resolveSource(
        kind: String,
        sourceId: String,
        scope: String,
        revision: String,
        refresh: Boolean = false,
        forceFresh: Boolean = false,
        refreshInBackgroundIfStale: Boolean = true,
        fetcher: suspend (String, String, String, String) -> JSONObject
    ): SourceDescriptor {
        invalidateIfStale()
        val normalizedKind = kind.trim().lowercase(Locale.ROOT)
            .takeIf { it in setOf("playlist", "addon", "live_route", "vod_route") }
            ?: error("Tipo de descriptor inválido.")
        val normalizedScope = scope.trim().lowercase(Locale.ROOT)
            .takeIf { it in setOf("live", "vod", "subtitles", "playback") }
            ?: error("Escopo de descriptor inválido.")
        val normalizedSourceId = sourceId.trim()
            .takeIf { Regex("^[A-Za-z0-9._:-]{1,160}$").matches(it) }
            ?: error("Fonte inválida.")
        // Exactly 64 lowercase hex characters, the same shape parseDescriptor requires of issued
        // revisions.
        val normalizedRevision = revision.trim()
            .takeIf { Regex("^[a-f0-9]{64}$").matches(it) }
            ?: error("Revisão de fonte inválida.")
        val accessToken = if (AuthTokenHolder.isAuthenticated()) {
            AuthTokenHolder.accessToken.takeIf { !it.isBlank() }
        } else {
            null
        }
        val currentBearer = accessToken?.let { "Bearer $it" }
            ?: error("Sessão necessária para autorizar a fonte.")
        // The nonce enters the subject hash, so a changed nonce produces new keys and earlier
        // entries are no longer found.
        val nonce = nonceSupplier()
        val subject = DescriptorKeyStore.sha256Hex("$currentBearer|$nonce".toByteArray(StandardCharsets.UTF_8))
        // Example key: "<subject>|live_route|main:42:ts|playback|<revision>"; the alias key
        // builder below uses the same order.
        val key = "$subject|$normalizedKind|$normalizedSourceId|$normalizedScope|$normalizedRevision"
        // Unlocked fast path, only for live routes and never for forced reloads.
        if (normalizedKind == "live_route" && !forceFresh) {
            val existing = descriptorCache[key]
            if (existing != null) {
                when (classifyFreshness(existing)) {
                    // A fresh hit returns at once. When asked, a forced reload runs through
                    // launchSourceLoad, which keeps one reload per instance, and that reload does
                    // not chain another.
                    CacheFreshness.FRESH -> {
                        if (refreshInBackgroundIfStale) {
                            launchSourceLoad(key, existing, generation.get(), currentBearer) {
                                resolveSource(
                                    kind,
                                    sourceId,
                                    scope,
                                    revision,
                                    refresh,
                                    forceFresh = true,
                                    refreshInBackgroundIfStale = false,
                                    fetcher = fetcher
                                )
                            }
                        }
                        return existing.toNormalized()
                    }
                    // Past its refresh time but with at least a minute left: returned as is and
                    // flagged renewal pending, while startPrefetch runs a forced reload, at most
                    // one per key at a time.
                    CacheFreshness.STALE_SERVABLE -> {
                        startPrefetch(key) {
                            resolveSource(
                                kind,
                                sourceId,
                                scope,
                                revision,
                                refresh,
                                forceFresh = true,
                                refreshInBackgroundIfStale = refreshInBackgroundIfStale,
                                fetcher = fetcher
                            )
                        }
                        return existing.toNormalized(asyncRefreshStarted = true, renewalPending = true)
                    }
                    // Unusable entries fall through to the locked load below.
                    CacheFreshness.UNUSABLE -> Unit
                }
            }
        }
        return withContext(Dispatchers.IO) {
            // `and Int.MAX_VALUE` clears the sign bit so the index is never negative: a hash of -5
            // becomes 2147483643, which is stripe 27.
            sourceLocks[(key.hashCode() and Int.MAX_VALUE) % sourceLocks.size].withLock {
                if (!forceFresh) {
                    // Rechecked under the lock, since another caller may have loaded the key
                    // meanwhile; a stored copy is reparsed and must also be fresh.
                    val cached = descriptorCache[key]?.takeIf { classifyFreshness(it) == CacheFreshness.FRESH }
                        ?: loadStoredDescriptor(key, normalizedKind, normalizedSourceId, normalizedScope, normalizedRevision)
                            ?.takeIf { classifyFreshness(it) == CacheFreshness.FRESH }
                    if (cached != null) {
                        descriptorCache[key] = cached
                        return@withContext cached.toNormalized()
                    }
                }
                // The signing key must be installed before fetching, because parseDescriptor fails
                // without it.
                ensureDescriptorKey(currentBearer)
                val descriptor = fetcher(currentBearer, normalizedKind, normalizedSourceId, normalizedScope)
                val envelope = try {
                    // A matching revision parses strictly; otherwise bridgeRevision may accept the
                    // server's current revision, and a null result becomes
                    // SourceSnapshotMismatchException.
                    if (descriptor.optString("revision").trim() == normalizedRevision) {
                        parseDescriptor(descriptor, normalizedKind, normalizedSourceId, normalizedScope, normalizedRevision, false)
                    } else {
                        bridgeRevision(
                            currentBearer,
                            descriptor,
                            normalizedKind,
                            normalizedSourceId,
                            normalizedScope,
                            normalizedRevision,
                            fetcher
                        ) ?: throw SourceSnapshotMismatchException()
                    }
                } catch (e: SourceDescriptorException) {
                    // Field failures are reported in the background and rethrown unchanged;
                    // nothing is cached for that key.
                    reportFailure(normalizedKind, e.field)
                    throw e
                }
                // Memory is updated before persisting, so the aliases and the prune below see the
                // new entry.
                descriptorCache[key] = envelope
                if (normalizedKind == "live_route") {
                    cacheVariantSources(envelope) { variantId ->
                        "$subject|$normalizedKind|$variantId|$normalizedScope|$normalizedRevision"
                    }
                }
                // Only the main key is persisted, sealed under PREFS_NAME.
                storeDescriptor(key, crypto.seal(envelope.raw, PREFS_NAME), normalizedKind)
                pruneStoredDescriptors()
                pruneMemoryDescriptors()
                // Runs after caching and pruning, while the stripe lock is still held.
                onDescriptorPrepared()
                envelope.toNormalized()
            }
        }
    }

    // Aceita um descritor de outra revisão quando o servidor confirma que ela é a atual.
    private suspend fun bridgeRevision(
        bearer: String,
        descriptor: JSONObject,
        kind: String,
        sourceId: String,
        scope: String,
        revision: String,
        fetcher: suspend (String, String, String, String) -> JSONObject
    ): Envelope? {
        // Asks the server for the current revision. A lookup exception for which shouldPropagate
        // returns false, or a source missing from the map, ends the bridge with null.
        val currentRevision = try {
            lookupRevision(bearer, sourceId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (shouldPropagate(e)) throw e
            null
        } ?: return null
        // If the first descriptor already carries the current revision it is used. Otherwise a
        // second fetch decides: the requested revision parses normally, the current one is
        // bridged, and anything else gives null.
        val bridged = if (descriptor.optString("revision").trim() == currentRevision) {
            descriptor
        } else {
            val refreshed = try {
                fetcher(bearer, kind, sourceId, scope)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (shouldPropagate(e)) throw e
                return null
            }
            val refreshedRevision = refreshed.optString("revision").trim()
            if (refreshedRevision == revision) {
                return parseDescriptor(refreshed, kind, sourceId, scope, revision, false)
            }
            if (refreshedRevision != currentRevision) {
                return null
            }
            refreshed
        }
        // Bridged parse, so parseDescriptor shortens the refresh and expiry windows.
        val envelope = parseDescriptor(bridged, kind, sourceId, scope, revision, true)
        // The notice runs only after a successful bridged parse; a runtime failure in it is
        // ignored and the envelope is still returned.
        try {
            onRevisionBridged()
        } catch (e: RuntimeException) {
            // Uma falha no aviso não invalida o descritor.
        }
        return envelope
    }

    // Double-checked: a load before locking and again inside the lock, so a caller that waited
    // behind a successful install returns without a second request.
    private suspend fun ensureDescriptorKey(bearer: String) {
        if (DescriptorKeyStore.load(appContext) != null) return
        descriptorKeyLock.withLock {
            if (DescriptorKeyStore.load(appContext) != null) return
            // Inside the backoff window it fails at once without calling the server.
            if (elapsedClock() < keyRetryNotBeforeMs) {
                throw DescriptorKeyUnavailableException()
            }
            val response = api.fetchDescriptorKey(bearer)
            when (DescriptorKeyStore.install(appContext, response)) {
                KeyInstallResult.INSTALLED -> Unit
                // A bad binding throws IllegalStateException and sets no backoff, so the next call
                // requests the key again.
                KeyInstallResult.INVALID_BINDING -> error("Vínculo de verificação da fonte inválido.")
                KeyInstallResult.RETRY_LATER -> {
                    // Blocks requests for 300_000 ms of the monotonic clock, e.g. a failure at
                    // elapsed 1_000_000 blocks until 1_300_000.
                    keyRetryNotBeforeMs = elapsedClock() + 300_000L
                    throw DescriptorKeyUnavailableException()
                }
            }
        }
    }

    private fun descriptorPrefs() =
        appContext.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // Mantém os descritores mais recentes dentro dos limites de quantidade e tamanho.
    private fun pruneStoredDescriptors() {
        // Entries are found through their "_at" timestamp keys and walked newest first; only Long
        // timestamps count.
        val all = descriptorPrefs().all
        val timestamps = all.keys
            .filter { it.startsWith("descriptor_") && it.endsWith("_at") }
            .mapNotNull { timestampKey -> (all[timestampKey] as? Long)?.let { timestampKey to it } }
            .sortedWith(compareByDescending { it.second })
        val editor = descriptorPrefs().edit()
        var otherCount = 0
        var otherBytes = 0
        var routeCount = 0
        var routeBytes = 0
        // Counts and bytes accumulate per class in that order, so once a limit is passed every
        // older entry of that class goes too. Live routes keep at most 48 entries and 393_216
        // bytes; other kinds keep 16 entries and 786_432 bytes.
        for ((timestampKey, _) in timestamps) {
            val valueKey = timestampKey.removeSuffix("_at")
            val value = all[valueKey] as? String
            // Kind comes from the matching "_kind" key; an entry without one is treated as
            // non-route.
            val isRoute = all["${valueKey}_kind"] == "live_route"
            val size = value?.toByteArray(StandardCharsets.UTF_8)?.size ?: 0
            if (isRoute) {
                routeCount++
                routeBytes += size
            } else {
                otherCount++
                otherBytes += size
            }
            val withinLimits = if (isRoute) {
                routeCount <= 48 && routeBytes <= 393_216
            } else {
                otherCount <= 16 && otherBytes <= 786_432
            }
            // An entry whose value string is missing is removed even within limits, with its
            // timestamp and kind keys.
            if (value != null && withinLimits) {
                continue
            }
            editor.remove(timestampKey).remove(valueKey).remove("${valueKey}_kind")
        }
        editor.apply()
    }

    private fun pruneMemoryDescriptors() {
        // Two passes, live routes then other kinds, each newest first by issuedAtMs. Routes keep
        // 96 entries within 393_216 bytes of raw text; other kinds keep 16 entries within 524_288
        // bytes.
        for (liveRoutes in listOf(true, false)) {
            var bytes = 0
            descriptorCache.entries
                .filter { (it.value.kind == "live_route") == liveRoutes }
                .sortedWith(compareByDescending { it.value.issuedAtMs })
                .forEachIndexed { index, entry ->
                    bytes += entry.value.raw.toByteArray(StandardCharsets.UTF_8).size
                    // Example: in the route pass the entry at index 96 and every later one go, as
                    // does any entry that pushes the running byte total past the limit; aliases
                    // count their full raw size.
                    if (index >= (if (liveRoutes) 96 else 16) || bytes > (if (liveRoutes) 393_216 else 524_288)) {
                        // The two-argument remove drops the entry only if it still maps to this
                        // envelope, so a concurrent update survives.
                        descriptorCache.remove(entry.key, entry.value)
                    }
                }
        }
    }

    private fun loadStoredDescriptor(
        key: String,
        kind: String,
        sourceId: String,
        scope: String,
        revision: String
    ): Envelope? {
        // The stored value must open and be recognized as sealed; otherwise it is deleted with its
        // timestamp and kind keys.
        val stored = descriptorPrefs().getString(DescriptorKeyStore.prefsKey(key), null) ?: return null
        val json = crypto.open(stored, PREFS_NAME)?.takeIf { crypto.isSealed(stored) }
        if (json == null) {
            removeStoredDescriptor(key)
            return null
        }
        // Reparsed with bridging off, so a stored bridged descriptor fails and is deleted; timing
        // deadlines are recomputed from the current clocks.
        val result = runCatching { parseDescriptor(JSONObject(json), kind, sourceId, scope, revision, false) }
        if (result.exceptionOrNull() != null) {
            removeStoredDescriptor(key)
        }
        return result.getOrNull()
    }

    private fun reportFailure(kind: String, field: String) {
        // Only fields in reportableFailureFields are sent as is, any other as "other"; the call
        // runs on the shared reportScope and its errors are swallowed.
        val reason = field.takeIf { it in reportableFailureFields } ?: "other"
        reportScope.launch {
            runCatching { api.reportSourceFailure(kind, reason) }
        }
    }

    // The full revision map is fetched per bearer and reused for under 10_000 ms of elapsed time;
    // the bearer is kept only as a hash.
    private suspend fun lookupRevision(bearer: String, sourceId: String): String? {
        val bearerHash = DescriptorKeyStore.sha256Hex(bearer.toByteArray(StandardCharsets.UTF_8))
        val now = elapsedClock()
        cachedRevisionMap?.let { (cachedHash, fetchedAt, revisions) ->
            if (cachedHash == bearerHash) {
                val age = now - fetchedAt
                // Example: a map fetched at 5_000 is reused at 14_999 and refetched at 15_000; a
                // negative age also refetches.
                if (0L <= age && age < 10_000L) {
                    return revisions[sourceId]
                }
            }
        }
        val revisions = api.fetchSourceRevisions(bearer)
        cachedRevisionMap = Triple(bearerHash, now, revisions)
        return revisions[sourceId]
    }

    // Both the wall and the monotonic deadlines must hold, and issuedAt may be at most 600_000 ms
    // ahead. Before both refresh deadlines the entry is FRESH. After them, a non-bridged entry
    // with at least 60_000 ms left on both clocks is STALE_SERVABLE: 90_000 ms left qualifies,
    // 30_000 does not. Bridged entries go straight from FRESH to UNUSABLE.
    private fun classifyFreshness(envelope: Envelope): CacheFreshness {
        val now = wallClock()
        val elapsed = elapsedClock()
        if (envelope.expiresAtMs > now &&
            envelope.expiresElapsedMs > elapsed &&
            envelope.issuedAtMs <= now + 600_000L
        ) {
            if (envelope.refreshAfterMs > now && envelope.refreshElapsedMs > elapsed) {
                return CacheFreshness.FRESH
            }
            if (!envelope.revisionBridged &&
                envelope.expiresElapsedMs - elapsed >= 60_000L &&
                envelope.expiresAtMs - now >= 60_000L
            ) {
                return CacheFreshness.STALE_SERVABLE
            }
            return CacheFreshness.UNUSABLE
        }
        return CacheFreshness.UNUSABLE
    }

    // Check and registration share one lock, so only one caller creates the job. It starts lazily
    // after registration, outside the lock, and runCatching absorbs loader failures.
    private fun startPrefetch(key: String, loader: suspend () -> SourceDescriptor) {
        val job = synchronized(inFlightJobs) {
            val running = inFlightJobs[key]
            if (running != null && !running.isCompleted) {
                return
            }
            refreshScope.launch(start = CoroutineStart.LAZY) { runCatching { loader() } }
                .also { inFlightJobs[key] = it }
        }
        job.start()
    }

    // Deletes the same three keys that storeDescriptor writes.
    private fun removeStoredDescriptor(key: String) {
        descriptorPrefs().edit()
            .remove(DescriptorKeyStore.prefsKey(key))
            .remove(DescriptorKeyStore.prefsKey(key) + "_at")
            .remove(DescriptorKeyStore.prefsKey(key) + "_kind")
            .apply()
    }

    // Keeps at most one background reload per instance under the instance monitor: a repeat for
    // the active key is ignored, and a request for another key cancels the current job.
    @Synchronized
    private fun launchSourceLoad(
        key: String,
        existing: Envelope,
        generation: Long,
        bearer: String,
        loader: suspend () -> SourceDescriptor
    ) {
        if (released) {
            return
        }
        if (activeRefreshKey == key && refreshJob?.isActive == true) {
            return
        }
        refreshJob?.cancel()
        activeRefreshKey = key
        // Read now and compared when the job starts; the load is skipped if the instance was
        // released, the shared generation moved from the value passed in, or the nonce changed.
        val currentNonce = nonceSupplier()
        refreshJob = refreshScope.launch {
            if (released ||
                SourceDescriptorCache.generation.get() != generation ||
                nonceSupplier() != currentNonce
            ) {
                return@launch
            }
            runCatching { loader() }
        }
    }

    // The wall-clock store time orders entries in pruneStoredDescriptors, and the kind selects
    // their limits.
    private fun storeDescriptor(key: String, value: String, kind: String) {
        descriptorPrefs().edit()
            .putString(DescriptorKeyStore.prefsKey(key), value)
            .putLong(DescriptorKeyStore.prefsKey(key) + "_at", wallClock())
            .putString(DescriptorKeyStore.prefsKey(key) + "_kind", kind)
            .apply()
    }

    // Checks binding fields against the request and the installed signing key, then the timing
    // shape, payload hash and RSA signature, then device-clock bounds. Field failures throw
    // SourceDescriptorException naming their group.
    private fun parseDescriptor(
        descriptor: JSONObject,
        kind: String,
        sourceId: String,
        scope: String,
        revision: String,
        allowRevisionBridge: Boolean
    ): Envelope {
        // Without an installed key nothing is accepted; this throws IllegalStateException.
        val signingKey = DescriptorKeyStore.load(appContext) ?: error("Chave de descriptor ausente.")
        requireField("format", descriptor.optInt("schema_version") == 1)
        requireField("binding", descriptor.optString("kind") == kind)
        requireField("binding", descriptor.optString("source_id") == sourceId)
        requireField("binding", descriptor.optString("scope") == scope)
        val issuedRevision = descriptor.optString("revision").trim()
        requireField("format", Regex("^[a-f0-9]{64}$").matches(issuedRevision))
        val sameRevision = issuedRevision == revision
        val bridged = !sameRevision
        // A different revision is fatal unless bridging is allowed, in which case the result is
        // marked bridged.
        if (!sameRevision && !allowRevisionBridge) {
            throw SourceSnapshotMismatchException()
        }
        requireField("signature", descriptor.optString("signature_algorithm") == "SHA256withRSA")
        requireField("key", descriptor.optString("signature_key_id") == signingKey.keyId)
        val publicKey = signingKey.publicKey
        requireField("key", descriptor.optString("public_key") == publicKey)
        requireField("binding", descriptor.optLong("client_id") == signingKey.clientId)
        requireField("binding", descriptor.optLong("server_id") == signingKey.serverId)
        requireField("binding", descriptor.optLong("device_id") == signingKey.deviceId)
        val now = wallClock()
        val issuedAt = descriptor.optLong("issued_at_ms")
        var refreshAfter = descriptor.optLong("refresh_after_ms")
        var expiresAt = descriptor.optLong("expires_at_ms")
        requireField("format", issuedAt > 0L)
        // Requires issuedAt < refreshAfter <= expiresAt and a lifetime of at most 28_800_000 ms;
        // issued 1_000 with refresh 1_000 fails.
        requireField("format", issuedAt + 1L <= refreshAfter && refreshAfter <= expiresAt)
        requireField("format", expiresAt - issuedAt <= 28_800_000L)
        val payloadBytes = Base64.decode(descriptor.getString("payload_b64"), Base64.DEFAULT)
        // The decoded payload may be at most 262_144 bytes and must match the declared SHA-256
        // hex.
        requireField("format", payloadBytes.size <= 262_144)
        requireField("signature", DescriptorKeyStore.sha256Hex(payloadBytes) == descriptor.optString("payload_sha256"))
        // Texto canônico coberto pela assinatura.
        val canonical = listOf(
            "primehub-source-descriptor-v1",
            "schema_version=" + descriptor.optInt("schema_version"),
            "kind=" + descriptor.optString("kind"),
            "source_id=" + descriptor.optString("source_id"),
            "scope=" + descriptor.optString("scope"),
            "client_id=" + descriptor.optLong("client_id"),
            "server_id=" + descriptor.optLong("server_id"),
            "device_id=" + descriptor.optLong("device_id"),
            "revision=" + descriptor.optString("revision"),
            "issued_at_ms=" + descriptor.optLong("issued_at_ms"),
            "refresh_after_ms=" + descriptor.optLong("refresh_after_ms"),
            "expires_at_ms=" + descriptor.optLong("expires_at_ms"),
            "payload_sha256=" + descriptor.optString("payload_sha256")
        ).joinToString("\n")
        // The descriptor's public key was required to equal the installed one, so verification
        // uses the installed key's X.509 bytes; the payload hash line ties the signature to the
        // payload.
        val verificationKey = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        val verifier = Signature.getInstance("SHA256withRSA")
        verifier.initVerify(verificationKey)
        verifier.update(canonical.toByteArray(StandardCharsets.UTF_8))
        requireField("signature", verifier.verify(Base64.decode(descriptor.getString("signature"), Base64.DEFAULT)))
        // Clock checks come after the signature: an issue time more than 600_000 ms ahead of the
        // device, or an expiry already passed, throws DescriptorClockException.
        if (issuedAt > now + 600_000L) {
            throw DescriptorClockException("O descritor da fonte tem data no futuro pelo relógio do aparelho.")
        }
        if (expiresAt <= now) {
            throw DescriptorClockException("O descritor da fonte venceu pelo relógio do aparelho.")
        }
        val payload = JSONObject(String(payloadBytes, StandardCharsets.UTF_8))
        // Uma revisão aceita por ponte vale só por pouco tempo.
        if (!sameRevision) {
            // Caps refresh at 30_000 ms and expiry at 120_000 ms from now, so a descriptor
            // expiring in an hour expires in two minutes.
            refreshAfter = min(refreshAfter, now + 30_000L)
        }
        if (!sameRevision) {
            expiresAt = min(expiresAt, now + 120_000L)
        }
        val raw = descriptor.toString()
        val refreshAt = min(refreshAfter, expiresAt)
        // Remaining wall time is mapped onto the monotonic clock and clamped at zero, so a later
        // wall-clock change cannot extend the entry: 120_000 ms left at elapsed 50_000 gives
        // 170_000.
        val expiresElapsed = elapsedClock() + (expiresAt - wallClock()).coerceAtLeast(0L)
        val refreshElapsed = elapsedClock() + (refreshAfter - wallClock()).coerceAtLeast(0L)
        // The stored revision is the issued one, which differs from the requested one when
        // bridged; real descriptors are never protocol aliases.
        return Envelope(
            raw,
            kind,
            sourceId,
            scope,
            issuedRevision,
            refreshAt,
            expiresAt,
            payload,
            bridged,
            issuedAt,
            expiresElapsed,
            refreshElapsed,
            false
        )
    }

    private fun requireField(field: String, valid: Boolean) {
        if (!valid) {
            throw SourceDescriptorException(field)
        }
    }

    // Shared by every instance: the preference file name, the variant extensions, the report scope
    // and the generation counter.
    companion object {
        private const val PREFS_NAME = "primehub_source_descriptors_v1"
        private val streamExtensions = listOf("ts", "m3u8")
        private val reportScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        private val serialScope = CoroutineScope(
            SupervisorJob() + Executors.newSingleThreadExecutor(NamedThreadFactory(8)).asCoroutineDispatcher()
        )
        private val descriptorLock = Any()
        /**
         * Shared generation read by invalidateIfStale and by queued reloads in launchSourceLoad.
         */
        private val generation = AtomicLong(0L)
    }
}
