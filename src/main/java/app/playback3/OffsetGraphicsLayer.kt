package app.playback3

import core.Unit
import functions.Function1
import graphics.GraphicsLayerScope
import runtime.State

class OffsetGraphicsLayer(
    val offset: Float,
    val progress: State,
    val mode: Int
) : Function1 {
    override fun invoke(value: Any?): Any? {
        val mode = this.mode
        val layer = value as GraphicsLayerScope
        when (mode) {
            0, 1, 2 -> {
                val progress = this.progress
                // Example with progress 0.5 and offset 40: alpha 0.5, translationY -20, scale
                // 0.99.
                val remaining = 1.0f - (progress.value as Number).toFloat()
                layer.setAlpha((progress.value as Number).toFloat())
                layer.setTranslationY(-offset * remaining)
                val decay = 1.0f - remaining * 0.02f
                layer.setScaleX(decay)
                layer.setScaleY(decay)
            }
            else -> {
                val progress = this.progress
                layer.setAlpha((progress.value as Number).toFloat())
                // The remaining modes slide and fade without scaling.
                val position = -offset
                layer.setTranslationY((1.0f - (progress.value as Number).toFloat()) * position)
            }
        }
        return Unit.INSTANCE
    }
}
