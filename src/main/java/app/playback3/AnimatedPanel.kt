package app.playback3

import actions.StateLambda
import androidx.compose.runtime.internal.ComposableLambda
import kotlin.Unit
import kotlin.Function0
import kotlin.Function3
import androidx.compose.runtime.Composer
import androidx.compose.runtime.*
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * Passes offset, enabled, modifier and the three slots straight to SettingsRow. Only the dismiss
 * action is built here.
 */
class AnimatedPanel(
    val offset: Float,
    val enabled: Boolean,
    val visibleState: MutableState,
    val modifier: Modifier,
    val header: ComposableLambda,
    val body: ComposableLambda,
    val footer: ComposableLambda
) : Function3 {
    override fun invoke(scope: Any?, composerArg: Any?, flags: Any?): Any? {
        val composer = composerArg as Composer
        composer.startReplaceableGroup(-451604460)
        val visibleState = this.visibleState
        // The dismiss action is rebuilt only when visibleState changes, so recompositions keep
        // passing the same instance.
        val changed = composer.changed(visibleState)
        var onDismiss = composer.rememberedValue()
        if (changed || onDismiss === androidx.compose.runtime.Composer.Empty) {
            onDismiss = StateLambda(22, visibleState)
            composer.updateRememberedValue(onDismiss)
        }
        val dismiss = onDismiss as Function0
        composer.endReplaceableGroup()
        ComponentsKt.SettingsRow(
            offset, enabled,
            dismiss,
            modifier, header, body, footer, composer, 0
        )
        return Unit.INSTANCE
    }
}
