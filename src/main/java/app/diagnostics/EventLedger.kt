package app.diagnostics

import java.io.File

/**
 * The session records ExitReportProcessor reads at a cold start (not in the first commit; written
 * from that caller and errorreport CrashRecorder, which writes the running session to
 * `<reportsDir>/sessions/<sessionId>.json`): a record still there at the next start belongs to a
 * session that ended without a clean exit.
 *
 * [ensureLoaded] takes the records of ended sessions, every record in [sessionsDir] but the
 * running session's ([runningSessionId]), into [dir] once, so the running session's heartbeat
 * never counts as an ended session; [removeEntries] deletes the records a pass consumed. [count]
 * is the device's boot count (the value CrashRecorder writes into each record, -1 when
 * unreadable). [lock] guards listing, moving and removing.
 */
class EventLedger(
    private val sessionsDir: File,
    private val runningSessionId: String?,
    private val bootCount: () -> Any?,
) {
    /** The ended sessions' records. */
    val dir: File = File(sessionsDir, "ended")

    private var loaded = false

    fun ensureLoaded() {
        synchronized(lock) {
            if (loaded) return
            loaded = true
            val running = runningSessionId?.let { "$it.json" }
            val ended = sessionsDir.listFiles { f -> f.isFile && f.name.endsWith(".json") && f.name != running }
                ?: return
            if (ended.isNotEmpty()) dir.mkdirs()
            for (file in ended) {
                val target = File(dir, file.name)
                if (!file.renameTo(target)) {
                    runCatching { file.copyTo(target, overwrite = true); file.delete() }
                }
            }
        }
    }

    fun count(): Int = (runCatching { bootCount() }.getOrNull() as? Number)?.toInt() ?: -1

    fun removeEntries(entries: List<FileEntry>) {
        synchronized(lock) {
            for (entry in entries) entry.file.delete()
        }
    }

    companion object {
        val lock = Any()
    }
}
