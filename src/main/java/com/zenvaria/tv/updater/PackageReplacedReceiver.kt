/*
 * Reacts to this app's own package being replaced by holding the broadcast open with goAsync and
 * starting follow-up work on background threads under a deadline. The deadline is 30 seconds after
 * the process start time, or after now when that start time is unusable. One Listener, built from
 * the broadcast's finish callback and that deadline, is shared by a daemon DeadlineTask thread and
 * a DispatchingCallable thread.
 */
package com.zenvaria.tv.updater

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.os.SystemClock
import app.diagnostics.SessionSnapshotJson
import diagnostics.TaggedAction
import app.discover.DispatchingCallable
import app.seasonal.Listener
import kotlin.concurrent.thread

class PackageReplacedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Returning before goAsync means other actions never leave a pending result open.
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        val pendingResult = goAsync()
        val finish = { pendingResult.finish() }
        val processStart = if (Build.VERSION.SDK_INT >= 24) {
            Process.getStartElapsedRealtime()
        } else {
            Listener.processStartFallback
        }
        val now = SystemClock.elapsedRealtime()
        // Use the process start time unless it is missing or lies in the future.
        val probableResumePoint = if (1L > processStart || processStart > now) {
            now
        } else {
            processStart
        }
        // Example: a start of 5000 ms with now at 8000 ms gives 35000; a start of 0 or 9000 falls
        // back to 8000 and gives 38000.
        val timeoutElapsed = probableResumePoint + 30000L

        val constrainedTimeout = Listener(finish, timeoutElapsed)
        val deadlineAction = TaggedAction(13)

        // If the deadline thread cannot be started, the failure is swallowed and the reopen thread
        // still runs.
        runCatching {
            thread(isDaemon = true, name = "atualizacao-prazo") { DeadlineTask(constrainedTimeout, deadlineAction).run() }
        }

        val nextServer = context.applicationContext
        try {
            thread(name = "atualizacao-reabrir") { DispatchingCallable(nextServer, 21, constrainedTimeout)() }
        } catch (t: Throwable) {
            // When the reopen thread cannot start, a launch is recorded and the Listener is
            // completed here instead.
            SessionSnapshotJson.recordLaunch(nextServer)
            constrainedTimeout.complete()
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
