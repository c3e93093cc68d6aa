/*
 * Runs one of two jobs, chosen by kind, which each constructor sets: linking a player to a media
 * metrics session, or updating a crash reporter's started-activity count. Each constructor fills
 * the same four untyped fields, and run casts them back according to kind.
 */
package app.media

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.analytics.PlayerId
import android.content.Context
import android.media.metrics.LogSessionId
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicInteger
import app.diagnostics.CrashReporter2
import androidx.media3.common.util.Log

class PlaybackSessionTask : Runnable {
    /**
     * Set to 0 by the player constructor and 1 by the reporter constructor; run treats any value
     * other than 0 as the reporter job.
     */
    @JvmField
    val kind: Int

    @JvmField
    val owner: Any

    @JvmField
    val flag: Boolean

    @JvmField
    val source: Any

    @JvmField
    val target: Any

    constructor(
        context: Context,
        addListener: Boolean,
        player: ExoPlayer,
        playerId: PlayerId
    ) {
        kind = 0
        owner = context
        flag = addListener
        source = player
        target = playerId
    }

    constructor(
        reporter: CrashReporter2,
        startedActivities: () -> Any?,
        scope: CoroutineScope,
        isAtInitialTask: Boolean
    ) {
        kind = 1
        owner = reporter
        source = startedActivities
        target = scope
        flag = isAtInitialTask
    }

    override fun run() {
        when (kind) {
            0 -> {
                val context = owner as Context
                val addListener = flag
                val player = source as ExoPlayer
                val playerId = target as PlayerId
                // When no metrics listener can be created, the method logs a warning and returns,
                // so the player gets no listener and the playerId no session id.
                val metricsListener = MediaMetricsListener.create(context) ?: run {
                        Log.w("ExoPlayerImpl", "MediaMetricsService unavailable.")
                        return
                    }
                // The session id is set whether or not the listener was added to the player.
                if (addListener) {
                    player.addAnalyticsListener(metricsListener)
                }
                val sessionId: LogSessionId = metricsListener.logSessionId
                // PlayerId.setLogSessionId checks under its own lock that no session was set yet,
                // so a second session assigned to the same handle fails its checkState.
                playerId.setLogSessionId(sessionId)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val startedActivities = ((source as () -> Any?).invoke() as Number).toInt()
                val reporter = owner as CrashReporter2
                val scope = target as CoroutineScope
                val activityCount: AtomicInteger = reporter.activityCount
                val previousCount = activityCount.get()
                // The count only grows. With previous 0 and 2 started, it becomes 2, a breadcrumb
                // is recorded and the foreground handler runs. With previous 1 and 3 started, it
                // becomes 3 with neither of those. With previous 1 and 1 started, nothing changes.
                if (startedActivities > previousCount) {
                    activityCount.set(startedActivities)
                    if (previousCount <= 0) {
                        reporter.repository.breadcrumbs.record(
                            "app",
                            "foreground_caught_up",
                            "info",
                            mapOf("started_activities" to startedActivities)
                        )
                        // Receives the scope and the flag given at construction.
                        reporter.onAppForegrounded(scope, flag)
                    }
                }
            }
        }
    }
}
