package app.playback2

import androidx.media3.common.Format
import androidx.media3.exoplayer.ForwardingRenderer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.RendererConfiguration
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.SampleStream
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope

/**
 * The wrapper TrackRendererFactory puts in place of each text renderer (its file names it by the
 * outline holder PlaybackUtils): it renders as the wrapped one does, and each time the renderer's
 * cues stop being current (a seek resets its position, a new stream or track enables it, the
 * track is turned off) it moves the [sequence] that all the factory's wrappers share on. The
 * translation host reads that generation (RendererListAction kind 1) when it asks for a cue's
 * translation and drops the answer when the generation has moved since. [cache] and [scope] are
 * the factory's translation cache and scope.
 */
class TranslatingTextRenderer(
    renderer: Renderer,
    private val cache: TranslationCache,
    private val scope: CoroutineScope,
    private val sequence: AtomicLong,
) : ForwardingRenderer(renderer) {
    /** The shared cue generation. */
    val generation: Long get() = sequence.get()

    override fun enable(
        configuration: RendererConfiguration,
        formats: Array<Format>,
        stream: SampleStream,
        positionUs: Long,
        joining: Boolean,
        mayRenderStartOfStream: Boolean,
        startPositionUs: Long,
        offsetUs: Long,
        mediaPeriodId: MediaSource.MediaPeriodId,
    ) {
        sequence.incrementAndGet()
        super.enable(configuration, formats, stream, positionUs, joining, mayRenderStartOfStream, startPositionUs, offsetUs, mediaPeriodId)
    }

    override fun resetPosition(positionUs: Long) {
        sequence.incrementAndGet()
        super.resetPosition(positionUs)
    }

    override fun disable() {
        sequence.incrementAndGet()
        super.disable()
    }
}
