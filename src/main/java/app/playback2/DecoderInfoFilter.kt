package app.playback2

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

/**
 * TrackRendererFactory's codec selector: the decoders MediaCodecUtil finds for a format, without
 * those named in [blockedDecoders]; when that leaves none and [fallbackToAll] is set (video), all
 * of them. The selector half of media/decoder/DecoderInfoFilter (the same rule; that file also
 * merges a renderer-configuration listener whose types are not in the tree, so it stays out).
 */
class DecoderInfoFilter(
    private val blockedDecoders: Set<String>,
    private val fallbackToAll: Boolean,
) : MediaCodecSelector {
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean,
    ): List<MediaCodecInfo> {
        val decoders = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        // An empty set returns the lookup result unchanged.
        if (blockedDecoders.isEmpty()) return decoders
        val filtered = decoders.filter { it.name !in blockedDecoders }
        return if (filtered.isEmpty() && fallbackToAll) decoders else filtered
    }
}
