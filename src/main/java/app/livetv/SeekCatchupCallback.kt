/*
 * Adapts seekCatchupBy into a (Long) -> Unit callback. The session, the start time, the player,
 * the presentation and four state holders are fixed at construction, and each invoke passes its
 * Long as the last argument.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.session.LiveTvSessionPresentation

private class SeekCatchupCallback(
    private val session: LiveTvSessionPresentation,
    private val startTimeMs: Long,
    private val player: ExoPlayer,
    private val presentation: EnrichedChannel,
    private val channelState: MutableState<Any?>,
    private val channelHolder: MutableLongState,
    private val positionState: MutableState<Any?>,
    private val catchupState: MutableState<Any?>
) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        seekCatchupBy(
            session,
            startTimeMs,
            player,
            presentation,
            channelState,
            channelHolder,
            positionState,
            catchupState,
            p1
        )
    }
}
