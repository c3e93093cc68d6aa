/*
 * Six shared renderers pass d_2.h(c1.i_2.a, n) to MiscUtils.LayoutContent, where n is 20 for
 * SPACER_5 and 4 for the others.
 */
package app.details

import app.util5.MiscUtils

class SpacerRenderer(private val dp: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?): Any? {
        val currentComposer = composer as q0.n_2
        // The 0x11 mask of 16 permits skipping when composer.G() is true; flags 17 or 0 always lay
        // out.
        if (((changed as Number).toInt() and 0x11) == 16 && currentComposer.G()) {
            currentComposer.T()
        } else {
            MiscUtils.LayoutContent(
                androidx.compose.foundation.layout.d_2.h(
                    c1.i_2.a,
                    if (dp == 5) 20 else 4
                ),
                currentComposer
            )
        }
        return Unit
    }

    companion object {
        val SPACER_0: (Any?, Any?, Any?) -> Any? = SpacerRenderer(0)
        val SPACER_1: (Any?, Any?, Any?) -> Any? = SpacerRenderer(1)
        val SPACER_2: (Any?, Any?, Any?) -> Any? = SpacerRenderer(2)
        val SPACER_3: (Any?, Any?, Any?) -> Any? = SpacerRenderer(3)
        val SPACER_4: (Any?, Any?, Any?) -> Any? = SpacerRenderer(4)
        val SPACER_5: (Any?, Any?, Any?) -> Any? = SpacerRenderer(5)
    }

}
