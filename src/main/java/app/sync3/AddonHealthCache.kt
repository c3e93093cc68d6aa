/*
 * Keeps the latest remote config for addon health, per-addon trust and fast-switch timing as one
 * volatile OverrideRules snapshot, plus a counter that advances when the health or trust rules
 * differ from the previous snapshot. applyConfig normalizes addon and source names, drops
 * malformed entries, clamps timeouts and TTL into fixed ranges, then swaps in a whole new
 * snapshot, so readers never see a half-applied config. getFastSwitch falls back to defaults until
 * a snapshot exists. streamLabel builds a short host label from the first line of a stream's
 * title.
 */
package app.sync3

import app.playback2.StreamUtils
import app.startup.AppServiceProvider
import com.zenvaria.tv.data.model.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.json.JSONArray
import org.json.JSONObject
import java.text.Normalizer
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

// In-memory addon health, trust and fast-switch settings.

object AddonHealthCache {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // Bumped whenever the health or trust rules change.
    private val version = AtomicInteger(0)
    private val combiningMarksRegex = Regex("\\p{Mn}+")
    private val languageCodeRegex = Regex("^[a-z]{2,3}$")
    @Volatile private var remoteConfigService: AppServiceProvider? = null
    @Volatile private var cachedSnapshot: OverrideRules? = null
    @Volatile private var refreshJob: Job? = null

    private fun applyConfig(json: JSONObject, fetchedAtMs: Long) {
        // Entries whose addon name normalizes to blank are dropped. The isNull check is needed
        // because optString turns a JSON null into the text "null". A missing, null or blank
        // source becomes null. The result is a Set, so pairs that match after normalization
        // collapse into one.
        val health = json.optJSONArray("health").optObjectList().mapNotNull { item ->
            val addon = normalizeName(item.optString("addon")).takeIf { it.isNotBlank() }
                ?: return@mapNotNull null
            val source = item.optString("source")
                .takeUnless { item.isNull("source") }
                ?.takeIf { it.isNotBlank() }
            HealthEntry(addon, source?.let { normalizeName(it) })
        }.toSet()
        val trust = json.optJSONArray("trust").optObjectList().mapNotNull { item ->
            val addon = normalizeName(item.optString("addon")).takeIf { it.isNotBlank() }
                ?: return@mapNotNull null
            // The language is kept only if it is two or three lowercase ASCII letters after
            // lowercasing. For example, "EN" becomes "en", and "en-US" becomes null while the
            // entry is still kept.
            val language = item.optString("original_language")
                .takeUnless { item.isNull("original_language") }
                ?.lowercase(Locale.ROOT)
                ?.takeIf { languageCodeRegex.matches(it) }
            // A missing or non-numeric accuracy, or one outside 0..1, drops the whole entry. Trust
            // stays a List, so a reordered reply counts as a change in the equality check below.
            val accuracy = item.optDouble("accuracy", Double.NaN)
                .takeIf { !it.isNaN() && 0.0 <= it && it <= 1.0 }
                ?: return@mapNotNull null
            TrustEntry(addon, language, accuracy)
        }
        val fastSwitchJson = json.optJSONObject("fast_switch")
        val fastSwitch = if (fastSwitchJson == null) {
            FastSwitchConfig()
        } else {
            // For example, addon_ms 2000 becomes 4000, and a missing value gives 7000.
            val addonMs = fastSwitchJson.optLong("addon_ms", 7000L).coerceIn(4000L, 14000L)
            // A missing key gives null and so true. Only the four listed strings switch it off, so
            // "Off " is false and "maybe" is true.
            val enabled = when (val raw = fastSwitchJson.opt("enabled")) {
                is Boolean -> raw
                is Number -> raw.toInt() != 0
                is String -> raw.trim().lowercase(Locale.ROOT) !in setOf("false", "0", "no", "off")
                else -> true
            }
            val slowNetworkMs = fastSwitchJson.optLong("slow_network_ms", 10000L).coerceIn(4000L, 20000L)
            // The slow-network timeout is raised to at least addonMs. For example, addon 12000
            // with slow 5000 gives 12000.
            FastSwitchConfig(addonMs, slowNetworkMs.coerceAtLeast(addonMs), enabled)
        }
        // ttl_s is in seconds. Zero, negative or absent gives 600000 ms. Other values are clamped
        // to 1–30 minutes, so 5 s becomes 60000 ms.
        val ttlMs = (json.optLong("ttl_s", 0L) * 1000L)
            .takeIf { it > 0L }
            ?.coerceIn(60000L, 1800000L)
            ?: 600000L
        val previous = cachedSnapshot
        cachedSnapshot = OverrideRules(health, trust, fastSwitch, fetchedAtMs, ttlMs)
        // The version advances on the first snapshot or when health or trust differ. A change to
        // fast-switch or TTL alone replaces the snapshot without a bump.
        if (previous != null && previous.health == health && previous.trust == trust) return
        version.incrementAndGet()
    }

    fun getFastSwitch(): FastSwitchConfig =
        cachedSnapshot?.fastSwitch ?: FastSwitchConfig()

    // Strips diacritics, lowercases and collapses whitespace.
    private fun normalizeName(value: String): String {
        val decomposed = Normalizer.normalize(value, Normalizer.Form.NFD)
        val stripped = combiningMarksRegex.replace(decomposed, "")
        return stripped.lowercase(Locale.ROOT).replace(Regex("\\s+"), " ").trim()
    }

    fun streamLabel(stream: Stream): String {
        val raw = stream.title.lineSequence().firstOrNull()
        val host = StreamUtils.extractHost((raw ?: "").trim())
        // Truncation counts code points, so a surrogate pair is never split. A 50-code-point host
        // keeps its first 48.
        if (host.codePointCount(0, host.length) <= 48) return host
        return host.substring(0, host.offsetByCodePoints(0, 48))
    }
    private fun JSONArray?.optObjectList(): List<JSONObject> {
        if (this == null) return emptyList()
        // Elements that are not JSON objects are skipped.
        return (0 until length()).mapNotNull { index ->
            optJSONObject(index)
        }
    }
}
