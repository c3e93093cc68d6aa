package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.min

// Desenho de um efeito: o ícone atrás do conteúdo (target 0) ou a arte do hero
// antes ou depois do conteúdo, conforme isFlashing().
class AvatarDrawAdapter(val delegate: SeasonalEffect, val target: Int) :
    (Any) -> Unit {
    override fun invoke(argument: Any) {
        when (target) {
            // Ícone no centro, com o menor lado como tamanho.
            0 -> {
                // Target 0 needs a DrawScope. Any other target casts to ContentDrawScope and
                // throws a ClassCastException on anything else.
                val scope = argument as DrawScope
                val center = scope.center
                val unit = scope.size.minDimension
                delegate.drawIcon(scope, center, unit)
            }
            // Hero: arte de referência 568.75x535 ajustada ao espaço disponível.
            else -> {
                val drawScope = argument as ContentDrawScope
                // The smaller ratio keeps the whole art inside. For example, 1137.5 × 535 gives
                // min(2, 1) = 1.
                val fitScale = min(
                    drawScope.size.width / 568.75f,
                    drawScope.size.height / 535f
                )
                // This simplifies to 80.5 × fitScale left of centre and 189 × fitScale above it.
                val origin = Offset(
                    640f * fitScale + (drawScope.size.width / 2 - (455f / 2 + 493f) * fitScale),
                    271f * fitScale + (drawScope.size.height / 2 - (428f / 2 + 246f) * fitScale)
                )
                // Exactly one of the two onFrame calls runs, behind the content when flashing and
                // over it otherwise.
                if (delegate.isFlashing()) delegate.onFrame(fitScale * 134f, origin, drawScope)
                drawScope.drawContent()
                if (!delegate.isFlashing()) delegate.onFrame(fitScale * 134f, origin, drawScope)
            }
        }
    }
}
