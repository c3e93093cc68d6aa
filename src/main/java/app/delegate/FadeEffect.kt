package app.delegate

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.animation.core.Animatable

class FadeEffect(
    val progress: Animatable<*, *>,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * progress.value must yield a Number in every case, or the cast throws.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Full-size overlay at 34% of the progress value.
        0 -> {
            val scope = p1 as DrawScope
            scope.drawRect(
                androidx.compose.ui.graphics.Color.Black,
                alpha = (progress.value as Number).toFloat() * 0.34f,
            )
            Unit
        }
        // Alpha plus an offset that shrinks to zero as the value reaches 1.
        1 -> {
            val layer = p1 as GraphicsLayerScope
            val v = (progress.value as Number).toFloat()
            layer.alpha = v
            // With density 2 and SlideInOffset 10, v = 0 gives -20, v = 0.5 gives -10 and v = 1
            // gives 0.
            layer.translationX = (1f - v) * -(layer.density * SlideInOffset)
            layer.compositingStrategy = androidx.compose.ui.graphics.CompositingStrategy.ModulateAlpha
            Unit
        }
        2 -> {
            val layer = p1 as GraphicsLayerScope
            layer.alpha = (progress.value as Number).toFloat()
            Unit
        }
        3 -> {
            val layer = p1 as GraphicsLayerScope
            layer.translationY = (progress.value as Number).toFloat()
            Unit
        }
        else -> {
            val layer = p1 as GraphicsLayerScope
            layer.alpha = (progress.value as Number).toFloat()
            layer.compositingStrategy = androidx.compose.ui.graphics.CompositingStrategy.ModulateAlpha
            Unit
        }
    }
}
