/*
 * Forwards the semantics configuration and the captured enabled flag to one call.
 */
package app.playback3

import androidx.compose.ui.semantics.SemanticsConfiguration

class ApplyFocusableSemantics(private val enabled: Boolean) {
    operator fun invoke(scope: SemanticsConfiguration) = d2.q_2.h(scope, enabled)
}
