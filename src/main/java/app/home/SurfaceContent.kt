/*
 * Draws nothing: when the changed bits masked by 0x81 equal 0x80 and the composer is skipping, it
 * skips to the group end.
 */
package app.home

import androidx.compose.runtime.Composer

/**
 * Empty content for a focusable surface.
 */
object SurfaceContent : (androidx.compose.foundation.layout.BoxScope, Boolean, Composer, Int) -> Unit {
    override fun invoke(
        scope: androidx.compose.foundation.layout.BoxScope,
        focused: Boolean,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x81) == 0x80 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
