package app.livetv

import androidx.compose.ui.semantics.SemanticsConfiguration
import app.settings.SwitchingCallable
import androidx.compose.ui.semantics.onClick

/**
 * When enabled is false, c is left untouched. Index 0 passes the "Abrir canal" label; any other
 * index passes "Selecionar emissora".
 */
class SemanticsAction(
    private val enabled: Boolean,
    private val on: () -> Unit,
    private val index: Int
) : (SemanticsConfiguration) -> Unit {
    override fun invoke(c: SemanticsConfiguration) {
        when (index) {
            0 -> {
                if (enabled) {
                    c.onClick("Abrir canal", SwitchingCallable(19, on) as () -> Boolean)
                }
            }

            else -> {
                if (enabled) {
                    c.onClick("Selecionar emissora", SwitchingCallable(20, on) as () -> Boolean)
                }
            }
        }
    }
}
