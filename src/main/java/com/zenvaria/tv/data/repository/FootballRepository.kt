/*
 * Fetches a provider's football guide over HTTP, turns the JSON reply into a
 * FootballGuideSnapshot, and keeps recent snapshots in a small in-memory cache shared by every
 * FootballRepository instance. fetchSchedule takes a per-provider mutex and serves a cached
 * snapshot younger than two minutes. Otherwise it builds the request, reads a size-capped body
 * through readLimitedBody and parses it with parseSchedule. If the network or parsing fails, it
 * falls back to a cached snapshot up to fifteen minutes old. Outside the lock, the optional device
 * matcher reshapes the snapshot, and with availableOnly the game and channel-set filtering is
 * applied again to its output.
 */
package com.zenvaria.tv.data.repository

import api.ApiAuth
import api.ApiUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder
import java.util.LinkedHashMap

/**
 * All outside effects are injected as functions, so tests can replace the token source, clock, URL
 * building and HTTP call; the default execute builds a new OkHttpClient for each request.
 */
class FootballRepository(
    private val deviceMatcher: (suspend (String, FootballGuideSnapshot) -> FootballGuideSnapshot?)? = null,
    internal val tokenProvider: () -> String? = ApiAuth::bearerToken,
    private val clock: () -> Long = { System.currentTimeMillis() },
    internal val endpoint: (String) -> String = ApiUrls::url,
    internal val execute: suspend (Request) -> Response = { request -> OkHttpClient().newCall(request).execute() }
) {
    // State here lives on the class, not on an instance, so separately constructed repositories
    // share one cache and one set of locks.
    companion object {
        // Access-ordered cache of fetched snapshots together with the time they were stored.
        internal val cache = object : LinkedHashMap<String, CachedGuide>(4, 0.75f, true) {
            // After each insertion, the least recently accessed entry is dropped once the map
            // exceeds 8, so at most 8 provider/filter combinations stay cached.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, CachedGuide>?): Boolean {
                return size > 8
            }
        }
        /**
         * Striped locks: each provider hashes to one of 8 mutexes, so two fetches for the same
         * provider run one after the other and the second can hit the first one's cache entry;
         * unrelated providers may share a stripe.
         */
        internal val locks = Array(8) { Mutex() }
        /**
         * 2 × 60 × 1,000 = 120,000 ms, the age below which a cached snapshot is returned without
         * any request.
         */
        private const val MEMORY_FRESH_MS = 2L * 60L * 1_000L
        /**
         * 900,000 ms (15 minutes), the oldest cached snapshot that may still replace a failed
         * fetch.
         */
        private const val MAX_STALE_MS = 15L * 60L * 1_000L
        private const val MAX_GAMES = 512
        private const val MAX_BROADCASTERS = 24
        private const val MAX_CHANNEL_SETS = 64
        private const val MAX_CHANNEL_SET_OPTIONS = 160
        private const val MAX_CACHED_SETS = 8
        private const val MAX_LABEL_CHARS = 120
        /**
         * 512 × 1,024 = 524,288 bytes, the largest response body readLimitedBody will accept.
         */
        private const val MAX_RESPONSE_BYTES = 512L * 1024L
        private const val MAX_CACHED_BYTES = 2L * 1024L * 1024L
        private val CHANNEL_SET_KEY_REGEX = Regex("^set-[a-f0-9]{20}$")

        /** The form of a channel set's key ("set-" and 20 lowercase hex), as the set's loader checks it. */
        internal val channelSetKeyRegex: Regex get() = CHANNEL_SET_KEY_REGEX

        @Throws(JSONException::class)
        internal fun parseNextOffset(body: String): Int? {
            val data = JSONObject(body).optJSONObject("data") ?: return null
            return if (data.has("next_offset") && !data.isNull("next_offset")) {
                data.getInt("next_offset")
            } else {
                null
            }
        }

        /**
         * A null body yields empty text, and an over-limit body yields null, which fetchSchedule
         * treats the same as a failed request.
         */
        internal fun readLimitedBody(response: Response): String? {
            val body = response.body ?: return ""
            // Rejects early when the declared length is too big; an unknown length (-1) passes and
            // is caught by the buffered check below.
            if (body.contentLength() > MAX_RESPONSE_BYTES) return null

            val source = body.source()
            // Buffers at most one byte past the limit, so a 524,289-byte body leaves 524,289 bytes
            // buffered and is rejected without being read in full, while anything shorter has been
            // fully buffered when readUtf8 runs.
            source.request(MAX_RESPONSE_BYTES + 1L)
            if (source.buffer.size > MAX_RESPONSE_BYTES) return null
            return source.readUtf8()
        }

        /** Accepts only channel ids that belong to the given provider. */
        internal fun matchesChannel(providerId: String, channelId: String): Boolean =
            channelId.isNotBlank() && channelId.startsWith("$providerId:")

        /**
         * A missing team object gives an empty name and no logo; names are cut to 120 characters,
         * which parseSchedule then relies on when it drops games with blank home or away names.
         */
        private fun parseTeam(team: JSONObject?): FootballGuideEntity {
            val name = team?.optString("name")
                ?.trim()
                ?.take(MAX_LABEL_CHARS)
                .orEmpty()
            val logoUrl = team?.optString("logo_url")
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
            return FootballGuideEntity(name = name, logoUrl = logoUrl?.let(::resolveUrl))
        }

        /**
         * Absolute https values and values not starting with "/" are returned unchanged; a
         * root-relative path such as "/logos/x.png" is appended to the origin taken from the base.
         */
        private fun resolveUrl(value: String): String {
            if (value.startsWith("https://") || !value.startsWith("/")) return value
            val base = "https://api.guide.example/api/v1"
                .trim()
                .trimEnd('/')
                .ifBlank { "https://api.guide.example/api/v1" }
                .takeUnless { it.equals("https://panel.guide.example/api/v1", ignoreCase = true) }
                ?: "https://api.guide.example/api/v1"
            val apiIndex = base.indexOf("/api/")
            // The origin is the text before "/api/"; without that segment it falls back to the
            // text before the last slash.
            val origin = if (apiIndex > 0) base.substring(0, apiIndex) else base.substringBeforeLast('/', base)
            return origin + value
        }

        private fun parseBoundedInt(
            source: JSONObject,
            key: String,
            maximum: Int
        ): Int? {
            // Absent keys, JSON null, non-numeric strings and out-of-range values all give null;
            // numbers are truncated, so 2.9 becomes 2, and " 3 " parses to 3 while "3.0" does not.
            if (!source.has(key) || source.isNull(key)) return null
            val parsed = when (val raw = source.opt(key)) {
                is Number -> raw.toInt()
                is String -> raw.trim().toIntOrNull()
                else -> null
            } ?: return null
            return parsed.takeIf { it in 0..maximum }
        }

        private fun parseChannelSets(
            providerId: String,
            source: JSONObject?
        ): Map<String, List<FootballGuideChannelOption>> {
            source ?: return emptyMap()
            // More than 64 sets throws, and parseSchedule's runCatching turns that into a null
            // snapshot for the whole response, not just a skipped set.
            require(source.length() <= MAX_CHANNEL_SETS)
            val sets = linkedMapOf<String, List<FootballGuideChannelOption>>()
            val keys = source.keys()
            while (keys.hasNext() && sets.size < MAX_CHANNEL_SETS) {
                val key = keys.next()?.trim().orEmpty()
                // Keys not in the "set-" plus 20 hex form are skipped quietly, unlike oversized
                // inputs, which fail the parse.
                if (!key.matches(CHANNEL_SET_KEY_REGEX)) continue
                val rawOptions = source.optJSONArray(key) ?: continue
                require(rawOptions.length() <= MAX_CHANNEL_SET_OPTIONS)
                val options = linkedMapOf<String, FootballGuideChannelOption>()
                val optionCount = rawOptions.length().coerceAtMost(MAX_CHANNEL_SET_OPTIONS)
                for (index in 0 until optionCount) {
                    val option = rawOptions.optJSONObject(index) ?: continue
                    val name = option.optString("name")
                        .trim()
                        .take(MAX_LABEL_CHARS)
                    val channelId = option.optString("channel_id")
                        .trim()
                        .takeIf { matchesChannel(providerId, it) }
                    // Options with a blank name or a channel id from another provider are dropped.
                    if (channelId == null || name.isBlank()) continue
                    val logicalChannelId = option.optString("logical_channel_id")
                        .trim()
                        .takeIf(String::isNotEmpty)
                    // Options sharing a logical channel id collapse into one entry; without a
                    // logical id the channel id itself is the key.
                    val deduplicationKey = logicalChannelId ?: channelId
                    val next = FootballGuideChannelOption(
                        channelId = channelId,
                        name = name,
                        logicalChannelId = logicalChannelId,
                        variantCount = option.optInt("variant_count", 1).coerceIn(1, 99)
                    )
                    // On a duplicate, the first option's channel and name stay and only the
                    // variant count is raised: logical id "L1" seen with counts 2 and then 5 keeps
                    // the first option with variantCount 5.
                    options[deduplicationKey] = options[deduplicationKey]
                        ?.let { current -> current.copy(variantCount = maxOf(current.variantCount, next.variantCount)) }
                        ?: next
                }
                // A set whose options were all filtered out is left out of the map entirely.
                if (options.isNotEmpty()) sets[key] = options.values.toList()
            }
            return sets
        }

        internal fun parseSchedule(
            body: String,
            providerId: String,
            availableOnly: Boolean
        ): FootballGuideSnapshot? = runCatching {
            val root = JSONObject(body)
            if (!root.optBoolean("success", false)) return null
            val data = root.optJSONObject("data") ?: return null
            // A reply tagged with a different playlist is rejected so it cannot be cached under
            // this provider.
            if (data.has("playlist_id") && data.optString("playlist_id") != providerId) return null
            val rawGames = data.optJSONArray("games") ?: return null
            require(rawGames.length() <= MAX_GAMES)
            val channelSets = parseChannelSets(
                providerId = providerId,
                source = data.optJSONObject("channel_sets")
            )
            // Counts start as the parsed set sizes; server-sent counts then override them and may
            // name sets whose options were not sent.
            val channelSetCounts = linkedMapOf<String, Int>().apply {
                channelSets.forEach { (key, options) -> put(key, options.size) }
            }
            data.optJSONObject("channel_set_counts")?.let { counts ->
                require(counts.length() <= MAX_CHANNEL_SETS)
                val keys = counts.keys()
                while (keys.hasNext()) {
                    val key = keys.next().orEmpty()
                    require(key.matches(CHANNEL_SET_KEY_REGEX))
                    // getInt throws on a non-integer, and any count outside 0..160 or any
                    // malformed key fails the whole parse.
                    val count = counts.getInt(key)
                    require(count in 0..MAX_CHANNEL_SET_OPTIONS)
                    channelSetCounts[key] = count
                }
            }
            val games = (0 until rawGames.length()).mapNotNull { index ->
                val row = rawGames.optJSONObject(index) ?: return@mapNotNull null
                val id = row.optString("id").trim()
                // An id over 96 characters fails the entire response, while a blank id only drops
                // this row at the check below.
                require(id.length <= 96) { "football_game_id_limit" }
                val kickoffAtMs = row.optLong("kickoff_at_ms", 0L)
                // Without live_until_ms the game counts as live for two hours: kickoff 1,000,000
                // gives 8,200,000.
                val liveUntilMs = row.optLong("live_until_ms", kickoffAtMs + 2L * 60L * 60L * 1_000L)
                val state = when (row.optString("state").trim().lowercase()) {
                    "live" -> MatchStatus.LIVE
                    "finished" -> MatchStatus.FINISHED
                    "cancelled" -> MatchStatus.CANCELLED
                    "postponed" -> MatchStatus.POSTPONED
                    "interrupted" -> MatchStatus.INTERRUPTED
                    else -> MatchStatus.SCHEDULED
                }
                // Scores above 50 and minutes above 150 become null rather than being clamped.
                val homeScore = parseBoundedInt(row, "home_score", 50)
                val awayScore = parseBoundedInt(row, "away_score", 50)
                val elapsedMinute = parseBoundedInt(row, "elapsed_minute", 150)
                val period = when (row.optString("clock_phase").trim().lowercase()) {
                    "first_half" -> MatchPeriod.FIRST_HALF
                    "half_time" -> MatchPeriod.HALF_TIME
                    "second_half" -> MatchPeriod.SECOND_HALF
                    "extra_time" -> MatchPeriod.EXTRA_TIME
                    "penalties" -> MatchPeriod.PENALTIES
                    else -> MatchPeriod.UNKNOWN
                }
                val league = parseTeam(row.optJSONObject("league"))
                val home = parseTeam(row.optJSONObject("home"))
                val away = parseTeam(row.optJSONObject("away"))
                // Rows missing an id, a positive kickoff or both team names are skipped rather
                // than failing the response; a blank league is allowed.
                if (id.isBlank() || kickoffAtMs <= 0L || home.name.isBlank() || away.name.isBlank()) {
                    return@mapNotNull null
                }

                val broadcastersArray = row.optJSONArray("broadcasters")
                // More than 24 broadcasters fails the whole parse instead of being truncated.
                require((broadcastersArray?.length() ?: 0) <= MAX_BROADCASTERS)
                val broadcasters = (0 until minOf(broadcastersArray?.length() ?: 0, MAX_BROADCASTERS))
                    .mapNotNull { broadcasterIndex ->
                        val broadcaster = broadcastersArray?.optJSONObject(broadcasterIndex) ?: return@mapNotNull null
                        val name = broadcaster.optString("name").trim()
                        if (name.isBlank()) return@mapNotNull null
                        val available = broadcaster.optBoolean("available", false)
                        val channelId = broadcaster.optString("channel_id")
                            .trim()
                            .takeIf { available && matchesChannel(providerId, it) }
                        val setKey = broadcaster.optString("channel_set_key")
                            .trim()
                            .takeIf { it.matches(CHANNEL_SET_KEY_REGEX) && (channelSetCounts[it] ?: 0) > 0 }
                        // DIRECT wins over CHOOSE: a broadcaster with available false,
                        // match_status "choose" and a set of count 3 becomes CHOOSE with
                        // optionCount 3, while the same row with a valid channel id becomes
                        // DIRECT.
                        val resolveMode = when {
                            channelId != null -> ResolveMode.DIRECT
                            broadcaster.optString("match_status") == "choose" && setKey != null -> ResolveMode.CHOOSE
                            else -> ResolveMode.MISSING
                        }
                        FootballGuideBroadcaster(
                            name = name.take(MAX_LABEL_CHARS),
                            logoUrl = broadcaster.optString("logo_url")
                                .trim()
                                .takeIf(String::isNotEmpty)
                                ?.let(::resolveUrl),
                            available = resolveMode == ResolveMode.DIRECT,
                            channelId = channelId,
                            logicalChannelId = broadcaster.optString("logical_channel_id")
                                .trim()
                                .takeIf(String::isNotEmpty),
                            variantCount = broadcaster.optInt("variant_count", 0).coerceIn(0, 99),
                            matchStatus = resolveMode,
                            channelSetKey = setKey,
                            optionCount = setKey?.let { channelSetCounts[it] } ?: 0
                        )
                    }
                    .distinctBy { it.name.lowercase() }
                FootballGuideGame(
                    id = id,
                    kickoffAtMs = kickoffAtMs,
                    liveUntilMs = liveUntilMs.coerceAtLeast(kickoffAtMs),
                    state = state,
                    statusCheckedAtMs = row.optLong("status_checked_at_ms", 0L).coerceAtLeast(0L),
                    stateValidUntilMs = row.optLong("state_valid_until_ms", 0L).coerceAtLeast(0L),
                    homeScore = homeScore,
                    awayScore = awayScore,
                    scoreCheckedAtMs = row.optLong("score_checked_at_ms", 0L).coerceAtLeast(0L),
                    elapsedMinute = elapsedMinute,
                    clockPhase = period,
                    clockRunning = row.optBoolean("clock_running", false),
                    clockEstimated = row.optBoolean("clock_estimated", false),
                    clockCheckedAtMs = row.optLong("clock_checked_at_ms", 0L).coerceAtLeast(0L),
                    league = league,
                    home = home,
                    away = away,
                    broadcasters = broadcasters
                )
            }.sortedWith(compareBy(FootballGuideGame::kickoffAtMs, FootballGuideGame::id))
            // Duplicate game ids after filtering fail the parse, so consumers can treat ids as
            // unique keys.
            require(games.map(FootballGuideGame::id).distinct().size == games.size) { "football_duplicate_game_id" }

            val visibleGames = if (availableOnly) {
                games.filter { it.broadcasterCount > 0 }
            } else {
                games
            }
            val finalChannelSets = if (availableOnly) {
                val relevantSetKeys = visibleGames.flatMap(FootballGuideGame::broadcasters).mapNotNull {
                    it.channelSetKey
                }.toSet()
                // Only channel sets still referenced by a visible game's broadcaster are kept;
                // channelSetCounts stays unfiltered here.
                channelSets.filterKeys(relevantSetKeys::contains)
            } else {
                channelSets
            }

            FootballGuideSnapshot(
                providerId = providerId,
                revision = data.optString("revision", "").take(128),
                serverTimeMs = data.optLong("server_time_ms", System.currentTimeMillis()),
                stale = data.optBoolean("stale", false),
                availableOnly = availableOnly,
                games = visibleGames,
                channelSets = finalChannelSets,
                channelSetCounts = channelSetCounts,
                scheduleRevision = data.optString(
                    "schedule_revision",
                    data.optString("revision", "")
                ).take(128),
                statusRevision = data.optString(
                    "status_revision",
                    data.optString("revision", "")
                ).take(128),
                selectionRevision = data.optString(
                    "selection_revision",
                    data.optString("revision", "")
                ).take(128)
            )
        }.getOrNull()
    }

    /**
     * Loads the football guide for a provider, applies the device selection matcher and,
     * when [availableOnly] is set, keeps only games that have broadcasters.
     */
    suspend fun fetchSchedule(
        providerId: String,
        availableOnly: Boolean,
        forceRefresh: Boolean,
        scheduleRevision: String?,
        statusRevision: String?
    ): FootballHomeResult {
        val workingSnapshot: FootballHomeResult = withContext(Dispatchers.IO) {
            // floorMod keeps the stripe index non-negative: a hash of -3 maps to 5, where the
            // remainder operator would give -3.
            val mutex = locks[Math.floorMod(providerId.hashCode(), locks.size)]
            mutex.withLock {
                // The filter flag is part of the key because filtered and unfiltered snapshots
                // differ: provider "p1" with availableOnly gives "p1|1".
                val cacheKey = "$providerId|${if (availableOnly) "1" else "0"}"
                val now = clock()
                val cached = synchronized(cache) { cache[cacheKey] }
                // A negative age, from a clock that moved backwards, fails the range check, so the
                // entry is not treated as fresh.
                if (!forceRefresh && cached != null && now - cached.storedAtMs in 0..MEMORY_FRESH_MS) {
                    return@withLock Success(cached.snapshot)
                }
                val path = buildString {
                    append("/football/guide?playlist_id=")
                    append(URLEncoder.encode(providerId, "UTF-8"))
                    append("&available_only=")
                    append(if (availableOnly) "1" else "0")
                    // Revisions are sent only when known, and each value is URL-encoded.
                    scheduleRevision?.let { append("&schedule_revision=").append(URLEncoder.encode(it, "UTF-8")) }
                    statusRevision?.let { append("&status_revision=").append(URLEncoder.encode(it, "UTF-8")) }
                }
                val request = Request.Builder()
                    .url(endpoint(path))
                    .apply { tokenProvider()?.let { header("Authorization", "Bearer $it") } }
                    .build()
                val body = runCatching {
                    // Any thrown error, a non-2xx status or an oversized body leaves body null;
                    // use closes the response on every path.
                    execute(request).use { response ->
                        if (response.isSuccessful) readLimitedBody(response) else null
                    }
                }.getOrNull()
                val snapshot = body?.let { parseSchedule(it, providerId, availableOnly) }
                when {
                    snapshot != null -> {
                        // The stored time is the moment before the request, so the two-minute
                        // window starts when the fetch began.
                        synchronized(cache) { cache[cacheKey] = CachedGuide(now, snapshot) }
                        Success(snapshot)
                    }
                    // A recent enough cached snapshot is preferred over a failure.
                    cached != null && now - cached.storedAtMs in 0..MAX_STALE_MS ->
                        Success(cached.snapshot)
                    else -> UnavailableState("football_guide_unavailable")
                }
            }
        }
        // Unavailable results skip the matcher and pass through unchanged.
        if (workingSnapshot !is Success) return workingSnapshot
        // The matcher runs outside the lock and the IO dispatcher, on every call including cache
        // hits, because the cache holds the unmatched snapshot; a null result keeps the snapshot
        // as fetched.
        val selectionChecked = deviceMatcher?.invoke(
            workingSnapshot.snapshot.providerId,
            workingSnapshot.snapshot
        ) ?: workingSnapshot.snapshot
        // The filtering repeats on the matcher's output, and unlike parseSchedule it also trims
        // channelSetCounts to the referenced sets.
        val validationSnapshot = if (availableOnly) {
            val visibleGames = selectionChecked.games.filter { it.broadcasterCount > 0 }
            val relevantSets = visibleGames
                .flatMap(FootballGuideGame::broadcasters)
                .mapNotNull(FootballGuideBroadcaster::channelSetKey)
                .toSet()
            selectionChecked.copy(
                games = visibleGames,
                channelSets = selectionChecked.channelSets.filterKeys(relevantSets::contains),
                channelSetCounts = selectionChecked.channelSetCounts.filterKeys(relevantSets::contains)
            )
        } else {
            selectionChecked
        }

        return Success(validationSnapshot)
    }

    class SetRevisionChangedException : IllegalStateException("football_set_revision_changed")
}
