package app.livetv;

/**
 * Recomposition lambda that calls PlayerOverlay again with twenty captured arguments.
 */
public final class PlayerSetupAction2 implements kotlin.jvm.functions.Function2 {
    public final EnrichedChannel $channel;
    public final long $timeMs;
    public final com.zenvaria.tv.data.model.ChannelGuide $guide;
    public final boolean $showControls;
    public final boolean $isPlaying;
    public final boolean $isBuffering;
    public final kotlin.jvm.functions.Function0 $onPreviousChannel;
    public final kotlin.jvm.functions.Function0 $onNextChannel;
    public final kotlin.jvm.functions.Function0 $onGuideClick;
    public final kotlin.jvm.functions.Function0 $onSpeedChange;
    public final kotlin.jvm.functions.Function0 $onRetry;
    public final kotlin.jvm.functions.Function0 $onDismiss;
    public final kotlin.jvm.functions.Function0 $onTimeUpdate;
    public final int $selectedIndex;
    public final kotlin.jvm.functions.Function0 $onSeekTo;
    public final float $progress;
    public final boolean $isLive;
    public final boolean $isFavorite;
    public final androidx.compose.ui.Modifier $modifier;
    public final kotlin.jvm.functions.Function0 $onBack;

    /**
     * Order must match PlayerOverlay's parameters. Seven kotlin.jvm.functions.Function0 callbacks and several booleans sit
     * side by side, so swapping two still compiles but wires the wrong action. The trailing int is
     * not stored.
     */
    public PlayerSetupAction2(EnrichedChannel channel, long timeMs, com.zenvaria.tv.data.model.ChannelGuide guide, boolean showControls, boolean isPlaying, boolean isBuffering, kotlin.jvm.functions.Function0 onPreviousChannel, kotlin.jvm.functions.Function0 onNextChannel, kotlin.jvm.functions.Function0 onGuideClick, kotlin.jvm.functions.Function0 onSpeedChange, kotlin.jvm.functions.Function0 onRetry, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onTimeUpdate, int selectedIndex, kotlin.jvm.functions.Function0 onSeekTo, float progress, boolean isLive, boolean isFavorite, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function0 onBack, int i) {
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
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // The flags are fixed at updateChangedFlags(1) whatever int the composer supplies.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        LiveTvScreenKt.PlayerOverlay(this.$channel, this.$timeMs, this.$guide, this.$showControls, this.$isPlaying, this.$isBuffering, this.$onPreviousChannel, this.$onNextChannel, this.$onGuideClick, this.$onSpeedChange, this.$onRetry, this.$onDismiss, this.$onTimeUpdate, this.$selectedIndex, this.$onSeekTo, this.$progress, this.$isLive, this.$isFavorite, this.$modifier, this.$onBack, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
