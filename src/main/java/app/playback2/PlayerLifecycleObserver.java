package app.playback2;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import app.core.Redactor;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Drives the player from lifecycle events: events 1 and 4 pause, event 2 retries a failed start,
 * and event 3 resumes only a pause this observer recorded.
 */
public final class PlayerLifecycleObserver implements androidx.lifecycle.LifecycleEventObserver {
    public final Activity activity;

    public final androidx.compose.runtime.MutableState lastRetryTime;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState activeState;
    public final androidx.compose.runtime.MutableState pipPending;
    public final AtomicLong lastRetryElapsed;
    public final AtomicLong savedRetryTime;
    public final AtomicLong lastSeenTime;
    public final androidx.compose.runtime.MutableIntState playerState;
    public final androidx.compose.runtime.MutableState pipActive;

    public final ExoPlayer player;
    public final androidx.compose.runtime.MutableState pausedByUser;
    public final androidx.compose.runtime.MutableState isRetrying;
    public final androidx.compose.runtime.MutableState playerUiState;
    public final androidx.compose.runtime.MutableState retryPending;

    public PlayerLifecycleObserver(Activity activity, ExoPlayer exoPlayer,
                                   androidx.compose.runtime.DisposableEffectScope keyEventSource,
                                   AtomicLong lastRetryElapsed,
                                   AtomicLong savedRetryTime,
                                   AtomicLong lastSeenTime,
                                   androidx.compose.runtime.MutableState pipActive,
                                   androidx.compose.runtime.MutableState pipPending,
                                   androidx.compose.runtime.MutableState activeState,
                                   androidx.compose.runtime.MutableState pausedByUser,
                                   androidx.compose.runtime.MutableState errorState,
                                   androidx.compose.runtime.MutableState retryPending,
                                   androidx.compose.runtime.MutableState isRetrying,
                                   androidx.compose.runtime.MutableState playerUiState,
                                   androidx.compose.runtime.MutableIntState playerState,
                                   androidx.compose.runtime.MutableState lastRetryTime) {
        this.activity = activity;
        this.player = exoPlayer;
        this.lastRetryElapsed = lastRetryElapsed;
        this.savedRetryTime = savedRetryTime;
        this.lastSeenTime = lastSeenTime;
        this.pipActive = pipActive;
        this.pipPending = pipPending;
        this.activeState = activeState;
        this.pausedByUser = pausedByUser;
        this.errorState = errorState;
        this.retryPending = retryPending;
        this.isRetrying = isRetrying;
        this.playerUiState = playerUiState;
        this.playerState = playerState;
        this.lastRetryTime = lastRetryTime;
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner lifecycleOwner, androidx.lifecycle.Lifecycle.Event event) {
        int mapped = LifecycleEventMappings.$SwitchMap$androidx$lifecycle$o_2[event.ordinal()];
        ExoPlayer exoPlayer = player;
        boolean defaultResult = false;
        androidx.compose.runtime.MutableState pipActive = this.pipActive;
        androidx.compose.runtime.MutableState activeState = this.activeState;
        androidx.compose.runtime.MutableState pausedByUser = this.pausedByUser;
        androidx.compose.runtime.MutableState errorState = this.errorState;

        switch (mapped) {
            case 1: {
                // On API 26 and up, when activity.isInPictureInPictureMode() holds, the event only marks pip active
                // and clears pipPending; playback keeps running.
                if (Build.VERSION.SDK_INT >= 26) {
                    Activity activity = this.activity;
                    if (activity != null && activity.isInPictureInPictureMode()) {
                        pipActive.setValue(Boolean.TRUE);
                        PlayerStateAccess.setFlagState(pipPending, false);
                        return;
                    }
                }
                // With the active state false, a player where getPlayWhenReady() holds is paused. pausedByUser
                // records this so event 3 can resume it, and errorState is cleared.
                if (!PlayerStateAccess.readActiveState(activeState)) {
                    if (!PlayerStateAccess.readActiveState(activeState)) {
                        androidx.media3.exoplayer.ExoPlayer exoPlayerImpl = (androidx.media3.exoplayer.ExoPlayer) exoPlayer;
                        if (exoPlayerImpl.getPlayWhenReady()) {
                            exoPlayerImpl.setPlayWhenReady(false);
                            pausedByUser.setValue(Boolean.TRUE);
                            errorState.setValue(null);
                            return;
                        }
                    }
                    break;
                }
                androidx.media3.common.BasePlayer basePlayer = (androidx.media3.common.BasePlayer) exoPlayer;
                if (basePlayer.isPlaying()) {
                    basePlayer.pause();
                }
                break;
            }
            default: {
                androidx.compose.runtime.State playerUiState = this.playerUiState;
                androidx.compose.runtime.State isRetrying = this.isRetrying;
                androidx.compose.runtime.MutableState lastRetryTime = this.lastRetryTime;
                switch (mapped) {
                    case 2: {
                        androidx.compose.runtime.MutableState retryPending = this.retryPending;
                        // The pending flag is cleared before the attempt, so one flag gives at
                        // most one retry.
                        if ((Boolean) retryPending.getValue()) {
                            retryPending.setValue(Boolean.FALSE);
                            Object createFailure;
                            try {
                                androidx.media3.exoplayer.ExoPlayer exoPlayerImpl = (androidx.media3.exoplayer.ExoPlayer) exoPlayer;
                                // Any throw while reading the player is caught and treated as
                                // false below.
                                createFailure = exoPlayerImpl.getPlayerError() != null && exoPlayerImpl.getPlaybackState() == 1 ? true : defaultResult;
                            } catch (Throwable th) {
                                createFailure = kotlin.ResultKt.createFailure(th);
                            }
                            Boolean fallback = Boolean.FALSE;
                            // Retries only when nothing is active or retrying, there is no
                            // blocker, a stream is set, and its streamVersion still equals
                            // playerState.getIntValue().
                            if ((Boolean) (createFailure instanceof kotlin.Result.Failure ? fallback : createFailure)
                                    && !PlayerStateAccess.readActiveState(activeState)
                                    && !((Boolean) isRetrying.getValue())
                                    && ((PlayerState) playerUiState.getValue()).blocker == null
                                    && ((PlayerState) playerUiState.getValue()).stream != null
                                    && ((PlayerState) playerUiState.getValue()).streamVersion == this.playerState.getIntValue()) {
                                lastRetryTime.setValue(System.currentTimeMillis());
                                errorState.setValue(null);
                                // Wall-clock and elapsed times are both stored; savedRetryTime
                                // takes the last seen time at the moment of retry.
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                lastRetryElapsed.set(elapsedRealtime);
                                long seenTime = this.lastSeenTime.get();
                                this.savedRetryTime.set(seenTime);
                                Redactor.redactMessage("startup_error_retry_on_return");
                                // A throw from prepare() is caught, not rethrown, so the observer keeps
                                // running.
                                try {
                                    ((androidx.media3.exoplayer.ExoPlayer) exoPlayer).prepare();
                                } catch (Throwable th2) {
                                    kotlin.ResultKt.createFailure(th2);
                                }
                            }
                        }
                        break;
                    }
                    case 3: {
                        Boolean no = Boolean.FALSE;
                        // pipActive is cleared on this event even when nothing resumes.
                        pipActive.setValue(no);
                        // pausedByUser is cleared before the checks, so a resume that fails the
                        // checks is not tried again on a later event.
                        if ((Boolean) pausedByUser.getValue()) {
                            pausedByUser.setValue(no);
                            if (!PlayerStateAccess.readActiveState(activeState)
                                    && !((Boolean) isRetrying.getValue())
                                    && ((PlayerState) playerUiState.getValue()).blocker == null
                                    && ((PlayerState) playerUiState.getValue()).stream != null) {
                                lastRetryTime.setValue(System.currentTimeMillis());
                                errorState.setValue(null);
                                ((androidx.media3.exoplayer.ExoPlayer) exoPlayer).setPlayWhenReady(true);
                                return;
                            }
                        }
                        break;
                    }
                    // Same handling as event 1, without the pip check.
                    case 4: {
                        if (!PlayerStateAccess.readActiveState(activeState)) {
                            if (!PlayerStateAccess.readActiveState(activeState)) {
                                androidx.media3.exoplayer.ExoPlayer exoPlayerImpl = (androidx.media3.exoplayer.ExoPlayer) exoPlayer;
                                if (exoPlayerImpl.getPlayWhenReady()) {
                                    exoPlayerImpl.setPlayWhenReady(false);
                                    pausedByUser.setValue(Boolean.TRUE);
                                    errorState.setValue(null);
                                    return;
                                }
                            }
                            break;
                        }
                        androidx.media3.common.BasePlayer basePlayer = (androidx.media3.common.BasePlayer) exoPlayer;
                        if (basePlayer.isPlaying()) {
                            basePlayer.pause();
                            return;
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
        }
    }

}
