package app.playback2;

import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import app.settings.AppSettings;

/**
 * Mode 0 commits a held position when loadingFlag reads disabled and activeFlag is set. Any other
 * mode clears the job in loadingFlag and commits only when jobHolder's int is nonzero.
 */
public final class PlaybackStartAction implements lg.a_2 {
    public final int mode;
    public final boolean autoStart;
    public final ExoPlayer player;
    public final q0.u0_2 loadingFlag;
    public final q0.u0_2 activeFlag;
    public final q0.u0_2 jobHolder;
    public final q0.z0_2 positionSource;
    public final q0.z0_2 timestampSource;

    @Override
    public final Object d() {
        switch (mode) {
            case 0: {
                if (!PlaybackUtils.readEnabledState(loadingFlag)) {
                    q0.u0_2 mutableState2 = activeFlag;
                    if (PlaybackUtils.readFlag2(mutableState2)) {
                        wg.d1_2 job = (wg.d1_2) jobHolder.getValue();
                        if (job != null) {
                            job.g(null);
                        }
                        // With autoStart the position goes to AppSettings.seekRemote instead of
                        // the local player.
                        if (autoStart) {
                            AppSettings.seekRemote(positionSource.h());
                        } else {
                            long position = positionSource.h();
                            ((t4.f_2) player).o(5, position);
                        }
                        // Elapsed realtime is used because it is monotonic and unaffected by
                        // wall-clock changes.
                        PlaybackUtils.writeLong(timestampSource, SystemClock.elapsedRealtime());
                        // Clearing the flag turns a repeated call into a no-op until the flag is
                        // set again.
                        mutableState2.setValue(Boolean.FALSE);
                    }
                }
                return vf.b0_2.a;
            }
            default: {
                wg.d1_2 job = (wg.d1_2) loadingFlag.getValue();
                if (job != null) {
                    job.g(null);
                }
                loadingFlag.setValue(null);
                // In this mode jobHolder must hold a q0.y0_2, otherwise the cast throws
                // ClassCastException.
                if (!PlaybackUtils.readEnabledState(activeFlag) && ((q0.y0_2) jobHolder).h() != 0) {
                    if (autoStart) {
                        AppSettings.seekRemote(positionSource.h());
                    } else {
                        long position = positionSource.h();
                        ((t4.f_2) player).o(5, position);
                    }
                    PlaybackUtils.writeLong(timestampSource, SystemClock.elapsedRealtime());
                }
                return vf.b0_2.a;
            }
        }
    }

    public PlaybackStartAction(boolean bl2, AppSettings appSettings, ExoPlayer exoPlayer, q0.u0_2 mutableState2, q0.u0_2 mutableState22, q0.u0_2 mutableState24, q0.z0_2 mutableLongState, q0.z0_2 mutableLongState2, int n2) {
        this.mode = n2;
        this.autoStart = bl2;
        this.player = exoPlayer;
        this.loadingFlag = mutableState2;
        this.activeFlag = mutableState22;
        this.jobHolder = mutableState24;
        this.positionSource = mutableLongState;
        this.timestampSource = mutableLongState2;
    }
}
