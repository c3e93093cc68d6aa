/*
 * Recomposition callback that redraws LiveTvScreenKt.PlayerOverlay with the captured channel,
 * time, guide, playback flags, navigation and control callbacks, selected index, progress and
 * modifier. n ignores the changed-flags number it receives and always derives the flags from 1.
 */
package app.livetv;

public final class PlayerSetupAction2 implements lg.f_2 {
    public final EnrichedChannel $channel;
    public final long $timeMs;
    public final com.zenvaria.tv.data.model.ChannelGuide $guide;
    public final boolean $showControls;
    public final boolean $isPlaying;
    public final boolean $isBuffering;
    public final lg.a_2 $onPreviousChannel;
    public final lg.a_2 $onNextChannel;
    public final lg.a_2 $onGuideClick;
    public final lg.a_2 $onSpeedChange;
    public final lg.a_2 $onRetry;
    public final lg.a_2 $onDismiss;
    public final lg.a_2 $onTimeUpdate;
    public final int $selectedIndex;
    public final lg.a_2 $onSeekTo;
    /**
     * progress is passed exactly as captured; this class does no range check.
     */
    public final float $progress;
    public final boolean $isLive;
    public final boolean $isFavorite;
    public final c1.l_2 $modifier;
    public final lg.a_2 $onBack;

    /**
     * Arguments are stored one-to-one in declaration order. The trailing int is not stored.
     */
    public PlayerSetupAction2(EnrichedChannel channel, long timeMs, com.zenvaria.tv.data.model.ChannelGuide guide, boolean showControls, boolean isPlaying, boolean isBuffering, lg.a_2 onPreviousChannel, lg.a_2 onNextChannel, lg.a_2 onGuideClick, lg.a_2 onSpeedChange, lg.a_2 onRetry, lg.a_2 onDismiss, lg.a_2 onTimeUpdate, int selectedIndex, lg.a_2 onSeekTo, float progress, boolean isLive, boolean isFavorite, c1.l_2 modifier, lg.a_2 onBack, int i) {
        this.$channel = channel;
        this.$timeMs = timeMs;
        this.$guide = guide;
        this.$showControls = showControls;
        this.$isPlaying = isPlaying;
        this.$isBuffering = isBuffering;
        this.$onPreviousChannel = onPreviousChannel;
        this.$onNextChannel = onNextChannel;
        this.$onGuideClick = onGuideClick;
        this.$onSpeedChange = onSpeedChange;
        this.$onRetry = onRetry;
        this.$onDismiss = onDismiss;
        this.$onTimeUpdate = onTimeUpdate;
        this.$selectedIndex = selectedIndex;
        this.$onSeekTo = onSeekTo;
        this.$progress = progress;
        this.$isLive = isLive;
        this.$isFavorite = isFavorite;
        this.$modifier = modifier;
        this.$onBack = onBack;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = q0.o_2.f0(1);
        // Argument order must match PlayerOverlay's parameters exactly. Several adjacent
        // parameters share a type, such as booleans and many lg.a_2 callbacks, so a swapped pair
        // would still compile and silently wire the wrong action.
        LiveTvScreenKt.PlayerOverlay(this.$channel, this.$timeMs, this.$guide, this.$showControls, this.$isPlaying, this.$isBuffering, this.$onPreviousChannel, this.$onNextChannel, this.$onGuideClick, this.$onSpeedChange, this.$onRetry, this.$onDismiss, this.$onTimeUpdate, this.$selectedIndex, this.$onSeekTo, this.$progress, this.$isLive, this.$isFavorite, this.$modifier, this.$onBack, composer, updateChangedFlags);
        return vf.b0_2.a;
    }
}
