package app.playback2

import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import app.settings.AppSettings
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A factory for the disposable effect that holds the captured player state and passes it on to
 * PlayerReleaser.
 */
class PlayerDisposableEffect(
    private val disposed: AtomicBoolean,
    private val renderers: Array<FrameRateSwitcher>,
    private val listener: ValueHolder,
    private val player: ExoPlayer,
    private val controller: ProgressSaveScheduler,
    private val state: MutableState,
    private val scope: MutableState,
    private val handler: AppSettings,
    private val callback: MutableState,
    private val flowA: MutableLongState,
    private val flowB: MutableLongState,
    private val stateC: MutableState,
    private val timer: PlaybackViewModel,
    private val stateD: MutableState,
    private val stateE: MutableState,
    private val launcherA: MutableIntState,
    private val launcherB: MutableIntState
) : (DisposableEffectScope) -> PlayerReleaser {
    /**
     * Each call builds a new PlayerReleaser. Arguments go in its constructor order, with the
     * effect scope placed after player.
     */
    override fun invoke(disposableScope: DisposableEffectScope): PlayerReleaser {
        return PlayerReleaser(disposed, renderers, listener, player, disposableScope, controller, state, scope,
            handler, callback, flowA, flowB, stateC, timer, stateD, stateE, launcherA, launcherB)
    }
}
