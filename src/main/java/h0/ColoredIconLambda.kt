/*
 * Two-argument composable lambda whose behavior is fixed by the constructor that built it. The
 * three-argument constructor sets kind 0 and stores a c1.l_2 in content, and kind 0 draws through
 * renderColoredContent with flags from q0.o_2.f0(385). The two-argument constructor sets kind 1
 * and stores a lambda in content.
 */
package h0

import kotlin.jvm.internal.Lambda

/** Composable content drawn with [color]; [kind] 0 renders [content] directly, 1 provides the color to it. */
class ColoredIconLambda : Lambda<Any?>, (Any?, Any?) -> Any? {
    val kind: Int
    val color: Long
    val content: Any?

    constructor(color: Long, modifier: c1.l_2, ignored: Int) : super(2) {
        kind = 0
        this.color = color
        content = modifier
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o as q0.n_2
                val changed = q0.o_2.f0(385)
                val modifier = content as c1.l_2
                renderColoredContent(color, modifier, composer, changed)
                return Unit
            }
            else -> {
                val composer = o as q0.n_2
                // Example: o1 = 6 gives 6 and 3 = 2, so if composer.G() also holds, only
                // composer.T() runs and content is never passed on.
                if (((o1 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.T()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    q0.o_2.a(o0.d_2.a.a(i1.t_2(color)), content as (Any?, Any?) -> Any?, composer, 0)
                }
                return Unit
            }
        }
    }

    constructor(color: Long, content: (Any?, Any?) -> Any?) : super(2) {
        kind = 1
        this.color = color
        this.content = content
    }
}
