package app.details

import app.playback2.CastPickerUi
import app.playback2.LanguageResolver
import app.playback2.LanguageUtils
import app.playback2.PlaybackCacheHolder
import app.playback2.PlaybackVideoCapabilityProfile
import app.playback2.SelectionPriority
import app.playback2.StreamRanker
import com.zenvaria.tv.data.model.MatchLevel
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.SourceStatusFilter
import java.util.Locale
import kotlin.math.min

/**
 * Stream filtering, ranking and auto-select helpers for the details screen.
 * Every function here works only on its arguments and runs synchronously on
 * the caller's thread.
 */
internal object StreamSelector {

    // Size label such as "1.4 GB" or "700MiB".
    val SIZE_PATTERN = Regex("""(?i)(\d+(?:[\.,]\d+)?)\s*(TB|GB|MB|KB|B|GiB|MiB|KiB)?""")

    // Internal PrimeHub route that counts as a playable address.
    val PRIMEHUB_ROUTE_PATTERN = Regex(
        """^primehub://vod-route/[A-Za-z0-9._%:-]{1,240}/(?:movie|series)/\d{1,12}/[A-Za-z0-9]{1,8}$"""
    )

    /**
     * Keeps the playable streams whose addon is not listed in
     * [keptAddonIds]; with an empty set every playable stream is kept.
     */
    fun filterStreamsByAddon(
        streams: List<Stream2>,
        keptAddonIds: Set<String>
    ): ArrayList<Stream2> {
        val result = ArrayList<Stream2>()
        for (s in streams) {
            if (!isPlayable(s)) continue
            if (keptAddonIds.isNotEmpty() && s.addonId in keptAddonIds) continue
            result.add(s)
        }
        return result
    }

    /**
     * Pick the best stream while staying inside the already ranked source
     * population. A stream accepted by [filter] keeps priority, but only when
     * it is at least as strong on the ranked contract as the best source
     * found. Unless [allowSourceUpgrade] is set and when the preferred
     * language is known, a comparable stream with a better quality rank and
     * no health penalty is picked instead.
     *
     * Reasons: "none" without a filter, "used" / "better_quality" when a
     * stream was picked, "lost" when the filter accepts only weaker streams,
     * "absent" when it accepts none.
     */
    fun pickBestStream(
        ranked: List<RankedAutoPlayStream>,
        preferredLanguage: String,
        filter: ((Stream2) -> Boolean)?,
        allowSourceUpgrade: Boolean = false
    ): AutoPlayChoice {
        // With nothing ranked there is no stream to pick; the reason still tells whether a filter
        // was given.
        val absoluteBest = ranked.firstOrNull()
            ?: return AutoPlayChoice(null, null, if (filter == null) "none" else "absent", 0, emptyList())

        // Up to five top-ranked streams are offered for display, whichever stream ends up picked.
        val displayStreams = ranked.take(5).map { it.stream }
        val displayed = absoluteBest.stream

        if (filter == null) {
            return AutoPlayChoice(displayed, displayed, "none", ranked.size, displayStreams)
        }

        // Because [ranked] is best first, this finds the highest-ranked filter-accepted stream
        // among those matching the top one. The top stream always passes [isNotWorse] against
        // itself, so if the filter accepts it, it is chosen.
        val selectedByWatchdog = ranked.firstOrNull { candidate ->
            isNotWorse(absoluteBest, candidate) && filter(candidate.stream)
        }

        if (selectedByWatchdog != null) {
            val normalizedLang = LanguageUtils.toLanguageCode(preferredLanguage)
            val languageKnown = !normalizedLang.isBlank() && normalizedLang != "none"
            // Lazy sequence: the search below stops at the first qualifying stream, which is also
            // the highest-ranked one.
            val watchdogPopulation = ranked.asSequence().filter { isNotWorse(absoluteBest, it) }

            val preservedKey = selectedByWatchdog.sortKey
            // An upgrade is tried only for a kept stream with level at most 2 and quality rank
            // below 10; a lower quality rank counts as better.
            val betterResolution = if (!allowSourceUpgrade && languageKnown &&
                preservedKey.level <= 2 && preservedKey.qualityRank < 10
            ) {
                watchdogPopulation.firstOrNull {
                    // A stream with any positive health penalty is never taken as an upgrade.
                    it.sortKey.qualityRank < preservedKey.qualityRank && it.sortKey.healthPenalty <= 0
                }
            } else {
                null
            }

            if (betterResolution != null) {
                return AutoPlayChoice(
                    betterResolution.stream, displayed, "better_quality", ranked.size, displayStreams
                )
            }
            val selected = selectedByWatchdog.stream
            return AutoPlayChoice(
                selected, displayed, "used", ranked.size, (listOf(selected) + displayStreams).distinct()
            )
        }

        // Reached only when no filter-accepted stream keeps up with the top one.
        val reason = if (ranked.any { filter(it.stream) }) "lost" else "absent"
        return AutoPlayChoice(displayed, displayed, reason, ranked.size, displayStreams)
    }

    /**
     * True if [candidate] has the same native-support flag as [baseline] and
     * is not worse on any of the compared sort-key axes.
     */
    fun isNotWorse(
        baseline: RankedAutoPlayStream,
        candidate: RankedAutoPlayStream
    ): Boolean {
        // A candidate whose flag differs is rejected even when it is stronger on every key axis.
        if (candidate.cacheHealth != baseline.cacheHealth) return false
        val candidateKey = candidate.sortKey
        val baselineKey = baseline.sortKey
        // Lower identity, deadHere and cam values are better; level must match exactly, so a
        // stream at a better level also fails.
        if (candidateKey.identity > baselineKey.identity) return false
        if (candidateKey.deadHere > baselineKey.deadHere) return false
        if (candidateKey.level != baselineKey.level) return false
        if (candidateKey.cam > baselineKey.cam) return false
        return true
    }

    /**
     * Stream is playable iff:
     *   1. its match level is not [MatchLevel.UNVERIFIED], AND
     *   2. it has a non-blank url, AND
     *   3. its playback url is an HTTP url or a PrimeHub route, AND
     *   4. [SourceStatusFilter] does not mark it as unusable.
     */
    fun isPlayable(stream: Stream2): Boolean {
        if (stream.matchLevel == MatchLevel.UNVERIFIED) return false
        if (stream.url.isNullOrBlank()) return false
        // A null playback url becomes empty and fails both checks below. The prefix test ignores
        // case and also accepts https.
        val playbackUrl = stream.playbackUrl?.trim() ?: ""
        if (!playbackUrl.startsWith("http", ignoreCase = true) &&
            !PRIMEHUB_ROUTE_PATTERN.matches(playbackUrl)) return false
        return !SourceStatusFilter.isUnusableSource(stream)
    }

    /**
     * Lower-cased (US locale) text of the stream's name, title, addon name,
     * description and file name, joined by spaces, used for codec keyword
     * checks.
     */
    fun buildSearchText(stream: Stream2): String {
        // Null fields are dropped, so no literal "null" text reaches the keyword checks.
        val raw = listOfNotNull(
            stream.name,
            stream.title,
            stream.addonName,
            stream.description,
            stream.behaviorHints?.filename
        ).joinToString(" ")
        // Locale.US keeps lowercasing independent of the device locale, such as the Turkish dotted
        // and dotless i.
        return raw.lowercase(Locale.US)
    }

    /**
     * Returns the streams not matched by [isBad], or [list] when none are
     * left. [list] is also returned when every remaining stream has a
     * provider tag while some stream of [list] has none.
     */
    fun filterPreferred(
        list: ArrayList<Stream2>,
        isBad: (Stream2) -> Boolean
    ): List<Stream2> {
        val preferred = list.filterNot(isBad)
        // If filtering would leave only provider-tagged streams while untagged ones exist, the
        // unfiltered list is kept instead.
        if (preferred.isNotEmpty() && preferred.all { it.providerTag != null } &&
            list.any { it.providerTag == null }
        ) {
            return list
        }
        // Never empty unless [list] itself is empty.
        return if (preferred.isNotEmpty()) preferred else list
    }

    /**
     * True when [target] is null or names [stream], either by its addon id
     * or by its cast picker key.
     */
    fun matchesName(stream: Stream2, target: String?): Boolean {
        // A null target matches every stream.
        return target == null ||
            stream.addonId == target ||
            CastPickerUi.streamKey(stream) == target
    }

    /**
     * Score and rank a set of streams for a single movie/tv selection.
     *
     * Playable streams are resolved against the preferred language, scored
     * against [capProfile] when one is given and, when [rustFailed] is set or
     * the device is constrained, given a compatibility risk and a playback
     * cost from codec keywords in their text. The result is sorted best
     * first.
     */
    fun scoreStreams(
        streams: List<Stream2>,
        preferencesVersion: Int,
        preferredLanguage: String,
        rustFailed: Boolean,
        capProfile: PlaybackVideoCapabilityProfile?,
        imdbId: String?
    ): List<RankedAutoPlayStream> {
        // Codec-keyword scoring runs only after a rust failure or on a constrained device;
        // otherwise risk and cost stay 0.
        val needsShaderScoring = rustFailed || capProfile?.isConstrainedDevice == true
        // Final order: natively supported first, then lower compatibility risk, lower level, lower
        // quality rank, higher native score, lower playback cost.
        return streams
            .asSequence()
            .filter { isPlayable(it) }
            .toList()
            .map { stream ->
                val rest = LanguageResolver.resolveWithAddonData(stream, preferredLanguage, imdbId)
                // Without a profile the native score is 0 for every stream, so it never separates
                // them in the sort.
                val studioHit = if (capProfile != null) {
                    StreamRanker.scoreStream(stream, capProfile, PlaybackCacheHolder.tertiaryInstance)
                } else {
                    0
                }
                val valid = if (capProfile != null) {
                    // A score of 60 or more counts as natively supported.
                    studioHit >= 60
                } else {
                    // Without a profile, high quality counts only on the
                    // constrained scoring path.
                    needsShaderScoring && rest.qualityScore >= 4
                }
                val key = LanguageUtils.buildSortKey(rest, preferencesVersion)
                val transcode = if (needsShaderScoring) {
                    val haystack = buildSearchText(stream)
                    val looksHevc = haystack.contains("hevc") ||
                        haystack.contains("h265") ||
                        haystack.contains("x265")
                    val looksAvc = haystack.contains("h264") ||
                        haystack.contains("x264") ||
                        haystack.contains("avc")
                    // Worked values: quality 2 with "x264" gives 0; quality 3 with no codec
                    // keyword gives 1; quality 3 with "hevc" gives 2; quality 4 or more always
                    // gives 2.
                    if (rest.qualityScore in 2..3 && looksAvc) {
                        0
                    } else if (rest.qualityScore in 1..3 && !looksHevc ||
                        rest.qualityScore < 4 && !looksHevc
                    ) {
                        1
                    } else {
                        2
                    }
                } else {
                    0
                }
                val heavy = if (needsShaderScoring) {
                    var cost = 0
                    val h = buildSearchText(stream)
                    // Example: quality 4 with text naming "x265" and "remux" costs 2 + 2 + 1 = 5,
                    // the maximum.
                    if (rest.qualityScore >= 4) cost += 2
                    if (h.contains("hevc") || h.contains("h265") || h.contains("x265")) cost += 2
                    // " dovi" and " dv " need a space before them, which the join in
                    // [buildSearchText] puts between fields.
                    if (h.contains("remux") || h.contains("dolby vision") ||
                        h.contains(" dovi") || h.contains(" dv ")
                    ) {
                        cost += 1
                    }
                    cost
                } else {
                    0
                }
                RankedAutoPlayStream(
                    stream = stream,
                    cacheHealth = valid,
                    sortKey = key,
                    nativeSupportedScore = studioHit,
                    compatibilityRisk = transcode,
                    playbackCostScore = heavy,
                    layoutBucket = StreamSortKey(stream)
                )
            }
            .sortedWith(
                compareByDescending<RankedAutoPlayStream> { it.cacheHealth }
                    .thenBy { it.compatibilityRisk }
                    .thenBy { it.sortKey.level }
                    .thenBy { it.sortKey.qualityRank }
                    .thenByDescending { it.nativeSupportedScore }
                    .thenBy { it.playbackCostScore }
            )
    }

    /**
     * Decide whether to auto-pick a stream without prompting the user.
     *
     *   - Without a preferred stream: only while [occupiedMs] is below
     *     8000 ms and [preferredLanguageKnownSalient] is set.
     *   - While awaiting the preferred language and the stream resolves to
     *     it cleanly: below 450 ms, or below 1500 ms when the stream is under
     *     the quality cap and its language ranking is known.
     *   - Exact-title matches without provider year: as without a preferred
     *     stream.
     *   - Streams within the quality cap: below 450 ms, or, with
     *     [highQualityFound] and a short [streamsLoadStartedAtMs], also below
     *     that value when the language is salient.
     *   - Otherwise below 8000 ms: true below 650 ms with a salient language,
     *     else [preferredLanguageKnownSalient] when [highQualityFound], else
     *     [isPrimaryFirstWin].
     */
    fun shouldAutoSelect(
        isPrimaryFirstWin: Boolean,
        preferredLanguageKnownSalient: Boolean,
        preferredStream: Stream2?,
        occupiedMs: Long,
        isAutoPlay: Boolean,
        qualityCap: Int,
        preferredAudioLanguage: String,
        imdbId: String?,
        highQualityFound: Boolean,
        streamAwaitingPreferredLanguage: Boolean,
        preferredLanguageKnownEmpty: Boolean,
        streamsLoadStartedAtMs: Long,
        bestStreamPreviewQuality: Boolean
    ): Boolean {
        // Once [occupiedMs] reaches 8000 every path below returns false.
        if (preferredStream == null) {
            return preferredLanguageKnownSalient && occupiedMs < 8000L
        }

        if (streamAwaitingPreferredLanguage) {
            val lang = LanguageUtils.toLanguageCode(preferredAudioLanguage)
                .let { if (it.isBlank()) "none" else it }
            val analysis = LanguageResolver.resolveWithAddonData(
                stream = preferredStream,
                preferredCode = lang,
                imdbId = imdbId
            )
            // When the stream is not a clean preferred-language match, the checks below still
            // apply.
            if (analysis.level == SelectionPriority.PREFERRED &&
                !analysis.startFailed &&
                !analysis.unstable &&
                !analysis.identityDoubt
            ) {
                val strictFallback = bestStreamPreviewQuality && !isAutoPlay
                // Example: qualityCap 0 gives maxCap 4; qualityCap 7 is clamped to 4; qualityCap 2
                // stays 2.
                val maxCap = if (qualityCap > 0) qualityCap.coerceIn(1, 4) else 4
                // Outside strict fallback the cap is at most 3, so maxCap 4 becomes 3.
                val cap = if (!strictFallback) min(maxCap, 3) else maxCap
                val preferredMeetsCap = analysis.qualityScore >= cap
                val preferredRankKnown = !preferredLanguageKnownEmpty &&
                    analysis.qualityScore > 0 &&
                    LanguageUtils.toLanguageCode(preferredAudioLanguage)
                        .let { !it.isBlank() && it != "none" }
                // The longer 1500 ms window is granted only to a below-cap stream with a known
                // ranking and a salient language.
                return if (!preferredMeetsCap && preferredRankKnown && preferredLanguageKnownSalient) {
                    occupiedMs < 1500L
                } else {
                    occupiedMs < 450L
                }
            }
        }

        if (preferredStream.matchLevel == MatchLevel.EXACT_TITLE_NO_PROVIDER_YEAR) {
            return preferredLanguageKnownSalient && occupiedMs < 8000L
        }

        val lang = LanguageUtils.toLanguageCode(preferredAudioLanguage)
            .let { if (!it.isBlank()) it else "none" }
        val analysis = LanguageResolver.resolveWithAddonData(
            stream = preferredStream,
            preferredCode = lang,
            imdbId = imdbId
        )
        // During autoplay a stream counts here only with quality score 3 or less.
        if (LanguageUtils.isWithinQualityCap(analysis, qualityCap) &&
            (!isAutoPlay || analysis.qualityScore <= 3)
        ) {
            if (!highQualityFound) return occupiedMs < 450L
            // [streamsLoadStartedAtMs] serves as an extra time limit here, and only when it is
            // below 8000.
            if (streamsLoadStartedAtMs < 8000L && !preferredLanguageKnownEmpty) {
                return occupiedMs < 450L ||
                    preferredLanguageKnownSalient && occupiedMs < streamsLoadStartedAtMs
            }
        }

        if (occupiedMs < 8000L) {
            if (occupiedMs < 650L && preferredLanguageKnownSalient) return true
            if (highQualityFound) return preferredLanguageKnownSalient
            return isPrimaryFirstWin
        }
        return false
    }
}
