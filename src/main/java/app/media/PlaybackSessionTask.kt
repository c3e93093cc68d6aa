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

/**
 * One Runnable for two jobs: kind records which constructor filled the fields, and run() casts
 * them to match that constructor.
 */
class PlaybackSessionTask : Runnable {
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
        ed: Boolean,
        exoPlayerBase: ExoPlayer,
        playbackSessionHandle: PlayerId
    ) {
        kind = 0
        owner = context
        flag = ed
        source = exoPlayerBase
        target = playbackSessionHandle
    }

    constructor(
        eventDispatcher: CrashReporter2,
        startedActivities: () -> Any?,
        job: CoroutineScope,
        isAtInitialTask: Boolean
    ) {
        kind = 1
        owner = eventDispatcher
        source = startedActivities
        target = job
        flag = isAtInitialTask
    }

    override fun run() {
        when (kind) {
            0 -> {
                val context = owner as Context
                val ed = flag
                val exoPlayerBase = source as ExoPlayer
                val playbackSessionHandle = target as PlayerId
                // With no metrics service the task logs and returns, and the handle's session
                // stays unset.
                val metricsListener = MediaMetricsListener.create(context) ?: run {
                        Log.w("ExoPlayerImpl", "MediaMetricsService unavailable.")
                        return
                    }
                // The listener is created either way so a session ID exists; the player reports to
                // it only when flag is set.
                if (ed) {
                    exoPlayerBase.addAnalyticsListener(metricsListener)
                }
                val sessionId: LogSessionId = metricsListener.logSessionId
                // PlayerId.setLogSessionId checks under its own lock that no session was set yet,
                // so a second session assigned to the same handle fails its checkState.
                playbackSessionHandle.setLogSessionId(sessionId)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val startedActivities = ((source as () -> Any?).invoke() as Number).toInt()
                val eventDispatcher = owner as CrashReporter2
                val job = target as CoroutineScope
                val activeCaught: AtomicInteger = eventDispatcher.activityCount
                val beforeUpdate = activeCaught.get()
                // The count only moves up: stored 0 and supplier 2 stores 2 and fires; stored 3
                // and supplier 2 changes nothing.
                if (startedActivities > beforeUpdate) {
                    activeCaught.set(startedActivities)
                    // Foreground handling fires only when the count rises from zero or below, not
                    // on every increase.
                    if (beforeUpdate <= 0) {
                        eventDispatcher.repository.breadcrumbs.record(
                            "app",
                            "foreground_caught_up",
                            "info",
                            mapOf("started_activities" to startedActivities)
                        )
                        eventDispatcher.onAppForegrounded(job, flag)
                    }
                }
            }
        }
    }
}
