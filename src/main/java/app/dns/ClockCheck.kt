package app.dns

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.provider.Settings
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Compares the device clock with HTTP time sources, keeping a warning in memory, in a flow and in
 * prefs.
 */
object ClockCheck {
    // Readings outside this range are treated as implausible
    private const val MIN_PLAUSIBLE_MS = 1_790_812_800_000L
    private const val MAX_PLAUSIBLE_MS = 4_102_444_800_001L
    private const val PROBE_AGREE_MS = 2_000L
    /**
     * This is below the skew limit. A non-skewed reading clears the warning only when its
     * deviation is within this.
     */
    private const val CONFIRMED_CHANGE_THRESHOLD_MS = 42_600_000L
    /**
     * Deviations that differ by less than a minute count as the same warning.
     */
    private const val ACK_DEVIATION_TOLERANCE_MS = 60_000L
    /**
     * The same warning is rewritten to prefs at most once per hour of real time.
     */
    private const val RECONFIRM_MS = 3_600_000L
    private const val KEY_WARNING_DEVIATION_S = "aviso_desvio_s"
    private const val KEY_WARNING_SOURCE = "aviso_fonte"
    private const val KEY_WARNING_REAL_MS = "aviso_visto_ms"

    @Volatile var prefs: SharedPreferences? = null
    @Volatile var appContext: Context? = null

    @Volatile private var clockSynced = false
    @Volatile var warningActive: Boolean = false
        private set
    @Volatile var currentWarning: ClockReading? = null
        private set

    private val SOURCES = listOf(
        Source(204, "google", "http://connectivitycheck.gstatic.com/generate_204", hostHeader = null),
        Source(200, "cloudflare", "http://cloudflare.com/cdn-cgi/trace", hostHeader = "cloudflare"),
        Source(301, "cloudflare", "http://1.1.1.1/cdn-cgi/trace", hostHeader = "cloudflare"),
    )

    private val clockFlow = MutableStateFlow<ClockReading?>(null)
    val clockState: StateFlow<ClockReading?> = clockFlow.asStateFlow()

    /**
     * Long.MIN_VALUE means no probe has run yet.
     */
    @JvmField val lastProbeMs = AtomicLong(Long.MIN_VALUE)
    @JvmField @Volatile var lastCheckMs = 0L

    private val lock = Any()

    private val refreshScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile internal var dateFetcher: (Source) -> Long? = ::fetchDate

    fun isAutoTimeEnabled(context: Context?): Boolean? {
        context ?: return null
        return runCatching {
            Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME) == 1
        }.getOrNull()
    }

    @JvmStatic
    fun refreshClockAsync(minIntervalMs: Long) {
        val now = SystemClock.elapsedRealtime()
        val last = lastProbeMs.get()
        if (last != Long.MIN_VALUE && (now - last) in 0 until minIntervalMs) return
        // Only the caller that wins the swap launches a probe, so concurrent calls start at most
        // one.
        if (!lastProbeMs.compareAndSet(last, now)) return
        refreshScope.launch {
            try {
                // Failures are swallowed and leave the state unchanged. The throttle time is
                // already set, so the next try still waits the full interval.
                updateIfNeeded(now)
            } catch (_: CancellationException) {
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Set when a probe ended without any reading (no source answered or none agreed), so the
     * device clock is still unchecked; cleared by the next probe that gets one. MainActivity.onStart
     * then [schedule]s a recheck.
     */
    @Volatile var pendingRecheck: Boolean = false

    /**
     * True while a recheck set up by [schedule] may still run: the activity is in the front.
     * MainActivity.onStop clears it, so a recheck that comes due in the background does not probe.
     */
    @Volatile var active: Boolean = false

    /**
     * Probes the clock again [delayMs] from now unless the activity has stopped by then ([active]);
     * MainActivity.onStart calls it with 10 s while [pendingRecheck] is set. The probe goes through
     * [refreshClockAsync], so one that already ran within [delayMs] is not repeated.
     */
    fun schedule(delayMs: Long) {
        active = true
        refreshScope.launch {
            delay(delayMs)
            if (active) refreshClockAsync(delayMs)
        }
    }

    /**
     * Starts the clock check at app start (ZenvariaApplication.onCreate, after appContext and
     * prefs are set): the first probe runs in the background. Guess: the body is not shown; it
     * reuses refreshClockAsync with the 60 s interval HttpInterceptor passes (the first probe is
     * never throttled).
     */
    fun start(context: Context) {
        if (appContext == null) appContext = context.applicationContext
        refreshClockAsync(60_000L)
    }

    @JvmStatic
    fun isPlausibleTime(millis: Long): Boolean =
        millis >= MIN_PLAUSIBLE_MS && millis < MAX_PLAUSIBLE_MS

    private fun findAgreeingReading(
        preferred: List<Source>,
        start: Int,
        probe: (Source) -> Long?,
        deviceClockMs: () -> Long,
        elapsedMs: () -> Long,
    ): IndexedValue<ClockReading>? {
        for (index in start until preferred.size) {
            val source = preferred[index]
            // Device and monotonic clocks are read on both sides of the probe, so a clock change
            // during the probe discards the reading.
            val deviceBeforeMs = deviceClockMs()
            val elapsedBeforeMs = elapsedMs()
            val realMs = runCatching { probe(source) }.getOrNull() ?: continue
            if (!isPlausibleTime(realMs)) continue
            val deviceAfterMs = deviceClockMs()
            val elapsedAfterMs = elapsedMs()
            // The device clock must advance like the monotonic clock while the source is probed
            val agrees =
                abs((deviceAfterMs - deviceBeforeMs) - (elapsedAfterMs - elapsedBeforeMs)) <= PROBE_AGREE_MS
            if (!agrees) continue
            // The midpoint estimates device time when the source answered. Before 1000 and after
            // 1400 gives 1200.
            val midDeviceMs = (deviceBeforeMs + deviceAfterMs) / 2
            return IndexedValue(index, ClockReading(deviceMs = midDeviceMs, realMs = realMs, source = source.name))
        }
        return null
    }

    @JvmStatic fun pickBestReading(): ClockReading? {
        val fetch = dateFetcher
        val found = findAgreeingReading(
            preferred = SOURCES,
            start = 0,
            probe = fetch,
            deviceClockMs = { System.currentTimeMillis() },
            elapsedMs = { SystemClock.elapsedRealtime() },
        ) ?: return null
        val reading = found.value
        // A skewed result is checked against the later sources. The first non-skewed one replaces
        // it, otherwise the skewed reading stands.
        if (!reading.isSkewed) return reading
        return findAgreeingReading(
            preferred = SOURCES,
            start = found.index + 1,
            probe = fetch,
            deviceClockMs = { System.currentTimeMillis() },
            elapsedMs = { SystemClock.elapsedRealtime() },
        )?.value?.takeIf { !it.isSkewed } ?: reading
    }

    @JvmField @Volatile var cachedAnchor: Pair<Long, Long>? = null

    fun estimateNowMs(maxAgeMs: Long): Long? {
        val anchor = cachedAnchor ?: return null
        val (offset, anchorElapsedMs) = anchor
        val age = SystemClock.elapsedRealtime() - anchorElapsedMs
        // A negative age or one above maxAgeMs gives null.
        if (age !in 0..maxAgeMs) return null
        return offset + age
    }

    fun buildReport(): JSONObject {
        val deviceMs = System.currentTimeMillis()
        val report = JSONObject()
        report.put("v", 1)
        report.put("aparelho_ms", deviceMs)
        val autoTime = isAutoTimeEnabled(appContext)
        if (autoTime != null) {
            report.put("automatica", autoTime)
        }
        val warning = loadWarning()
        if (warning != null) {
            report.put(
                "aviso",
                JSONObject()
                    .put("desvio_s", warning.deviationMs / 1_000)
                    .put("fonte", warning.source)
                    .put("visto_ms", warning.realMs),
            )
        }
        return report
    }

    private fun loadWarning(): ClockReading? {
        val sharedPrefs = prefs ?: return null
        val realMs = sharedPrefs.getLong(KEY_WARNING_REAL_MS, 0L).takeIf { it > 0 } ?: return null
        // Rebuilt from whole seconds, so deviationMs loses its sub-second part. A stored realMs of
        // 0 means no warning.
        val deviceMs = sharedPrefs.getLong(KEY_WARNING_DEVIATION_S, 0L) * 1_000 + realMs
        val source = sharedPrefs.getString(KEY_WARNING_SOURCE, null) ?: return null
        return ClockReading(deviceMs = deviceMs, realMs = realMs, source = source)
    }

    private fun updateIfNeeded(nowElapsedMs: Long) {
        // Only an explicit false clears the warning. An unknown setting still probes.
        if (isAutoTimeEnabled(appContext) == false) {
            warningActive = false
            currentWarning = null
            clockFlow.value = null
            return
        }
        // No source gave a reading: the check is owed, and MainActivity.onStart schedules it again.
        val reading = pickBestReading() ?: run { pendingRecheck = true; return }
        pendingRecheck = false
        updateFromReading(reading)
        if (!reading.isSkewed) lastCheckMs = nowElapsedMs
    }

    /**
     * Reads the clock now (TimeSyncScreen's "Tentar de novo" and its recheck, through PollingLoop):
     * the best agreeing reading, applied like a background probe's, or null when no source agreed
     * (the check stays owed). Blocking: call it off the main thread.
     */
    fun readClock(): ClockReading? {
        val reading = pickBestReading() ?: run { pendingRecheck = true; return null }
        pendingRecheck = false
        updateFromReading(reading)
        if (!reading.isSkewed) lastCheckMs = SystemClock.elapsedRealtime()
        return reading
    }

    /**
     * Closes the warning for this run (TimeSyncScreen's "Fechar aviso"): the flow clears and is not
     * raised again until the process restarts; the warning itself stays recorded ([currentWarning],
     * prefs) for the report.
     */
    fun dismissWarning() {
        synchronized(lock) {
            clockSynced = true
            clockFlow.value = null
        }
    }

    fun updateFromReading(reading: ClockReading) {
        if (!reading.isSkewed) {
            // A non-skewed reading between the two thresholds leaves the current warning in place.
            if (abs(reading.deviationMs) < CONFIRMED_CHANGE_THRESHOLD_MS) {
                warningActive = false
                currentWarning = null
                clockFlow.value = null
            }
            return
        }
        warningActive = true
        currentWarning = reading
        saveWarning(reading)
        synchronized(lock) {
            val alreadyWarning = !clockSynced
            val currentDeviationMs = clockFlow.value?.deviationMs
            val deviationChanged =
                currentDeviationMs == null ||
                    abs(currentDeviationMs - reading.deviationMs) >= ACK_DEVIATION_TOLERANCE_MS
            // The flow is re-emitted only when the deviation moves by at least a minute.
            if (alreadyWarning && deviationChanged) {
                clockFlow.value = reading
            }
        }
    }

    private fun saveWarning(warning: ClockReading) {
        val sharedPrefs = prefs ?: return
        synchronized(this) {
            val existing = loadWarning()
            if (existing != null &&
                abs(existing.deviationMs - warning.deviationMs) < ACK_DEVIATION_TOLERANCE_MS
            ) {
                val ageMs = warning.realMs - existing.realMs
                // An older realMs gives a negative age, so the warning is overwritten.
                if (ageMs in 0 until RECONFIRM_MS) return
            }
            sharedPrefs
                .edit()
                .putLong(KEY_WARNING_DEVIATION_S, warning.deviationMs / 1_000)
                .putString(KEY_WARNING_SOURCE, warning.source)
                .putLong(KEY_WARNING_REAL_MS, warning.realMs)
                .apply()
        }
    }

    fun clearAckedWarning(sent: JSONObject) {
        val sharedPrefs = prefs ?: return
        val warningObject = sent.optJSONObject("aviso") ?: return
        val realMs = warningObject.optLong("visto_ms", 0L).takeIf { it > 0 } ?: return
        synchronized(this) {
            val current = sharedPrefs.getLong(KEY_WARNING_REAL_MS, 0L)
            // Clears only the warning that was sent. One saved after the report stays.
            if (current != realMs) return
            sharedPrefs.edit()
                .remove(KEY_WARNING_DEVIATION_S)
                .remove(KEY_WARNING_SOURCE)
                .remove(KEY_WARNING_REAL_MS)
                .apply()
        }
    }
}
