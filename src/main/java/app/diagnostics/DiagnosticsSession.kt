package app.diagnostics

import android.os.Process
import java.io.File
import org.json.JSONObject

/**
 * The running diagnostics session of the process ([ProcessDiagnostics.monitor]): its id, the last
 * process figures the crash reporter saw, and the session marker it writes on [flush]. Members are
 * the ones its readers use: CrashReporter (sessionId, the resource figures and their last flushed
 * values, currentTags, recordFatalClass), app/startup PrefsSizeLogger (lastSize), and the stall
 * watchdog's callbacks (EvidenceCallback, StallStartRecorder: the armed stall and its evidence).
 *
 * The marker is one JSON object in the keys SessionSnapshotJson.parseSession reads back, written
 * to [file] through a temp file and a rename. A negative figure means "unavailable" (as in
 * CrashReporter) and is not written.
 */
class DiagnosticsSession(
    val sessionId: String,
    private val file: File,
    private val startedAtMs: Long = System.currentTimeMillis(),
) {
    /** Guards every field below; [flush] copies them under it and writes outside it. */
    val lock = Any()

    var rssMb = -1L
    var fdCount = -1
    var vmSizeMb = -1L

    /** The figures of the last [flush]; negative until the first one. */
    var lastFdCount = -1
    var lastVmSizeMb = -1L

    /** The datastore sizes summary (first 240 characters), as PrefsSizeLogger stores it. */
    var lastSize: String? = null

    /** The class of the fatal exception recorded in this session, if any. */
    var fatalClass: String? = null

    /** The watchdog's stall id armed now (0: none) and the latest id that recovered. */
    var armedAt = 0L
    var latestTime = 0L

    /** The armed stall's duration so far (ms), its wall-clock start and its latest evidence. */
    var lastObservedTime = 0L
    var stallAtMs = 0L
    var lastEvidence: StallEvidence? = null

    /** The duration written with the last stall report; a new one is written 5 s later. */
    var baselineTime = 0L

    /** Stall reports and recoveries seen in this session. */
    var stallCount = 0L

    /** Whether stall changes are written to the marker at once. */
    var reportEnabled = true

    /**
     * The app's state as last recorded (UpdateInstallTask sets "atualizando" before an install),
     * when it changed (by [clock]) and how many changes this session saw. Written as "state".
     */
    var state: String? = null
    var stateChangedAt = 0L
    var stateChangeCount = 0L

    /** The clock of [stateChangedAt]: wall-clock ms, as [startedAtMs]. */
    val clock: () -> Long = System::currentTimeMillis

    /** Whether a state change is written to the marker at once; the same switch as stall changes. */
    val autoFlush: Boolean
        get() = reportEnabled

    /** The tags a report of this session carries (CrashReporter.currentScopeTags). */
    fun currentTags(): Map<String, Any?> = synchronized(lock) {
        buildMap {
            put("session_id", sessionId)
            if (rssMb >= 0) put("proc_rss_mb", rssMb)
            if (vmSizeMb >= 0) put("proc_vm_size_mb", vmSizeMb)
            if (fdCount >= 0) put("proc_fd_count", fdCount)
        }
    }

    /** Marks the session as ended by a fatal exception of [className] and writes the marker. */
    fun recordFatalClass(className: String) {
        synchronized(lock) { fatalClass = className }
        flush()
    }

    /** Writes the armed stall to the marker; the duration written is the new baseline. */
    fun reportStall() {
        synchronized(lock) { baselineTime = lastObservedTime }
        flush()
    }

    /** Writes the marker after a recovery (the stall is no longer armed). */
    fun reportRecovery() {
        synchronized(lock) { baselineTime = 0L }
        flush()
    }

    /** Writes the session marker now; failures are swallowed (diagnostics never throw). */
    fun flush() {
        val json = synchronized(lock) {
            lastFdCount = fdCount
            lastVmSizeMb = vmSizeMb
            JSONObject().apply {
                put("schema_version", SCHEMA_VERSION)
                put("session_id", sessionId)
                put("started_ms", startedAtMs)
                put("heartbeat_ms", System.currentTimeMillis())
                put("process_id", Process.myPid())
                state?.let { put("state", it) }
                if (rssMb >= 0) put("proc_rss_mb", rssMb)
                if (vmSizeMb >= 0) put("proc_vm_size_mb", vmSizeMb)
                if (fdCount >= 0) put("proc_fd_count", fdCount)
                lastSize?.let { put("prefs_sizes", it) }
                put("fatal_recorded", fatalClass != null)
                if (armedAt != 0L) {
                    put("stall_ms", lastObservedTime)
                    if (stallAtMs > 0L) put("stall_at_ms", stallAtMs)
                    lastEvidence?.let { evidence ->
                        put("stall_main_state", evidence.mainThreadState)
                        if (evidence.mainThreadCpuMs >= 0L) put("stall_main_cpu_ms", evidence.mainThreadCpuMs)
                        evidence.anrDeclared?.let { put("stall_anr_declared", it) }
                    }
                }
            }
        }
        runCatching {
            file.parentFile?.mkdirs()
            val tmp = File(file.path + ".tmp")
            tmp.writeText(json.toString(), Charsets.UTF_8)
            if (!tmp.renameTo(file)) {
                tmp.copyTo(file, true)
                tmp.delete()
            }
        }
    }

    private companion object {
        const val SCHEMA_VERSION = 1
    }
}
