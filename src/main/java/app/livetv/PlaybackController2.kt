/*
 * Tracks one tuning attempt at a time by generation number. start bumps the generation, swaps in a
 * fresh gate, mutes the player and publishes new feedback state, while reset bumps it and clears
 * the state. markDrawn completes the current gate with true once a frame is drawn for the live
 * generation, and start or reset complete the old gate with false. isStillCurrent and
 * scheduleFeedback suspend on the gate, then recheck that the gate instance, the generation and
 * the state's generation all still match, so a superseded attempt gets false.
 */
package app.livetv

import androidx.compose.runtime.mutableStateOf
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield

internal class PlaybackController2 {
    /**
     * Compose state, so writing it through setState recomposes readers of getState.
     */
    private val stateRef = mutableStateOf<LiveTvTuningFeedback?>(null)
    var generation: Long = 0L
    var pending: Boolean = false
    var drawnAt: Long? = null
    var player: ExoPlayer? = null
    var savedVolume: Float = 1f
    private var volumeSaved: Boolean = false
    var session: PlaybackStageLogger? = null
    /**
     * Completed with true by markDrawn and with false by start or reset; start also replaces the
     * instance so waiters can tell a newer attempt by identity.
     */
    private var gate = CompletableDeferred<Boolean>()

    fun findFeedbackFor(l: Long): PlaybackStageLogger? {
        val a1 = session
        if (a1 != null && a1.generation == l) return a1 else return null
    }

    suspend fun isStillCurrent(r: Long): Boolean {
        if (generation != r) {
            return false
        }
        val ps1 = getState()
        if (ps1 == null) {
            return false
        }
        if (ps1.generation != r) {
            return false
        }
        // The gate is captured before awaiting so that the identity check afterwards detects a
        // start that happened during the wait.
        val h = gate
        val s = h.await()
        if (gate == h && generation == r) {
            val ps1 = getState()
            if (ps1 != null && ps1.generation == r) {
                if (s) return true else return false
            }
            return false
        } else {
            return false
        }
    }

    suspend fun scheduleFeedback(r: Long, s: Boolean): Boolean {
        if (generation != r) {
            return false
        }
        val ps1 = getState()
        if (ps1 == null) {
            return false
        }
        if (ps1.generation != r) {
            return false
        }
        val h = gate
        // Waits up to 200 ms for a draw. On timeout it logs FEEDBACK_TIMEOUT and, if s is true,
        // waits up to 800 ms more, about 1000 ms in all. It still returns true without a draw if
        // nothing newer started.
        val t = withTimeoutOrNull(200L) { h.await() }
        if (t == null) {
            val current = getState()
            if (current != null && current.generation == r) {
                current.stageLogger?.logStage(TuningStage.FEEDBACK_TIMEOUT)
            }
            if (s) {
                withTimeoutOrNull(800L) { h.await() }
            }
        }
        // Lets other coroutines run, such as a pending start, before the final currency check.
        yield()
        if (gate == h && generation == r) {
            val ps1 = getState()
            if (ps1 != null && ps1.generation == r) {
                return true
            }
            return false
        } else {
            return false
        }
    }

    fun start(channel: EnrichedChannel, l: Long, z: Boolean): Pair<Long, Long> {
        // Releases anyone still awaiting the old gate with false before it is replaced.
        gate.complete(false)
        gate = CompletableDeferred<Boolean>()
        drawnAt = null
        // Any token holding the old number now fails every generation check; for example, going
        // from 4 to 5 makes waiters holding 4 return false.
        generation = generation + 1L
        pending = false
        muteForFeedback()
        setState(LiveTvTuningFeedback(channel = channel, generation = generation, stageLogger = session, showFeedback = z))
        return Pair(generation, l)
    }

    fun getState(): LiveTvTuningFeedback? {
        return stateRef.value
    }

    fun reset() {
        // The gate is not replaced here, so it stays completed with false until the next start,
        // and markDrawn does nothing in between.
        gate.complete(false)
        drawnAt = null
        val a1 = session
        if (a1 != null) {
            a1.logStage(TuningStage.CANCELLED)
        }
        generation = generation + 1L
        pending = false
        setState(null)
    }

    fun clearPending() {
        var ps1 = getState()
        if (ps1 != null) {
            // State is rewritten only when showFeedback is true, whatever the generation.
            val pending = ps1.showFeedback
            if (!pending) {
                ps1 = null
            }
            if (ps1 != null) {
                setState(ps1.copy(showFeedback = false))
            }
        }
    }

    fun clearFor(l: Long) {
        var ps1 = getState()
        if (ps1 != null) {
            // Only the feedback for generation l loses its awaitingFrame flag; any other state is
            // left alone.
            if (ps1.generation != l) {
                ps1 = null
            }
            if (ps1 != null) {
                setState(ps1.copy(awaitingFrame = false))
            }
        }
    }

    fun markDrawn(l: Long) {
        var ps1 = getState()
        if (ps1 != null) {
            if (generation != l) {
                ps1 = null
            } else if (ps1.generation != l) {
                ps1 = null
            }
            // The isCompleted check makes only the first draw per gate log FEEDBACK_DRAW and
            // record drawnAt, which holds the generation number l.
            if (ps1 != null && (!gate.isCompleted)) {
                drawnAt = l
                val a1 = ps1.stageLogger
                if (a1 != null) {
                    a1.logStage(TuningStage.FEEDBACK_DRAW)
                }
                gate.complete(true)
            }
        }
    }

    fun setState(ps1: LiveTvTuningFeedback?) {
        stateRef.value = ps1
    }

    private fun muteForFeedback() {
        // Volume is captured only on the first mute and nothing in this class clears volumeSaved,
        // so later starts keep the level seen before muting; with no player, 1.0 is saved.
        if (!volumeSaved) {
            val e = player
            val f0: Float
            if (e != null) {
                f0 = e.volume
            } else {
                f0 = 1.0f
            }
            savedVolume = f0
            volumeSaved = true
        }
        player?.volume = 0.0f
    }
}
