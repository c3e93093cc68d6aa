package app.diagnostics

import android.os.Build
import android.os.Debug

/**
 * Reads one summary figure of a Debug.MemoryInfo ("summary.java-heap", "summary.total-pss" ...)
 * for the memory detail line of the crash session record (app/livetv ValueProvider kind 14).
 */
object MemoryStatReader {
    /**
     * The stat in whole MB (the platform gives kB, truncated as the line's other figures); -1 when
     * the stat is missing, not a number, or the platform (below API 23) has no named stats.
     */
    @JvmStatic
    fun read(info: Debug.MemoryInfo, key: String): Int {
        if (Build.VERSION.SDK_INT < 23) return -1
        val kb = runCatching { info.getMemoryStat(key)?.trim()?.toIntOrNull() }.getOrNull() ?: return -1
        return if (kb < 0) -1 else kb / 1024
    }
}
