/*
 * Holds the tuning progress for one channel request, with optional sequence, slow and unavailable
 * flags, trace and a pending menu dismissal.
 */
package app.livetv

data class LiveTvTuningFeedback(
    val channel: ChannelItem2,
    val requestToken: Long,
    val tuneSequence: Long? = null,
    val takingLong: Boolean = false,
    val terminalUnavailable: Boolean = false,
    val trace: PlaybackStageLogger? = null,
    val menuDismissalPending: Boolean = false
)
