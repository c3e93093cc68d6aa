/*
 * Keeps process-wide playback-quality counters, a locally stored descriptor whose signature is
 * checked, and helpers for a companion app found by package name and signature. Calls to
 * updateSample feed pending and running-total counters under the object's monitor. drainReport
 * turns the pending part into a PlaybackReport and clears it, restoreReport adds a report back,
 * and recordSample and clearSummary read and reset the totals. Descriptor state lives in one
 * SharedPreferences file guarded by AuthApi.lock; replacing or resetting the descriptor clears
 * that file, increments AuthApi.generation and deletes the "tv-contas" cache directory.
 * Blocked-choice events are deduplicated per episode through a lazily created ProgressCache and
 * are queued on a background executor.
 */
package app.sync3

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import app.callbacks.ClientCallback
import app.coroutine.context.Key2
import app.details.ProgressCache
import app.envelope.PolicyGate
import app.epg.EncryptedCache
import app.holder.TaggedHolder
import app.peer.SyncFn
import app.playback2.BandwidthReading
import app.playback2.SpeedLevel
import com.zenvaria.tv.data.repository.AppExecutors
import com.zenvaria.tv.data.repository.DeviceStateProvider
import com.zenvaria.tv.data.repository.UnreleasedSeriesBlock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.io.File
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.Executor
import java.util.regex.Pattern

object SessionGuard : Key2 {
    /**
     * Guards only the lazy creation of blockStore in enqueueBlockedChoice; the counters use the
     * object's own monitor instead.
     */
    private val lock = Any()
    private val levelLock = Any()
    /**
     * Level from the latest sample that carried one. drainReport ignores it once levelSetAt is
     * more than 10 minutes old, and clears it after a drain unless keepAlive is set.
     */
    var currentLevel: SpeedLevel? = null
    /**
     * Copied from reading.arrivingBps and neededBps; drainReport divides them by 1000 and clamps
     * them before reporting.
     */
    var arrivalMs = 0L
    var needMs = 0L
    /**
     * Start of the current measurement. drainReport reports now minus this value, capped at 3600
     * seconds.
     */
    var startedAt = 0L
    var levelSetAt = 0L
    var lastSampleAt = 0L
    /**
     * Playing flag of the most recent sample; when it is false, drainReport drops currentLevel
     * after draining.
     */
    var keepAlive = false
    /**
     * The pending counters cover only the time since the last drain, while the totals below keep
     * accumulating until clearSummary.
     */
    var pendingWatchMs = 0L
    var pendingSlowMs = 0L
    var pendingPauses = 0
    var totalWatchedMs = 0L
    var totalSlowMs = 0L
    var totalPauses = 0
    var lastLevel: SpeedLevel? = null
    /**
     * Paired with cachedLevelAt for getFreshLevel; reset and clearSummary leave both untouched.
     */
    var cachedLevel: SpeedLevel? = null
    var cachedLevelAt = 0L

    /**
     * Volatile so the unlocked first read in enqueueBlockedChoice sees a store published by
     * another thread; creation is double-checked under lock.
     */
    @Volatile
    var blockStore: ProgressCache? = null

    /**
     * Produces "descriptor_" plus 64 lowercase hex characters, so inputs of any length map to keys
     * of a fixed length.
     */
    fun descriptorKey(value: String): String {
        return "descriptor_" + sha256Hex(value.toByteArray(StandardCharsets.UTF_8))
    }

    /**
     * An unstable client is used, so a crash in the provider's process shows up as an exception
     * from call rather than taking this process down. The result is null when no provider resolves
     * for the authority, and use closes the client after the single call.
     */
    fun callSessionProvider(context: Context, method: String, extras: Bundle?): Bundle? {
        val client = context.contentResolver
            .acquireUnstableContentProviderClient("com.primehubtv.tv" + ".sessao") ?: return null
        return client.use { it.call(method, null, extras) }
    }

    // Builds a blocked-choice event at most once per episode within 24 hours.
    fun buildChoiceJson(
        store: ProgressCache,
        accountKey: String?,
        tmdbId: Int,
        title: String,
        block: UnreleasedSeriesBlock,
        trigger: String?,
        nowMs: Long,
    ): JSONObject? {
        // Ids of zero or below never produce an event and are never recorded.
        if (tmdbId > 0) {
            val season: Int = block.season
            val episode: Int = block.episode
            // For example, tmdbId 1399, season 2 and episode 5 give "tv:1399:s2e5".
            val episodeKey = "tv:$tmdbId:s${season}e$episode"
            val lastSent: Long? = store.getPosition(accountKey, episodeKey)
            var due = true
            if (lastSent != null) {
                val ago = nowMs - lastSent
                // Not due only when the last send was 0 to 86,399,999 ms ago. For example,
                // lastSent 1,000 and nowMs 86,400,999 give not due, and one millisecond later it
                // is due. A stored time in the future gives a negative gap and counts as due.
                due = !(0L <= ago && ago < 86400000L)
            }
            if (due) {
                // Recorded before the event is built, so a second call within the window returns
                // null even if the caller discards this event.
                store.savePosition(nowMs, accountKey, episodeKey)
                val availableFrom = block.availableFrom
                val mode: String = block.mode.value
                // The UUID's 32 hex digits without dashes, cut down to 24.
                val uid: String = UUID.randomUUID().toString().replace("-", "", false).take(24)
                // Playback fields are fixed at zero, false or JSON null because nothing played.
                // blocked_until is the string form of availableFrom or JSON null, and the title is
                // capped at 120 characters.
                return JSONObject().put("kind", "choice").put("uid", uid).put("result", "blocked").put("trigger", trigger).put("resume", false).put("affinity", "none").put("media_type", "series").put("tmdb_id", tmdbId).put("season", season).put("episode", episode).put("title", title.take(120)).put("decision_ms", 0).put("searching", false).put("candidates", 0).put("chosen", JSONObject.NULL).put("played", JSONObject.NULL).put("played_chosen", false).put("chosen_source", JSONObject.NULL).put("played_source", JSONObject.NULL).put("total_ms", 0).put("startup_ms", 0).put("blocked_until", availableFrom?.toString() ?: JSONObject.NULL).put("unlock_mode", mode).put("occurred_at_ms", nowMs)
            }
        }
        return null
    }

    fun resetDescriptors(context: Context) {
        // Holding AuthApi.lock keeps this wipe from interleaving with the reads and writes in
        // applyVerification and loadVerification.
        synchronized(AuthApi.lock) {
            context.applicationContext.getSharedPreferences("primehub_source_descriptors_v1", 0).edit().clear().apply()
            if (!"primehub_source_descriptors_v1".isBlank()) {
                try {
                    // The keystore entry with the same alias is deleted if present; any keystore
                    // error is swallowed so the reset still finishes.
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    keyStore.load(null)
                    if (keyStore.containsAlias("primehub_source_descriptors_v1")) {
                        keyStore.deleteEntry("primehub_source_descriptors_v1")
                    }
                } catch (_: Throwable) {
                }
            }
            AuthApi.generation.incrementAndGet()
        }
        // The cache directory is deleted outside the lock, and failures are ignored.
        try {
            File(context.cacheDir, "tv-contas").deleteRecursively()
        } catch (_: Throwable) {
        }
    }

    fun verifyAndStore(context: Context, data: JSONObject) {
        // The VerifyResult is not passed on.
        applyVerification(context, data)
    }

    fun applyVerification(context: Context, value: JSONObject): VerifyResult {
        val id = value.optString("signature_key_id").trim()
        val id2 = value.optString("public_key").trim()
        val clientId = value.optLong("client_id", 0L)
        val serverId = value.optLong("server_id", 0L)
        val deviceId = value.optLong("device_id", 0L)
        // The key id must be exactly 64 lowercase hex characters; uppercase hex is rejected.
        if (!Pattern.compile("^[a-f0-9]{64}$").matcher(id).matches() || id2.isBlank()) return VerifyResult.INVALID
        // Missing ids read as 0, so a descriptor lacking any of the three ids is INVALID.
        if (clientId <= 0L || serverId <= 0L || deviceId <= 0L) return VerifyResult.INVALID
        // A literal "null" string is treated the same as an absent signature.
        val signature = value.optString("public_key_signature").trim().takeIf { it.isNotEmpty() && it != "null" }
        // Rebuilt with a fixed field order, so equal values always give an equal string; it is
        // both what gets stored and what is compared with the previous descriptor.
        val body = JSONObject().put("signature_key_id", id).put("public_key", id2).put("client_id", clientId).put("server_id", serverId).put("device_id", deviceId).toString()
        synchronized(AuthApi.lock) {
            val previous = context.applicationContext.getSharedPreferences("primehub_source_descriptors_v1", 0).getString("trusted_verification", null)
            val storedSignature = context.applicationContext.getSharedPreferences("primehub_source_descriptors_v1", 0).getString("trusted_verification_signature", null)
            // A stored signature only counts while it belongs to the same descriptor.
            val propagatedCheckpoint = if (previous == body) storedSignature else null
            // The incoming signature is preferred, and the stored one is the fallback; whichever
            // is chosen must pass PolicyGate.verifySignature for this id and key.
            val verifiedSignature = if (
                signature != null && PolicyGate.verifySignature(id, id2, signature)
            ) signature else if (
                propagatedCheckpoint != null && PolicyGate.verifySignature(id, id2, propagatedCheckpoint)
            ) propagatedCheckpoint else null
            // The signature passed here may be null; on rejection the method returns UNANCHORED
            // before any write, so stored state stays as it was.
            if (!PolicyGate.verifyDescriptor(id, id2, verifiedSignature)) return VerifyResult.UNANCHORED
            // A different descriptor wipes everything saved under the old one; the first store,
            // where previous is null, wipes nothing.
            if (previous != null && previous != body) {
                context.applicationContext.getSharedPreferences("primehub_source_descriptors_v1", 0).edit().clear().apply()
                AuthApi.generation.incrementAndGet()
                try {
                    File(context.cacheDir, "tv-contas").deleteRecursively()
                } catch (_: Throwable) {
                }
            }
            val checkpoint = context.applicationContext.getSharedPreferences("primehub_source_descriptors_v1", 0).edit().putString("trusted_verification", body)
            // When no signature was verified, the old one is removed so it cannot later be paired
            // with this descriptor.
            if (verifiedSignature == null) checkpoint.remove("trusted_verification_signature")
            else checkpoint.putString("trusted_verification_signature", verifiedSignature)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            checkpoint.apply()
        }
        return VerifyResult.OK
    }

    fun readTicket(authResult: JSONObject): String? {
        val install = authResult.optJSONObject("instalacao")
        // An absent "instalacao" object, or a "bilhete" value that is missing or JSON null, yields
        // null.
        if (install == null || !install.has("bilhete") || install.isNull("bilhete")) {
            return null
        }
        return normalizeTicket(install.optString("bilhete"))
    }

    fun isOfficialAppInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        // Resolution errors become null through runCatching, which makes the method return false.
        val info = runCatching { packageManager.resolveContentProvider("com.primehubtv.tv" + ".sessao", 0) }.getOrNull()
        // The provider must belong to the expected package and be signed with the same certificate
        // as this app.
        if (info == null || info.packageName != "com.primehubtv.tv") {
            return false
        }
        return packageManager.checkSignatures(context.packageName, info.packageName) == PackageManager.SIGNATURE_MATCH
    }

    /**
     * Each number is clamped to its range, and "nivel" is left out when the report has no label.
     */
    fun reportToJson(report: PlaybackReport): JSONObject {
        val jsonObject1 = JSONObject()
        jsonObject1.put("lenta", report.slow)
        jsonObject1.put("chegando_kbps", report.arrivingKbps.coerceIn(0, 1000000))
        jsonObject1.put("precisa_kbps", report.neededKbps.coerceIn(0, 1000000))
        jsonObject1.put("lenta_s", report.slowSeconds.coerceIn(0, 3600))
        val label = report.label
        if (label != null) {
            jsonObject1.put("nivel", label)
        }
        jsonObject1.put("medida_s", report.measureAgeSeconds.coerceIn(0, 3600))
        jsonObject1.put("assistindo_s", report.watchedSeconds.coerceIn(0, 3600))
        jsonObject1.put("pausas", report.pauses.coerceIn(0, 1000))
        return jsonObject1
    }

    /**
     * Null when the app is absent, its signature differs, or the package lookup throws.
     */
    fun getAppLastUpdate(context: Context): Long? {
        try {
            if (isOfficialAppInstalled(context)) {
                return context.packageManager.getPackageInfo("com.primehubtv.tv", 0).lastUpdateTime
            }
        } catch (_: Exception) {
        }
        return null
    }

    // Returns the last measured level if it is at most 30 minutes old.
    fun getFreshLevel(now: Long): SpeedLevel? {
        synchronized(this) {
            val level = cachedLevel ?: return null
            val at = cachedLevelAt
            // A zero timestamp means nothing has been measured yet.
            if (at <= 0L) return null
            val age = now - at
            // A negative age from a clock that moved back also gives null. For example, at 1,000
            // and now 1,800,001 give an age of 1,800,001, so the result is null.
            return if (0L > age || age > 1800000L) null else level
        }
    }

    fun enqueueBlockedChoice(
        context: Context,
        client: ApiClient?,
        accountKey: String?,
        tmdbId: Int,
        title: String,
        block: UnreleasedSeriesBlock,
        trigger: String?,
    ) {
        // The time is taken on the caller's thread, so the 24-hour window is measured from the
        // call, not from when the task runs.
        val now: Long = System.currentTimeMillis()
        if (client == null) return
        // If building the store throws, runCatching yields null and nothing is queued.
        val store: ProgressCache? = runCatching {
            this.blockStore ?: synchronized(this.lock) {
                this.blockStore ?: run {
                    val appContext: Context = context.applicationContext ?: context
                    val prefs = DeviceStateProvider(appContext, 16)
                    val executor: Executor = AppExecutors.backgroundExecutor()
                    ProgressCache(prefs, executor).also {
                        this.blockStore = it
                    }
                }
            }
        }.getOrNull()
        if (store != null) {
            val executor: Executor = AppExecutors.backgroundExecutor()
            val callback = ClientCallback(20, client)
            // The deduplication and event building run off the caller's thread; the callback is
            // created with the client passed in.
            executor.execute(BlockedChoiceTask(store, accountKey, tmdbId, title, block, trigger, now, callback))
        }
    }

    fun toCappedSeconds(millis: Long): Int {
        // For example, -5 gives 0, 59,999 gives 59 and 4,500,999 gives 4500, which is capped to
        // 3600.
        val seconds = (if (millis < 0L) 0L else millis) / 1000L
        return (if (seconds > 3600L) 3600L else seconds).toInt()
    }

    fun isSessionStale(context: Context, check: ProbeWindow): Boolean {
        val sharedPreferences = context.applicationContext.getSharedPreferences("primehub_sessao_aparelho", 0)
        val bootCount = sharedPreferences.getInt("sessao_ligada", -1)
        val sinceBoot = sharedPreferences.getLong("sessao_desde_ligado", -1L)
        val checkBootCount = check.bootCount
        // The boot-relative comparison is used only when the probe's boot count is valid and
        // equals the stored one. A stored default of -1 never matches, because negative probe
        // counts are excluded.
        if (checkBootCount >= 0 && checkBootCount == bootCount) {
            val checkSinceBoot = check.sinceBootMs
            if (checkSinceBoot > 0L && sinceBoot > 0L) {
                // Both elapsed-since-boot values must be positive; otherwise the wall-clock
                // comparison below decides.
                return sinceBoot > checkSinceBoot
            }
        }
        return context.applicationContext.getSharedPreferences("primehub_sessao_aparelho", 0)
            .getLong("sessao_desde", 0L) > check.sinceMs
    }

    fun sha256Hex(bytes: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        // Two lowercase hex digits per byte, so a SHA-256 digest always gives 64 characters.
        return digest.joinToString("") { "%02x".format(it) }
    }

    fun getVerifiedSince(context: Context): Long? {
        val key = loadVerification(context) ?: return null
        val deviceId = key.deviceId
        // Returns the verified descriptor's device_id, or null when there is no valid descriptor
        // or the id is not positive.
        return if (deviceId > 0L) deviceId else null
    }

    fun loadVerification(descriptor: Context): TrustedKey? {
        val stored = runCatching {
            // Only the two preference reads happen under the lock; parsing and checking happen
            // after it is released.
            val (identity, signature) = synchronized(AuthApi.lock) {
                descriptor.applicationContext.getSharedPreferences("primehub_source_descriptors_v1", 0).getString("trusted_verification", null) to descriptor.applicationContext.getSharedPreferences("primehub_source_descriptors_v1", 0).getString("trusted_verification_signature", null)
            }
            if (identity == null) return null
            val cacheKey = JSONObject(identity)
            val id = cacheKey.getString("signature_key_id")
            val id2 = cacheKey.getString("public_key")
            val clientId = cacheKey.optLong("client_id")
            val serverId = cacheKey.optLong("server_id")
            val deviceId = cacheKey.optLong("device_id")
            val key = TrustedKey(clientId, serverId, deviceId, id, id2)
            // The stored pair is verified again on each load, so a descriptor whose signature no
            // longer verifies yields null. JSON errors also yield null through runCatching.
            if (PolicyGate.verifyDescriptor(id, id2, signature)) key else null
        }
        return stored.getOrNull()
    }

    fun normalizeTicket(value: String?): String? {
        val ticket = value?.trim() ?: return null
        // The trimmed value must match TicketStore.tokenPattern in full; otherwise the result is
        // null.
        return if (TicketStore.tokenPattern.matches(ticket)) ticket else null
    }

    // Drops the level when it is older than 10 minutes and resets the pending counters.
    @Synchronized
    fun drainReport(now: Long): PlaybackReport? {
        var level = currentLevel
        var fresh = false
        if (level != null) {
            val setAt = levelSetAt
            if (setAt > 0L) {
                val age = now - setAt
                // Because the bound is exclusive at 600,001, ages from 0 to 600,000 ms count as
                // fresh. For example, setAt 1,000 and now 601,000 are still fresh.
                fresh = 0L <= age && age < 600001L
            }
        }
        if (!fresh) {
            level = null
        }
        // With nothing to report, the method returns before any state changes, so currentLevel and
        // keepAlive stay as they are.
        if (level == null && pendingWatchMs <= 0L && pendingSlowMs <= 0L && pendingPauses <= 0) {
            return null
        }
        // When the level is stale, the level-based fields are zero, while the pending totals are
        // still reported.
        val report = PlaybackReport(
            level?.label,
            level == SpeedLevel.SLOW,
            if (level != null) (arrivalMs / 1000L).coerceIn(0L, 1000000L).toInt() else 0,
            if (level != null) (needMs / 1000L).coerceIn(0L, 1000000L).toInt() else 0,
            if (level != null) toCappedSeconds(now - startedAt) else 0,
            toCappedSeconds(pendingSlowMs),
            toCappedSeconds(pendingWatchMs),
            pendingPauses.coerceIn(0, 1000),
        )
        pendingWatchMs = 0L
        pendingSlowMs = 0L
        pendingPauses = 0
        if (!keepAlive) {
            currentLevel = null
        }
        return report
    }

    @Synchronized
    fun updateSample(now: Long, playing: Boolean, reading: BandwidthReading) {
        val previous = lastSampleAt
        // The first sample after reset sees a previous value of 0 and adds no time.
        lastSampleAt = now
        // Time between samples, capped at 2 seconds.
        val elapsed = if (previous > 0L) (now - previous).coerceIn(0L, 2000L) else 0L
        if (reading.stalled) {
            // Each stalled sample counts as one pause, and both counters stop at 1000.
            pendingPauses = (pendingPauses + 1).coerceAtMost(1000)
            totalPauses = (totalPauses + 1).coerceAtMost(1000)
        }
        val level = reading.level
        // A sample without a level keeps the previous level, rates and timestamps.
        if (level != null) {
            currentLevel = level
            levelSetAt = now
            cachedLevel = level
            cachedLevelAt = now
            lastLevel = level
            arrivalMs = reading.arrivingBps
            needMs = reading.neededBps
            val measuredAt = reading.measuredAtMs
            startedAt = if (measuredAt > 0L) measuredAt else now
        }
        // Watch time counts only while playing and advancing. Slow time depends on this sample's
        // own level, not on the held currentLevel.
        if (playing && reading.advancing && elapsed > 0L) {
            pendingWatchMs += elapsed
            totalWatchedMs += elapsed
            if (level == SpeedLevel.SLOW) {
                pendingSlowMs += elapsed
                totalSlowMs += elapsed
            }
        }
        keepAlive = playing
    }

    suspend fun fetchKeyFromPeer(context: Context, timeoutMs: Long): Any {
        val deferred = CompletableDeferred<PeerKey?>()
        // The daemon thread does not keep the process alive; on timeout it is not stopped and its
        // later result is ignored.
        val thread = Thread(SyncFn(deferred, 13, context), "ChaveDoOutroApp")
        thread.isDaemon = true
        thread.start()
        val key = withTimeoutOrNull(timeoutMs) { deferred.await() }
        // A null key and a timeout both give PeerKeyMissing.
        return key ?: PeerKeyMissing
    }

    @Synchronized
    fun reset() {
        currentLevel = null
        arrivalMs = 0L
        needMs = 0L
        startedAt = 0L
        levelSetAt = 0L
        lastSampleAt = 0L
        keepAlive = false
        pendingWatchMs = 0L
        pendingSlowMs = 0L
        pendingPauses = 0
        // The totals are cleared too, through clearSummary; cachedLevel survives, so getFreshLevel
        // can still return the last measurement.
        clearSummary()
    }

    @Synchronized
    fun restoreReport(report: PlaybackReport) {
        // Seconds are converted back to milliseconds, so the sub-second parts dropped by
        // drainReport are not restored.
        pendingWatchMs += report.watchedSeconds * 1000L
        pendingSlowMs += report.slowSeconds * 1000L
        pendingPauses = (pendingPauses + report.pauses).coerceAtMost(1000)
        val label = report.label
        if (currentLevel == null && label != null) {
            // The level is restored only if no sample has set one since, and only when the label
            // matches a SpeedLevel.
            currentLevel = SpeedLevel.entries.firstOrNull { it.label == label }
        }
    }

    @Synchronized
    fun recordSample(): JSONObject? {
        // Returns null when neither watch time nor pauses have been recorded; times are whole
        // seconds.
        if (totalWatchedMs <= 0L && totalPauses <= 0) return null
        val jsonObject = JSONObject()
        val level = lastLevel
        if (level != null) {
            jsonObject.put("nivel", level.label)
        }
        jsonObject.put("lenta_s", totalSlowMs / 1000L)
        jsonObject.put("pausas", totalPauses)
        jsonObject.put("assistido_s", totalWatchedMs / 1000L)
        return jsonObject
    }

    fun getTicketStore(context: Context): TicketStore {
        val appContext: Context = context.applicationContext ?: context
        val shared = TicketStore.sharedPair
        // The fast path reads without locking. A different application context builds a new store
        // and replaces the shared pair.
        if (shared != null && shared.first === appContext) {
            return shared.second
        }
        synchronized(this) {
            val current = TicketStore.sharedPair
            if (current != null && current.first === appContext) {
                return current.second
            }
            val store = TicketStore(TaggedHolder(DeviceStateProvider(appContext, 15), 24, EncryptedCache("primehub_telas_bilhete_v1")))
            TicketStore.sharedPair = Pair(appContext, store)
            return store
        }
    }

    fun clearSummary() {
        synchronized(this) {
            // Only the running totals and lastLevel are reset; the pending counters used by
            // drainReport are untouched.
            totalWatchedMs = 0L
            totalSlowMs = 0L
            totalPauses = 0
            lastLevel = null
        }
    }
}
