/*
 * Builds graphicsLayer blocks that read scale or alpha from Compose State inside the block, so the
 * value is read each time the block runs; the optional variants use 1.0 when no state is given.
 */
package app.playback2

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

private fun scaleLayer(scale: State<Float>): GraphicsLayerScope.() -> Unit = {
    scaleX = scale.value
    scaleY = scale.value
}

private fun optionalScaleLayer(scale: State<Float>?): GraphicsLayerScope.() -> Unit = {
    scaleX = scale?.value ?: 1.0f
    scaleY = scale?.value ?: 1.0f
}

private fun optionalAlphaLayer(alpha: State<Float>?): GraphicsLayerScope.() -> Unit = {
    this.alpha = alpha?.value ?: 1.0f
}

private fun alphaLayer(alpha: State<Float>): GraphicsLayerScope.() -> Unit = {
    this.alpha = alpha.value
}
