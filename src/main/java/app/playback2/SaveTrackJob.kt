/*
 * Forwards a track, its index, optional start and end times and a delay to the owner's saveTrack
 * in one suspending call, returning nothing.
 */
package app.playback2

import com.zenvaria.tv.data.model.MediaType

class SaveTrackJob(
    private val owner: PlaybackViewModel,
    private val track: MediaType,
    private val trackIndex: Int,
    private val startMs: Int?,
    private val endMs: Int?,
    private val delayMs: Long
) {
    suspend fun run() {
        val win: Int = PlaybackViewModel.DEFAULT_WINDOW
        val end = endMs
        val delayValue = delayMs
        owner.saveTrack(track, trackIndex, startMs, end, delayValue)
    }
}
