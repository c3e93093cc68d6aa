/*
 * Keeps a bounded, in-memory record of what playing each source showed: measured languages and
 * height, start attempts, stall and stable marks, duration mismatches and video-incompatible
 * marks. It also keeps statistics per provider group, per quality label and per rejected video
 * family, and writes all of it as JSON under the app's files dir. initialize must run first,
 * because every recorder and query returns early, false, empty or null while the backing file is
 * unset. Each mutator derives a key with streamKey, replaces map values under lock and bumps
 * version; most then call persist outside the lock, which purges expired data and rewrites the
 * file. getStatus merges the source entry, the group hint and the label estimate into one Facts.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import com.zenvaria.tv.data.model.Stream2
import com.google.gson.Gson
import app.playback2.LanguageResolver
import java.io.File
import java.text.Normalizer
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Remembers, per playback source, what playing it showed (audio languages, video height, start
 * failures, stalls, video-incompatible and wrong-family marks), in playback_source_memory_v2.json
 * under the app's files dir. Joined: this object stood in SyncRepository2.kt under the name
 * SyncRepository2, which the Dagger component (SwitchingProvider id 22) uses for another,
 * constructed class; its callers (15 importers, Java ones calling the members as statics) name it
 * PlaybackSourceMemory, the name of its own file. streamKey reads the stream under Stream2's
 * names: the canonical identity's distinguishing fields (infoHash, fileIdx,
 * behaviorHints.bingeGroup, behaviorHints.filename), name as the display name, url as the path,
 * resolvedPlayback as the resolved URL. Waits on StreamDedupKeys, which calls
 * TitleMatcher.normalizeForKey (TitleMatcher does not compile yet).
 */
object PlaybackSourceMemory {
    private const val FILE_NAME = "playback_source_memory_v2.json"
    /**
     * Caps for the four access-ordered maps below; removeEldestEntry trims one entry as soon as a
     * put pushes the size past its cap.
     */
    private const val MAX_SOURCES = 1500
    private const val MAX_GROUPS = 400
    private const val MAX_LABELS = 300
    private const val MAX_LABEL_SAMPLES = 12
    private const val MAX_GROUP_HEIGHTS = 12
    /**
     * Most source keys kept per rejected family, while MIN_FAMILY_SOURCES is how many it needs
     * before rebuildFamiliesSnapshot reports it as blocked.
     */
    private const val MAX_FAMILY_SOURCES = 4
    private const val MAX_VIDEO_FAMILIES = 16
    private const val MIN_FAMILY_SOURCES = 2

    /** Share of a group's language samples the leading language needs to be reported. */
    private const val GROUP_DOMINANCE = 0.75
    /**
     * Smallest total of language counts in a group before groupHint may name a leading language.
     */
    private const val MIN_GROUP_SAMPLES = 3
    /** Need this many positive same-label heights to estimate a resolution. */
    private const val MIN_LABEL_SAMPLES = 3
    /**
     * Counted in a group when a legacy-label probe reports no language; groupHint never reports it
     * as a language.
     */
    private const val UNKNOWN_LANGUAGE = "?"
    /**
     * Start-failure and stall/stable/mismatch marks last 24 hours, while label statistics and
     * video-incompatible marks last 30 days.
     */
    private const val PLAYBACK_HEALTH_TTL_MS = 24L * 60L * 60L * 1000L
    private const val START_FAILURE_TTL_MS = 24L * 60L * 60L * 1000L
    private const val LABEL_TTL_MS = 30L * 24L * 60L * 60L * 1000L
    private const val VIDEO_INCOMPATIBLE_TTL_MS = 30L * 24L * 60L * 60L * 1000L
    /**
     * getStatus runs purgeExpired at most once per 10 minutes.
     */
    private const val PURGE_INTERVAL_MS = 10L * 60L * 1000L

    private val gson = Gson()
    /**
     * Guards the four maps and familiesSnapshot rebuilds. writeLock serializes file writes;
     * persist takes writeLock and then lock, so persist must never be called while holding lock.
     */
    private val lock = Any()
    private val writeLock = Any()
    /**
     * After NFD decomposition this strips combining accents, so "é" becomes "e".
     */
    private val marks = "\\p{Mn}+".toRegex()
    private val spaces = "\\s+".toRegex()
    /**
     * Non-null only after initialize has loaded the file, and serves as the "ready" flag every
     * public method checks.
     */
    @Volatile private var file: File? = null
    /**
     * Lets only one initialize call load the file; it stays true after success and is reset only
     * when the file path cannot be built.
     */
    private val loading = AtomicBoolean(false)

    // Access-ordered maps that drop their least recently used entries past their limit.
    private val sources = object : LinkedHashMap<String, StoredSource>(256, 0.75f, true) {
        // The true access-order flag means reads such as getStatus's sources lookup also count as
        // use, so queried sources survive trimming longer.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, StoredSource>?): Boolean =
            size > MAX_SOURCES
    }
    private val groups = object : LinkedHashMap<String, StoredGroup>(64, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, StoredGroup>?): Boolean =
            size > MAX_GROUPS
    }
    private val rejectedFamilies = object : LinkedHashMap<String, StoredFamily>(8, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, StoredFamily>?): Boolean =
            size > MAX_VIDEO_FAMILIES
    }
    private val labels = object : LinkedHashMap<String, LabelStats>(32, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, LabelStats>?): Boolean =
            size > MAX_LABELS
    }

    /**
     * Cached blocked-family set plus the time it stops being valid; the initial empty set with
     * Long.MAX_VALUE stays valid until a rebuild replaces it.
     */
    @Volatile private var familiesSnapshot: FamilyCache =
        FamilyCache(emptySet(), Long.MAX_VALUE)
    /**
     * Bumped on every change, so a caller can compare currentVersion() with a stored value to see
     * whether anything changed.
     */
    @Volatile private var version = 0
    @Volatile private var lastPurgeAtMs = 0L
    /**
     * Lock-free hints: estimateHeight skips its lookup while anyLabel is false, and
     * isWrongVideoFamily answers false while anyVideoIncompatible is false.
     */
    @Volatile private var anyLabel = false
    @Volatile private var anyVideoIncompatible = false
    /**
     * Only timings taken through now() follow this clock; several methods read
     * System.currentTimeMillis directly.
     */
    @Volatile private var clockForTests: (() -> Long)? = null

    /**
     * Returns "<fast or canonical id>|<tier>|q". A stream with no infoHash, fileIdx, bingeGroup or
     * filename that is not a list entry gets a "w:" key from addon, name and title. For example
     * addonName " Demo ", name "Movie 1080p" and title "Café  Noir" give "w:demo|Movie 1080p|cafe
     * noir" before the tier part. Every other stream uses the canonical identity.
     */
    fun streamKey(stream: Stream2): String? {
        val tier = LanguageResolver.detectQualityTier(stream, "")
        val qualityPart = "$tier|q"
        val fast = when {
            // Any content identity (hash, file index, binge group or filename) sends the stream to
            // the canonical identity instead.
            !stream.infoHash.isNullOrBlank() || stream.fileIdx != null -> null
            !stream.behaviorHints?.bingeGroup.isNullOrBlank() -> null
            !stream.behaviorHints?.filename.isNullOrBlank() -> null
            // Provider-list entries fall back to the canonical identity.
            stream.audioContext?.origin == "list" || stream.addonName == "iptv_xtream_vod" -> null
            else -> {
                val title = stream.name?.trim()?.takeIf { it.isNotBlank() }
                val service = stream.addonName.trim()
                    .lowercase(Locale.ROOT).takeIf { it.isNotBlank() }
                // When name or addon is blank, fast stays null and the canonical identity is tried
                // as well.
                if (title != null && service != null) {
                    "w:${service.take(96)}|$title|${normalizeName(stream.title).take(64)}"
                } else null
            }
        }
        if (fast != null) return "$fast|$qualityPart"
        // resolvedPlayback is cleared so the same source keeps one key whatever URL it resolved
        // to. A thrown error or a blank id yields a null key, and every caller then returns
        // without recording.
        val canonical = runCatching {
            StreamDedupKeys.buildStreamIdentity(stream.copy(resolvedPlayback = null)).id
        }.getOrNull()
        return canonical?.takeIf { it.isNotBlank() }?.let { "$it|$qualityPart" }
    }

    /**
     * Returns at once when already loaded or when another call is loading.
     */
    fun initialize(context: Context) {
        if (file != null || !loading.compareAndSet(false, true)) return
        val candidate = runCatching {
            File(context.applicationContext.filesDir, FILE_NAME)
        }.getOrNull()
        if (candidate == null) {
            loading.set(false)
            return
        }
        // load takes lock itself. file is published only afterwards, so methods gated on file
        // never see half-loaded maps.
        load(candidate)
        synchronized(lock) {
            purgeExpired(now())
            file = candidate
            version++
        }
    }

    fun currentVersion(): Int = version

    /** Clears a source's start-failure and video-incompatible marks. */
    @JvmStatic
    fun clearVideoIncompatible(stream: Stream2) {
        // Does nothing before initialize or for streams that yield no key.
        val backing = file ?: return
        val key = streamKey(stream) ?: return
        val changed = synchronized(lock) {
            val source = sources[key] ?: return@synchronized false
            // Only touch the entry when there is something to clear.
            if ((source.startFailures ?: 0) <= 0 && source.videoIncompatibleAtMs == null) {
                return@synchronized false
            }
            sources[key] = source.copy(
                updatedAtMs = System.currentTimeMillis(),
                startFailures = null,
                failedAtMs = null,
                confirmedStartFailures = null,
                videoIncompatibleAtMs = null,
            )
            // The cleared entry may have been the last recent mark, so the fast flag is recomputed
            // from all sources.
            recomputeVideoIncompatible()
            version++
            true
        }
        // Written only when an entry changed, and outside lock so file I/O does not block readers.
        if (changed) persist(backing)
    }

    /**
     * Every call counts an attempt in startFailures, and only failed=true calls also raise
     * confirmedStartFailures, both capped at 99. Calls with false, true, true give 3 and 2.
     * Because failedAtMs is renewed each time, getStatus reports the source as start-failed for 24
     * hours after any recorded attempt.
     */
    fun recordAttempt(stream: Stream2, failed: Boolean) {
        val backing = file ?: return
        val key = streamKey(stream) ?: return
        val time = System.currentTimeMillis()
        synchronized(lock) {
            val source = sources[key] ?: StoredSource()
            sources[key] = source.copy(
                updatedAtMs = time,
                startFailures = ((source.startFailures ?: 0) + 1).coerceAtMost(99),
                failedAtMs = time,
                confirmedStartFailures = if (failed) {
                    ((source.confirmedStartFailures ?: 0) + 1).coerceAtMost(99)
                } else {
                    source.confirmedStartFailures
                },
            )
            version++
        }
        persist(backing)
    }

    @JvmStatic
    fun markStartFailed(stream: Stream2) {
        val backing = file ?: return
        val key = streamKey(stream) ?: return
        val time = now()
        synchronized(lock) {
            val source = sources[key] ?: StoredSource()
            sources[key] = source.copy(updatedAtMs = time, stalledAtMs = time, stableAtMs = null)
            version++
        }
        persist(backing)
    }

    @JvmStatic
    fun markPlaybackFailed(stream: Stream2) {
        val backing = file ?: return
        val key = streamKey(stream) ?: return
        val time = now()
        synchronized(lock) {
            val source = sources[key] ?: StoredSource()
            sources[key] =
                source.copy(updatedAtMs = time, stalledAtMs = null, stableAtMs = time)
            version++
        }
        persist(backing)
    }

    @JvmStatic
    fun recordPlayDuration(stream: Stream2, durationMs: Long) {
        val backing = file ?: return
        val key = streamKey(stream) ?: return
        val time = now()
        synchronized(lock) {
            val source = sources[key] ?: StoredSource()
            sources[key] = source.copy(
                updatedAtMs = time,
                durationMismatchAtMs = time,
                mismatchDurationMs = durationMs,
            )
            version++
        }
        persist(backing)
    }

    @JvmStatic
    fun recordSuccess(stream: Stream2) {
        val backing = file ?: return
        val key = streamKey(stream) ?: return
        val updated = synchronized(lock) {
            val source = sources[key] ?: return@synchronized false
            // Only the stored duration mismatch is cleared.
            if (source.durationMismatchAtMs == null) return@synchronized false
            sources[key] = source.copy(
                updatedAtMs = now(),
                durationMismatchAtMs = null,
                mismatchDurationMs = null,
            )
            version++
            true
        }
        if (updated) persist(backing)
    }

    @JvmStatic
    fun recordQuickFailure(stream: Stream2) {
        val backing = file ?: return
        val key = streamKey(stream) ?: return
        val updated = synchronized(lock) {
            val source = sources[key] ?: return@synchronized false
            // Only a mismatch recorded for a duration of at most five minutes is cleared.
            if (source.durationMismatchAtMs == null ||
                (source.mismatchDurationMs ?: Long.MAX_VALUE) > 5L * 60L * 1000L
            ) return@synchronized false
            sources[key] = source.copy(
                updatedAtMs = now(),
                durationMismatchAtMs = null,
                mismatchDurationMs = null,
            )
            version++
            true
        }
        if (updated) persist(backing)
    }

    @JvmStatic
    fun recordProbe(
        stream: Stream2,
        languages: Collection<String>,
        height: Int?,
        legacyLabelOnly: Boolean,
        explicitPlayabilityFailure: Boolean,
    ) {
        // With explicitPlayabilityFailure set, the start counters and video-incompatible mark are
        // dropped; stall, stable and mismatch marks are always carried over.
        val backing = file ?: return
        val key = streamKey(stream) ?: return
        // [" EN", "en", "", "Pt-BR"] becomes ["en", "pt-br"], with at most six kept.
        val cleanLanguages = languages.map { it.trim().lowercase(Locale.ROOT) }
            .filter(String::isNotBlank).distinct().take(6)
        // Heights outside 100..10000 are dropped. A probe with neither languages nor a height
        // returns without changing any state.
        val cleanHeight = height?.takeIf { it in 100..10_000 }
        if (cleanLanguages.isEmpty() && cleanHeight == null) return
        val time = now()
        synchronized(lock) {
            val previous = sources[key]
            // Read before the entry is replaced, so group statistics count each source only on its
            // first probe with tracks.
            val hadTracks = previous?.hasKnownTracks() == true
            // An empty language list or missing height keeps the previously stored value.
            val updatedLanguages = cleanLanguages.ifEmpty { previous?.languages }
            val updatedHeight = cleanHeight ?: previous?.height
            sources[key] = StoredSource(
                languages = updatedLanguages,
                height = updatedHeight,
                updatedAtMs = time,
                startFailures = if (explicitPlayabilityFailure) null else previous?.startFailures,
                failedAtMs = if (explicitPlayabilityFailure) null else previous?.failedAtMs,
                confirmedStartFailures = if (explicitPlayabilityFailure) null
                else previous?.confirmedStartFailures,
                videoIncompatibleAtMs =
                    if (explicitPlayabilityFailure) null else previous?.videoIncompatibleAtMs,
                stalledAtMs = previous?.stalledAtMs,
                stableAtMs = previous?.stableAtMs,
                durationMismatchAtMs = previous?.durationMismatchAtMs,
                mismatchDurationMs = previous?.mismatchDurationMs,
            )
            // The first measured height of a source becomes a sample for its quality label.
            if (cleanHeight != null && previous?.height == null) {
                labelKey(stream)?.first?.let { labelKey ->
                    val samples = labels[labelKey]?.takeIf { time - it.updatedAtMs < LABEL_TTL_MS }
                    labels[labelKey] =
                        LabelStats(
                            updatedAtMs = time,
                            samples = (samples?.samples.orEmpty() + cleanHeight).takeLast(MAX_LABEL_SAMPLES),
                        )
                    anyLabel = true
                }
            }
            // Sources without earlier tracks contribute to their provider group's statistics.
            groupKey(stream)?.let { bucketKey ->
                val previousBucket = groups[bucketKey] ?: StoredGroup()
                val counts = previousBucket.counts.orEmpty().toMutableMap()
                // Only legacy-label probes of sources with no earlier tracks add a language count.
                // A Portuguese code is preferred, then the first language, then "?".
                if (!hadTracks && legacyLabelOnly) {
                    val canonical =
                        cleanLanguages.firstOrNull { it.startsWith("pt") } ?: cleanLanguages.firstOrNull()
                            ?: UNKNOWN_LANGUAGE
                    counts[canonical] = (counts[canonical] ?: 0) + 1
                }
                // The group entry is rewritten and its time refreshed even when neither counts nor
                // heights grew; listOfNotNull adds no height for a null cleanHeight.
                groups[bucketKey] =
                    StoredGroup(
                        counts = counts,
                        heights =
                            (previousBucket.heights.orEmpty() + listOfNotNull(
                                if (!hadTracks) cleanHeight else null
                            )).takeLast(MAX_GROUP_HEIGHTS),
                        updatedAtMs = time,
                    )
            }
            version++
        }
        persist(backing)
    }

    /** Returns what is remembered about the stream's source, or null when nothing applies. */
    fun getStatus(stream: Stream2): Facts? {
        // Before initialize no facts are reported.
        if (file == null) return null
        val time = now()
        if (time - lastPurgeAtMs >= PURGE_INTERVAL_MS) synchronized(lock) { purgeExpired(time) }
        val key = streamKey(stream)
        // A null key leaves source null, but the group hint and label estimate are still tried,
        // since they work from the stream itself.
        val source = synchronized(lock) { key?.let(sources::get) }
        val startFailed = (source?.startFailures ?: 0) > 0 &&
            time - (source?.failedAtMs ?: 0L) < START_FAILURE_TTL_MS
        // The confirmed failure count is reported only while the 24-hour start-failure window is
        // open, and 0 otherwise.
        val frequentFailures = if (startFailed) source?.confirmedStartFailures ?: 0 else 0
        val videoIncompatible = isVideoIncompatibleEntry(source)
        val unstable = isRecent(source?.stalledAtMs, time, PLAYBACK_HEALTH_TTL_MS)
        // A recent stall overrides a recent stable mark.
        val stable = !unstable && isRecent(source?.stableAtMs, time, PLAYBACK_HEALTH_TTL_MS)
        val durationMismatch =
            isRecent(source?.durationMismatchAtMs, time, PLAYBACK_HEALTH_TTL_MS)
        val durationMismatchMs =
            if (durationMismatch) source?.mismatchDurationMs else null
        // The label estimate is offered only when the source has no measured height of its own.
        val label = if (source?.height != null) null else estimateHeight(stream, time)
        // Three fallbacks, in order: the source's own tracks; then the group hint overlaid with
        // this source's flags; then a bare Facts when any flag or estimate is set. With none of
        // these the result is null.
        if (source != null && source.hasKnownTracks()) {
            return Facts(
                languages = source.languages.orEmpty().toSet(),
                height = source.height,
                isGroupHint = false,
                isStartFailedRecently = startFailed,
                isVideoIncompatible = videoIncompatible,
                isUnstableRecently = unstable,
                isStableRecently = stable,
                isWrongDurationRecently = durationMismatch,
                mismatchDurationMs = durationMismatchMs,
                startFailures = frequentFailures,
                labelHeight = label,
            )
        }
        val hint = groupHint(stream)
        if (hint != null) {
            return hint.copy(
                isStartFailedRecently = startFailed,
                startFailures = frequentFailures,
                isVideoIncompatible = videoIncompatible,
                isUnstableRecently = unstable,
                isStableRecently = stable,
                isWrongDurationRecently = durationMismatch,
                mismatchDurationMs = durationMismatchMs,
                labelHeight = label,
            )
        }
        return if (startFailed || videoIncompatible || unstable || stable ||
            durationMismatch || label != null
        ) {
            Facts(
                languages = emptySet(),
                height = null,
                isGroupHint = false,
                isStartFailedRecently = startFailed,
                isVideoIncompatible = videoIncompatible,
                isUnstableRecently = unstable,
                isStableRecently = stable,
                isWrongDurationRecently = durationMismatch,
                mismatchDurationMs = durationMismatchMs,
                startFailures = frequentFailures,
                labelHeight = label,
            )
        } else null
    }

    /** Infers a source's resolution from heights measured for the same provider label.
     *  Returns the median of the samples below the labeled tier when they form a majority. */
    fun estimateHeight(stream: Stream2, now: Long): Int? {
        // Lock-free early exit while no label statistics exist.
        if (!anyLabel) return null
        val (labelKey, tierHeight) = labelKey(stream) ?: return null
        val stats = synchronized(lock) { labels[labelKey] } ?: return null
        // Stale statistics are ignored even before a purge removes them.
        if (now - stats.updatedAtMs >= LABEL_TTL_MS) return null
        val samples = stats.samples.orEmpty().filter { it > 0 }
        if (samples.size < MIN_LABEL_SAMPLES) return null
        val majority = samples.filter { LanguageResolver.heightTier(it) < tierHeight }.sorted()
        // Needs a strict majority: 3 of 5 samples below the tier pass, since 6 > 5, and the result
        // is the sorted majority at index 1. Exactly 2 of 4 gives null.
        if (majority.size * 2 <= samples.size) return null
        return majority[majority.size / 2]
    }

    /** Label-stats key ("provider|q<tier>") paired with the stream's quality tier; only tiers above 1. */
    private fun labelKey(stream: Stream2): Pair<String, Int>? {
        val tier = LanguageResolver.detectQualityTier(stream, "")
        if (tier <= 1) return null
        // The list origin key is preferred over the addon name. Tiers 1 and below give no key, and
        // a provider "demo" at tier 3 gives "demo|q3".
        val provider = stream.audioContext?.originKey?.trim()?.takeIf(String::isNotBlank)
            ?: stream.addonName.trim().takeIf(String::isNotBlank) ?: return null
        return "$provider|q$tier" to tier
    }

    /**
     * Builds a Facts carrying only a group-wide language and/or median height, with every
     * per-source flag off; getStatus overlays the real flags.
     */
    private fun groupHint(stream: Stream2): Facts? {
        val bucketKey = groupKey(stream) ?: return null
        val group = synchronized(lock) { groups[bucketKey] } ?: return null
        val counts = group.counts.orEmpty()
        val total = counts.values.sum()
        // Counts {pt:3, en:1} give "pt", because 3 ≥ 0.75 × 4. Counts {pt:2, en:1} give nothing,
        // because 2 < 2.25.
        val strongest = counts.maxByOrNull { it.value }
            ?.takeIf { total >= MIN_GROUP_SAMPLES && it.value >= total * GROUP_DOMINANCE }
            ?.key
            ?.takeIf { it != UNKNOWN_LANGUAGE }
        // The median height is reported only with enough positive samples.
        val heights = group.heights.orEmpty().filter { it > 0 }.sorted()
        // For an even count this takes the upper middle: [480, 720, 1080, 1080] gives index 2,
        // 1080.
        val height = if (heights.size >= MIN_LABEL_SAMPLES) heights[heights.size / 2] else null
        return if (strongest != null || height != null) {
            Facts(
                languages = if (strongest != null) setOf(strongest) else emptySet(),
                height = height,
                isGroupHint = true,
                isStartFailedRecently = false,
                isVideoIncompatible = false,
                isUnstableRecently = false,
                isStableRecently = false,
                isWrongDurationRecently = false,
                mismatchDurationMs = null,
                startFailures = 0,
                labelHeight = null,
            )
        } else null
    }

    /**
     * Only list-origin or iptv_xtream_vod streams with an origin key and a non-blank normalized
     * category get a group, such as "svc|series|drama". A URL containing "/series/" picks
     * "series", otherwise "movie".
     */
    private fun groupKey(stream: Stream2): String? {
        val context = stream.audioContext ?: return null
        if (context.origin != "list" && stream.addonName != "iptv_xtream_vod") return null
        val service = context.originKey?.trim()?.takeIf(String::isNotBlank) ?: return null
        val category = normalizeName(context.category).takeIf(String::isNotBlank) ?: return null
        return "$service|${if (stream.url?.contains("/series/") == true) "series" else "movie"}|$category"
    }

    fun isWrongVideoFamily(stream: Stream2): Boolean {
        // Returns false without locking when no recent video-incompatible mark exists anywhere.
        if (file != null && anyVideoIncompatible) {
            val key = streamKey(stream)
            if (key != null) {
                val source = synchronized(lock) { sources[key] }
                return isVideoIncompatibleEntry(source)
            }
        }
        return false
    }

    /**
     * Changes made here reach disk only on the next persist or save call.
     */
    fun markWrongVideoFamily(stream: Stream2, family: String?) {
        if (file == null) return
        val key = streamKey(stream) ?: return
        val time = System.currentTimeMillis()
        synchronized(lock) {
            val source = sources[key] ?: StoredSource()
            sources[key] = source.copy(updatedAtMs = time, videoIncompatibleAtMs = time)
            anyVideoIncompatible = true
            val familyKey = family?.trim()?.takeIf { it.isNotBlank() }
            if (familyKey != null) {
                // A family past its 30-day lifetime starts again with an empty source list.
                val previous = rejectedFamilies[familyKey]
                    ?.takeIf { time - it.updatedAtMs < VIDEO_INCOMPATIBLE_TTL_MS }
                    ?: StoredFamily()
                // This source moves to the end; only the latest few are kept.
                val sourceKeys =
                    (previous.sourceKeys.orEmpty() - key + key).takeLast(MAX_FAMILY_SOURCES)
                // Re-marking moves a source to the end, and a fifth key evicts the oldest:
                // [a,b,c,d] plus e becomes [b,c,d,e].
                rejectedFamilies[familyKey] = StoredFamily(updatedAtMs = time, sourceKeys = sourceKeys)
                rebuildFamiliesSnapshot(time)
            }
            version++
        }
    }

    fun getBlockedFamilies(): Set<String> {
        if (file == null) return emptySet()
        // Reads the volatile snapshot without locking and rebuilds it under lock only after its
        // earliest family expiry has passed.
        val snapshot = familiesSnapshot
        if (System.currentTimeMillis() < snapshot.validUntilMs) return snapshot.families
        return synchronized(lock) {
            rebuildFamiliesSnapshot(System.currentTimeMillis())
            familiesSnapshot.families
        }
    }

    @JvmStatic
    fun unrejectFamily(family: String) {
        val backing = file ?: return
        val familyKey = family.trim().takeIf { it.isNotBlank() } ?: return
        synchronized(lock) {
            // This return leaves unrejectFamily entirely, so nothing is persisted when the family
            // was not stored.
            if (rejectedFamilies.remove(familyKey) == null) return
            rebuildFamiliesSnapshot(System.currentTimeMillis())
            version++
        }
        persist(backing)
    }

    @JvmStatic
    fun save() {
        // Does nothing before initialize.
        file?.let(::persist)
    }

    /**
     * Lowercases, strips accents and collapses whitespace: "Ação  Drama " becomes "acao drama",
     * and null becomes "".
     */
    private fun normalizeName(value: String?): String =
        Normalizer.normalize(value.orEmpty().lowercase(Locale.ROOT), Normalizer.Form.NFD)
            .replace(marks, "")
            .replace(spaces, " ")
            .trim()

    /**
     * isRecent and isOlder split at the TTL boundary; a mark exactly ttlMs old is no longer recent
     * and counts as expired.
     */
    private fun isRecent(value: Long?, now: Long, ttlMs: Long): Boolean =
        value != null && now - value < ttlMs

    private fun isVideoIncompatibleEntry(source: StoredSource?): Boolean {
        val markedAt = source?.videoIncompatibleAtMs ?: return false
        // Uses the wall clock directly rather than now().
        return System.currentTimeMillis() - markedAt < VIDEO_INCOMPATIBLE_TTL_MS
    }

    private fun recomputeVideoIncompatible() {
        // Scans every source, up to 1500 entries; callers hold lock.
        anyVideoIncompatible = sources.values.any { isVideoIncompatibleEntry(it) }
    }

    /** Families with enough recent rejected sources, valid until the oldest of them expires. */
    private fun rebuildFamiliesSnapshot(now: Long) {
        // Families updated at T1 < T2, each with two or more sources, give a snapshot valid until
        // T1 + 30 days. With none active it stays valid until a later rebuild.
        val active = rejectedFamilies.filter { (_, value) ->
            value.sourceKeys.orEmpty().size >= MIN_FAMILY_SOURCES &&
                now - value.updatedAtMs < VIDEO_INCOMPATIBLE_TTL_MS
        }
        val expiresAtMs = active.values
            .minOfOrNull { it.updatedAtMs + VIDEO_INCOMPATIBLE_TTL_MS } ?: Long.MAX_VALUE
        familiesSnapshot = FamilyCache(active.keys.toSet(), expiresAtMs)
    }

    private fun now(): Long =
        clockForTests?.invoke() ?: System.currentTimeMillis()

    /**
     * Callers hold lock. Only the timed marks are expired here; video-incompatible marks, groups
     * and families are left alone.
     */
    private fun purgeExpired(now: Long) {
        lastPurgeAtMs = now
        var changed = false
        val iterator = sources.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val source = entry.value
            val failureExpired = isOlder(source.failedAtMs, now, START_FAILURE_TTL_MS)
            val stalledExpired = isOlder(source.stalledAtMs, now, PLAYBACK_HEALTH_TTL_MS)
            val stableExpired = isOlder(source.stableAtMs, now, PLAYBACK_HEALTH_TTL_MS)
            val mismatchExpired = isOlder(source.durationMismatchAtMs, now, PLAYBACK_HEALTH_TTL_MS)
            if (!failureExpired && !stalledExpired && !stableExpired && !mismatchExpired) continue
            val updated = source.copy(
                startFailures = if (failureExpired) null else source.startFailures,
                failedAtMs = if (failureExpired) null else source.failedAtMs,
                stalledAtMs = if (stalledExpired) null else source.stalledAtMs,
                stableAtMs = if (stableExpired) null else source.stableAtMs,
                durationMismatchAtMs = if (mismatchExpired) null else source.durationMismatchAtMs,
                mismatchDurationMs = if (mismatchExpired) null else source.mismatchDurationMs,
            )
            // Entries left with nothing worth remembering are dropped.
            if (!updated.hasKnownTracks() && updated.startFailures == null &&
                updated.videoIncompatibleAtMs == null && updated.stalledAtMs == null &&
                updated.stableAtMs == null && updated.durationMismatchAtMs == null
            ) {
                iterator.remove()
            } else {
                entry.setValue(updated)
            }
            changed = true
        }
        val labelIterator = labels.entries.iterator()
        while (labelIterator.hasNext()) {
            if (now - labelIterator.next().value.updatedAtMs >= LABEL_TTL_MS) {
                labelIterator.remove()
                changed = true
            }
        }
        // Refreshes the lock-free hint used by estimateHeight.
        anyLabel = labels.isNotEmpty()
        if (changed) version++
    }

    private fun persist(backing: File) {
        synchronized(writeLock) {
            // The shallow map copies let serialization run outside lock; this is safe only because
            // shown code always replaces values through copy or new instances and never mutates
            // them in place.
            val snapshot = synchronized(lock) {
                purgeExpired(now())
                StoredMemory(
                    sources = LinkedHashMap(sources),
                    groups = LinkedHashMap(groups),
                    videoFamilies = LinkedHashMap(rejectedFamilies),
                    labels = LinkedHashMap(labels),
                )
            }
            runCatching {
                // Writes to a sibling temporary file and then renames it over the target, falling
                // back to copy-and-delete when the rename fails. Any I/O error is swallowed and
                // the in-memory state stays as it is.
                val temporary = File(backing.parentFile, "$FILE_NAME.tmp")
                temporary.bufferedWriter().use { writer ->
                    gson.toJson(snapshot, writer)
                }
                if (!temporary.renameTo(backing)) {
                    temporary.copyTo(backing, overwrite = true)
                    temporary.delete()
                }
            }
        }
    }

    private fun load(backing: File) {
        runCatching {
            // These returns leave load; an unreadable or malformed file simply leaves the maps
            // empty.
            if (!backing.isFile) return
            val size = backing.length()
            // A damaged memory file must never block startup or consume unbounded memory.
            if (size < 1 || size > 2_000_000) return
            // Gson may return null for a file containing only null, hence the safe calls below.
            val stored = gson.fromJson(
                backing.readText(),
                StoredMemory::class.java,
            )
            synchronized(lock) {
                // Entries are reinserted in comparator order to rebuild the access order.
                stored?.sources.orEmpty().entries
                    .sortedWith(EntryRankComparator())
                    .forEach { (key, value) -> sources[key] = value }
                stored?.groups.orEmpty().entries
                    .sortedWith(StoredGroupAgeComparator())
                    .forEach { (key, value) -> groups[key] = value }
                stored?.videoFamilies.orEmpty()
                    .entries
                    .sortedWith(ValueScoreComparator())
                    .forEach { (key, value) -> rejectedFamilies[key] = value }
                stored?.labels.orEmpty().entries
                    .sortedWith(MapEntryValueComparator2())
                    .forEach { (key, value) -> labels[key] = value }
                // Restores the lock-free hints and family snapshot, which are not stored in the
                // file.
                recomputeVideoIncompatible()
                rebuildFamiliesSnapshot(System.currentTimeMillis())
                anyLabel = labels.isNotEmpty()
            }
        }
    }

    private fun isOlder(value: Long?, now: Long, ttlMs: Long): Boolean =
        value != null && now - value >= ttlMs
}
