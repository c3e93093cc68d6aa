/*
 * Renders a settings row by remembering a dismiss callback built from visibleState and passing it
 * to ComponentsKt.SettingsRow. The row also gets the stored offset, enabled flag, modifier and
 * header, body and footer slots, and the call returns Unit.
 */
package app.playback3

import actions.StateLambda
import composable.ComposableLambda
import core.Unit
import functions.Function0
import functions.Function3
import runtime.Composer
import runtime.ComposerCompanion
import runtime.MutableState2
import ui.Modifier

class AnimatedPanel(
    val offset: Float,
    val enabled: Boolean,
    val visibleState: MutableState2,
    val modifier: Modifier,
    val header: ComposableLambda,
    val body: ComposableLambda,
    val footer: ComposableLambda
) : Function3 {
    override fun invoke(scope: Any?, composerArg: Any?, flags: Any?): Any? {
        val composer = composerArg as Composer
        composer.startReplaceableGroup(-451604460)
        val visibleState = this.visibleState
        val changed = composer.changed(visibleState)
        var onDismiss = composer.rememberedValue()
        // The callback is rebuilt when the composer reports visibleState changed or the slot still
        // holds the Empty marker. Recompositions with the same state therefore reuse one callback
        // instance.
        if (changed || onDismiss === ComposerCompanion.Empty) {
            onDismiss = StateLambda(22, visibleState)
            composer.updateRememberedValue(onDismiss)
        }
        val dismiss = onDismiss as Function0
        composer.end(false)
        ComponentsKt.SettingsRow(
            offset, enabled,
            dismiss,
            modifier, header, body, footer, composer, 0
        )
        return Unit.INSTANCE
    }
}
