/*
 * Compose action that commits a pending seek position once. When the pending flag in one state is
 * true and a second flag is false, it either saves the position through AppSettings or seeks the
 * ExoPlayer to it. It then stamps the time of the commit and clears the pending flag. Both kind
 * values run identical steps.
 */
package app.playback2;

import android.os.SystemClock;
import androidx.media3.exoplayer.ExoPlayer;
import app.settings.AppSettings;

public final class PlaybackPositionAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState $dimension$delegate;
    public final androidx.compose.runtime.MutableLongState $durationState;
    public final androidx.compose.runtime.MutableLongState $lastPlayViewModel;
    /**
     * A fixed boolean: true saves the position through AppSettings, false seeks the player.
     */
    public final boolean $lifecycleOwner;
    public final ExoPlayer $progressRepaint;
    public final androidx.compose.runtime.MutableState $viewModel$delegate;
    public final int $tmp0_rcvr;

    public PlaybackPositionAction(boolean lifecycleOwner, AppSettings appSettings, ExoPlayer exoPlayer, androidx.compose.runtime.MutableState viewModelState, androidx.compose.runtime.MutableState dimensionState, androidx.compose.runtime.MutableLongState durationState, androidx.compose.runtime.MutableLongState lastPlayState, int kind) {
        this.$tmp0_rcvr = kind;
        this.$lifecycleOwner = lifecycleOwner;
        this.$progressRepaint = exoPlayer;
        this.$viewModel$delegate = viewModelState;
        this.$dimension$delegate = dimensionState;
        this.$durationState = durationState;
        this.$lastPlayViewModel = lastPlayState;
    }

    @Override
    public final Object invoke() {
        switch (this.$tmp0_rcvr) {
            case 0: {
                androidx.compose.runtime.MutableState viewModelState = this.$viewModel$delegate;
                // Runs only while $viewModel$delegate holds true and $dimension$delegate holds
                // false; both must hold Boolean values or the casts throw.
                if (((Boolean) viewModelState.getValue()) && !((Boolean) this.$dimension$delegate.getValue())) {
                    if (this.$lifecycleOwner) {
                        // In the seek branch the ExoPlayer is cast to BasePlayer for seekTo(long),
                        // which media3 takes in milliseconds, so a stored 90000 seeks to 1:30.
                        AppSettings.savePosition(this.$durationState.getLongValue());
                    } else {
                        ((androidx.media3.common.BasePlayer) this.$progressRepaint).seekTo(this.$durationState.getLongValue());
                    }
                    // Records SystemClock.elapsedRealtime, in milliseconds since boot, so readers
                    // of $lastPlayViewModel know when the last commit happened.
                    this.$lastPlayViewModel.setLongValue(SystemClock.elapsedRealtime());
                    // Clearing the flag makes a repeat invoke a no-op until something sets it true
                    // again.
                    viewModelState.setValue(Boolean.FALSE);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.MutableState viewModelState = this.$viewModel$delegate;
                if (((Boolean) viewModelState.getValue()) && !((Boolean) this.$dimension$delegate.getValue())) {
                    if (this.$lifecycleOwner) {
                        AppSettings.savePosition(this.$durationState.getLongValue());
                    } else {
                        ((androidx.media3.common.BasePlayer) this.$progressRepaint).seekTo(this.$durationState.getLongValue());
                    }
                    this.$lastPlayViewModel.setLongValue(SystemClock.elapsedRealtime());
                    viewModelState.setValue(Boolean.FALSE);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
