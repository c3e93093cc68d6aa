/*
 * Records which streams a user has played for a title and decides whether a stream should appear
 * as marked. reportPlayback and reportAudioMark derive a per-title stream signature. They keep
 * manual plays in a local expiring store persisted to prefs, and queue JSON mark records that a
 * single background job posts in batches. requestVerdicts maps an identity's TitleMatcher key to
 * its "movie:" or "tv:" identity key and fetches the server's marks for that title into a TTL
 * cache. isStreamMarked then checks both the local store and that cache. prefs and apiService must
 * be set for saving, loading, sending and fetching, and changeCounter rises whenever visible mark
 * state may have changed.
 */
package app.sync3

import android.content.SharedPreferences
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.TitleMatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import app.playback2.StreamUtils
import app.startup.AppServiceProvider
import java.security.MessageDigest
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

// Marks client:
// 1) Reports playback marks to the server mark API (batched)
// 2) Fetches the server's marks per title and flags matching streams
object MarkSync {

    /**
     * A SupervisorJob keeps one failed flush or lookup from cancelling the scope for later
     * launches.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * When null, manual marks live in memory only and nothing is loaded or saved.
     */
    @Volatile var prefs: SharedPreferences? = null
    /**
     * While null, enqueueMark drops records and requestVerdicts fetches nothing.
     */
    @Volatile var apiService: AppServiceProvider? = null

    // Local-only manual marks: stream signature -> expiry time, persisted in prefs.
    private const val LOCAL_PREFS_KEY = "local_v1"
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms per manual mark.
     */
    private const val LOCAL_TTL_MS = 7L * 24L * 60L * 60L * 1000L // 7 days
    private const val LOCAL_MAX_ENTRIES = 500
    /**
     * Set once loadFromPrefs has run; it is read outside the lock as a fast path, hence volatile.
     */
    @Volatile private var loaded = false

    /**
     * Server verdicts for one identity key: signatures of marked streams, group signatures, audio
     * languages per signature, and when the entry was fetched and how long it stays fresh.
     */
    private data class LanguageOverride(
        val signatures: Set<String>,
        val groupSignatures: Set<String>,
        val timestampMs: Long,
        val ttlMs: Long,
        val audioLanguages: Map<String, List<String>> = emptyMap()
    )

    /**
     * Maps an identity's TitleMatcher.identityKey to the key from buildIdentityKey. isStreamMarked
     * looks it up by the stream's streamKey, so a stream can only be marked after its title was
     * reported or requested.
     */
    private val identityByKey = ConcurrentHashMap<String, String>()

    /**
     * Local manual marks: signature to absolute expiry in epoch milliseconds.
     */
    private val expiresAtByKey = ConcurrentHashMap<String, Long>()

    /**
     * Keyed by identity key and held to 64 entries by cacheOverride.
     */
    private val signatureCache = ConcurrentHashMap<String, LanguageOverride>()

    /**
     * Holds at most one in-flight server lookup per identity key, so repeated requestVerdicts
     * calls do not fetch twice.
     */
    private val pendingLookups = ConcurrentHashMap<String, Job>()

    /**
     * Callers can compare the value before and after to know when to refresh mark state.
     */
    val changeCounter = AtomicInteger(0)

    // ===== Mark reporting =====

    private const val MAX_PENDING_MARKS = 40
    /**
     * Guarded by lock, like flushJob and consecutiveFailures on the flush paths.
     */
    private val pendingMarks = ArrayDeque<JSONObject>()
    /**
     * Stays set while a flush runs; enqueueMark launches a new job only when this one is not
     * active.
     */
    private var flushJob: Job? = null
    private val lock = Any()

    fun reportPlayback(
        stream: Stream2,
        identity: PlaybackMediaIdentity,
        reason: PlayReason,
        watchedMs: Long,
        totalMs: Long
    ) {
        // Local tier stores the user's manual plays; every play is also reported
        // to the server.
        val identityKey = buildIdentityKey(identity) ?: return
        // Registers the mapping so isStreamMarked can resolve streams of this title.
        identityByKey[TitleMatcher.identityKey(identity)] = identityKey

        // Null when the stream has no provider name or no usable identity, and then nothing is
        // recorded.
        val sig = computeSignature(stream, identityKey) ?: return

        // Local-only: the user actually played this source for this title.
        if (reason == PlayReason.MANUAL) {
            loadFromPrefs()
            // Marking the same signature again pushes its expiry seven days past now.
            expiresAtByKey[sig] = System.currentTimeMillis() + LOCAL_TTL_MS
            val now = System.currentTimeMillis()
            // Expired entries are pruned first so they do not count toward the size limit.
            expiresAtByKey.entries.removeIf { it.value <= now }
            // Over the limit: drop the entries that expire first.
            while (expiresAtByKey.size > LOCAL_MAX_ENTRIES) {
                // With 501 live entries, the one with the smallest expiry is removed, leaving 500.
                // A null from remove means another thread took the key, and the loop stops.
                val oldest = expiresAtByKey.entries.minByOrNull { it.value } ?: break
                if (expiresAtByKey.remove(oldest.key) == null) break
            }
            val json = JSONObject()
            // The whole map is rewritten as one JSON object of signature to expiry.
            for ((key, expiresAt) in expiresAtByKey) json.put(key, expiresAt)
            try {
                prefs?.edit()?.putString(LOCAL_PREFS_KEY, json.toString())?.apply()
            } catch (_: Throwable) {
            }
            // Bumped on every manual play, even when the signature was already marked.
            changeCounter.incrementAndGet()
        }

        // Server tier: report the play.
        val tmdbId = identity.tmdbId ?: return
        // Only MOVIE and TV reach this point, since buildIdentityKey returns null for other types.
        val mediaType = if (identity.mediaType == MediaType.MOVIE) "movie" else "tv"
        // Falls back to the original title when the localized one is blank, and to an empty string
        // when both are missing.
        val title = identity.localizedTitle.ifBlank { identity.originalTitle ?: "" }

        // Durations are truncated to whole seconds, so 125,900 ms becomes 125, and non-positive
        // values go out as JSON null. Season and episode are null for movies, and text fields are
        // cut to fixed lengths.
        val record = JSONObject()
            .put("media_type", mediaType)
            .put("tmdb_id", tmdbId)
            .put("season", if (identity.mediaType == MediaType.TV) (identity.season ?: JSONObject.NULL) else JSONObject.NULL)
            .put("episode", if (identity.mediaType == MediaType.TV) (identity.episode ?: JSONObject.NULL) else JSONObject.NULL)
            .put("signature", sig)
            // Group signatures are never sent.
            .put("group_signature", JSONObject.NULL)
            .put("reason", reason.value)
            // Descriptive metadata: source type, provider, host and title.
            .put("origin", StreamUtils.getSourceType(stream).take(12))
            .put("origin_key", StreamUtils.getProviderName(stream).take(64))
            .put("name", StreamUtils.extractHost(stream.url).take(80))
            .put("title", title.take(120))
            .put("file_duration_s", if (watchedMs > 0) (watchedMs / 1000) else JSONObject.NULL)
            .put("expected_duration_s", if (totalMs > 0) (totalMs / 1000) else JSONObject.NULL)
            .put("occurred_at_ms", System.currentTimeMillis())
            .put("app_version_code", 809)

        // Sending is asynchronous; nothing here waits for or reports the outcome.
        enqueueMark(record)
    }

    /**
     * Reports the audio languages heard on a stream, at most once per identity key and signature
     * until the sent set is cleared.
     */
    fun reportAudioMark(stream: Stream2, identity: PlaybackMediaIdentity, languages: List<String>, deviceType: String) {
        val cleaned = languages.map {
            // Region subtags are dropped, so " EN-us " becomes "en". Then only two- or
            // three-letter codes are kept, deduplicated and limited to the first four.
            it.trim().lowercase(Locale.ROOT).substringBefore('-')
        }.filter { languageCodePattern.matches(it) }.distinct().take(4)
        // The mark is skipped entirely when no code survives or any code is "pt" or "por".
        if (cleaned.isEmpty() || cleaned.any { it == "pt" || it == "por" }) return

        val identityKey = buildIdentityKey(identity) ?: return
        identityByKey[TitleMatcher.identityKey(identity)] = identityKey
        val sig = computeSignature(stream, identityKey) ?: return

        val sentKey = "$identityKey|$sig"
        // add returns false for a key already sent, so duplicates stop here.
        if (!sentSignatures.add(sentKey)) return
        // Past 2,000 keys the set is cleared wholesale, so a key may be sent again afterwards.
        if (sentSignatures.size > 2000) sentSignatures.clear()

        val tmdbId = identity.tmdbId ?: return
        val mediaType = if (identity.mediaType == MediaType.MOVIE) "movie" else "tv"
        val title = identity.localizedTitle.ifBlank { identity.originalTitle ?: "" }
        // Keeps only lowercase letters and hyphens, up to 16 characters, and an empty result
        // becomes "pt".
        val claimed = deviceType.lowercase(Locale.ROOT).filter { it in 'a'..'z' || it == '-' }.take(16)
            .ifBlank { "pt" }

        val record = JSONObject()
            .put("media_type", mediaType)
            .put("tmdb_id", tmdbId)
            .put("season", if (identity.mediaType == MediaType.TV) (identity.season ?: JSONObject.NULL) else JSONObject.NULL)
            .put("episode", if (identity.mediaType == MediaType.TV) (identity.episode ?: JSONObject.NULL) else JSONObject.NULL)
            .put("signature", sig)
            .put("reason", "audio")
            .put("languages", JSONArray(cleaned))
            .put("claimed", claimed)
            .put("origin", StreamUtils.getSourceType(stream).take(12))
            .put("origin_key", StreamUtils.getProviderName(stream).take(64))
            .put("name", StreamUtils.extractHost(stream.url).take(80))
            .put("title", title.take(120))
            .put("occurred_at_ms", System.currentTimeMillis())
            .put("app_version_code", 809)

        enqueueMark(record)
    }

    /**
     * The queue is capped at 40, and when it is full the oldest records are discarded to make
     * room.
     */
    private fun enqueueMark(record: JSONObject) {
        val api = apiService ?: return
        synchronized(lock) {
            while (pendingMarks.size >= MAX_PENDING_MARKS) pendingMarks.removeFirst()
            pendingMarks.addLast(record)
            // A running job picks the new record up in its loop, so at most one flush job runs at
            // a time.
            if (flushJob?.isActive == true) return
            flushJob = ioScope.launch { flushPendingMarks(MarksClient(api)) }
        }
    }

    /**
     * Waits five seconds so records arriving in that window go out together, then sends up to 20
     * records per request until the queue is empty.
     */
    private suspend fun flushPendingMarks(client: MarksClient) {
        delay(5_000) // batch window
        while (true) {
            val batch: List<JSONObject>
            synchronized(lock) {
                if (pendingMarks.isEmpty()) {
                    // Clearing flushJob inside the lock lets the next enqueueMark start a fresh
                    // job.
                    flushJob = null
                    return
                }
                // With 33 queued, the first request takes 20 and the next takes 13.
                val size = minOf(20, pendingMarks.size)
                batch = (0 until size).map { pendingMarks.removeFirst() }
            }
            // The app key is only used while the network flag reports a connection.
            val key = if (ProbeConfig.hasNetworkConnection.value) ProbeConfig.appKey else null
            if (key.isNullOrBlank()) {
                // No connection or key: drop the queue instead of requeueing it.
                synchronized(lock) {
                    pendingMarks.clear()
                    consecutiveFailures = 0
                    flushJob = null
                }
                return
            }

            val send = runCatching {
                val body = JSONObject().put("marks", JSONArray(batch))
                // Any exception from building or posting the body becomes a failure in send.
                withContext(Dispatchers.IO) { client.postMarks("Bearer $key", body) }
            }
            if (send.isSuccess) {
                synchronized(lock) { consecutiveFailures = 0 }
                // After a success the next batch goes out immediately, without another batch
                // window.
                continue
            }
            // Send failed: requeue the batch in order (bounded) and retry later;
            // after three failures in a row drop this batch and go on.
            val giveUp: Boolean
            synchronized(lock) {
                // The first and second failures in a row requeue the batch and wait 60 seconds.
                // The third drops the batch, resets the count and moves straight to the next
                // batch.
                consecutiveFailures++
                giveUp = consecutiveFailures >= 3
                if (giveUp) {
                    consecutiveFailures = 0
                } else {
                    // Re-adding in reverse at the front keeps the batch in its original order
                    // ahead of newer records, and records beyond the cap of 40 are lost.
                    batch.asReversed().forEach { if (pendingMarks.size < MAX_PENDING_MARKS) pendingMarks.addFirst(it) }
                }
            }
            if (!giveUp) delay(60_000)
        }
    }

    /**
     * Counts failed sends in a row across batches; it resets on any success or after a batch is
     * dropped.
     */
    private var consecutiveFailures = 0

    /**
     * Matches exactly two or three lowercase ASCII letters.
     */
    private val languageCodePattern = Regex("^[a-z]{2,3}$")

    /**
     * Concurrent set of "identityKey|signature" strings already reported by reportAudioMark.
     */
    private val sentSignatures = Collections.newSetFromMap<String>(ConcurrentHashMap())

    // ===== Server sync (pull marks + audio groups) =====

    /** Ensure the local manual-mark store is loaded from prefs. Idempotent. */
    private fun loadFromPrefs() {
        // Double-checked: the fast exit skips the lock, and the check is repeated inside it.
        if (loaded) return
        synchronized(this) {
            if (loaded) return
            val raw = prefs?.getString(LOCAL_PREFS_KEY, null)
            val now = System.currentTimeMillis()
            try {
                // A missing value parses as an empty object. Malformed JSON is swallowed, and
                // loaded still becomes true.
                val obj = JSONObject(raw ?: "{}")
                val it = obj.keys()
                while (it.hasNext()) {
                    val k = it.next()
                    val exp = obj.optLong(k, 0L)
                    // Expired values are skipped, and so are non-numeric ones, for which optLong
                    // gives 0.
                    if (exp > now) expiresAtByKey[k] = exp
                }
            } catch (_: Throwable) {
            }
            loaded = true
        }
    }

    /**
     * A stream is marked when its signature has an unexpired local manual mark or appears in the
     * server's signatures for its title. Group signatures only decide whether a signature is
     * computed, and matching uses the signature set alone.
     */
    fun isStreamMarked(stream: Stream2): Boolean {
        if (identityByKey.isEmpty()) return false
        // streamKey must equal a TitleMatcher.identityKey registered earlier by a report or
        // requestVerdicts.
        val identityKey = stream.streamKey?.let { identityByKey[it] } ?: return false

        // Only consult the stores once the stream's playback identity is known.
        val override = signatureCache[identityKey]
        // Skips hashing when neither store could possibly match.
        if (expiresAtByKey.isNotEmpty() || (override != null && (override.signatures.isNotEmpty() || override.groupSignatures.isNotEmpty()))) {
            val sig = computeSignature(stream, identityKey)
            if (sig != null) {
                val nowMs = System.currentTimeMillis()
                val expiry = expiresAtByKey[sig]
                // An expired local entry falls through to the server list instead of counting as a
                // mark.
                if (expiry == null || expiry <= nowMs) {
                    if (override == null) return false
                    if (sig !in override.signatures) return false
                }
                return true
            }
        }
        return false
    }

    /**
     * Registers the title for isStreamMarked and starts a server lookup of its marks unless a
     * fresh cache entry or a running lookup exists. It also kicks off a settings refresh when
     * needed.
     */
    fun requestVerdicts(identity: PlaybackMediaIdentity) {
        // Refresh the mark settings when they are missing or stale.
        runCatching {
            val now = System.currentTimeMillis()
            val settings = MarkSettingsSync.settings
            // Settings count as stale when their age lies outside [0, ttlMs), so a negative age
            // after a clock change also triggers a refresh.
            if (settings == null || now - settings.fetchedAtMs !in 0L until settings.ttlMs) {
                val job = MarkSettingsSync.refreshJob
                if (job == null || !job.isActive) {
                    val api = MarkSettingsSync.apiService
                    if (api != null) {
                        // A failure anywhere in this block is swallowed by runCatching and does
                        // not stop the lookup below.
                        MarkSettingsSync.refreshJob = MarkSettingsSync.scope.launch { MarkSettingsSync.fetchSettings(api) }
                    }
                }
            }
        }

        val identityKey = buildIdentityKey(identity) ?: return
        // Past 256 entries the whole map is cleared, so streams of other titles stop being marked
        // until those titles are registered again.
        if (identityByKey.size > 256) identityByKey.clear()
        // put returns the previous value, so the counter rises only when the mapping is new or
        // changed.
        if (identityByKey.put(TitleMatcher.identityKey(identity), identityKey) != identityKey) {
            changeCounter.incrementAndGet()
        }
        if (!loaded) {
            // Loads off the calling thread, so isStreamMarked may see an empty local store until
            // this finishes.
            ioScope.launch { loadFromPrefs() }
        }
        val now = System.currentTimeMillis()
        val cached = signatureCache[identityKey]
        // With a TTL of 600,000 ms and an entry fetched 300,000 ms ago, the age is inside the
        // window and no fetch happens.
        if (cached != null && now - cached.timestampMs in 0L until cached.ttlMs) return
        val existingJob = pendingLookups[identityKey]
        if (existingJob?.isActive == true) return
        val api = apiService ?: return

        // "tv:123:1:2" gives type "tv", id 123, season 1 and episode 2, while for "movie:123"
        // season and episode stay null.
        val parts = identityKey.split(':')
        val type = parts.getOrNull(0) ?: return
        val tmdbId = parts.getOrNull(1)?.toIntOrNull() ?: return
        val season = parts.getOrNull(2)?.toIntOrNull()
        val episode = parts.getOrNull(3)?.toIntOrNull()

        // A failed fetch caches nothing, so the next call retries.
        pendingLookups[identityKey] = ioScope.launch {
            runCatching { api.getSourceMarks(type, tmdbId, season, episode) }
                .onSuccess { data -> cacheOverride(identityKey, data) }
            pendingLookups.remove(identityKey)
        }
    }

    /**
     * Null when tmdbId is missing or not positive, when a TV identity lacks season or episode, or
     * for any other media type.
     */
    private fun buildIdentityKey(identity: PlaybackMediaIdentity): String? {
        val tmdb = identity.tmdbId?.takeIf { it > 0 } ?: return null
        return when (identity.mediaType) {
            MediaType.MOVIE -> "movie:$tmdb"
            MediaType.TV -> {
                val season = identity.season ?: return null
                val episode = identity.episode ?: return null
                "tv:$tmdb:$season:$episode"
            }
            else -> null
        }
    }

    // Signature of a stream for a title: SHA-256 over identity key, source type,
    // provider and the stream's own identity. Results are memoized per input.
    private fun computeSignature(stream: Stream2, identityKey: String): String? {
        val sourceType = StreamUtils.getSourceType(stream)
        val providerKey = StreamUtils.getProviderName(stream).trim().lowercase(Locale.ROOT)
        // Without a provider name no signature is made.
        if (providerKey.isBlank()) return null

        // Text after the first '|' is dropped, so "a|b" becomes "a", and a stream with neither URL
        // uses an empty string.
        val url = (stream.transport?.url ?: stream.fallbackUrl ?: "").substringBefore('|')
        // The memo key holds every field the identity can depend on, joined with a control
        // character so adjacent fields cannot run together.
        val cacheKey = listOf(
            identityKey,
            sourceType,
            providerKey,
            url,
            stream.source,
            stream.infoHash ?: "",
            stream.fileIndex?.toString() ?: "",
            stream.meta?.fileName ?: "",
            stream.title,
            stream.releaseName ?: ""
        ).joinToString("\u001F")
        val cached = listIdCache[cacheKey]
        // A cached empty string records that no signature could be made.
        if (cached != null) return cached.ifEmpty { null }

        val identity = when (sourceType) {
            "list" -> {
                // The repository's list pattern (group 3) is tried first, then a trailing numeric
                // path segment, so ".../12345.ts?x=1" gives "id:12345".
                val extracted = IptvRepository.listStreamPattern().matchEntire(url)?.groupValues?.getOrNull(3)
                    ?: numericIdPattern.find(url)?.groupValues?.get(1)
                extracted?.let { "id:$it" }
            }

            else -> run {
                // Torrent: stable per-content key = infoHash + fileIdx, then file
                // name, then the normalized title and release name.
                stream.infoHash?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() }
                    ?.let { return@run "bt:$it:${stream.fileIndex ?: ""}" }

                // With no info hash, a non-blank file name is used.
                stream.meta?.fileName?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() }
                    ?.let { return@run "file:$it" }

                // Whitespace runs collapse to one space, so title "Movie  Name" with release "X"
                // gives "name:movie name x", capped at 200 characters.
                val normalized = whitespacePattern.replace(
                    listOf(stream.title, stream.releaseName ?: "").joinToString(" ").lowercase(Locale.ROOT),
                    " "
                ).trim().take(200)
                normalized.takeIf { it.isNotBlank() }?.let { "name:$it" }
            }
        }

        val signature = identity?.let {
            val input = listOf(identityKey, sourceType, providerKey, it).joinToString("\u001F")
            val digest = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
            // The hex digest is cut to 32 characters, the first 16 bytes, which falls inside
            // hashPattern's range of 16 to 40.
            digest.joinToString("") { byte -> "%02x".format(byte) }.take(32)
        }
        // Cleared wholesale at 1,024 entries instead of evicting one entry at a time.
        if (listIdCache.size >= 1024) listIdCache.clear()
        listIdCache[cacheKey] = signature ?: ""
        return signature
    }

    // Store the server's marks for a title; bump the change counter only when
    // something actually changed.
    private fun cacheOverride(identityKey: String, data: JSONObject) {
        val nowMs = System.currentTimeMillis()
        // Only values that match hashPattern after trimming and lowercasing are kept.
        val sourceValues = parseSignatures(data.optJSONArray("marks"), "signature")
        val groupValues = parseSignatures(data.optJSONArray("groups"), "group_signature")
        val audioLanguages = data.optJSONArray("audio")?.let { dims ->
            buildMap {
                for (index in 0 until dims.length()) {
                    val item = dims.optJSONObject(index) ?: continue
                    // Unlike reportAudioMark, region suffixes are not stripped here, so "en-us"
                    // fails the pattern. A list containing "pt" or "por" is skipped whole.
                    val sourceSignature = item.optString("signature").lowercase(Locale.ROOT)
                        .takeIf { hashPattern.matches(it) } ?: continue
                    val languages = item.optJSONArray("languages") ?: continue
                    val cleaned = (0 until languages.length()).mapNotNull { position ->
                        languages.optString(position).trim().lowercase(Locale.ROOT)
                            .takeIf { languageCodePattern.matches(it) }
                    }.distinct().take(4)
                    if (
                        cleaned.isNotEmpty() &&
                        cleaned.none { language -> language == "pt" || language == "por" }
                    ) {
                        put(sourceSignature, cleaned)
                    }
                }
            }
        } ?: emptyMap()
        val ttlMillis = data.optLong("ttl_s", 0) * 1000
        // The server TTL is capped at 30 minutes, and a missing or non-positive TTL gives 10
        // minutes, so ttl_s 3600 becomes 1,800,000 ms.
        val ttlMs = if (ttlMillis > 0) minOf(ttlMillis, 30L * 60 * 1000) else 10L * 60 * 1000
        // Bound the override cache: evict the oldest entry when full.
        val maxOverrideEntries = 64
        val previous = signatureCache[identityKey]
        // Evicts only when a new key is added; replacing an existing key keeps the size.
        if (signatureCache.size >= maxOverrideEntries && previous == null) {
            signatureCache.entries
                .minByOrNull { it.value.timestampMs }
                ?.key?.let { signatureCache.remove(it) }
        }
        val override = LanguageOverride(
            signatures = sourceValues,
            groupSignatures = groupValues,
            timestampMs = nowMs,
            ttlMs = ttlMs,
            audioLanguages = audioLanguages
        )
        signatureCache[identityKey] = override
        if (previous == null || previous.signatures != sourceValues || previous.groupSignatures != groupValues || previous.audioLanguages != audioLanguages) {
            // An empty first result does not bump the counter, while any change against an earlier
            // entry does.
            if (sourceValues.isNotEmpty() || groupValues.isNotEmpty() || audioLanguages.isNotEmpty() || previous != null) changeCounter.incrementAndGet()
        }
    }

    /**
     * Non-object items and values failing hashPattern are skipped, and duplicates collapse in the
     * set.
     */
    private fun parseSignatures(array: JSONArray?, key: String): Set<String> {
        if (array == null) return emptySet()
        val values = HashSet<String>()
        for (index in 0 until array.length()) {
            val item = array.optJSONObject(index) ?: continue
            val value = item.optString(key).trim().lowercase(Locale.ROOT)
            if (hashPattern.matches(value)) values.add(value)
        }
        return values
    }

    /**
     * Captures the digits of the last path segment, allowing an extension of 2 to 5 characters and
     * a trailing query or fragment.
     */
    private val numericIdPattern = Regex("/(\\d+)(?:\\.[A-Za-z0-9]{2,5})?(?:[?#].*)?$")

    /**
     * Memo for computeSignature: memo key to signature, or an empty string when none could be
     * made.
     */
    private val listIdCache = ConcurrentHashMap<String, String>()

    private val whitespacePattern = Regex("\\s+")

    /**
     * Lowercase hex, 16 to 40 characters.
     */
    private val hashPattern = Regex("^[0-9a-f]{16,40}$")
}
