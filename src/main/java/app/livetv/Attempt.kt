package app.livetv

import com.zenvaria.tv.data.model.ResolvedPlaybackTarget

/**
 * A playback attempt for one physical channel. [token] identifies the attempt, [inFlight] marks
 * it as running and [corrected] holds a replacement target, if any.
 */
data class Attempt(
    val physicalId: String,
    val generation: Long,
    val entryFingerprint: List<com.zenvaria.tv.data.model.Channel>,
    val token: CatchupCache = CatchupCache(),
    var inFlight: Boolean = true,
    var corrected: ResolvedPlaybackTarget? = null,
)
