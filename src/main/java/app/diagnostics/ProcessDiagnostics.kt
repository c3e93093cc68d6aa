package app.diagnostics

import android.os.Build
import android.os.Debug
import android.os.Process
import app.core.AppLogger
import java.io.File

/**
 * Process-wide diagnostics of the running app: reads the process's own resource figures for the
 * player's memory log line (app/playback2 LogMemoryInfo) and the crash reporter's periodic
 * process-resources breadcrumb (CrashReporter.maybeRecordProcessResources).
 *
 * Callers use it as a Kotlin object (`ProcessDiagnostics.snapshotMemory()`); nothing builds it.
 * No twin under another name in the tree.
 *
 * Written so far: [snapshotMemory], the running session's [monitor] (CrashReporter's reads),
 * [reportLowAddressSpace], and the process-wide addon-label policy ([MessageTransformer],
 * [sanitizeAddonLabel]) that ErrorSanitizer and LogSanitizer give it. Left out (no caller of
 * theirs is in the build): setStatus, reportPlayback, resetState, record,
 * updateStateMachine.
 */
object ProcessDiagnostics : MessageTransformer {

    /**
     * The diagnostics session of this process, when one runs. Nothing in the tree opens one yet
     * (the session marker's writer is lost), so it stays null and every reader takes its null
     * path.
     */
    @JvmStatic
    @Volatile
    var monitor: DiagnosticsSession? = null

    /**
     * Tells which screen is showing (StallRecoveryTask's report). Nothing in the build registers
     * one yet, so reports carry no screen.
     */
    @JvmStatic
    @Volatile
    var screenTracker: ScreenTracker? = null

    /** Set while the last reading was low on address space, so the warning is logged once per episode. */
    @Volatile
    private var lowAddressSpaceLogged = false

    /**
     * Logs a warning when a 32-bit process's virtual size ([ProcessResources.vmSizeMb]) comes
     * within [LOW_ADDRESS_SPACE_MARGIN_MB] of the 3 GB a 32-bit process can map; once per episode.
     * 64-bit processes and unreadable sizes (negative) are never reported.
     */
    @JvmStatic
    fun reportLowAddressSpace(resources: ProcessResources) {
        val vm = resources.vmSizeMb
        if (vm < 0 || (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Process.is64Bit() else System.getProperty("os.arch")?.contains("64") == true)) return
        val low = vm >= ADDRESS_SPACE_32_BIT_MB - LOW_ADDRESS_SPACE_MARGIN_MB
        if (low && !lowAddressSpaceLogged) {
            AppLogger.log("Diagnostics", "espaço de endereços baixo: VmSize ${vm} MB, fd ${resources.fdCount}", "warning")
        }
        lowAddressSpaceLogged = low
    }

    /**
     * An addon label found by ErrorSanitizer.addonReferencePattern, through this policy: a bare
     * placeholder is passed to [format]; in the key form (addon_id="x") the key and separator stay
     * and only the value is sanitized; a primehub-addon- token is sanitized whole.
     */
    @JvmStatic
    fun sanitizeAddonLabel(match: MatchResult): CharSequence {
        val groups = match.groupValues
        return when {
            groups[1].isNotEmpty() -> ErrorSanitizer.sanitizeWith(groups[1], this)
            groups[2].isNotEmpty() -> groups[2] + groups[3] + ErrorSanitizer.sanitizeWith(groups[4], this)
            else -> ErrorSanitizer.sanitizeWith(groups[5], this)
        }
    }

    /**
     * Process-wide, an addon id that is not a safe token becomes the unnumbered placeholder: the
     * numbering is per report (app/database MigrationRegistry, ReportUploader's envelope pass).
     */
    override fun redact(message: String): String = ErrorSanitizer.extensionPlaceholder(0)

    /** A placeholder already in the text stays as it is (no per-report numbering here). */
    override fun format(maxChars: Int?, headerSeparator: String): String = headerSeparator

    private const val ADDRESS_SPACE_32_BIT_MB = 3072L
    private const val LOW_ADDRESS_SPACE_MARGIN_MB = 512L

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

/** The screen shown now, as a route or screen name (null when unknown). */
fun interface ScreenTracker {
    fun currentScreen(): String?
}
