package app.media

import analytics.MetricsListener
import analytics.PlayerKey
import analytics.SessionIds
import android.content.Context
import android.media.metrics.LogSessionId
import android.media.metrics.MediaMetricsManager
import checks.Checks
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicInteger
import monitor.ForegroundTracker
import util.PlayerLog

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
        exoPlayerBase: ExoPlayerImpl,
        playbackSessionHandle: PlayerKey
    ) {
        kind = 0
        owner = context
        flag = ed
        source = exoPlayerBase
        target = playbackSessionHandle
    }

    constructor(
        eventDispatcher: ForegroundTracker,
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
                val exoPlayerBase = source as ExoPlayerImpl
                val playbackSessionHandle = target as PlayerKey
                // With no metrics service the task logs and returns, and the handle's session
                // stays unset.
                val mediaService =
                    context.getSystemService(Context.MEDIA_METRICS_SERVICE) as MediaMetricsManager? ?: run {
                        PlayerLog.warn("MediaMetricsService unavailable.")
                        return
                    }
                val metricsListener = MetricsListener(context, mediaService.createPlaybackSession())
                // The listener is created either way so a session ID exists; the player reports to
                // it only when flag is set.
                if (ed) {
                    exoPlayerBase.addAnalyticsListener(metricsListener)
                }
                val sessionId: LogSessionId = metricsListener.playbackSession.sessionId
                // Locking on the handle makes the unset check and the write one step, so a second
                // session assigned to the same handle fails checkState.
                synchronized(playbackSessionHandle) {
                    val sessionBox = playbackSessionHandle.logSession
                    val currentId = sessionBox.value as LogSessionId?
                    val noneId = LogSessionId.LOG_SESSION_ID_NONE
                    Checks.checkState(SessionIds.isUnset(currentId))
                    sessionBox.value = sessionId
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val startedActivities = ((source as () -> Any?).invoke() as Number).toInt()
                val eventDispatcher = owner as ForegroundTracker
                val job = target as CoroutineScope
                val activeCaught: AtomicInteger = eventDispatcher.startedCount
                val beforeUpdate = activeCaught.get()
                // The count only moves up: stored 0 and supplier 2 stores 2 and fires; stored 3
                // and supplier 2 changes nothing.
                if (startedActivities > beforeUpdate) {
                    activeCaught.set(startedActivities)
                    // Foreground handling fires only when the count rises from zero or below, not
                    // on every increase.
                    if (beforeUpdate <= 0) {
                        eventDispatcher.services.events.log(
                            "app",
                            "foreground_caught_up",
                            "info",
                            mapOf("started_activities" to startedActivities)
                        )
                        eventDispatcher.onForeground(job, flag)
                    }
                }
            }
        }
    }
}
