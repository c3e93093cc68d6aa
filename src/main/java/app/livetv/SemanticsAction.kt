package app.livetv

import androidx.compose.ui.semantics.SemanticsConfiguration
import app.settings.SwitchingCallable
import androidx.compose.ui.semantics.onClick

/**
 * When enabled is false, semantics is left untouched. Index 0 passes the "Abrir canal" label; any other
 * index passes "Selecionar emissora".
 */
class SemanticsAction(
    private val enabled: Boolean,
    private val onSelect: () -> Unit,
    private val index: Int
) : (SemanticsConfiguration) -> Unit {
    override fun invoke(semantics: SemanticsConfiguration) {
        when (index) {
            0 -> {
                if (enabled) {
                    semantics.onClick("Abrir canal", SwitchingCallable(19, onSelect) as () -> Boolean)
                }
            }

            else -> {
                if (enabled) {
                    semantics.onClick("Selecionar emissora", SwitchingCallable(20, onSelect) as () -> Boolean)
                }
            }
        }
    }
}
