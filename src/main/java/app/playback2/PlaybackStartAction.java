/*
 * Commits a seek and stamps when it happened, as a Function0. autoStart chooses the target:
 * AppSettings.seekRemote when true, the local ExoPlayer otherwise. mode chooses one of two flows
 * over the same fields. Mode 0 acts only when loadingFlag is false and activeFlag is true: it
 * cancels any job in jobHolder, commits and clears activeFlag. Every other mode cancels and clears
 * the job held in loadingFlag, then commits only when activeFlag is false and jobHolder's int
 * value is nonzero. The AppSettings constructor argument is not stored.
 */
package app.playback2;

import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import app.settings.AppSettings;

public final class PlaybackStartAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final boolean autoStart;
    public final ExoPlayer player;
    public final androidx.compose.runtime.MutableState loadingFlag;
    public final androidx.compose.runtime.MutableState activeFlag;
    public final androidx.compose.runtime.MutableState jobHolder;
    public final androidx.compose.runtime.MutableLongState positionSource;
    public final androidx.compose.runtime.MutableLongState timestampSource;

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // The loading check comes first, so while loading a call does nothing, even with
                // an active seek.
                if (!((Boolean) loadingFlag.getValue())) {
                    androidx.compose.runtime.MutableState mutableState2 = activeFlag;
                    if (((Boolean) mutableState2.getValue())) {
                        // The pending job is cancelled before the seek is committed, so that job
                        // cannot run after the committed position is applied.
                        kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) jobHolder.getValue();
                        if (job != null) {
                            job.cancel(null);
                        }
                        // With autoStart set, only the remote side is told, and the local player
                        // is not moved.
                        if (autoStart) {
                            AppSettings.seekRemote(positionSource.getLongValue());
                        } else {
                            long position = positionSource.getLongValue();
                            ((androidx.media3.common.BasePlayer) player).seekTo(position);
                        }
                        // elapsedRealtime is monotonic, so the stamp is not shifted by wall-clock
                        // changes.
                        timestampSource.setLongValue(SystemClock.elapsedRealtime());
                        mutableState2.setValue(Boolean.FALSE);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // In this flow loadingFlag holds a Job rather than a Boolean.
                kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) loadingFlag.getValue();
                if (job != null) {
                    job.cancel(null);
                }
                // The slot is cleared whatever the checks below decide, so a repeat call finds no
                // job to cancel.
                loadingFlag.setValue(null);
                // In this mode jobHolder must hold a androidx.compose.runtime.MutableIntState, otherwise the cast throws
                // ClassCastException.
                if (!((Boolean) activeFlag.getValue()) && ((androidx.compose.runtime.MutableIntState) jobHolder).getIntValue() != 0) {
                    if (autoStart) {
                        AppSettings.seekRemote(positionSource.getLongValue());
                    } else {
                        long position = positionSource.getLongValue();
                        ((androidx.media3.common.BasePlayer) player).seekTo(position);
                    }
                    timestampSource.setLongValue(SystemClock.elapsedRealtime());
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public PlaybackStartAction(boolean autoStart, AppSettings appSettings, ExoPlayer exoPlayer, androidx.compose.runtime.MutableState loadingFlag, androidx.compose.runtime.MutableState activeFlag, androidx.compose.runtime.MutableState jobHolder, androidx.compose.runtime.MutableLongState positionSource, androidx.compose.runtime.MutableLongState timestampSource, int mode) {
        this.mode = mode;
        this.autoStart = autoStart;
        this.player = exoPlayer;
        this.loadingFlag = loadingFlag;
        this.activeFlag = activeFlag;
        this.jobHolder = jobHolder;
        this.positionSource = positionSource;
        this.timestampSource = timestampSource;
    }
}
