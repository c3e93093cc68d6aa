/*
 * Reacts to the first rendered frame for a channel id and generation. It logs that stage on the
 * active playback session. If no programme is selected, it preloads a few likely next channels. It
 * then stamps the retry time in the recovery stats. When the session coordinator is enabled, it
 * marks the first-frame time on the runtime trace and records a trace event, but only if the frame
 * belongs to the current request.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.sync.ExperimentalSettings
import app.sync.TvViewModel
import com.zenvaria.tv.data.model.EpgProgram

private class FirstFrameHandler(
    private val playback: PlaybackController2,
    private val channels: List<EnrichedChannel>,
    private val repository: TvViewModel,
    private val stats: PlaybackRecovery,
    private val runtime: PlaybackRecovery2,
    private val playbackState: MutableLongState,
    private val selectedChannel: MutableState<EpgProgram?>,
    private val pendingChannel: MutableState<String?>,
    private val lastChannel: MutableState<String?>,
    private val favorites: Set<String>,
    private val hidden: Set<String>,
    private val providers: Map<Any?, Any?>,
    private val groups: MutableState<List<EnrichedChannel>>,
    private val settings: MutableState<ExperimentalSettings>,
) : (String, Long) -> Unit {
    override fun invoke(p1: String, p2: Long) {
        val sessionId = playbackState.longValue
        // The session is looked up by the id held in playbackState. If no session exists for that
        // id, the stage log is skipped.
        playback.sessionAt(sessionId)?.let { session ->
            session.logStage(
                stage = PlaybackStage.FIRST_FRAME,
                generationId = p2,
            )
        }
        if (selectedChannel.value == null) {
            val currentChannelId = pendingChannel.value ?: lastChannel.value
            // When both pendingChannel and lastChannel are null, the predicate is false for every
            // channel, so idx is -1 and no neighbours are taken.
            val idx = channels.indexOfFirst { currentChannelId != null && it.source.id() == currentChannelId }
            // Next and previous channel around the current one, then up to two other recent channels.
            val neighbors = if (idx < 0) {
                emptyList<EnrichedChannel>()
            } else {
                // getOrNull returns null past either end, and listOfNotNull drops it. For example,
                // idx 0 yields only the channel at index 1.
                listOfNotNull(channels.getOrNull(idx + 1), channels.getOrNull(idx - 1))
                    .filterNot { isExcludedChannel(favorites, hidden, providers, it) }
            }
            // Only the group entries exclude the channel whose frame just arrived (p1). The
            // neighbours are not filtered against it.
            val fallback = (neighbors + groups.value.filter { it.source.id() != p1 }.take(2))
                .map { it.source }
            repository.iptvRepository.preloadChannels(settings.value.config, fallback)
        }
        stats.setRetryAt(p2, SystemClock.elapsedRealtime(), p1)
        val rt = runtime
        if (rt.sessionController.coordinator.isEnabled()) {
            val s = rt.currentRequest()
            val now = SystemClock.elapsedRealtime()
            val trace = rt.trace
            // The firstFrameAtMs == 0L check means that only the first matching frame of a
            // generation is timed. Later frames leave the stamp unchanged.
            if (p1 == trace.physicalId && p2 == trace.generation && trace.firstFrameAtMs == 0L) {
                trace.firstFrameAtMs = now
            }
            // Both the channel id and the generation must match the current request, so a frame
            // from an earlier generation of the same channel is not recorded.
            if (s.current?.source?.id() == p1 && s.generation == p2) {
                val info = rt.buildInfo(s)
                rt.trace.record("first_frame", s, rt.coordinator, rt.player, info)
            }
        }
    }
}
