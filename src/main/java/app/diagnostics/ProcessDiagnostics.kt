package app.diagnostics

import android.os.Debug
import java.io.File

/**
 * Process-wide diagnostics of the running app: reads the process's own resource figures for the
 * player's memory log line (app/playback2 LogMemoryInfo) and the crash reporter's periodic
 * process-resources breadcrumb (CrashReporter.maybeRecordProcessResources).
 *
 * Callers use it as a Kotlin object (`ProcessDiagnostics.snapshotMemory()`); nothing builds it.
 * Rule 1: no twin under another name in the tree.
 *
 * Written so far: [snapshotMemory] only. Left out (their behaviour needs the diagnostics session
 * monitor, whose type exists nowhere in the tree): monitor, current, screenTracker, setStatus,
 * reportPlayback, resetState, record, updateStateMachine, reportLowAddressSpace,
 * sanitizeAddonLabel and the RedactionPolicy role ErrorSanitizer gives it.
 */
object ProcessDiagnostics {

    /**
     * One reading of the process's resources from procfs and the native heap. As CrashReporter
     * says, a negative value means "unavailable": each figure that cannot be read is -1.
     * Threads, VmSize and VmRSS come from /proc/self/status (kB, whole MB here), the descriptor
     * count is the number of entries in /proc/self/fd, native heap is
     * Debug.getNativeHeapAllocatedSize() in whole MB (as app/livetv ValueProvider computes it).
     */
    @JvmStatic
    fun snapshotMemory(): ProcessResources {
        val status = HashMap<String, String>()
        runCatching {
            File("/proc/self/status").forEachLine { line ->
                val colon = line.indexOf(':')
                if (colon > 0) status[line.substring(0, colon)] = line.substring(colon + 1).trim()
            }
        }
        fun kbToMb(key: String): Long =
            status[key]?.substringBefore(' ')?.toLongOrNull()?.let { it / 1024L } ?: -1L
        val threads = status["Threads"]?.toIntOrNull() ?: -1
        val fdCount = runCatching { File("/proc/self/fd").list()?.size }.getOrNull() ?: -1
        val nativeHeapMb = try { Debug.getNativeHeapAllocatedSize() / 1048576L } catch (_: Throwable) { -1L }
        return ProcessResources(threads, fdCount, kbToMb("VmSize"), kbToMb("VmRSS"), nativeHeapMb)
    }
}
