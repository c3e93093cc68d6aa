/*
 * Ninety seconds after it starts, this summarizes the backup files in the datastore directory and
 * logs the summary. If a diagnostics monitor exists, the monitor is flushed only when the
 * summary's first 240 characters differ from the value it last recorded.
 */
package app.startup

import android.content.Context
import app.core.AppLogger
import app.core.BackupFileSummarizer
import app.diagnostics.ProcessDiagnostics
import com.zenvaria.tv.ZenvariaApplication
import kotlinx.coroutines.delay
import java.io.File

internal class PrefsSizeLogger(private val application: ZenvariaApplication) {
    suspend operator fun invoke() {
        delay(90_000L)
        runCatching {
            val context = application as Context
            val summary = BackupFileSummarizer.summarizeBackupFiles(File(context.filesDir, "datastore"))
            if (summary != null) {
                AppLogger.log("Prefs", "sizes $summary", "info")
                ProcessDiagnostics.monitor?.let {
                    // The compare and the store happen together under the monitor's lock. The
                    // flush runs after the lock is released.
                    val shouldFlush = synchronized(it.lock) {
                        val clipped = summary.take(240)
                        val unchanged = it.lastSize == clipped
                        it.lastSize = clipped
                        unchanged.not()
                    }
                    if (shouldFlush) it.flush()
                }
            }
        }
    }
}
