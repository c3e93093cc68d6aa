/*
 * Keeps per-playlist viewing statistics in memory and hands them out as reports. Callers report
 * events through the synchronized record methods: a channel opened, ExchangeKey and LogCategory
 * events, durations, leaving, pausing and resuming. Each event is counted twice, once in the
 * current session's playlist bucket and once in a channel-and-quality entry inside that bucket.
 * Playing time is added only when it must be settled, measured from the session's stored mark.
 * drainSnapshot turns the busiest buckets into a Report and empties them, while merge adds a
 * drained Report back; channel switches wait in pendingSwitch until the next matching report.
 */
package app.sync3

import io.sentry.android.core.internal.util.f_2
import java.util.Locale

object StatsTracker {

    /**
     * The session now being timed; recordChannel replaces it, and flushCurrent moves it to
     * previous.
     */
    private var current: f_2? = null
    private var previous: f_2? = null
    /**
     * Clock reading taken when previous was flushed; recordChannel compares it with now to skip
     * counting a reopen within 30 s.
     */
    private var previousTime = 0L

    /**
     * Playlist id last seen by commitPending; a switch is recorded only when this changes from one
     * non-null id to another.
     */
    private var lastChannelId: Int? = null
    private var pendingSwitch: SourceChange? = null
    /**
     * Trigger label set by recordLeave, stamped in pendingTime; the next playlist change consumes
     * it, and it is used only if at most 180 s old.
     */
    private var pendingSource: String? = null
    private var pendingTime = 0L

    @Volatile
    var listener: (() -> Unit)? = null
    @Volatile
    var clock: () -> Long = { System.currentTimeMillis() }
    @Volatile
    var channelNames: (Int) -> String = { "" }

    /**
     * Per-playlist buckets since the last drain; insertion order decides ties, because the sort by
     * totalTime is stable.
     */
    private val channels = LinkedHashMap<Int, DeviceSession>()

    /**
     * The lookarounds need a non-alphanumeric neighbour on each side, so "4k tv" matches while
     * "hdtv" does not match the HD pattern.
     */
    private val uhdPattern = Regex("(?<![a-z0-9])(4k|uhd|2160p?)(?![a-z0-9])")
    private val fhdPattern = Regex("(?<![a-z0-9])(fhd|full ?hd|1080[pi]?)(?![a-z0-9])")
    private val hdPattern = Regex("(?<![a-z0-9])(hd|720p?)(?![a-z0-9])")
    private val sdPattern = Regex("(?<![a-z0-9])(sd|480[pi]?|576[pi]?)(?![a-z0-9])")
    private val whitespacePattern = Regex("\\s+")

    // Titles that look like a URL, a "www." host or an IPv4 address are not used as channel names
    private val urlPattern: Regex =
        Regex("://|\\bwww\\.|\\b\\d{1,3}(?:\\.\\d{1,3}){3}\\b", RegexOption.IGNORE_CASE)

    // Ranking score: playing time plus weighted opens, pauses and failures
    val DeviceSession.totalTime: Long
        /**
         * Example: 120000 ms played, 3 failures, 1 retry and 2 skips give 120000 + 3000 + 180000 =
         * 303000.
         */
        inline get() = counters.lastSyncMs + counters.failures * 1000L + (counters.retries + counters.skips) * 60000L

    /**
     * Adds the time since the stored mark to both the playlist and the entry, then moves the mark
     * to now so no span is counted twice; a zero mark adds nothing. The span is clamped to
     * 0..3600000 ms, so a clock going back adds nothing and a two-hour gap adds one hour. Example:
     * mark 1000, now 5000 adds 4000 ms.
     */
    private fun f_2.accumulateTime(now: Long) {
        val start = a
        if (start == 0L) return
        val elapsed = (now - start).coerceIn(0L, 3600000L)
        // coerceAtLeast(1) keeps the mark off 0, which the code treats as stopped.
        a = now.coerceAtLeast(1L)
        if (elapsed == 0L) return
        channelFor(b).apply {
            counters.lastSyncMs += elapsed
            entryFor(this, this@accumulateTime).lastSyncMs += elapsed
        }
    }

    /**
     * Finds or creates the counters for the session's name and quality pair, then trims. A new
     * entry has no retries or skips, so it survives trimming only because it matches current's
     * key.
     */
    private fun entryFor(device: DeviceSession, session: f_2): SyncCounters {
        val key = Pair(first = session.c as String, second = session.d as String?)
        val entry = device.entries.getOrPut(key) { SyncCounters() }
        trimEntries(device)
        return entry
    }

    /**
     * Above MAX_ENTRIES, removes the excess in iteration order, choosing only entries with no
     * retries and no skips that are not the current session's key. Example: 43 entries drop up to
     * 3; if fewer qualify, the map stays above 40.
     */
    private fun trimEntries(device: DeviceSession) {
        val map = device.entries
        if (map.size <= MAX_ENTRIES) return
        val active = current?.let { Pair(first = it.c as String, second = it.d as String?) }
        map.entries
            .filter { it.value.retries == 0 && it.value.skips == 0 && it.key != active }
            .take(map.size - MAX_ENTRIES)
            .forEach { map.remove(it.key) }
    }

    private fun channelFor(id: Int): DeviceSession =
        channels.getOrPut(id) { DeviceSession() }

    /**
     * Reacts only when the playlist id differs from lastChannelId. A first session, or a null id
     * on either side, records the id without a switch. pendingSource is cleared on every change,
     * and a missing or stale source falls back to "favorito". The listener runs after
     * pendingSwitch is set, and its exceptions are ignored.
     */
    private fun commitPending() {
        val newId = current?.b
        if (newId == lastChannelId) return
        val prior = lastChannelId
        lastChannelId = newId
        val source = pendingSource?.takeIf {
            val age = clock() - pendingTime
            age in 0..180000
        }
        pendingSource = null
        if (newId == null || prior == null) return
        pendingSwitch = SourceChange(to = newId, from = prior, trigger = source ?: "favorito")
        try { listener?.invoke() } catch (_: Throwable) {}
    }

    /**
     * Patterns are tried from highest to lowest, so "full hd" yields FHD before the looser HD
     * pattern; null or text with no marker gives null.
     */
    fun String?.qualityLabel(): String? {
        val value = this?.lowercase(Locale.ROOT) ?: return null
        return when {
            uhdPattern.containsMatchIn(value) -> "4K"
            fhdPattern.containsMatchIn(value) -> "FHD"
            hdPattern.containsMatchIn(value)  -> "HD"
            sdPattern.containsMatchIn(value)  -> "SD"
            else                              -> null
        }
    }

    /**
     * Rounds times to seconds and keeps only non-zero ExchangeKey and LogCategory counters. It
     * includes at most TOP_CHANNELS non-idle entries, ranked by failures and then by the totalTime
     * formula.
     */
    private fun buildSnapshot(id: Int, device: DeviceSession): ListReport {
        val account        = device.deviceId ?: channelNames(id)
        val failures       = device.counters.failures
        val playing        = device.counters.lastSyncMs.toSeconds()
        val pauses         = device.counters.skips
        val stalled        = device.counters.lastSeenMs.toSeconds()

        val failureMap = ExchangeKey.entries
            .filter { device.sizeBuckets[it.ordinal] > 0 }
            .associateWith { device.sizeBuckets[it.ordinal] }

        val switchMap = LogCategory.entries
            .filter { device.countBuckets[it.ordinal] > 0 }
            .associateWith { device.countBuckets[it.ordinal] }

        val topReports = device.entries.entries
            .filter { !it.value.isIdle }
            .sortedWith(compareByDescending<Map.Entry<Pair<String, String?>, SyncCounters>> { it.value.failures }
                .thenByDescending { it.value.lastSyncMs + it.value.failures * 1000L + (it.value.retries + it.value.skips) * 60000L })
            .take(TOP_CHANNELS)
            .map { (key, counters) ->
                ChannelReport(
                    channel        = key.first,
                    quality        = key.second,
                    opens          = counters.failures,
                    failures       = counters.retries,
                    pauses         = counters.skips,
                    stalledSeconds = counters.lastSeenMs.toSeconds(),
                    playingSeconds = counters.lastSyncMs.toSeconds(),
                )
            }

        return ListReport(
            playlistId     = id,
            account        = account,
            opens          = failures,
            playingSeconds = playing,
            pauses         = pauses,
            stalledSeconds = stalled,
            failures       = failureMap,
            switches       = switchMap,
            channels       = topReports,
        )
    }

    /**
     * Rounds half up and caps at Int.MAX_VALUE: 1499 ms gives 1, 1500 gives 2, and negative values
     * give 0.
     */
    private fun Long.toSeconds(): Int =
        ((this + 500) / 1000).coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()

    /**
     * Keeps the ended session as previous so recordChannel can recognise an immediate reopen.
     */
    private fun flushCurrent() {
        val session = current ?: return
        val now = clock()
        session.accumulateTime(now)
        current = null
        previous = session
        previousTime = now
    }

    /**
     * Settles the running session's time without stopping it. Reports at most MAX_LISTS non-empty
     * buckets by totalTime, then clears all buckets, so those beyond the limit are lost.
     */
    fun drainSnapshot(): Report = synchronized(this) {
        val now = clock()
        current?.accumulateTime(now)

        val info = currentInfo()

        val lists = channels.entries
            .filter { (_, device) ->
                !device.counters.isIdle ||
                device.sizeBuckets.any { it != 0 } ||
                device.countBuckets.any { it != 0 }
            }
            .sortedByDescending { (_, device) -> device.totalTime }
            .take(MAX_LISTS)
            .map { (id, device) -> buildSnapshot(id, device) }

        channels.clear()

        // A pending switch is delivered only if it targets the playlist now playing; it is cleared
        // either way.
        val change = pendingSwitch?.takeIf { it.to == info?.playlistId }
        pendingSwitch = null
        Report(info = info, lists = lists, switchedFrom = change)
    }

    @Synchronized
    fun flushPending() {
        try {
            flushCurrent()
        } catch (_: Exception) {}
    }

    @Synchronized
    fun recordChannel(
        title: String,
        id: Int?,
        hintedQuality: String?,
        format: String,
    ) {
        try {
            // Runs even when id is null, so a null id leaves no current session.
            flushCurrent()

            val validId = id ?: return
            val name = title.trim().replace(whitespacePattern, " ").let { clean ->
                when {
                    // Empty or URL-like titles get the fixed placeholder; the rest are cut to
                    // MAX_NAME_LENGTH after whitespace runs collapse.
                    clean.isEmpty() || urlPattern.containsMatchIn(clean) -> "Canal sem nome"
                    else -> clean.take(MAX_NAME_LENGTH)
                }
            }
            val session = f_2(
                validId,
                name,
                hintedQuality?.trim()?.takeIf { it.isNotEmpty() },
                format,
            )

            current = session
            // Must follow the assignment, since commitPending reads the new session's playlist id.
            commitPending()

            val recent = previous
            // When previous's d check passes for the new session and the flush was 0..30000 ms
            // ago, the open is not counted; a negative gap still counts.
            if (recent != null && recent.d(session)) {
                val gap = clock() - previousTime
                if (gap in 0..30000) return
            }

            val dev = channelFor(validId)
            dev.counters.failures++
            entryFor(dev, session).failures++
        } catch (_: Exception) {}
    }

    @Synchronized
    fun recordQuality(key: ExchangeKey) {
        try {
            val session = current ?: return
            session.accumulateTime(clock())
            session.a = 0
            val dev = channelFor(session.b)
            dev.counters.retries++
            dev.sizeBuckets[key.ordinal]++
            entryFor(dev, session).retries++
        } catch (_: Exception) {}
    }

    @Synchronized
    fun recordFormat(category: LogCategory) {
        try {
            val session = current ?: return
            channelFor(session.b).countBuckets[category.ordinal]++
        } catch (_: Exception) {}
    }

    @Synchronized
    fun recordDuration(milliseconds: Long) {
        try {
            val session = current ?: return
            val dev = channelFor(session.b)
            val entry = entryFor(dev, session)
            val clamped = milliseconds.coerceIn(0L, 600000L)
            dev.counters.skips++
            dev.counters.lastSeenMs += clamped
            entry.skips++
            entry.lastSeenMs += clamped
        } catch (_: Exception) {}
    }

    @Synchronized
    fun recordLeave() {
        try {
            // Counted before flushCurrent clears current; in the other order there would be no
            // session to attribute it to.
            current?.let { channelFor(it.b).countBuckets[LogCategory.QUALITY.ordinal]++ }
            flushCurrent()
            pendingSource = "fora"
            // Stamped after the flush so commitPending's 180 s window starts at the leave.
            pendingTime = clock()
        } catch (_: Exception) {}
    }

    @Synchronized
    fun setActive(active: Boolean) {
        try {
            val session = current ?: return
            if (active) {
                if (session.a == 0L)
                    session.a = clock().coerceAtLeast(1L)
            } else {
                session.accumulateTime(clock())
                session.a = 0
            }
        } catch (_: Exception) {}
    }

    @Synchronized
    fun reset() {
        channels.clear()
        current         = null
        previous        = null
        previousTime    = 0L
        lastChannelId   = null
        pendingSwitch   = null
        pendingSource   = null
        pendingTime     = 0L
    }

    @Synchronized
    fun currentInfo(): SourceInfo? = runCatching {
        val session = current ?: return@runCatching null
        SourceInfo(
            playlistId   = session.b,
            account      = channelNames(session.b),
            channel      = session.c as String,
            quality      = session.d as String?,
            format       = session.e as String,
        )
    }.getOrNull()

    @Synchronized
    fun merge(report: Report) {
        // A switch already pending takes precedence over the report's.
        if (pendingSwitch == null) pendingSwitch = report.switchedFrom

        for (snapshot in report.lists) {
            val dev = channelFor(snapshot.playlistId)

            if (dev.deviceId == null) dev.deviceId = snapshot.account

            dev.counters.failures    += snapshot.opens
            // Seconds come back as milliseconds, so remainders lost to rounding stay lost.
            dev.counters.lastSyncMs += snapshot.playingSeconds * 1000L
            dev.counters.skips      += snapshot.pauses
            dev.counters.lastSeenMs += snapshot.stalledSeconds * 1000L

            for ((key, count) in snapshot.failures) {
                dev.sizeBuckets[key.ordinal] += count
                // Reports hold no separate retries total, so the ExchangeKey counts rebuild it, as
                // recordQuality bumps both.
                dev.counters.retries         += count
            }
            for ((key, count) in snapshot.switches) {
                dev.countBuckets[key.ordinal] += count
            }
            for (channelSnapshot in snapshot.channels) {
                val entryKey = Pair(channelSnapshot.channel, channelSnapshot.quality)
                // Inserted without trimming; trimEntries runs once per playlist after all entries
                // are added.
                val entry    = dev.entries.getOrPut(entryKey) { SyncCounters() }
                entry.failures    += channelSnapshot.opens
                entry.retries     += channelSnapshot.failures
                entry.skips       += channelSnapshot.pauses
                entry.lastSeenMs += channelSnapshot.stalledSeconds * 1000L
                entry.lastSyncMs += channelSnapshot.playingSeconds * 1000L
            }

            trimEntries(dev)
        }
    }

    private const val MAX_ENTRIES = 40
    private const val MAX_NAME_LENGTH = 120
    private const val TOP_CHANNELS = 8
    private const val MAX_LISTS = 6
}
