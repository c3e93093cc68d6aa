package app.home

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.animation.core.Animatable

/** graphicsLayer block: sets the layer alpha to the state's value times [multiplier]. */
internal class GraphicsLayerAlphaBlock(
    private val state: Animatable<*, *>,
    private val multiplier: Float,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        // For example, a state of 0.5 with multiplier 0.8 gives alpha 0.4.
        layer.alpha = (state.value as Number).toFloat() * multiplier
    }
}
