package app.playback2;

import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import app.sources.SourceEntry;
import app.thumbnail.SeekPreviewManager;

import java.util.List;

/**
 * Feeds player events into the stall monitor. Only A, state changes, and t, position jumps, have
 * bodies; every other callback is ignored.
 */
public final class StallDetectingListener implements androidx.media3.common.Player.Listener {
    public final SeekPreviewManager stallMonitor;
    public final ExoPlayer player;

    public StallDetectingListener(SeekPreviewManager seekPreviewManager, ExoPlayer exoPlayer) {
        this.stallMonitor = seekPreviewManager;
        this.player = exoPlayer;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // Only state 2 is acted on; the comment below treats it as buffering.
        if (state == 2) {
            SeekPreviewManager monitor = this.stallMonitor;
            if (monitor != null) {
                boolean playing = ((androidx.media3.exoplayer.ExoPlayer) this.player).getPlayWhenReady();
                long now = SystemClock.elapsedRealtime();
                // Captured before refresh(true), so the decision below uses the read flag as it
                // stood when the stall began.
                boolean readActive = monitor.readInProgress;
                monitor.stallPending = false;
                monitor.refresh(true);
                if (playing) {
                    SourceEntry source = monitor.currentSource;
                    // A buffering stall shortly after a read penalizes the current source.
                    if (source != null && monitor.blockedSource == null && now >= monitor.ignoreUntil
                            && (readActive || monitor.lastReadAt > 0L && now - monitor.lastReadAt < 20000L)) {
                        // The penalty lasts 21,600,000 ms, which is 6 hours.
                        monitor.penalize(source, "o vídeo travou logo depois de uma leitura", 21600000L);
                    }
                }
            }
        }
    }

    @Override
    public final void onAvailableCommandsChanged(androidx.media3.common.Player.Commands value) {
    }

    @Override
    public final void onTimelineChanged(androidx.media3.common.Timeline value, int i) {
    }

    @Override
    public final void F(boolean z) {
    }

    @Override
    public final void onSurfaceSizeChanged(int reasonInt, int timeInt) {
    }

    @Override
    public final void onPlaybackParametersChanged(androidx.media3.common.PlaybackParameters value) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(androidx.media3.common.TrackSelectionParameters value) {
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
    }

    @Override
    public final void onCues(List list) {
    }

    @Override
    public final void onCues(androidx.media3.common.text.CueGroup value) {
    }

    @Override
    public final void onPlayerError(androidx.media3.common.PlaybackException value) {
    }

    @Override
    public final void d(boolean z) {
    }

    @Override
    public final void e(int i) {
    }

    @Override
    public final void onVideoSizeChanged(androidx.media3.common.VideoSize value) {
    }

    @Override
    public final void g(int i) {
    }

    @Override
    public final void onTracksChanged(androidx.media3.common.Tracks value) {
    }

    @Override
    public final void onMediaItemTransition(androidx.media3.common.MediaItem value, int i) {
    }

    @Override
    public final void k(int i) {
    }

    @Override
    public final void l(androidx.media3.common.MediaMetadata value) {
    }

    @Override
    public final void onMetadata(androidx.media3.common.Metadata value) {
    }

    @Override
    public final void o(boolean z) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onPlayerErrorChanged(androidx.media3.common.PlaybackException value) {
    }

    @Override
    public final void onEvents(androidx.media3.common.Player value, androidx.media3.common.Player.Events events) {
    }

    @Override
    public final void onPositionDiscontinuity(androidx.media3.common.Player.PositionInfo oldPosition, androidx.media3.common.Player.PositionInfo newPosition, int i) {
        // Only discontinuity reasons 1, 2 and 4 reset the monitor; others leave it untouched.
        if (i == 1 || i == 2 || i == 4) {
            SeekPreviewManager monitor = this.stallMonitor;
            if (monitor != null) {
                // Opens a 3,000 ms window in which buffering is not penalized, since a stall right
                // after a jump is expected.
                monitor.ignoreUntil = SystemClock.elapsedRealtime() + 3000L;
                monitor.stallPending = false;
                // A running read keeps its timestamp. Otherwise it is cleared, so a read from
                // before the jump cannot trigger the 20-second rule.
                if (!monitor.readInProgress) {
                    monitor.lastReadAt = 0L;
                }
                // -1 marks the last position as unknown after the jump.
                monitor.lastPositionMs = -1L;
                monitor.refresh(true);
            }
        }
    }

    @Override
    public final void v(int i, boolean z) {
    }

    @Override
    public final void x(int i, boolean z) {
    }

    @Override
    public final void onVolumeChanged(float f) {
    }
}
