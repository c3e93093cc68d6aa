/*
 * Turns the value from progress.d() into per-frame calls, with caseIndex choosing the effect: case
 * 0 passes a scaled value to f4.o with a d_2 argument, and the other cases pass the value or a
 * derived offset to an m0 argument. The value must be a Number, and indices above 3 use the else
 * branch.
 */
package app.delegate

import i1.m0
import i1.t_2
import io.sentry.f4
import k1.d_2
import u.b_2

class FadeEffect(
    val progress: b_2,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Full-size overlay at 34% of the progress value.
        0 -> {
            val scope = p1 as d_2
            // With progress 1 the passed value is 0.34, with 0.5 it is 0.17.
            f4.o(
                scope,
                t_2.b,
                0L, 0L,
                (progress.d() as Number).toFloat() * 0.34f,
                null, 118,
            )
            Unit
        }
        // Alpha plus an offset that shrinks to zero as the value reaches 1.
        1 -> {
            val layer = p1 as m0
            val v = (progress.d() as Number).toFloat()
            layer.a(v)
            // v 0 gives -(density * SlideInOffset) and v 1 gives 0; with v 0.25 and density 2 the
            // argument is -1.5 * SlideInOffset.
            layer.p((1f - v) * -(layer.density * SlideInOffset))
            layer.e(2)
            Unit
        }
        2 -> {
            val layer = p1 as m0
            layer.a((progress.d() as Number).toFloat())
            Unit
        }
        3 -> {
            val layer = p1 as m0
            layer.r((progress.d() as Number).toFloat())
            Unit
        }
        else -> {
            val layer = p1 as m0
            layer.a((progress.d() as Number).toFloat())
            layer.e(2)
            Unit
        }
    }
}
