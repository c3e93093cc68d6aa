/*
 * In mode 0, builds three gradients and passes them in OverlayBrushes to scope.a. In any other
 * mode, it sets strokeWidth twice and color on the given object and returns Unit.
 */
package com.zenvaria.tv.ui.screens.collections

class OverlayDrawLambda(
    val strokeWidth: Float,
    val mode: Int,
    val color: Long
) : Function1<Any, Any> {
    override fun invoke(o: Any): Any {
        when (mode) {
            0 -> {
            val scope = o as f1.d_2
            val width = h1.f_2.d(scope.p.d())
            val height = h1.f_2.b(scope.p.d())
            // strokePx is strokeWidth times scope.density. With strokeWidth 2 and density 2 it is
            // 4, so leftScrim gets 1.2, glowStart is 2 and the glow ends at 2 * 56 + 4 = 116.
            val strokePx = scope.density * strokeWidth
            // Stops 0 to 0.50 pass factors 0.92, 0.78, 0.46 and 0.16 with i1.t_2.b to i1.t_2.c.
            // From 0.62 to 1 the value stays at i1.t_2.g.
            val bottomScrim = io.sentry.hints.j.N(
                arrayOf(
                    0f to i1.t_2(i1.t_2.c(0.92f, i1.t_2.b)),
                    0.18f to i1.t_2(i1.t_2.c(0.78f, i1.t_2.b)),
                    0.34f to i1.t_2(i1.t_2.c(0.46f, i1.t_2.b)),
                    0.50f to i1.t_2(i1.t_2.c(0.16f, i1.t_2.b)),
                    0.62f to i1.t_2(i1.t_2.g),
                    1f to i1.t_2(i1.t_2.g)
                ),
                0f,
                width,
                8
            )
            val leftScrim = io.sentry.hints.j.U(
                listOf(
                    i1.t_2(i1.t_2.c(0.60f, i1.t_2.b)),
                    i1.t_2(i1.t_2.g)
                ),
                0.30f * strokePx,
                8
            )
            val glowStart = strokePx * 0.50f
            // selectionGlow starts at i1.t_2.g, has i1.t_2.c(0.60, color) at 0.55 and reaches
            // plain color at 1.
            val selectionGlow = io.sentry.hints.j.V(
                arrayOf(
                    0f to i1.t_2(i1.t_2.g),
                    0.55f to i1.t_2(i1.t_2.c(0.60f, color)),
                    1f to i1.t_2(color)
                ),
                glowStart,
                scope.density * 56 + strokePx,
                8
            )
            return scope.a(
                OverlayBrushes(
                    bottomScrim,
                    width,
                    height,
                    leftScrim,
                    strokePx,
                    selectionGlow,
                    glowStart
                )
            )
            }
            else -> {
            val layer = o as i1.m0
            layer.g(strokeWidth)
            layer.h(strokeWidth)
            layer.m(color)
            return Unit
            }
        }
    }
}
