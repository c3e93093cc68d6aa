/*
 * Extends Media3's default renderer factory so that audio and video renderers are built with
 * decoder filters taken from a shared policy, and every text renderer is wrapped for translation.
 * Audio and video always pass extension mode 1 (EXTENSION_RENDERER_MODE_ON), whatever mode is
 * requested. The names of the newly added non-decoder audio renderers are written back to the
 * policy. Text cues go through a translation host, which is then given the list of wrappers; all
 * the wrappers share one atomic sequence counter.
 */
package app.playback2

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DecoderAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.video.VideoRendererEventListener
import com.zenvaria.tv.data.repository.RendererListAction
import com.google.android.gms.internal.cast.DecoderSelectionPolicy
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope

internal class TrackRendererFactory(
    context: Context,
    private val translationManager: TranslationCache,
    private val scope: CoroutineScope
) : DefaultRenderersFactory(context) {
    @JvmField
    val sequence = AtomicLong(0)
    /**
     * Supplies the blocked audio and excluded video decoder lists and receives the audio renderer
     * names recorded below.
     */
    private val decoderFilters = DecoderSelectionPolicy(3)

    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        list: ArrayList<Renderer>
    ) {
        // Marks where the list ended, so that only the renderers the super call adds are inspected
        // afterwards.
        val size = list.size
        super.buildAudioRenderers(
            context,
            1,
            DecoderInfoFilter(decoderFilters.blockedAudioDecoders, false),
            enableDecoderFallback,
            audioSink,
            eventHandler,
            eventListener,
            list
        )

        // Record the names of the newly added renderers that are not decoder-based
        val newRenderers = list.subList(size, list.size)
        val filteredRenderers = newRenderers.filterNot { it is DecoderAudioRenderer<*> }
        decoderFilters.audioRendererNames = filteredRenderers.map { it.name }
    }

    override fun buildTextRenderers(
        context: Context,
        output: TextOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>
    ) {
        // The host is passed to super in place of the output, so every text renderer built below
        // delivers cues through it.
        val translationHost = TranslationHost(output, translationManager, outputLooper, scope)
        val size = out.size
        super.buildTextRenderers(context, translationHost, outputLooper, extensionRendererMode, out)

        val cacheLookupCoroutines = mutableListOf<TranslatingTextRenderer>()
        // Each new renderer is replaced in place, keeping its position. For example, if out held 4
        // renderers and super added 1, only index 4 is wrapped.
        for (i in size until out.size) {
            val renderer = out[i]
            val wrapper = TranslatingTextRenderer(renderer, translationManager, scope, sequence)
            cacheLookupCoroutines.add(wrapper)
            out[i] = wrapper
        }
        // Set after wrapping, so the host receives the wrappers that replaced this call's
        // renderers rather than the originals.
        translationHost.rendererAction = RendererListAction(1, cacheLookupCoroutines)
    }

    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>
    ) {
        // Video renderers use the excluded video decoder list; the true flag sets this filter
        // apart from the audio filter's false.
        super.buildVideoRenderers(
            context,
            1,
            DecoderInfoFilter(decoderFilters.excludedVideoDecoders, true),
            enableDecoderFallback,
            eventHandler,
            eventListener,
            allowedVideoJoiningTimeMs,
            out
        )
    }
}
