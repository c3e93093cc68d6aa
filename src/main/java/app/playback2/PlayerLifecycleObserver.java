/*
 * Reacts to lifecycle events by driving the ExoPlayer and the state holders it shares with its
 * creator. It keeps no state beyond the constructor arguments. Each event is mapped through
 * LifecycleEventMappings to a case number. Cases 1 and 4 act on the player depending on
 * activeState and may set pausedByUser; case 1 first checks whether pipActive should be set. Case
 * 2 runs a one-shot retry when retryPending is set and the UI state allows it. Case 3 clears
 * pipActive and restarts a run that pausedByUser recorded. Other values do nothing.
 */
package app.playback2;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import app.core.Redactor;

import java.util.concurrent.atomic.AtomicLong;

public final class PlayerLifecycleObserver implements androidx.lifecycle.v_2 {
    public final Activity activity;

    /**
     * Wall-clock time from System.currentTimeMillis. It is set each time case 2 retries or case 3
     * restarts the player.
     */
    public final q0.u0_2 lastRetryTime;
    public final q0.u0_2 errorState;
    public final q0.u0_2 activeState;
    public final q0.u0_2 pipPending;
    /**
     * SystemClock.elapsedRealtime at the last retry. It is written together with savedRetryTime,
     * which receives a copy of lastSeenTime at that moment.
     */
    public final AtomicLong lastRetryElapsed;
    public final AtomicLong savedRetryTime;
    public final AtomicLong lastSeenTime;
    public final q0.y0_2 playerState;
    public final q0.u0_2 pipActive;

    public final ExoPlayer player;
    public final q0.u0_2 pausedByUser;
    public final q0.u0_2 isRetrying;
    public final q0.u0_2 playerUiState;
    public final q0.u0_2 retryPending;

    public PlayerLifecycleObserver(Activity activity, ExoPlayer exoPlayer,
                                   q0.d0_2 keyEventSource,
                                   AtomicLong lastRetryElapsed,
                                   AtomicLong savedRetryTime,
                                   AtomicLong lastSeenTime,
                                   q0.u0_2 pipActive,
                                   q0.u0_2 pipPending,
                                   q0.u0_2 activeState,
                                   q0.u0_2 pausedByUser,
                                   q0.u0_2 errorState,
                                   q0.u0_2 retryPending,
                                   q0.u0_2 isRetrying,
                                   q0.u0_2 playerUiState,
                                   q0.y0_2 playerState,
                                   q0.u0_2 lastRetryTime) {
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
    public final void c(androidx.lifecycle.x_2 lifecycleOwner, androidx.lifecycle.o_2 event) {
        // The switch map turns the event into a case number. Values other than 1 to 4 fall through
        // every switch untouched.
        int mapped = LifecycleEventMappings.$SwitchMap$androidx$lifecycle$o_2[event.ordinal()];
        ExoPlayer exoPlayer = player;
        boolean defaultResult = false;
        q0.u0_2 pipActive = this.pipActive;
        q0.u0_2 activeState = this.activeState;
        q0.u0_2 pausedByUser = this.pausedByUser;
        q0.u0_2 errorState = this.errorState;

        switch (mapped) {
            case 1: {
                // On API 26 and above, a true answer from bi.a_2.u for a non-null activity sets
                // pipActive, clears pipPending and skips all player handling for this event.
                if (Build.VERSION.SDK_INT >= 26) {
                    Activity activity = this.activity;
                    if (activity != null && bi.a_2.u(activity)) {
                        pipActive.setValue(Boolean.TRUE);
                        PlayerStateAccess.setFlagState(pipPending, false);
                        return;
                    }
                }
                // With activeState false, the player is only touched when K() is true. In that
                // case g0(false) is called, pausedByUser is set so case 3 can later call g0(true),
                // and errorState is cleared.
                if (!PlayerStateAccess.readActiveState(activeState)) {
                    if (!PlayerStateAccess.readActiveState(activeState)) {
                        d5.i0_2 exoPlayerImpl = (d5.i0_2) exoPlayer;
                        if (exoPlayerImpl.K()) {
                            exoPlayerImpl.g0(false);
                            pausedByUser.setValue(Boolean.TRUE);
                            errorState.setValue(null);
                            return;
                        }
                    }
                    break;
                }
                // With activeState true, the t4.f_2 view of the player is used instead, and k()
                // runs only when j() is true.
                t4.f_2 basePlayer = (t4.f_2) exoPlayer;
                if (basePlayer.j()) {
                    basePlayer.k();
                }
                break;
            }
            default: {
                q0.r2_2 playerUiState = this.playerUiState;
                q0.r2_2 isRetrying = this.isRetrying;
                q0.u0_2 lastRetryTime = this.lastRetryTime;
                switch (mapped) {
                    case 2: {
                        q0.u0_2 retryPending = this.retryPending;
                        // retryPending is cleared before any check, so a failed check does not
                        // leave a retry armed for a later event.
                        if ((Boolean) retryPending.getValue()) {
                            retryPending.setValue(Boolean.FALSE);
                            Object createFailure;
                            try {
                                d5.i0_2 exoPlayerImpl = (d5.i0_2) exoPlayer;
                                exoPlayerImpl.s0();
                                // True only when r0.f is non-null and M() returns 1. A throw from
                                // s0 or from these reads is turned into a value by c_2.l.
                                createFailure = exoPlayerImpl.r0.f != null && exoPlayerImpl.M() == 1 ? true : defaultResult;
                            } catch (Throwable th) {
                                createFailure = androidx.leanback.transition.c_2.l(th);
                            }
                            Boolean fallback = Boolean.FALSE;
                            // A vf.n_2 result counts as false. The retry also needs activeState
                            // false, no retry in progress, no blocker, a stream present and a
                            // streamVersion equal to playerState.h(). A UI state built for another
                            // stream version therefore never triggers a retry.
                            if ((Boolean) (createFailure instanceof vf.n_2 ? fallback : createFailure)
                                    && !PlayerStateAccess.readActiveState(activeState)
                                    && !((Boolean) isRetrying.getValue())
                                    && ((PlayerState) playerUiState.getValue()).blocker == null
                                    && ((PlayerState) playerUiState.getValue()).stream != null
                                    && ((PlayerState) playerUiState.getValue()).streamVersion == this.playerState.h()) {
                                lastRetryTime.setValue(System.currentTimeMillis());
                                errorState.setValue(null);
                                // Elapsed realtime and the copied lastSeenTime are written
                                // together, so both describe the same retry.
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                lastRetryElapsed.set(elapsedRealtime);
                                long seenTime = this.lastSeenTime.get();
                                this.savedRetryTime.set(seenTime);
                                Redactor.redactMessage("startup_error_retry_on_return");
                                // A throw from Y() is passed to c_2.l and goes no further, so the
                                // stamps above stay set.
                                try {
                                    ((d5.i0_2) exoPlayer).Y();
                                } catch (Throwable th2) {
                                    androidx.leanback.transition.c_2.l(th2);
                                }
                            }
                        }
                        break;
                    }
                    case 3: {
                        Boolean no = Boolean.FALSE;
                        pipActive.setValue(no);
                        // pausedByUser is cleared whether or not playback restarts, so one
                        // recorded pause leads to at most one g0(true).
                        if ((Boolean) pausedByUser.getValue()) {
                            pausedByUser.setValue(no);
                            // Uses the same gate as the retry path, minus the stream version
                            // check.
                            if (!PlayerStateAccess.readActiveState(activeState)
                                    && !((Boolean) isRetrying.getValue())
                                    && ((PlayerState) playerUiState.getValue()).blocker == null
                                    && ((PlayerState) playerUiState.getValue()).stream != null) {
                                lastRetryTime.setValue(System.currentTimeMillis());
                                errorState.setValue(null);
                                ((d5.i0_2) exoPlayer).g0(true);
                                return;
                            }
                        }
                        break;
                    }
                    case 4: {
                        // Handles the player exactly like case 1, without the pipActive check.
                        if (!PlayerStateAccess.readActiveState(activeState)) {
                            if (!PlayerStateAccess.readActiveState(activeState)) {
                                d5.i0_2 exoPlayerImpl = (d5.i0_2) exoPlayer;
                                if (exoPlayerImpl.K()) {
                                    exoPlayerImpl.g0(false);
                                    pausedByUser.setValue(Boolean.TRUE);
                                    errorState.setValue(null);
                                    return;
                                }
                            }
                            break;
                        }
                        t4.f_2 basePlayer = (t4.f_2) exoPlayer;
                        if (basePlayer.j()) {
                            basePlayer.k();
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
