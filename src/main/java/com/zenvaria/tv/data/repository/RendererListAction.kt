package com.zenvaria.tv.data.repository

import app.playback2.TranslatingTextRenderer

/**
 * A function object over a list of renderers, its job picked by [kind] (R8's merged lambdas).
 * Only the kind the build uses is written:
 *
 * - kind 1: TrackRendererFactory hands it to the translation host ([renderers] are the factory's
 *   translating text renderers): it answers the renderers' current cue generation, which each
 *   reset, enable or disable of a text renderer moves on (see [TranslatingTextRenderer]), so the
 *   host drops a translation that comes back for cues shown before a seek or a track change.
 */
class RendererListAction(
    private val kind: Int,
    private val renderers: List<TranslatingTextRenderer>,
) : () -> Long {
    override fun invoke(): Long =
        when (kind) {
            1 -> renderers.maxOfOrNull { it.generation } ?: 0L
            else -> throw IllegalStateException("RendererListAction kind $kind is not in the build")
        }
}
