/*
 * Persists per-source playback health in a SharedPreferences file specific to the constructor's
 * provider and answers lookups by provider, channel and network class. recordSummary folds each
 * qualifying telemetry summary into a record keyed by a hash of the full source description. It
 * writes that record under "health_" and points an "index_" entry for the provider, channel and
 * network class at it; lookup follows that index to the record. Both paths read through
 * loadRecord, which hides records older than seven days and decays their counters by age.
 * recordSummary also prunes expired, excess and orphaned entries once a minute, or sooner when the
 * file grows past 400 entries.
 */
package app.livetv

import android.content.Context
import org.json.JSONObject
import java.util.HashSet

internal class ChannelHealthStore(
    context: Context,
    private val providerId: String
) {
    /**
     * The file name carries a hash of the constructor's providerId, so each provider's records
     * live in a separate preferences file.
     */
    private val prefs = context.applicationContext.getSharedPreferences(
        "live_tv_health_stable_v2_${LiveTvAnonymousTelemetry.sha256Hex(providerId)}",
        Context.MODE_PRIVATE
    )

    /**
     * Time of the last prune pass. Starting at zero makes the first recordSummary call on each
     * instance prune.
     */
    @Volatile
    private var lastSyncMs: Long = 0L

    /**
     * Returns null when no index entry exists or when loadRecord finds the record missing,
     * unparseable or older than seven days. The network class is normalized inside indexKey, so
     * "WiFi" and "wifi" reach the same entry.
     */
    fun lookup(providerId: String, channelId: String, networkClass: String): ChannelHealthRecord? {
        val now = System.currentTimeMillis()
        val key = prefs.getString(indexKey(providerId, channelId, networkClass), null) ?: return null
        return loadRecord(now = now, recordKey = key)
    }

    fun recordSummary(summary: LiveTvTelemetrySummary) {
        val now = System.currentTimeMillis()
        // Only non-neutral summaries from the "stable-v2" policy whose revision equals this
        // store's providerId are recorded, and blank provider or channel ids also stop the update.
        // The local providerId below then shadows the constructor value.
        if (summary.healthNeutral || summary.policyName != "stable-v2" || summary.policyRevision != providerId) return
        val providerId = summary.providerId?.takeIf { it.isNotBlank() } ?: return
        val channelId = summary.channelId?.takeIf { it.isNotBlank() } ?: return

        val hostHash = summary.streamHostHash?.takeIf { it.isNotBlank() } ?: "unknown"
        val protocol = summary.streamProtocol?.takeIf { it.isNotBlank() } ?: "unknown"
        val networkClass = normalizeNetworkClass(summary.networkClass)
        val quality = summary.declaredQuality?.takeIf { it.isNotBlank() } ?: "unknown"
        val codec = summary.suspectedCodec?.takeIf { it.isNotBlank() } ?: "unknown"
        // Any change in host, quality, codec, protocol or network class yields a different record.
        // The index keyed by provider, channel and network class points at whichever of these was
        // written last.
        val sourceKey = LiveTvAnonymousTelemetry.sha256Hex(
            "$providerId|$hostHash|$channelId|$quality|$codec|$protocol|$networkClass"
        )
        val previous = loadRecord(now = now, recordKey = sourceKey)

        // Any one signal counts as a failure, even when the source was confirmed stable, e.g. two
        // buffering events or a single 8-second stall. A success needs confirmation and none of
        // these signals.
        val hasFailure = summary.lastRuntimeErrorCode != null ||
            summary.recoveryFailures > 0 ||
            summary.bufferingEvents >= 2 ||
            summary.maxBufferingMs >= 8_000L ||
            summary.terminalStartupFailure
        val success = summary.stableSourceConfirmed && !hasFailure

        val updated = ChannelHealthRecord(
            sourceKey = sourceKey,
            providerId = providerId,
            channelId = channelId,
            streamHostHash = hostHash,
            declaredQuality = quality,
            suspectedCodec = codec,
            streamProtocol = protocol,
            networkClass = networkClass,
            recentSuccesses = when {
                success -> (previous?.recentSuccesses ?: 0) + 1
                else -> previous?.recentSuccesses ?: 0
            }.coerceAtMost(20),
            recentFailures = when {
                // A failure adds one and a success removes one, clamped to 0..20. For example, 3
                // successes and 1 failure followed by a success become 4 and 0.
                hasFailure -> (previous?.recentFailures ?: 0) + 1
                success -> (previous?.recentFailures ?: 0) - 1
                else -> previous?.recentFailures ?: 0
            }.coerceAtLeast(0).coerceAtMost(20),
            lastTtffMs = if (success) summary.timeToFirstFrameMs ?: previous?.lastTtffMs else previous?.lastTtffMs,
            averageRebufferCount = summary.bufferingEvents,
            lastErrorCode = summary.lastErrorCode ?: summary.lastRuntimeErrorCode,
            lastGoodBitrateBps = if (success) summary.maxBitrateBps ?: previous?.lastGoodBitrateBps
                else previous?.lastGoodBitrateBps,
            cooldownUntilMs = when {
                // A failure blocks the source for 30 minutes (1,800,000 ms) from now. A success
                // clears the cooldown, and a summary that is neither keeps the previous value.
                hasFailure -> now + 30L * 60L * 1000L
                success -> 0L
                else -> previous?.cooldownUntilMs ?: 0L
            },
            updatedAtMs = now,
            stableConfirmed = if (success) true else previous?.stableConfirmed ?: false
        )

        // The record and its index entry are written through one editor, so both reach the
        // in-memory map together before the prune below reads it.
        prefs.edit()
            .putString("health_$sourceKey", updated.toJson().toString())
            .putString(indexKey(providerId, channelId, networkClass), sourceKey)
            .apply()

        val currentCount = prefs.all.size
        // Prunes when a minute has passed since the last pass or when the file holds more than 400
        // entries, counting health and index keys together.
        if (now - lastSyncMs >= 60_000L || currentCount > 400) {
            lastSyncMs = now
            val all = prefs.all
            // Keeps the newest non-expired health records (at most 320) and drops the rest along with orphaned index entries.
            val keptRecords = all.entries.asSequence()
                .filter { it.key.startsWith("health_") }
                .mapNotNull { entry ->
                    val rawRecord = entry.value as? String ?: return@mapNotNull null
                    // Entries that fail to parse are dropped here, so they fall outside the kept
                    // set and are removed below.
                    runCatching { entry.key to fromJson(rawRecord) }.getOrNull()
                }
                .sortedByDescending { it.second.updatedAtMs }
                .toList()
                .asSequence()
                .filter { now - it.second.updatedAtMs <= 7L * 24L * 60L * 60L * 1000L }
                .take(320)
            // Holds the full preference keys, including the "health_" prefix, of the records to
            // keep.
            val activeHealthKeys = HashSet<String>()
            for (pair in keptRecords) {
                activeHealthKeys.add(pair.first)
            }

            val edit = prefs.edit()
            val allAfterWrite = prefs.all
            allAfterWrite.forEach { (key, rawValue) ->
                when {
                    key.startsWith("health_") && key !in activeHealthKeys -> edit.remove(key)
                    key.startsWith("index_") && rawValue !is String -> edit.remove(key)
                    // Index values store the bare source key, so the prefix is added before
                    // checking; an index pointing at a dropped record is removed with it. Keys
                    // with other prefixes are left untouched.
                    key.startsWith("index_") && "health_$rawValue" !in activeHealthKeys -> edit.remove(key)
                }
            }
            edit.apply()
        }
    }

    private fun loadRecord(now: Long, recordKey: String): ChannelHealthRecord? {
        val raw = prefs.getString("health_$recordKey", null) ?: return null
        val record = runCatching { fromJson(raw) }.getOrNull() ?: return null
        // A missing updatedAtMs reads as 0, so such a record is always treated as expired.
        if (now - record.updatedAtMs > 7L * 24L * 60L * 60L * 1000L) return null
        // Counters decay by one per full day since the last update.
        val daysSinceUpdate = ((now - record.updatedAtMs) / (24L * 60L * 60L * 1000L)).toInt()
        // Decay is computed from the stored timestamp, which stays unchanged, so repeated loads do
        // not stack it. For example, 5 successes and 2 failures three days old load as 2 and 0. A
        // later recordSummary stores the decayed values with a fresh timestamp.
        if (daysSinceUpdate <= 0) return record
        return record.copy(
            recentSuccesses = (record.recentSuccesses - daysSinceUpdate).coerceAtLeast(0),
            recentFailures = (record.recentFailures - daysSinceUpdate).coerceAtLeast(0),
            updatedAtMs = record.updatedAtMs
        )
    }

    /**
     * Index keys hash the provider, channel and normalized network class, so lookups and writes
     * agree regardless of case or surrounding spaces.
     */
    private fun indexKey(providerId: String, channelId: String, networkClass: String): String {
        return "index_${LiveTvAnonymousTelemetry.sha256Hex(
            "$providerId|$channelId|${normalizeNetworkClass(networkClass)}"
        )}"
    }

    /**
     * Trims and lowercases the value, e.g. " WiFi " becomes "wifi". Anything outside the known
     * set, such as "5g", becomes "unknown".
     */
    private fun normalizeNetworkClass(value: String): String =
        when (value.trim().lowercase()) {
            "wifi", "ethernet", "cellular", "vpn", "offline", "other" -> value.trim().lowercase()
            else -> "unknown"
        }

    /**
     * JSON field names differ from the property names, e.g. channelId is stored as
     * "physicalChannelId", and fromJson must read the same names.
     */
    private fun ChannelHealthRecord.toJson(): JSONObject = JSONObject()
        .put("sourceKey", sourceKey)
        .put("providerId", providerId)
        .put("physicalChannelId", channelId)
        .put("anonymousHost", streamHostHash)
        .put("resolution", declaredQuality)
        .put("codec", suspectedCodec)
        .put("protocol", streamProtocol)
        .put("networkClass", networkClass)
        .put("recentSuccesses", recentSuccesses)
        .put("recentFailures", recentFailures)
        .put("lastTtffMs", lastTtffMs)
        .put("rebufferCount", averageRebufferCount)
        .put("classifiedError", lastErrorCode)
        .put("lastGoodBitrate", lastGoodBitrateBps)
        .put("cooldownUntilMs", cooldownUntilMs)
        .put("updatedAtMs", updatedAtMs)
        .put("stableConfirmed", stableConfirmed)

    /**
     * Throws on malformed JSON, which both callers catch with runCatching. Counters are clamped to
     * 0..20. Zero or missing TTFF and bitrate, and a blank or "null" error code, come back as
     * null.
     */
    private fun fromJson(value: String): ChannelHealthRecord {
        val json = JSONObject(value)
        return ChannelHealthRecord(
            sourceKey = json.optString("sourceKey"),
            providerId = json.optString("providerId"),
            channelId = json.optString("physicalChannelId"),
            streamHostHash = json.optString("anonymousHost", "unknown"),
            declaredQuality = json.optString("resolution", "unknown"),
            suspectedCodec = json.optString("codec", "unknown"),
            streamProtocol = json.optString("protocol", "unknown"),
            networkClass = normalizeNetworkClass(json.optString("networkClass")),
            recentSuccesses = json.optInt("recentSuccesses", 0).coerceIn(0, 20),
            recentFailures = json.optInt("recentFailures", 0).coerceIn(0, 20),
            lastTtffMs = json.optLong("lastTtffMs", 0L).takeIf { it > 0L },
            averageRebufferCount = json.optInt("rebufferCount", 0).coerceAtLeast(0),
            lastErrorCode = json.optString("classifiedError").takeIf { it.isNotBlank() && it != "null" },
            lastGoodBitrateBps = json.optInt("lastGoodBitrate", 0).takeIf { it > 0 },
            cooldownUntilMs = json.optLong("cooldownUntilMs", 0L),
            updatedAtMs = json.optLong("updatedAtMs", 0L),
            stableConfirmed = json.optBoolean("stableConfirmed", false)
        )
    }
}
