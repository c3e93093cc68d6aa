/*
 * Maps the Float in a progress holder onto layer or drawing calls, with caseIndex fixing the
 * effect at construction and each invoke reading progress.value afresh. Most branches cast the
 * argument to m0 and pass the raw value, or a scale derived from it, to its methods, often the
 * same value to both g and h. Cases 1, 11 and 22 cast to d_2 and draw, and the fallback casts to
 * f1.d_2 and hands it a MultiFunction built from the holder itself and a gradient. A wrong
 * argument type throws ClassCastException, and every branch but the fallback returns Unit.
 */
package app.delegate

import app.epg.MultiFunction
import app.playback3.DpadActionResolver
import app.playback3.SkeletonLayouts
import app.util.e_2
import h1.c_2
import h1.f_2
import i1.c0_2
import i1.j0_2
import i1.m0
import i1.t_2
import io.sentry.f4
import k1.d_2
import q0.r2_2
import app.core.e4

class ProgressEffect(
    val progress: r2_2<Float>,
    val caseIndex: Int,
    ) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Pulse scale 1.0 → 1.06.
        0 -> {
            val layer = p1 as m0
            // The scale grows linearly with the value: 0 gives 1.0, 0.5 gives 1.03 and 1 gives
            // 1.06.
            val pulseScale = 1f + progress.value * (1.06f - 1f)
            layer.g(pulseScale)
            layer.h(pulseScale)
            Unit
        }
        1 -> {
            val drawScope = p1 as d_2
            val centerAlpha = progress.value
            // The radius is half of f_2.c applied to the scope's d(), and the glow's alpha is the
            // raw progress value.
            val radius = f_2.c(drawScope.d()) / 2f
            DrawFocusGlow(drawScope, t_2.g, centerAlpha, radius)
            Unit
        }
        // Same pulse scale as case 0.
        2 -> {
            val layer = p1 as m0
            val pulseScale = 1f + progress.value * (1.06f - 1f)
            layer.g(pulseScale)
            layer.h(pulseScale)
            Unit
        }
        3 -> { val layer = p1 as m0
            layer.a(progress.value)
            Unit }
        4 -> {
            val layer = p1 as m0
            layer.g(progress.value)
            layer.h(progress.value)
            Unit
        }
        5 -> {
            val layer = p1 as m0
            layer.g(progress.value)
            layer.h(progress.value)
            Unit
        }
        6 -> {
            val layer = p1 as m0
            layer.g(progress.value)
            layer.h(progress.value)
            layer.m(j0_2.i(0.5f, 1f))
            Unit
        }
        7 -> {
            val layer = p1 as m0
            layer.g(progress.value)
            layer.h(progress.value)
            Unit
        }
        8 -> { val layer = p1 as m0
            layer.a(progress.value)
            Unit }
        9 -> {
            val layer = p1 as m0
            layer.a(progress.value)
            Unit
        }
        10 -> {
            val layer = p1 as m0
            layer.g(progress.value)
            layer.h(progress.value)
            Unit
        }
        // Faint full ring, then an arc from the top swept by the progress value.
        11 -> {
            val scope = p1 as d_2
            val stroke = scope.x(4)
            // The stroke width is taken off f_2.c so the ring's size accounts for the stroke;
            // topLeft then centres the diameter, so with f_2.d 200, f_2.b 100 and diameter 90 it
            // is (55, 5).
            val diameter = f_2.c(scope.d()) - stroke
            val topLeft = e4.E(
                (f_2.d(scope.d()) - diameter) / 2f,
                (f_2.b(scope.d()) - diameter) / 2f,
                )
            val size = e_2.d(diameter, diameter)
            f4.c(
                scope,
                t_2.c(0.15f, t_2.d),
                0f, 360f, topLeft, size, 0f, k1.h(stroke, 0f, 1, 0, 26), 832,
                )
            // The arc starts at -90 degrees and sweeps progress * 360, so 0.25 gives a 90-degree
            // sweep; both arcs share topLeft, size and the stroke built from k1.h.
            f4.c(
                scope,
                t_2.d,
                -90f, progress.value * 360f, topLeft, size, 0f, k1.h(stroke, 0f, 1, 0, 26), 832,
                )
            Unit
        }
        12 -> {
            val layer = p1 as m0
            layer.g(progress.value)
            layer.h(progress.value)
            Unit
        }
        13 -> {
            val layer = p1 as m0
            layer.g(progress.value)
            layer.h(progress.value)
            Unit
        }
        14 -> {
            val layer = p1 as m0
            layer.g(progress.value)
            layer.h(progress.value)
            Unit
        }
        15 -> { val layer = p1 as m0
            layer.a(progress.value)
            Unit }
        16 -> {
            val layer = p1 as m0
            layer.a(progress.value)
            Unit
        }
        17 -> {
            val layer = p1 as m0
            layer.g(progress.value)
            layer.h(progress.value)
            Unit
        }
        18 -> {
            val layer = p1 as m0
            val v = progress.value
            // Scale runs from 0.35 at value 0 to 1.0 at value 1, with 0.5 giving 0.675, while
            // alpha takes the raw value.
            val midScale = 0.35f + 0.65f * v
            layer.m(j0_2.i(0.22f, 0.18f))
            layer.g(midScale)
            layer.h(midScale)
            layer.a(v)
            Unit
        }
        19 -> {
            val layer = p1 as m0
            layer.g(progress.value)
            layer.h(progress.value)
            Unit
        }
        20 -> {
            val layer = p1 as m0
            layer.g(progress.value)
            layer.h(progress.value)
            Unit
        }
        21 -> {
            val layer = p1 as m0
            layer.g(progress.value)
            layer.h(progress.value)
            Unit
        }
        22 -> {
            val drawScope = p1 as d_2
            // Values at or below 0.01, such as 0.005, draw nothing, so a nearly zero value skips
            // the f4.n call.
            if (progress.value > 0.01f) {
                f4.n(
                    drawScope, DpadActionResolver.backdrop,
                    0L, 0L, progress.value, null, 118,
                    )
            }
            Unit
        }
        23 -> {
            val layer = p1 as m0
            layer.g(progress.value)
            layer.h(progress.value)
            Unit
        }
        // Linear gradient starting at x = -500, handed to the cached draw lambda.
        else -> {
            val cd = p1 as f1.d_2
            val start = e4.E(-500f, 0f)
            val end = c_2.b
            val shader = c0_2(
                SkeletonLayouts.shimmerColors, null, start, end,
                )
            // The holder itself, not a value read now, is handed to MultiFunction with case 10 and
            // the shader, and this branch returns whatever cd.a returns instead of Unit.
            cd.a(MultiFunction(progress, 10, shader))
        }
    }
}
