/*
 * Keeps a persisted history of connection-failure episodes through a TransportRepairStore.
 * getPromptTitle records each failure into one open episode, merging causes, network, a screen and
 * DNS attempt outcomes computed from counter deltas against a baseline. setRescuePool raises that
 * episode's screen or holds a screen as pending. warmUp must run first, since both calls do
 * nothing while prefs is null. At startup warmUp closes an open episode saved by an earlier run
 * via closeEpisode, then prunes and rewrites the list; acknowledge removes episodes matching an
 * envelope's parts.
 */
package app.envelope

import app.diagnostics.PendingRequests
import app.livetv.TransportRepairStore
import app.playback2.ValueMapper
import com.zenvaria.tv.data.repository.CacheEntryFilter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

object ConnectionEpisodes {

    /**
     * Network names accepted by getPromptTitle; any other reported value is stored as
     * "desconhecida", which is also the default when parsing.
     */
    val knownNetworks = setOf("wifi", "ethernet", "movel", "outra", "desconhecida")

    val jsonParser = Json(builderAction = ValueMapper(21))

    /**
     * Guards episodes, currentEpisode and the pending screen fields; warmUp, setRescuePool,
     * getPromptTitle, acknowledge and currentCauses take it.
     */
    val lock = Any()

    /**
     * Null until warmUp runs; setRescuePool and getPromptTitle return without effect while it is
     * null, and the save methods skip writing.
     */
    @Volatile
    var prefs: TransportRepairStore? = null

    /**
     * Supplies wall-clock time, the elapsed clock, counters, network type, rescue provider count
     * and app version code; replaced by warmUp.
     */
    @Volatile
    var isActive = PendingRequests()

    /**
     * Finished episodes in insertion order, so index 0 is removed first when pruneEpisodes trims
     * to MAX_EPISODES.
     */
    var episodes: MutableList<Episode> = ArrayList()
    var currentEpisode: OpenState? = null
    var lastEpisodeStartMs: Long? = null
    /**
     * Set by saveOpenState to the last failure time it saw; getPromptTitle measures COOLDOWN_MS
     * from it.
     */
    var lastEpisodeEndMs = Long.MIN_VALUE

    var lastCutoffMs: Long? = null
    var fallbackCounters: Map<String, Long>? = null
    /**
     * Screen seen while no episode was open; getPromptTitle uses it only within GRACE_MS of
     * pendingSinceMs, then clears it.
     */
    var pendingScreen: PanelType? = null
    var pendingSinceMs: Long = 0L

    private const val MAX_EPISODES = 20
    private const val MAX_DURATION_S = 604800L
    private const val MAX_CAUSES = 4
    private const val GRACE_MS = 60_000L
    private const val COOLDOWN_MS = 30_000L
    private const val MIN_DURATION_S = 30L

    /**
     * Turns an open episode into an Episode appended to episodes; it does not take lock, clear
     * currentEpisode or save, so the caller does these, as warmUp does.
     */
    fun closeEpisode(open: OpenState, nowMs: Long, elapsedMs: Long?, restored: Boolean) {
        // Without a screen the episode ends at its last recorded failure
        val useLastFailure = restored || open.screen == PanelType.NONE
        val startElapsed = open.startedElapsedMs
        // The current elapsed reading is trusted only if it is not behind the last failure's
        // reading (or the start when none exists); a smaller value, as after the elapsed clock
        // restarts, falls back to wall-clock times.
        val elapsedValid = elapsedMs != null && startElapsed != null &&
            elapsedMs >= (open.lastFailureElapsedMs ?: startElapsed)
        val endElapsed = if (useLastFailure) {
            open.lastFailureElapsedMs
        } else if (elapsedValid) {
            elapsedMs
        } else {
            null
        }
        // Prefer the monotonic clock when both ends were measured with it
        val durationMs = if (startElapsed != null && endElapsed != null && endElapsed >= startElapsed) {
            endElapsed - startElapsed
        } else {
            (if (useLastFailure) open.lastFailureAtMs else nowMs) - open.startedAtMs
        }
        // Example: startElapsed 10_000 and endElapsed 70_000 give 60_000 ms, so 60 s; a negative
        // wall-clock difference clamps to 0 and anything longer to the seven-day MAX_DURATION_S.
        val durationS = (durationMs / 1000L).coerceIn(0L, MAX_DURATION_S)
        // Screenless episodes shorter than MIN_DURATION_S are discarded: 29 s is dropped, 30 s
        // kept.
        if (open.screen == PanelType.NONE && durationS < MIN_DURATION_S) {
            return
        }
        // With a trusted elapsed span the start is re-derived from the current wall clock: now
        // 1_000_000, elapsed 500_000 and start 440_000 give 940_000, so a wall-clock change since
        // the start does not skew it.
        val startedAtMs = if (elapsedValid && startElapsed != null && elapsedMs != null) {
            nowMs - (elapsedMs - startElapsed)
        } else {
            open.startedAtMs
        }
        // A failing version lookup stores 0 instead of aborting the close.
        val appVersionCode = runCatching { isActive.appVersionCode() }.getOrDefault(0L)
        episodes.add(
            Episode(startedAtMs, durationS, open.causes, open.tried, open.network, open.screen.key, appVersionCode)
        )
    }

    fun currentCauses(): List<NetworkType> = synchronized(lock) {
        // Codes findByCode does not know are dropped; empty when no episode is open.
        currentEpisode?.causes?.mapNotNull { NetworkType.findByCode(it) } ?: emptyList()
    }

    /**
     * Reads the list written by saveEpisodes; null, blank or unparsable text gives an empty list.
     */
    fun parseEpisodes(json: String?): List<Episode> {
        if (json == null) return emptyList()
        return runCatching {
            if (json.isBlank()) return emptyList()
            jsonParser.parseToJsonElement(json).jsonArray.mapNotNull { element ->
                runCatching {
                    val obj = element.jsonObject
                    Episode(
                        obj["started_at_ms"]!!.jsonPrimitive.longOrNull!!,
                        obj["duration_s"]!!.jsonPrimitive.longOrNull!!,
                        obj["causes"]!!.jsonArray.map { it.jsonPrimitive.content },
                        parseDnsState(obj["tried"]?.jsonObject),
                        obj["network"]?.jsonPrimitive?.content ?: "desconhecida",
                        obj["screen"]?.jsonPrimitive?.content ?: "nenhuma",
                        obj["app_version_code"]?.jsonPrimitive?.longOrNull ?: 0L,
                    )
                }.getOrNull()
            }
        }.getOrDefault(emptyList())
    }

    /**
     * Reads the short-key object written by saveOpenState; null, blank or text missing s, l or c
     * yields null, while se and le may be absent.
     */
    fun parseOpenState(json: String?): OpenState? = runCatching {
        if (json == null || json.isBlank()) return null
        val obj = jsonParser.parseToJsonElement(json).jsonObject
        val startedAtMs = obj["s"]!!.jsonPrimitive.longOrNull!!
        val lastFailureAtMs = obj["l"]!!.jsonPrimitive.longOrNull!!
        val startedElapsedMs = obj["se"]?.jsonPrimitive?.longOrNull
        val lastFailureElapsedMs = obj["le"]?.jsonPrimitive?.longOrNull
        val causes = obj["c"]!!.jsonArray.map { it.jsonPrimitive.content }
        val reserveAddress = obj["r"]?.jsonPrimitive?.booleanOrNull ?: false
        // Non-numeric baseline values become 0 rather than failing the whole parse.
        val baseCounters = obj["b"]?.jsonObject?.mapValues { it.value.jsonPrimitive.longOrNull ?: 0L }
            ?: emptyMap()
        val tried = parseDnsState(obj["t"]?.jsonObject)
        val network = obj["n"]?.jsonPrimitive?.content ?: "desconhecida"
        // A missing screen key, or one matching no PanelType entry, becomes PanelType.NONE.
        val screen = PanelType.entries.firstOrNull { it.key == obj["w"]?.jsonPrimitive?.content }
            ?: PanelType.NONE
        OpenState(
            startedAtMs,
            lastFailureAtMs,
            startedElapsedMs,
            lastFailureElapsedMs,
            causes,
            reserveAddress,
            baseCounters,
            tried,
            network,
            screen,
        )
    }.getOrNull()

    /**
     * A null object or absent field gives each attempt its default, so records without tried still
     * parse.
     */
    fun parseDnsState(obj: JsonObject?): DnsState = DnsState(
        obj?.get("doh")?.jsonPrimitive?.content ?: "nao_tentou",
        obj?.get("system_dns")?.jsonPrimitive?.content ?: "nao_tentou",
        obj?.get("rescue")?.jsonPrimitive?.content ?: "nao_tentou",
        obj?.get("rescue_providers")?.jsonPrimitive?.intOrNull ?: 0,
        obj?.get("reserve_address")?.jsonPrimitive?.booleanOrNull ?: false,
    )

    /**
     * Null when the elapsed clock throws or reports zero or less; callers treat that as having no
     * monotonic reading.
     */
    fun elapsedMs(environment: PendingRequests): Long? {
        val value = runCatching { environment.elapsedClock() }.getOrNull()
        return if (value != null && value > 0L) value else null
    }

    /**
     * Field names must stay in step with parseEpisodes.
     */
    fun toJson(episode: Episode): JsonObject = buildJsonObject {
        put("started_at_ms", episode.startedAtMs)
        put("duration_s", episode.durationS)
        put("causes", buildJsonArray { for (cause in episode.causes) add(JsonPrimitive(cause)) })
        put("tried", toJson(episode.tried))
        put("network", episode.network)
        put("screen", episode.screen)
        put("app_version_code", episode.appVersionCode)
    }

    fun toJson(dns: DnsState): JsonObject = buildJsonObject {
        put("doh", dns.doh)
        put("system_dns", dns.systemDns)
        put("rescue", dns.rescue)
        put("rescue_providers", dns.rescueProviders)
        put("reserve_address", dns.reserveAddress)
    }

    /**
     * Wires the store and environment, reloads saved episodes and closes an episode left open in
     * storage with restored set, so it ends at its last recorded failure.
     */
    fun warmUp(store: TransportRepairStore, environment: PendingRequests) {
        runCatching {
            synchronized(lock) {
                prefs = store
                isActive = environment
                lastEpisodeStartMs = null
                lastEpisodeEndMs = Long.MIN_VALUE
                // Unreadable saved text is treated as no history.
                val saved = runCatching { store.preferences.getString("connection_episodes_v1", null) }.getOrNull()
                episodes = parseEpisodes(saved).toMutableList()
                currentEpisode = null
                val savedOpen = runCatching { store.preferences.getString("connection_episode_open_v1", null) }.getOrNull()
                val open = parseOpenState(savedOpen)
                if (open != null) {
                    // An episode left open by a previous run is closed now
                    closeEpisode(open, environment.clock(), elapsedMs(environment), true)
                }
                // The open key is cleared even when parsing failed, so a corrupt state is not read
                // again on the next start.
                runCatching { store.setValue("connection_episode_open_v1", null) }
                // Pruning follows the close so the recovered episode also counts against
                // MAX_EPISODES.
                pruneEpisodes(environment.clock())
                saveEpisodes()
            }
        }
    }

    /**
     * Records that a screen was shown; an episode's screen only moves to a higher ordinal.
     */
    fun setRescuePool(screen: PanelType) {
        runCatching {
            synchronized(lock) {
                if (prefs != null) {
                    val open = currentEpisode
                    if (open == null) {
                        // Remember the screen until an episode opens
                        if (screen.ordinal > (pendingScreen?.ordinal ?: 0)) {
                            // A higher-ordinal screen replaces the pending one; with nothing
                            // pending, the entry at ordinal 0 is never stored.
                            pendingScreen = screen
                            pendingSinceMs = isActive.clock()
                        } else if (screen == pendingScreen) {
                            // Seeing the same pending screen again refreshes its timestamp,
                            // keeping it within GRACE_MS; a lower screen is ignored.
                            pendingSinceMs = isActive.clock()
                        }
                        return
                    }
                    // Equal or lower screens leave the open episode unchanged and unsaved.
                    if (screen.ordinal <= open.screen.ordinal) {
                        return
                    }
                    // A copy differing only in screen replaces the open episode and is persisted
                    // at once.
                    currentEpisode = OpenState(
                        open.startedAtMs,
                        open.lastFailureAtMs,
                        open.startedElapsedMs,
                        open.lastFailureElapsedMs,
                        open.causes,
                        open.reserveAddress,
                        open.baseCounters,
                        open.tried,
                        open.network,
                        screen,
                    )
                    saveOpenState()
                }
            }
        }
    }

    /**
     * Records one failure: opens an episode if none is open, otherwise merges into it, and
     * persists the state when it changed or the cooldown has passed.
     */
    fun getPromptTitle(StateFlows: Boolean, briefingFilter: List<String>) {
        runCatching {
            // Environment reads happen before taking lock; each failing read falls back to a
            // default.
            val environment = isActive
            val nowMs = environment.clock()
            var elapsed = elapsedMs(environment)
            val counters = runCatching { environment.counters() }.getOrDefault(emptyMap())
            val reportedNetwork = runCatching { environment.networkType() }.getOrDefault("desconhecida")
            val network = if (reportedNetwork in knownNetworks) reportedNetwork else "desconhecida"
            // Example: a reported count of 14 is stored as 10, and -1 as 0.
            val rescueProviders = runCatching { environment.rescueProviders() }.getOrDefault(0).coerceIn(0, 10)
            val validCauses = briefingFilter.filter { NetworkType.findByCode(it) != null }
            // Codes unknown to NetworkType are discarded; if none remain the failure is recorded
            // as REDE.
            val newCauses = if (validCauses.isEmpty()) listOf("REDE") else validCauses
            synchronized(lock) {
                if (prefs == null) return
                val open = currentEpisode
                // A new episode takes the current counters as its baseline unless fallbackCounters
                // holds one, so its first outcomes then read nao_tentou.
                var baseCounters: Map<String, Long> = open?.baseCounters ?: fallbackCounters ?: counters
                // A counter below its baseline means the counters were reset
                if (baseCounters.isNotEmpty() && baseCounters.any { (key, value) -> (counters[key] ?: 0L) < value }) {
                    // Example: baseline doh_falha_rede 5 with current 2 empties the baseline, so
                    // the delta is 2 and doh becomes falhou.
                    baseCounters = emptyMap()
                }
                // Old and new causes merge without duplicates, ordered by CauseComparator, and
                // only the first MAX_CAUSES remain.
                val causes = ((open?.causes ?: emptyList()) + newCauses)
                    .distinct()
                    .sortedWith(CauseComparator(0))
                    .take(MAX_CAUSES)
                val startedAtMs = open?.startedAtMs ?: nowMs
                // The last failure time never moves backward, even if the wall clock does.
                val lastFailureAtMs = maxOf(nowMs, open?.lastFailureAtMs ?: nowMs)
                // The monotonic start is fixed when the episode opens, even if it was null then.
                val startedElapsedMs = if (open != null) open.startedElapsedMs else elapsed
                // Without a fresh elapsed reading the previous last-failure reading is kept.
                if (elapsed == null) {
                    elapsed = open?.lastFailureElapsedMs
                }
                // Once set, reserveAddress stays true for the rest of the episode.
                val reserveAddress = (open?.reserveAddress ?: false) || StateFlows
                val rescue = outcome(counters, baseCounters, "resgate_ok", "resgate_falha")
                val doh = outcome(counters, baseCounters, "doh_ok", "doh_falha_rede")
                val systemDns = outcome(counters, baseCounters, "reserva_ok", "reserva_falha")
                // The provider count is kept only when a rescue was attempted; otherwise it is 0.
                val tried = DnsState(
                    doh,
                    systemDns,
                    rescue,
                    if (rescue == "nao_tentou") 0 else rescueProviders,
                    reserveAddress,
                )
                val screen = if (open != null) {
                    open.screen
                } else {
                    // A pending screen older than GRACE_MS, or stamped after nowMs, gives NONE.
                    val pending = pendingScreen
                    // A pending screen only counts if it was seen shortly before
                    if (pending == null || nowMs - pendingSinceMs !in 0L..GRACE_MS) PanelType.NONE else pending
                }
                val updated = OpenState(
                    startedAtMs,
                    lastFailureAtMs,
                    startedElapsedMs,
                    elapsed,
                    causes,
                    reserveAddress,
                    baseCounters,
                    tried,
                    network,
                    screen,
                )
                // Every recorded failure consumes the pending screen, whether or not it was used.
                pendingScreen = null
                // Storage is skipped only when an open episode keeps the same causes, reserve
                // flag, tried and network within COOLDOWN_MS of the last save's failure time:
                // saved at 100_000, a failure at 120_000 skips and one at 131_000 saves.
                val changed = !(open != null && open.causes == causes && open.reserveAddress == reserveAddress &&
                    open.tried == tried && open.network == network &&
                    lastFailureAtMs - lastEpisodeEndMs < COOLDOWN_MS)
                // Memory is updated even when storage is skipped.
                currentEpisode = updated
                if (changed) {
                    saveOpenState()
                }
            }
        }
    }

    fun acknowledge(envelope: Envelope) {
        runCatching {
            synchronized(lock) {
                val sent = envelope.parts.toMutableList()
                // Each part removes at most one equal episode: with episodes [A, A, B] and parts
                // [A] the result is [A, B].
                episodes = episodes.filter { !sent.remove(it) }.toMutableList()
                saveEpisodes()
            }
        }
    }

    /**
     * Expects lock to be held, as in warmUp; after the CacheEntryFilter removal the earliest
     * entries go until MAX_EPISODES remain, e.g. 23 entries lose the first 3.
     */
    fun pruneEpisodes(nowMs: Long) {
        episodes.removeAll(CacheEntryFilter(nowMs, 9))
        while (episodes.size > MAX_EPISODES) {
            episodes.removeAt(0)
        }
    }

    fun saveEpisodes() {
        runCatching {
            val store = prefs ?: return
            // An empty list is written as null, the same value warmUp writes to clear the
            // open-episode key.
            val encoded = if (episodes.isEmpty()) {
                null
            } else {
                JsonArray(episodes.map { toJson(it) }).toString()
            }
            store.setValue("connection_episodes_v1", encoded)
        }
    }

    /**
     * Persists the open episode under the short keys parseOpenState reads.
     */
    fun saveOpenState() {
        runCatching {
            val open = currentEpisode ?: return
            // The cooldown marker advances before the store check.
            lastEpisodeEndMs = open.lastFailureAtMs
            val store = prefs ?: return
            val state = buildJsonObject {
                put("s", open.startedAtMs)
                put("l", open.lastFailureAtMs)
                // Absent elapsed readings are omitted and read back as null.
                open.startedElapsedMs?.let { put("se", it) }
                open.lastFailureElapsedMs?.let { put("le", it) }
                put("c", buildJsonArray { for (cause in open.causes) add(JsonPrimitive(cause)) })
                put("r", open.reserveAddress)
                put("b", buildJsonObject { for ((key, value) in open.baseCounters) put(key, value) })
                put("t", toJson(open.tried))
                put("n", open.network)
                put("w", open.screen.key)
            }
            store.setValue("connection_episode_open_v1", state.toString())
        }
    }

    /**
     * Example: current 7 against base 4 gives 3; current 2 against base 4 gives 0, not -2; missing
     * keys count as 0.
     */
    fun delta(key: String, current: Map<String, Long>, base: Map<String, Long>): Long {
        val value = (current[key] ?: 0L) - (base[key] ?: 0L)
        if (value < 0L) {
            return 0L
        }
        return value
    }

    /**
     * A failure since the baseline outweighs any success: with both deltas positive the result is
     * falhou.
     */
    fun outcome(current: Map<String, Long>, base: Map<String, Long>, okKey: String, failKey: String): String {
        if (delta(failKey, current, base) > 0L) {
            return "falhou"
        }
        if (delta(okKey, current, base) > 0L) {
            return "ok"
        }
        return "nao_tentou"
    }
}
