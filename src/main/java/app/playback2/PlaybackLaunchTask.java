/*
 * Zero-argument callback that holds twenty captured values, three of them ints and three strings.
 * When d runs, it forwards them all to PlaybackUtils.enterPipTransition with a literal true, then
 * returns vf.b0_2.a. The constructor stores references only and checks nothing, so null values
 * reach enterPipTransition unchanged.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlaybackLaunchTask implements lg.a_2 {
    public final int sourceId;
    public final int seasonIndex;
    public final String title;
    public final String subtitle;
    public final String url;
    public final String referer;
    public final PlaybackViewModel session;
    public final wg.a0_2 scope;
    public final q0.u0_2 busyState;
    public final q0.u0_2 errorState;
    public final q0.u0_2 completedState;
    public final ExoPlayer player;
    public final q0.z0_2 playbackState;
    public final q0.x0_2 trackFlag;
    public final com.zenvaria.tv.data.model.MediaType mediaItem;
    public final int startIndex;
    public final lg.j options;
    public final q0.u0_2 visibleFlag;
    public final q0.r2_2 volumeState;
    public final q0.x0_2 progressFlag;

    /**
     * The constructor order differs from the order in which d passes the values. Keep both in line
     * with enterPipTransition's parameter list when adding or removing a value.
     */
    public PlaybackLaunchTask(int sourceId, int seasonIndex, String title, String subtitle, String url, String referer, PlaybackViewModel playbackViewModel, wg.a0_2 scope, q0.u0_2 busyState, q0.u0_2 errorState, q0.u0_2 completedState, ExoPlayer exoPlayer, q0.z0_2 playbackState, q0.x0_2 trackFlag, com.zenvaria.tv.data.model.MediaType mediaItem, int startIndex, lg.j options, q0.u0_2 visibleFlag, q0.r2_2 volumeState, q0.x0_2 progressFlag) {
        this.sourceId = sourceId;
        this.seasonIndex = seasonIndex;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.referer = referer;
        this.session = playbackViewModel;
        this.scope = scope;
        this.busyState = busyState;
        this.errorState = errorState;
        this.completedState = completedState;
        this.player = exoPlayer;
        this.playbackState = playbackState;
        this.trackFlag = trackFlag;
        this.mediaItem = mediaItem;
        this.startIndex = startIndex;
        this.options = options;
        this.visibleFlag = visibleFlag;
        this.volumeState = volumeState;
        this.progressFlag = progressFlag;
    }

    @Override
    public final Object d() {
        // The state objects and the player go first, followed by sourceId, seasonIndex, title,
        // subtitle and url. The literal true sits between url and referer. Swapping the two int or
        // the several string positions would compile without error but pass wrong values.
        PlaybackUtils.enterPipTransition(this.session, this.scope, this.busyState, this.errorState, this.completedState, this.player, this.playbackState, this.trackFlag, this.mediaItem, this.startIndex, this.options, this.visibleFlag, this.volumeState, this.progressFlag, this.sourceId, this.seasonIndex, this.title, this.subtitle, this.url, true, this.referer);
        return vf.b0_2.a;
    }
}
