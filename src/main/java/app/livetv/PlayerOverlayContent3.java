/*
 * Captures the playback settings, the player, the scope, a dismiss callback and a content lambda
 * so that a later n(p0, p1) call can forward them to BrowseMenuKt.trackPlaybackState. The
 * arguments keep constructor order, followed by the q0.n_2 cast of p0 and the result of
 * q0.o_2.f0(1). n returns vf.b0_2.a once that call returns.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerOverlayContent3 implements lg.f_2 {
    public final StableMemoryTier $config;
    public final lg.f_2 $content;
    public final ExoPlayer $exoPlayer;
    public final LoadCoroutine $scope;
    public final lg.a_2 $onDismiss;
    public final String url;
    public final boolean $isAutoPlay;
    public final boolean $isLive;
    public final String $userAgent;
    public final String title;
    public final int retryCount;
    public final long startPositionMs;

    public PlayerOverlayContent3(
            boolean isAutoPlay,
            String url,
            boolean isLive,
            String userAgent,
            int retryCount,
            long startPositionMs,
            String title,
            ExoPlayer exoPlayer,
            StableMemoryTier config,
            LoadCoroutine scope,
            lg.a_2 onDismiss,
            lg.f_2 content,
            int changed) {
        this.$isAutoPlay = isAutoPlay;
        this.url = url;
        this.$isLive = isLive;
        this.$userAgent = userAgent;
        this.retryCount = retryCount;
        this.startPositionMs = startPositionMs;
        this.title = title;
        this.$exoPlayer = exoPlayer;
        this.$config = config;
        this.$scope = scope;
        this.$onDismiss = onDismiss;
        this.$content = content;
    }

    @Override
    public final Object n(Object p0, Object p1) {
        // Both casts throw if the arguments have other types. The int value of p1 is read but
        // never used.
        q0.n_2 composer = (q0.n_2) p0;
        ((Number) p1).intValue();
        // Unlike SettingsContent and ShowOverlayContent, which pass a stored $changed OR 1 to f0,
        // this class passes the literal 1.
        int scale = q0.o_2.f0(1);
        ExoPlayer exoPlayer = this.$exoPlayer;
        LoadCoroutine scope = this.$scope;
        lg.a_2 onDismiss = this.$onDismiss;
        lg.f_2 content = this.$content;

        // The arguments follow the constructor's order, with the composer and the f0 result
        // appended as the last two.
        BrowseMenuKt.trackPlaybackState(
                this.$isAutoPlay,
                this.url,
                this.$isLive,
                this.$userAgent,
                this.retryCount,
                this.startPositionMs,
                this.title,
                exoPlayer,
                this.$config,
                scope,
                onDismiss,
                content,
                composer,
                scale);

        return vf.b0_2.a;
    }
}
