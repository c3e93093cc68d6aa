/*
 * Two-argument composable lambda that calls renderContent for modifier. The one-argument
 * constructor selects kind 0, and the two-argument one selects kind 1, which passes q0.o_2.f0(1)
 * as the changed flags; that constructor's extra Int is unused.
 */
package h0

import kotlin.jvm.internal.Lambda

/** Composable content for [modifier]; [kind] 0 is the restartable group, 1 the recompose entry. */
class ComposableContentLambda : Lambda<Any?>, (Any?, Any?) -> Any? {
    val kind: Int
    val modifier: c1.l_2

    constructor(modifier: c1.l_2) : super(2) {
        kind = 0
        this.modifier = modifier
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o as q0.n_2
                // The mask 0xb keeps bits 0, 1 and 3: o1 = 6 gives 2 and can reach composer.T(),
                // while o1 = 3 gives 3 and always renders.
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.T()
                } else {
                    composer.Z(1275643845)
                    renderContent(modifier, composer, 0)
                    composer.r(false)
                }
                return Unit
            }
            else -> {
                val composer = o as q0.n_2
                val changed = q0.o_2.f0(1)
                renderContent(modifier, composer, changed)
                return Unit
            }
        }
    }

    constructor(modifier: c1.l_2, ignored: Int) : super(2) {
        kind = 1
        this.modifier = modifier
    }
}
