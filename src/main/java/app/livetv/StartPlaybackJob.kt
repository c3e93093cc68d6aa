/*
 * Installs a tap detector on a pointer-input scope, with an ActionPairHandler built from primary
 * and fallback as the onTap callback.
 */
package app.livetv

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.discover.ActionPairHandler

internal class StartPlaybackJob(
    private val primary: () -> Unit,
    private val fallback: () -> Unit,
) : suspend (PointerInputScope) -> Unit {
    /**
     * detectTapGestures suspends while listening, so this job lasts as long as its pointer-input
     * block.
     */
    override suspend fun invoke(ctx: PointerInputScope) {
        ctx.detectTapGestures(onTap = ActionPairHandler(1, primary, fallback))
    }
}
