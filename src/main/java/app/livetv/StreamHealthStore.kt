/*
 * Stores per-channel and per-provider playback health records as JSON strings in
 * SharedPreferences, under hashed keys built from the provider, the channel and variant group, or
 * the network class. Reads drop records older than the TTL and schedule at most one background
 * cleanup per interval. recordPlaybackSummary folds one session's telemetry into the channel
 * record and into the provider's record for that network class. The collect methods read every
 * playback variant of a channel and return the source ids whose records pass a check.
 */
package app.livetv

import android.content.Context
import com.zenvaria.tv.data.repository.AdultContentFilter
import org.json.JSONObject
import worker.tasks.CleanupRunnable
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import app.holder.HashKeys

internal class StreamHealthStore(context: Context) {
    /**
     * Uses the application context so the store does not keep a caller's Activity alive.
     */
    val prefs = context.applicationContext.getSharedPreferences("live_tv_health_v1", Context.MODE_PRIVATE)
    /**
     * Time of the last scheduled cleanup; starting at 0 means the first read schedules one.
     */
    private val lastPruneMs = AtomicLong(0L)

    /**
     * Returns null for blank ids, a missing key, unparsable JSON, or a record last updated more
     * than ENTRY_TTL_MS (7 days) ago.
     */
    fun loadEntry(providerId: String, channelId: String, variantGroupKey: String?): LiveTvHealthRecord? {
        if (providerId.isBlank() || channelId.isBlank()) return null
        pruneIfDue()
        val key = buildEntryKey(providerId, channelId, variantGroupKey)
        // Entries written before variant groups existed are keyed without one.
        val legacyKey = "health_${HashKeys.hashKey("$providerId|$channelId")}"
        // The variant key wins and the legacy key is only a fallback; writes here always use the
        // variant key.
        val raw = prefs.getString(key, null) ?: prefs.getString(legacyKey, null) ?: return null
        return runCatching { parseEntry(raw) }.getOrNull()
            ?.takeIf { System.currentTimeMillis() - it.updatedAtMs <= ENTRY_TTL_MS }
    }

    /**
     * Reads under the source id plus AdultContentFilter.stableKey, the same pair
     * recordAutoStartupFailure writes under.
     */
    fun loadChannelEntry(providerId: String, channel: EnrichedChannel): LiveTvHealthRecord? {
        val source = channel.source
        return loadEntry(providerId, source.id, AdultContentFilter.stableKey(source))
    }

    fun collectWorkingChannelKeys(
        providerId: String,
        channel: EnrichedChannel,
        variantIndex: LiveTvPlaybackVariantIndex,
    ): Set<String> {
        if (providerId.isBlank()) return emptySet()
        // Each variant costs its own prefs read; only unexpired records where
        // shouldRetryPlayback() is true contribute their source id.
        return variantIndex.channelsFor(channel).mapNotNull { candidate ->
            val record = loadChannelEntry(providerId, candidate)
            if (record != null && record.shouldRetryPlayback()) candidate.source.id else null
        }.toSet()
    }

    fun collectStableChannelKeys(
        providerId: String,
        channel: EnrichedChannel,
        variantIndex: LiveTvPlaybackVariantIndex,
    ): Set<String> {
        if (providerId.isBlank()) return emptySet()
        // Same scan as above, but keeps variants whose record reports hasStableLastGood().
        return variantIndex.channelsFor(channel).mapNotNull { candidate ->
            val record = loadChannelEntry(providerId, candidate)
            if (record != null && record.hasStableLastGood()) candidate.source.id else null
        }.toSet()
    }

    /**
     * The network class is normalized inside buildProviderKey, so " WiFi" and "wifi" read the same
     * record.
     */
    fun loadProviderEntry(providerId: String, networkClass: String): LiveTvHealthRecord? {
        if (providerId.isBlank()) return null
        pruneIfDue()
        val raw = prefs.getString(buildProviderKey(providerId, networkClass), null) ?: return null
        return runCatching { parseEntry(raw) }.getOrNull()
            ?.takeIf { System.currentTimeMillis() - it.updatedAtMs <= ENTRY_TTL_MS }
    }

    fun isNetworkHealthy(providerId: String, networkClass: String): Boolean {
        // A missing, expired or unparsable provider record counts as healthy; only needsRecovery()
        // == true makes this false.
        return loadProviderEntry(providerId, networkClass)?.needsRecovery() != true
    }

    /**
     * Acts only when the stored record's last error is AUTO_STARTUP_UNCONFIRMED; it removes one
     * failure, clears the error and marks recovery success and stability. Example: recentFailures
     * 3 becomes 2, and 0 stays 0.
     */
    fun recordAutoStartupFailure(providerId: String, channel: EnrichedChannel) {
        val existing = loadChannelEntry(providerId, channel) ?: return
        if (existing.lastErrorCode != "AUTO_STARTUP_UNCONFIRMED") return
        val updated = existing.copy(
            recentFailures = (existing.recentFailures - 1).coerceAtLeast(0),
            lastErrorCode = null,
            lastRecoverySuccess = true,
            updatedAtMs = System.currentTimeMillis(),
            stableConfirmed = true,
        )
        // Writes under the variant key even when the record was read from the legacy key.
        prefs.edit()
            .putString(
                buildEntryKey(providerId, channel.source.id, AdultContentFilter.stableKey(channel.source)),
                serializeEntry(updated),
            )
            .apply()
    }

    fun recordPlaybackSummary(summary: LiveTvTelemetrySummary) {
        if (summary.healthNeutral) return
        val providerId = summary.providerId
        val channelId = summary.channelId
        if (providerId.isBlank() || channelId.isBlank()) return

        val existing = loadEntry(providerId, channelId, summary.variantGroupKey)
        // stableWorked is true for a non-terminal session with an error code, a recovery failure,
        // 8 s or more of buffering, 3 or more rebuffers or 90 or more dropped frames. Example:
        // rebufferCount 3 makes it true, and so failed.
        val stableWorked = !summary.terminalStartupFailure &&
            (summary.lastErrorCode != null || summary.recoveryFailures > 0 || summary.maxBufferingMs >= 8_000L || summary.rebufferCount >= 3 || summary.droppedFrames >= 90)
        val failed = summary.terminalStartupFailure || stableWorked
        // True for a clean, confirmed session that needed no recovery or recovered at least once.
        val retained = !failed &&
            summary.stableSourceConfirmed &&
            (summary.recoveryAttempts == 0 || summary.recoverySuccesses > 0)
        // The selected format only becomes the last good one after a confirmed, clean session.
        val usedModel = !failed && summary.stableSourceConfirmed && summary.selectedWidth != null
        val now = System.currentTimeMillis()
        // Every field is rebuilt: the lastGood fields change only when usedModel holds, and
        // stableConfirmed stays true once set.
        val updated = LiveTvHealthRecord(
            playlistId = providerId,
            channelId = channelId,
            variantGroupKey = summary.variantGroupKey,
            declaredQuality = summary.declaredQuality,
            suspectedCodec = summary.suspectedCodec,
            lastGoodWidth = if (usedModel) summary.selectedWidth else existing?.lastGoodWidth,
            lastGoodHeight = if (usedModel) summary.selectedHeight else existing?.lastGoodHeight,
            lastGoodBitrate = if (usedModel) summary.selectedBitrate else existing?.lastGoodBitrate,
            lastGoodFrameRate = if (usedModel) summary.selectedFrameRate else existing?.lastGoodFrameRate,
            recentFailures = when {
                // Moves by one per session and stays within 0..9: 9 plus a failure stays 9, and 0
                // minus a success stays 0.
                failed -> (existing?.recentFailures ?: 0) + 1
                summary.stableSourceConfirmed -> (existing?.recentFailures ?: 0) - 1
                else -> existing?.recentFailures ?: 0
            }.coerceIn(0, MAX_RECENT_FAILURES),
            lastErrorCode = when {
                // Stores the marker that recordAutoStartupFailure later looks for.
                summary.terminalStartupFailure -> "AUTO_STARTUP_UNCONFIRMED"
                stableWorked -> summary.lastErrorCode ?: existing?.lastErrorCode
                summary.stableSourceConfirmed -> null
                else -> existing?.lastErrorCode
            },
            lastRecoverySuccess = if (!failed && !summary.stableSourceConfirmed) {
                // An inconclusive session keeps the previous flag (false if there is none);
                // otherwise the flag becomes retained.
                existing?.lastRecoverySuccess ?: false
            } else {
                retained
            },
            recoverySuccesses = ((existing?.recoverySuccesses ?: 0) + summary.recoverySuccesses).coerceAtMost(99),
            updatedAtMs = now,
            lastGoodFirstFrameMs = summary.timeToFirstFrameMs?.takeIf { usedModel && it > 0L }
                ?: existing?.lastGoodFirstFrameMs,
            stableConfirmed = summary.stableSourceConfirmed || (existing?.stableConfirmed ?: false),
        )
        val networkClass = normalizeNetworkClass(summary.networkClass)
        val providerExisting = loadProviderEntry(providerId, networkClass)
        // Reuses the record type with placeholder fields; channelId becomes the prefix plus the
        // class, e.g. "__provider__:wifi".
        val providerUpdated = LiveTvHealthRecord(
            playlistId = providerId,
            channelId = PROVIDER_CHANNEL_KEY_PREFIX + networkClass,
            variantGroupKey = "",
            declaredQuality = "unknown",
            suspectedCodec = "unknown",
            lastGoodWidth = null,
            lastGoodHeight = null,
            lastGoodBitrate = null,
            lastGoodFrameRate = null,
            recentFailures = when {
                // Only degraded sessions (stableWorked) add a provider failure, so terminal
                // startup failures leave the count alone.
                stableWorked -> (providerExisting?.recentFailures ?: 0) + 1
                summary.stableSourceConfirmed -> (providerExisting?.recentFailures ?: 0) - 1
                else -> providerExisting?.recentFailures ?: 0
            }.coerceIn(0, MAX_RECENT_FAILURES),
            lastErrorCode = if (stableWorked) summary.lastErrorCode ?: providerExisting?.lastErrorCode else null,
            lastRecoverySuccess = when {
                // A terminal startup failure keeps the previous flag, defaulting to true.
                summary.terminalStartupFailure -> providerExisting?.lastRecoverySuccess ?: true
                summary.stableSourceConfirmed -> retained
                else -> providerExisting?.lastRecoverySuccess ?: false
            },
            recoverySuccesses = ((providerExisting?.recoverySuccesses ?: 0) + summary.recoverySuccesses).coerceAtMost(99),
            updatedAtMs = now,
            lastGoodFirstFrameMs = null,
            stableConfirmed = false,
        )
        prefs.edit()
            .putString(buildEntryKey(providerId, channelId, summary.variantGroupKey), serializeEntry(updated))
            .apply {
                // This apply is Kotlin's scope function on the editor, not a commit, and the
                // provider put is skipped for terminal startup failures; the final apply() writes
                // both puts together.
                if (!summary.terminalStartupFailure) {
                    putString(buildProviderKey(providerId, networkClass), serializeEntry(providerUpdated))
                }
            }
            .apply()
        // prefs.all already holds the new writes and counts every key, but only parsable records
        // are ranked. Example: with 410 records, the 90 oldest by updatedAtMs are removed, leaving
        // 320.
        if (prefs.all.size > MAX_ENTRIES) {
            val entries = prefs.all.mapNotNull { (key, value) ->
                val entry = (value as? String)?.let { runCatching { parseEntry(it) }.getOrNull() }
                if (entry == null) null else key to entry.updatedAtMs
            }
            if (entries.size > MAX_ENTRIES) {
                val oldest = entries.sortedBy { it.second }.take(entries.size - PRUNE_TARGET_ENTRIES)
                val prune = prefs.edit()
                oldest.forEach { (key, _) -> prune.remove(key) }
                prune.apply()
            }
        }
    }

    // Runs the background cleanup at most once per interval.
    private fun pruneIfDue() {
        val now = System.currentTimeMillis()
        val last = lastPruneMs.get()
        // compareAndSet lets one of several concurrent callers claim the slot; the others return
        // without scheduling.
        if (now - last < PRUNE_INTERVAL_MS || !lastPruneMs.compareAndSet(last, now)) return
        // Any failure to get or use the executor is swallowed, and because the timestamp has
        // already moved, the next try waits a full interval.
        runCatching { (Sha256Util.hashLazy.value as java.util.concurrent.Executor).execute(CleanupRunnable(1, now, this)) }
    }

    companion object {
        const val MAX_ENTRIES = 400
        const val PRUNE_TARGET_ENTRIES = 320
        const val PRUNE_INTERVAL_MS = 60_000L
        const val ENTRY_TTL_MS = 604_800_000L
        const val MAX_RECENT_FAILURES = 9
        const val PROVIDER_CHANNEL_KEY_PREFIX = "__provider__:"
        /**
         * Anything outside the six known classes, blank included, becomes "unknown"; for example "
         * WiFi " becomes "wifi" and "lte" becomes "unknown".
         */
        fun normalizeNetworkClass(value: String): String =
            value.trim().lowercase(Locale.ROOT).takeIf { it in setOf("wifi", "ethernet", "cellular", "vpn", "offline", "other") } ?: "unknown"
        fun buildProviderKey(providerId: String, networkClass: String) =
            "provider_health_${HashKeys.hashKey("$providerId|${normalizeNetworkClass(networkClass)}")}"

        /**
         * A null variant group hashes like an empty one ("p|c|"), which differs from the legacy
         * "p|c" key.
         */
        fun buildEntryKey(
            providerId: String,
            channelId: String,
            variantGroupKey: String?,
        ): String =
            "health_${HashKeys.hashKey("$providerId|$channelId|${variantGroupKey.orEmpty()}")}"

        /**
         * Missing or non-positive numbers become null and counts get the same clamps as writes; a
         * missing updatedAtMs reads as 0, so readers treat the record as expired.
         */
        fun parseEntry(raw: String): LiveTvHealthRecord {
            val json = JSONObject(raw)
            return LiveTvHealthRecord(
                playlistId = json.optString("playlistId"),
                channelId = json.optString("channelId"),
                variantGroupKey = json.optString("variantGroupKey"),
                declaredQuality = json.optString("declaredQuality").ifBlank { "unknown" },
                suspectedCodec = json.optString("suspectedCodec").ifBlank { "unknown" },
                lastGoodWidth = json.optInt("lastGoodWidth", 0).takeIf { it > 0 },
                lastGoodHeight = json.optInt("lastGoodHeight", 0).takeIf { it > 0 },
                lastGoodBitrate = json.optInt("lastGoodBitrate", 0).takeIf { it > 0 },
                lastGoodFrameRate = json.optDouble("lastGoodFrameRate", 0.0).toFloat().takeIf { it > 0f },
                recentFailures = json.optInt("recentFailures", 0).coerceIn(0, MAX_RECENT_FAILURES),
                lastErrorCode = json.optString("lastErrorCode").takeIf { it.isNotBlank() && it != "null" },
                lastRecoverySuccess = json.optBoolean("lastRecoverySuccess", true),
                recoverySuccesses = json.optInt("recoverySuccesses", 0).coerceIn(0, 99),
                updatedAtMs = json.optLong("updatedAtMs", 0L),
                lastGoodFirstFrameMs = json.optLong("lastGoodFirstFrameMs", 0L).takeIf { it > 0L },
                stableConfirmed = json.optBoolean("stableConfirmed", false),
            )
        }

        /**
         * JSONObject.put with a null value removes the key, so null fields come back from
         * parseEntry as missing.
         */
        fun serializeEntry(record: LiveTvHealthRecord): String {
            return JSONObject()
                .put("playlistId", record.playlistId)
                .put("channelId", record.channelId)
                .put("variantGroupKey", record.variantGroupKey)
                .put("declaredQuality", record.declaredQuality)
                .put("suspectedCodec", record.suspectedCodec)
                .put("lastGoodWidth", record.lastGoodWidth)
                .put("lastGoodHeight", record.lastGoodHeight)
                .put("lastGoodBitrate", record.lastGoodBitrate)
                .put("lastGoodFrameRate", record.lastGoodFrameRate?.toDouble())
                .put("lastGoodFirstFrameMs", record.lastGoodFirstFrameMs)
                .put("recentFailures", record.recentFailures)
                .put("lastErrorCode", record.lastErrorCode)
                .put("lastRecoverySuccess", record.lastRecoverySuccess)
                .put("recoverySuccesses", record.recoverySuccesses)
                .put("updatedAtMs", record.updatedAtMs)
                .put("stableConfirmed", record.stableConfirmed)
                .toString()
        }

    }
}
