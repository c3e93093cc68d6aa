package h0

import kotlin.jvm.internal.Lambda

/** Composable content drawn with [color]; [kind] 0 renders [content] directly, 1 provides the color to it. */
class ColoredIconLambda : Lambda<Any?>, (Any?, Any?) -> Any? {
    val kind: Int
    val color: Long
    val content: Any?

    constructor(color: Long, modifier: androidx.compose.ui.Modifier, ignored: Int) : super(2) {
        kind = 0
        this.color = color
        content = modifier
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o as androidx.compose.runtime.Composer
                // Kind 0 re-enters rendering with changed taken from updateChangedFlags(385).
                val changed = androidx.compose.runtime.updateChangedFlags(385)
                val modifier = content as androidx.compose.ui.Modifier
                renderColoredContent(color, modifier, composer, changed)
                return Unit
            }
            else -> {
                val composer = o as androidx.compose.runtime.Composer
                // When the changed bits masked with 3 equal 2 and composer.skipping holds, the content
                // is skipped.
                if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    androidx.compose.runtime.CompositionLocalProvider(o0.d_2.a.provides(androidx.compose.ui.graphics.Color(color)), content as (Any?, Any?) -> Any?, composer, 0)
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
