/*
 * Runs when a stream is being prepared for a physical id and request id. It marks the PREPARE
 * stage on the active session if one is found, and passes the current elapsed time to
 * prepareTracker. With debug logging on, it writes the ids and the snapshot's position into the
 * controller's trace. It records a "prepare" trace entry only for the stream that is currently
 * loaded.
 */
package app.settings

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import app.player.PlaybackStage
import app.player.PlayerController
import app.player.PrepareEvent
import app.player.PrepareTracker
import app.player.SessionTracker

class TaskCallback(
    private val events: q8.i_2,
    private val sessionTracker: SessionTracker,
    private val prepareTracker: PrepareTracker,
    private val controller: PlayerController,
    private val activeSessionId: MutableLongState
) : (String, Long) -> Unit {
    override fun invoke(physicalId: String, requestId: Long) {
        events.s(PrepareEvent(requestId, physicalId))
        // A session id that findSession cannot resolve is skipped through the safe call, without
        // an error.
        sessionTracker.findSession(activeSessionId.longValue)?.markStage(PlaybackStage.PREPARE, requestId)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        prepareTracker.onPrepare(requestId, elapsedRealtime, physicalId)
        if (controller.config.debugLogging.isEnabled()) {
            val snapshot = controller.currentSnapshot()
            val positionMs = snapshot.positionMs
            SystemClock.elapsedRealtime()
            val trace = controller.trace
            // Trace fields are overwritten on every call, so the trace holds only the most recent
            // prepare, and offsetMs restarts at 0.
            trace.physicalId = physicalId
            trace.requestId = requestId
            trace.offsetMs = 0L
            trace.positionMs = positionMs
            // Only record when the prepared stream is the one currently loaded
            if (snapshot.item?.let { it.source.physicalId } == physicalId && snapshot.requestId == requestId) {
                // Track info is taken from the same snapshot that passed the match, so the
                // recorded entry stays consistent.
                val trackInfo = controller.trackInfo(snapshot)
                val player = controller.player
                controller.trace.record("prepare", snapshot, controller.label, player, trackInfo)
            }
        }
    }
}
