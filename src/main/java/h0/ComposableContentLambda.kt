package h0

import kotlin.jvm.internal.Lambda

/** Composable content for [modifier]; [kind] 0 is the restartable group, 1 the recompose entry. */
class ComposableContentLambda : Lambda<Any?>, (Any?, Any?) -> Any? {
    val kind: Int
    val modifier: androidx.compose.ui.Modifier

    constructor(modifier: androidx.compose.ui.Modifier) : super(2) {
        kind = 0
        this.modifier = modifier
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o as androidx.compose.runtime.Composer
                // When the changed bits masked with 0xb equal 2 and composer.skipping holds, the body
                // is skipped.
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This group is closed by the endReplaceGroup() call below; the two must stay paired.
                    composer.startReplaceGroup(1275643845)
                    renderContent(modifier, composer, 0)
                    composer.endReplaceGroup()
                }
                return Unit
            }
            else -> {
                val composer = o as androidx.compose.runtime.Composer
                // The recompose entry re-enters with changed taken from updateChangedFlags(1), whatever was
                // passed.
                val changed = androidx.compose.runtime.updateChangedFlags(1)
                renderContent(modifier, composer, changed)
                return Unit
            }
        }
    }

    constructor(modifier: androidx.compose.ui.Modifier, ignored: Int) : super(2) {
        kind = 1
        this.modifier = modifier
    }
}
