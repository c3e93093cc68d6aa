/*
 * After a 3-second delay, schedules an error report if the pending reports directory has entries;
 * runCatching swallows any failure.
 */
package app.startup

import android.content.Context
import app.playback.scheduleErrorReport
import com.zenvaria.tv.ZenvariaApplication
import kotlinx.coroutines.delay
import java.io.File

internal class PendingReportCheck(private val application: ZenvariaApplication) {
    suspend operator fun invoke() {
        val context = application as Context
        delay(3_000L)
        runCatching {
            // list() gives null for a missing directory, which counts as empty here.
            val pending = File(context.filesDir, "primehub_error_reports/pending").list()
            if (!pending.isNullOrEmpty()) scheduleErrorReport(context)
        }
    }
}
