package app.details

import app.util5.MiscUtils
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp

class SpacerRenderer(private val dp: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?): Any? {
        val currentComposer = composer as androidx.compose.runtime.Composer
        // Skips when the changed bits report no change and the composer allows skipping.
        if (((changed as Number).toInt() and 0x11) == 16 && currentComposer.skipping) {
            currentComposer.skipToGroupEnd()
        } else {
            MiscUtils.LayoutContent(
                androidx.compose.ui.Modifier.height(
                    (if (dp == 5) 20 else 4).dp
                ),
                currentComposer
            )
        }
        return Unit
    }

    /**
     * Shared instances, so callers reuse one renderer per size instead of allocating one per use.
     */
    companion object {
        val SPACER_0: (Any?, Any?, Any?) -> Any? = SpacerRenderer(0)
        val SPACER_1: (Any?, Any?, Any?) -> Any? = SpacerRenderer(1)
        val SPACER_2: (Any?, Any?, Any?) -> Any? = SpacerRenderer(2)
        val SPACER_3: (Any?, Any?, Any?) -> Any? = SpacerRenderer(3)
        val SPACER_4: (Any?, Any?, Any?) -> Any? = SpacerRenderer(4)
        val SPACER_5: (Any?, Any?, Any?) -> Any? = SpacerRenderer(5)
    }

}
