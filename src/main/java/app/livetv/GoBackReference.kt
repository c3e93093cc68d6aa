/*
 * Adapts goBack into a () -> Unit object that captures the title, the back callback and the
 * visible and expanded states, so the call can be passed wherever a plain callback is expected.
 */
package app.livetv

import androidx.compose.runtime.MutableState

class GoBackReference(
    private val title: String,
    private val onBack: () -> Unit,
    private val visibleState: MutableState<*>,
    private val expandedState: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (this.kind) {
            0 -> run {
                goBack(title, onBack, visibleState, expandedState)
            }
            else -> run {
                goBack(title, onBack, visibleState, expandedState)
            }
        }
    }
}
