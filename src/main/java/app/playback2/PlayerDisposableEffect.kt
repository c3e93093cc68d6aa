/*
 * Adapts a fixed set of playback objects into the function form a Compose DisposableEffect takes.
 * Each call with a DisposableEffectScope builds a fresh PlayerReleaser from the captured values
 * plus that scope.
 */
package app.playback2

import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import app.settings.AppSettings
import q0.u0_2
import q0.y0_2
import q0.z0_2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Every releaser built from one instance receives the same disposed AtomicBoolean, so they share
 * one flag.
 */
class PlayerDisposableEffect(
    private val disposed: AtomicBoolean,
    private val renderers: Array<FrameRateSwitcher>,
    private val listener: ValueHolder,
    private val player: ExoPlayer,
    private val controller: ProgressSaveScheduler,
    private val state: u0_2,
    private val scope: u0_2,
    private val handler: AppSettings,
    private val callback: u0_2,
    private val flowA: z0_2,
    private val flowB: z0_2,
    private val stateC: u0_2,
    private val timer: PlaybackViewModel,
    private val stateD: u0_2,
    private val stateE: u0_2,
    private val launcherA: y0_2,
    private val launcherB: y0_2
) : (DisposableEffectScope) -> PlayerReleaser {
    /**
     * The argument order must match PlayerReleaser's constructor, with disposableScope fifth,
     * after player.
     */
    override fun invoke(disposableScope: DisposableEffectScope): PlayerReleaser {
        return PlayerReleaser(disposed, renderers, listener, player, disposableScope, controller, state, scope,
            handler, callback, flowA, flowB, stateC, timer, stateD, stateE, launcherA, launcherB)
    }
}
