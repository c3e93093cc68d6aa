/*
 * Narrows the decoder list that DecoderLookup returns for a MIME type by dropping entries whose
 * name is in the blocked set. configureRenderer passes the same block setting and fallback flag to
 * a renderer.
 */
package media.decoder

import listener.RendererEvent
import mediacodec.DecoderInfo
import mediacodec.DecoderLookup
import mediacodec.DecoderLookupException
import mediacodec.DecoderSelector

class DecoderInfoFilter(
    val blockedDecoders: Any,
    val fallbackToAll: Boolean,
) : RendererEvent, DecoderSelector {
    @Throws(DecoderLookupException::class)
    override fun getDecoderInfos2(mimeType: String, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean): List<DecoderInfo> {
        val decoders: List<DecoderInfo> = DecoderLookup.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        val blocked = blockedDecoders as Set<*>
        if (blocked.isEmpty()) {
            return decoders
        }

        val filtered = ArrayList<DecoderInfo>()
        for (decoder: DecoderInfo in decoders) {
            if (!blocked.contains(decoder.name)) {
                filtered.add(decoder)
            }
        }

        // Falls back only when every decoder was blocked. If the only decoder is named "x" and "x"
        // is blocked, fallbackToAll true returns it and false returns an empty list.
        return if (filtered.isEmpty() && fallbackToAll) {
            decoders
        } else {
            filtered
        }
    }

    override fun configureRenderer(renderer: Any) {
        (renderer as DecoderConfigListener).configureRenderer(
            blockedDecoders as DecoderConfig,
            fallbackToAll
        )
    }
}
