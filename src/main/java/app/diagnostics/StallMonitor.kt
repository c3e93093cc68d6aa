/*
 * Detects main-thread stalls from a watchdog thread: pollLoop calls onTick, which posts
 * timeoutTask to handler and opens a numbered stall if the main thread has not run it within 4 s.
 * While a stall is open, evidence from sampleSource goes to stallSink at widening intervals, and
 * repository hears of the opening. When the runnable finally runs, or the session is flushed, the
 * last evidence goes to anrSink. Stall state changes only under lock; sinks, samplers and
 * repository are called after the lock is released.
 */
package app.diagnostics

import android.os.Handler
import android.os.SystemClock

class StallMonitor(
    val handler: Handler,
    val repository: (Long, Long) -> Any?,
    private val stallSink: EvidenceCallback,
    private val anrSink: EvidenceCallback,
    sampleSource: () -> MainThreadSample,
    debuggerCheck: () -> Boolean?
) {
    private val sampleSource: () -> MainThreadSample = sampleSource
    private val debuggerCheck: () -> Boolean? = debuggerCheck
    private val executor: (Runnable) -> Unit = ::startWatchdogThread
    val lock: Any = Any()
    var active = false
    private var started = false
    private var startUptime = 0L
    private var stallId = 0L
    private var stallCounter = 0L
    private var pendingSample: StallEvidence? = null
    private var lastReportUptime = 0L
    private var sampledOnce = false
    private var mainThreadSeen = false
    /**
     * Running it on the main thread proves the thread is alive.
     */
    private val timeoutTask = Runnable { onMainThreadAlive() }
    /**
     * Each start and each stop moves it; a pollLoop exits once it differs from the value it was
     * started with.
     */
    @Volatile var generation = 0
    @Volatile private var lastMainSample: MainThreadSample? = null
    private var lastSampleUptime = 0L

    fun isActive(): Boolean = synchronized(lock) { active }

    /**
     * Does nothing while active. Otherwise it flushes a leftover stall, resets per-session state
     * and launches a pollLoop tied to a fresh generation. active is checked again under lock in
     * case another caller started in between.
     */
    fun start() {
        if (isActive()) return
        flushStall()
        var startGeneration = 0
        synchronized(lock) {
            if (active) return
            active = true
            started = false
            stallId = 0L
            pendingSample = null
            mainThreadSeen = false
            sampledOnce = false
            startGeneration = ++generation
        }
        try {
            executor.invoke(Runnable { pollLoop(startGeneration) })
        } catch (e: Throwable) {
            // A failed launch rolls back active only when no later start or stop has moved
            // generation; the error is then rethrown.
            synchronized(lock) {
                if (generation == startGeneration) {
                    active = false
                    generation++
                }
            }
            throw e
        }
    }

    /**
     * Chooses this pass's action under lock and samples or reports after releasing it. Example: a
     * post at uptime 10,000 still unrun at 14,000 opens a stall. Its reports come every 2 s until
     * 64 s after the post, every 10 s until 600 s, then every 60 s.
     */
    fun onTick() {
        // 1: first tick, 2: baseline sample, 3: new stall, 4: periodic report, 5: marker check
        var sampleMainNow = 0
        var stallForReport = 0L
        var uptimeForReport = 0L
        synchronized(lock) {
            val uptime = SystemClock.uptimeMillis()
            if (!started) {
                started = true
                startUptime = uptime
                sampledOnce = false
                sampleMainNow = 1
            } else {
                val elapsed = uptime - startUptime
                uptimeForReport = elapsed
                val id = stallId
                if (id != 0L) {
                    val sinceReport = uptime - lastReportUptime
                    val interval = when {
                        elapsed < 64_000L -> 2_000L
                        elapsed < 600_000L -> 10_000L
                        else -> 60_000L
                    }
                    if (sinceReport >= interval) {
                        stallForReport = id
                        lastReportUptime = uptime
                        lastSampleUptime = uptime
                        sampleMainNow = 4
                    } else {
                        val sampleInterval = when {
                            elapsed < 30_000L -> 250L
                            else -> 2_000L
                        }
                        // Between reports, and until the marker is seen, debuggerCheck is polled
                        // every 250 ms in the first 30 s and every 2 s after that.
                        if (!mainThreadSeen && uptime - lastSampleUptime >= sampleInterval) {
                            stallForReport = id
                            lastSampleUptime = uptime
                            sampleMainNow = 5
                        }
                    }
                } else if (elapsed >= 4_000L) {
                    stallId = ++stallCounter
                    stallForReport = stallId
                    lastReportUptime = uptime
                    lastSampleUptime = uptime
                    mainThreadSeen = false
                    sampleMainNow = 3
                } else if (!sampledOnce) {
                    sampledOnce = true
                    sampleMainNow = 2
                }
            }
        }
        if (sampleMainNow == 1) {
            // Clearing the old baseline keeps a sample from an earlier post out of the next delta.
            lastMainSample = null
            handler.post(timeoutTask)
        } else if (sampleMainNow == 2) {
            val sample = try { sampleSource()
            } catch (_: Throwable) { SessionSnapshotJson.defaultSample }
            lastMainSample = sample
        } else if (sampleMainNow == 3) {
            // repository hears only of a stall's opening, with its id and the time since the post.
            try { repository.invoke(stallForReport, uptimeForReport) } catch (_: Throwable) {}
            reportStall(stallForReport, uptimeForReport, null)
        } else if (sampleMainNow == 4) {
            reportStall(stallForReport, uptimeForReport, null)
        } else if (sampleMainNow == 5) {
            val debuggerDeclared = try {
                debuggerCheck()
            } catch (_: Throwable) {
                null
            }
            if (debuggerDeclared == true) reportStall(stallForReport, uptimeForReport, true)
        }
    }

    /**
     * Samples the main thread and takes the CPU used since the baseline: -1 when either side is
     * unknown, never below 0. Evidence goes to stallSink only if this stall is still open;
     * evidence for a flushed stall is dropped. Example: baseline 1,200 ms and now 1,950 ms give
     * 750.
     */
    private fun reportStall(stallId: Long, elapsedMs: Long, declared: Boolean?) {
        val sample = try { sampleSource()
        } catch (_: Throwable) { SessionSnapshotJson.defaultSample }
        val prev = lastMainSample
        val cpuMs = if (prev == null || prev.cpuMs < 0L || sample.cpuMs < 0L) {
            -1L
        } else {
            maxOf(0L, sample.cpuMs - prev.cpuMs)
        }
        // A marker passed in from onTick saves a second debuggerCheck call.
        val anr = declared ?: try {
            debuggerCheck()
        } catch (_: Throwable) {
            null
        }
        var sessionDeclared = anr
        var reportNow = StallEvidence(sample.state, cpuMs, sessionDeclared)
        var owned = false
        synchronized(lock) {
            if (this.stallId == stallId) {
                owned = true
                // Once declared, every later report of this stall carries the marker.
                if (sessionDeclared == true) mainThreadSeen = true
                if (mainThreadSeen) reportNow = StallEvidence.withAnrDeclared(reportNow, true)
                pendingSample = reportNow
            }
        }
        if (owned) {
            try { stallSink.recordEvidence(stallId, elapsedMs, reportNow) } catch (_: Throwable) {}
        }
    }

    /**
     * Closes the open stall, if any, and hands anrSink its last pending evidence, or
     * StallEvidence.UNKNOWN if no report has completed, with the time since the post. Clearing
     * stallId under lock makes any in-flight report for it drop out.
     */
    fun flushStall() {
        var flushId = 0L
        var uptime = 0L
        var sample: StallEvidence? = null
        synchronized(lock) {
            val id = stallId
            if (id != 0L) {
                flushId = id
                uptime = SystemClock.uptimeMillis() - startUptime
                sample = pendingSample
                stallId = 0L
                pendingSample = null
                mainThreadSeen = false
            }
        }
        if (flushId != 0L) {
            try { anrSink.recordEvidence(flushId, uptime, sample ?: StallEvidence.UNKNOWN) } catch (_: Throwable) {}
        }
    }

    /**
     * The main thread ran the runnable the first tick posted, so it is alive: the next tick
     * measures again from a new post, and an open stall ends here (flushStall hands its evidence
     * to anrSink, the recovery side).
     */
    private fun onMainThreadAlive() {
        val stallOpen = synchronized(lock) {
            started = false
            stallId != 0L
        }
        if (stallOpen) flushStall()
    }

    /**
     * The watchdog thread's loop (as app/runner ValueTask kind 3 runs it): one [onTick] per pass
     * until a later start or a stop moves [generation]; a pass every second, every 250 ms while a
     * stall is open. A failing pass does not end the loop; an interrupt does.
     */
    private fun pollLoop(g: Int) {
        while (generation == g) {
            try { onTick() } catch (_: Throwable) {}
            val stallOpen = synchronized(lock) { stallId != 0L }
            try {
                Thread.sleep(if (stallOpen) 250L else 1_000L)
            } catch (_: InterruptedException) {
                break
            }
        }
    }
}
