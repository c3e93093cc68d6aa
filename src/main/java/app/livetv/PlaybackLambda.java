/*
 * Captures playback objects and, when invoked, passes them with a fixed changed-flags value to
 * BrowseMenu.SeasonRow.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlaybackLambda implements lg.Function2 {
    public final PlaybackController2 streamSource;
    public final PlaybackDiagnostic metadata;
    public final long positionMs;
    public final String mediaId;
    public final ExoPlayer player;

    /**
     * The final int argument is accepted but not stored, so it has no effect on behaviour.
     */
    public PlaybackLambda(PlaybackController2 playbackController2, PlaybackDiagnostic playbackDiagnostic, long j, String str, ExoPlayer exoPlayer, int i) {
        this.streamSource = playbackController2;
        this.metadata = playbackDiagnostic;
        this.positionMs = j;
        this.mediaId = str;
        this.player = exoPlayer;
    }

    @Override // lg.Function2
    public final Object invoke(Object a, Object b) {
        q0.n_2 composer = (q0.n_2) a;
        // The flags are always q0.o_2.f0(9), independent of the second argument, which is never
        // read.
        int changedFlags = q0.o_2.f0(9);
        PlaybackController2 streamSource = this.streamSource;
        String mediaId = this.mediaId;
        ExoPlayer player = this.player;
        BrowseMenu.SeasonRow(streamSource, this.metadata, this.positionMs, mediaId, player, composer, changedFlags);
        return vf.Unit.INSTANCE;
    }
}
