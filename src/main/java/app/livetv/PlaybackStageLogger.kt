/*
 * Writes one formatted line per playback stage to a log sink, timing each stage from when the
 * logger was created. Each instance takes its own id from a shared counter, so lines from
 * concurrent playbacks can be told apart. A lock guards the stage set and the finished flag.
 * Missing optional values print as unknown, and a missing reason prints as none.
 */
package app.livetv

import app.core.EventThrottle
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

internal class PlaybackStageLogger(private val clock: () -> Long = EventThrottle.Companion.instance::now, private val logSink: Function1<String, Unit> = { it ->
    SwitchMapper.d(it)
}) {

    companion object {
        private val idCounter = AtomicLong()
    }
    private val id = idCounter.incrementAndGet()

    private val startMillis = clock()

    // Keys already logged; a stage repeats only with a different attempt number.
    private val seenStages = HashSet<Pair<PlaybackStage, Long>>()

    private val mediaBytes = AtomicLong()

    private var finished = false

    fun logStage(stage: PlaybackStage, attempt: Long = 0, count: Int = -1, cache: Boolean? = null, profile: PlaybackStatus? = null, protocol: StreamProtocol? = null, tier: DecoderStatus? = null, v2: Boolean? = null, reason: StageReason? = null) {
        synchronized(this) {
            // Logging stops after 128 distinct keys, or once CANCELLED has been logged.
            if (!finished && seenStages.size < 128 && seenStages.add(Pair(stage, attempt))) {
                val elapsed = clock() - startMillis
                // A clock that moved backwards yields zero rather than a negative elapsed time.
                val elapsedDelta = if (elapsed < 0) 0L else elapsed
                val cacheText = cache?.toString() ?: "unknown"
                val cachedBytes = mediaBytes.get()
                val playbackText = profile?.name ?: "unknown"
                val streamText = protocol?.label ?: "unknown"
                val qualityText = tier?.name ?: "unknown"
                val rendererText = v2?.toString() ?: "unknown"
                val reasonText = reason?.name ?: "none"
                logSink("id=$id stage=${stage.name.lowercase(Locale.ROOT)} elapsedMs=$elapsedDelta attempt=$attempt count=$count cache=$cacheText mediaBytes=$cachedBytes profile=$playbackText protocol=$streamText tier=$qualityText v2=$rendererText reason=$reasonText")
                if (stage == PlaybackStage.CANCELLED) {
                    finished = true
                }
            }
        }
    }
}
