package app.playback3

import kotlin.Unit
import kotlin.Function1
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.runtime.State

class OffsetGraphicsLayer(
    val offset: Float,
    val progress: State<*>,
    val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val mode = this.mode
        val layer = value as GraphicsLayerScope
        when (mode) {
            0, 1, 2 -> {
                val progress = this.progress
                // Example with progress 0.5 and offset 40: alpha 0.5, translationY -20, scale
                // 0.99.
                val remaining = 1.0f - (progress.value as Number).toFloat()
                layer.alpha = (progress.value as Number).toFloat()
                layer.translationY = -offset * remaining
                val decay = 1.0f - remaining * 0.02f
                layer.scaleX = decay
                layer.scaleY = decay
            }
            else -> {
                val progress = this.progress
                layer.alpha = (progress.value as Number).toFloat()
                // The remaining modes slide and fade without scaling.
                val position = -offset
                layer.translationY = (1.0f - (progress.value as Number).toFloat()) * position
            }
        }
        return Unit
    }
}
