package app.livetv

import androidx.compose.runtime.DisposableEffectScope

/**
 * Builds the DisposableEffect cleanup handler for [players]: kind 0 uses handler
 * variant 1, any other kind variant 2.
 */
class DisposableEffectFactory(
    private val players: Array<kotlinx.coroutines.Job>,
    private val kind: Int,
) : Function1<DisposableEffectScope, DisposeHandler> {

    override fun invoke(p1: DisposableEffectScope): DisposeHandler {
        // Kind 0 maps to handler variant 1; every other kind maps to variant 2.
        return when (this.kind) {
            0 -> DisposeHandler(players, 1)
            else -> DisposeHandler(players, 2)
        }
    }
}
