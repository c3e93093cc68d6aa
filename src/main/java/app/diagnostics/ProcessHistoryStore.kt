package app.diagnostics

import java.io.File

/**
 * The files ExitReportProcessor keeps between starts in the reports folder [dir] (not in the first
 * commit; written from that caller and CrashReporter.uncaughtException): `exit_audit.json` (the
 * exit records already handled, "seen_exits") and `fatal_pids.txt` (one pid a line, appended by a
 * process that recorded its own fatal crash, so its exit record is not reported twice).
 */
class ProcessHistoryStore(val dir: File) {
    val auditFile: File
        get() = File(dir, "exit_audit.json")

    val fatalPidsFile: File
        get() = File(dir, "fatal_pids.txt")

    /** The pids marked in [fatalPidsFile]; empty when there is none or it can't be read. */
    fun fatalMarkedPids(): Set<Int> = try {
        val file = fatalPidsFile
        if (!file.exists()) emptySet()
        else file.readLines(Charsets.UTF_8).mapNotNull { it.trim().toIntOrNull() }.toSet()
    } catch (_: Throwable) {
        emptySet()
    }
}
