package errorreport

import android.os.SystemClock
import app.diagnostics.Flushable
import app.diagnostics.HeapSnapshot
import app.diagnostics.MemorySnapshot
import java.io.File
import org.json.JSONObject

/**
 * The running session's record for the crash diagnostics: ZenvariaApplication.onCreate builds it
 * (published as CrashReporter.recorder) and starts it while the lockout guard is active;
 * onTrimMemory stores the trim level and flushes it under memory pressure, MainActivity.exitApp
 * sets its status ("saindo") and PrefsSizeLogger its preference sizes ([lastSize]).
 *
 * Each [flush] writes the session as one JSON object to `<reportsDir>/sessions/<sessionId>.json`,
 * with the keys app/diagnostics SessionSnapshotJson.parseSession reads back on the next cold
 * start (ExitReportProcessor): a session whose file is still there ended without a clean exit,
 * and its last heartbeat, trim level and memory figures go into the report. While started it
 * flushes every [HEARTBEAT_MS] through [scheduler] (the application's delayed-call hook).
 *
 * Guesses (the recorder's class is not in the tree): the sessions folder and the 30 s heartbeat
 * (PeriodicSampleLoop's sampling period); the keys of [lastActivity], [requestsPending] and
 * [locked], which parseSession does not read.
 */
class CrashRecorder(
    private val reportsDir: File,
    val sessionId: String,
    private val pid: Int,
    /** Boot count (Settings.Global "boot_count", -1 when unreadable). */
    private val bootCount: () -> Any?,
    /** (delay ms, block) scheduler of the application (DelayedCallScheduler, DispatchingFunction2 kind 12). */
    private val scheduler: (Any?, Any?) -> Any?,
    /** Device memory: a MemorySnapshot or null. */
    private val deviceMemory: () -> Any?,
    /** Process heap figures: a HeapSnapshot. */
    private val heap: () -> Any?,
    /** Native memory detail line. */
    private val memoryDetail: () -> Any?,
    /** Time of the last user activity (LockoutGuard). */
    private val lastActivity: () -> Any?,
    /** Whether network requests are pending. */
    private val requestsPending: () -> Any?,
    /** Whether playback (or casting, or a request) keeps the app busy. */
    private val playbackActive: () -> Any?,
    /** Whether the lockout is on. */
    private val locked: () -> Any?,
) : Flushable {
    val lock = Any()

    @Volatile
    var started = false
        private set

    /** ComponentCallbacks2 level of the last onTrimMemory, or null before any. */
    var lastTrimLevel: Int? = null

    /** [clock] time of the last onTrimMemory, 0 before any. */
    var lastTrimAt: Long = 0L

    /** The session's state as the app last set it ("ativa" while running, "saindo" on exit). */
    var status: String = "ativa"

    /** Bumped by each status change; a flush writes the current revision. */
    var revision: Long = 0L

    /** Whether a status change is written at once (true while started). */
    val flushOnChange: Boolean
        get() = started

    /** Preference file sizes (PrefsSizeLogger), at most 240 characters. */
    var lastSize: String? = null

    private val startedWallMs = System.currentTimeMillis()
    private val startedElapsedMs = SystemClock.elapsedRealtime()

    /** Monotonic clock of the trim and heartbeat times (elapsed realtime, ms). */
    fun clock(): Long = SystemClock.elapsedRealtime()

    private val sessionFile: File
        get() = File(File(reportsDir, "sessions"), "$sessionId.json")

    /** Starts recording: writes the session now and then every [HEARTBEAT_MS]. */
    fun start() {
        synchronized(lock) {
            if (started) return
            started = true
        }
        flush()
        scheduleHeartbeat()
    }

    private fun scheduleHeartbeat() {
        runCatching {
            scheduler(HEARTBEAT_MS, {
                if (started) {
                    flush()
                    scheduleHeartbeat()
                }
            })
        }
    }

    /** Writes the session record now; a failed write is dropped (the next heartbeat retries). */
    override fun flush() {
        val json = synchronized(lock) { snapshot() }
        runCatching {
            val file = sessionFile
            file.parentFile?.mkdirs()
            // Written beside the file and renamed, so a process death mid-write leaves the last
            // complete record.
            val tmp = File(file.parentFile, file.name + ".tmp")
            tmp.writeText(json.toString(), Charsets.UTF_8)
            if (!tmp.renameTo(file)) {
                file.writeText(json.toString(), Charsets.UTF_8)
                tmp.delete()
            }
        }
    }

    private fun snapshot(): JSONObject {
        val nowElapsed = clock()
        val json = JSONObject()
        json.put("schema_version", 1)
        json.put("session_id", sessionId)
        json.put("state", status)
        json.put("revision", revision)
        json.put("process_id", pid)
        json.put("boot_count", (runCatching { bootCount() }.getOrNull() as? Number)?.toInt() ?: -1)
        json.put("started_ms", startedWallMs)
        json.put("started_elapsed_ms", startedElapsedMs)
        json.put("heartbeat_ms", System.currentTimeMillis())
        json.put("heartbeat_elapsed_ms", nowElapsed - startedElapsedMs)
        lastTrimLevel?.let { level ->
            json.put("trim_level", level)
            // parseSession measures the trim from the session start, as heartbeat_elapsed_ms.
            json.put("trim_elapsed_ms", (lastTrimAt - startedElapsedMs).coerceAtLeast(1L))
        }
        (runCatching { deviceMemory() }.getOrNull() as? MemorySnapshot)?.let { memory ->
            json.put("mem_free_mb", memory.freeMb)
            json.put("mem_total_mb", memory.totalMb)
            json.put("mem_low", memory.low)
        }
        (runCatching { heap() }.getOrNull() as? HeapSnapshot)?.let { heap ->
            json.put("proc_native_heap_mb", heap.nativeHeapMb)
            json.put("proc_java_heap_mb", heap.javaHeapMb)
            json.put("proc_java_heap_max_mb", heap.javaHeapMaxMb)
            json.put("proc_java_heap_normal_mb", heap.javaHeapNormalMb)
        }
        (runCatching { memoryDetail() }.getOrNull() as? String)?.let { json.put("proc_mem_detail", it.take(200)) }
        lastSize?.let { json.put("prefs_sizes", it.take(240)) }
        (runCatching { playbackActive() }.getOrNull() as? Boolean)?.let { json.put("playback_active", it) }
        (runCatching { lastActivity() }.getOrNull() as? Number)?.let { json.put("last_activity_ms", it.toLong()) }
        (runCatching { requestsPending() }.getOrNull() as? Boolean)?.let { json.put("requests_pending", it) }
        (runCatching { locked() }.getOrNull() as? Boolean)?.let { json.put("locked", it) }
        return json
    }

    companion object {
        const val HEARTBEAT_MS = 30_000L
    }
}
