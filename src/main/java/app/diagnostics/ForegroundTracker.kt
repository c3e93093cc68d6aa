/*
 * Counts started activities on the monitor's shared activityCount to detect foreground and
 * background moves. The start that lifts the count from 0 to 1 calls onAppForegrounded. The stop
 * that returns it to 0 clears inForeground, ends the stall watchdog session and records a
 * background breadcrumb.
 */
package app.diagnostics

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ForegroundTracker(val monitor: CrashReporter2, val onStartup: kotlinx.coroutines.CoroutineScope, val trackStartup: Boolean) :
    Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (monitor.activityCount.incrementAndGet() == 1) {
            monitor.onAppForegrounded(onStartup, trackStartup)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        val remaining = monitor.activityCount.decrementAndGet()
        // Stops that outnumber starts reset the count to 0, so the next start still counts as the
        // first.
        if (remaining < 0) {
            monitor.activityCount.set(0)
        } else if (remaining == 0) {
            monitor.inForeground.set(false)
            runCatching {
                val tracker = monitor.lazyTracker
                // Stop the watchdog session before flushing any open stall.
                synchronized(tracker.lock) {
                    tracker.active = false
                    // Changing generation makes the running pollLoop exit at its next check.
                    tracker.generation++
                }
                tracker.flushStall()
            }
            monitor.repository.breadcrumbs.record("app", "background", "info", emptyMap())
        }
    }

}
