package app.livetv;

/**
 * Composable callback that replays ChannelOptionsMenu with the arguments captured at construction.
 */
public final class ChannelOptionsMenuLambda implements kotlin.jvm.functions.Function2 {
    public final LiveChannel channel;
    public final int channelIndex;
    public final boolean isFavorite;
    public final boolean isBlocked;
    public final boolean isAdult;
    public final LoadOptions channelInfo;
    public final boolean canPlay;
    public final boolean canHide;
    public final kotlin.jvm.functions.Function0 onPlay;
    public final kotlin.jvm.functions.Function0 onFavoriteToggle;
    public final kotlin.jvm.functions.Function0 onHide;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final kotlin.jvm.functions.Function0 onRename;

    public ChannelOptionsMenuLambda(LiveChannel channel, int channelIndex, boolean isFavorite, boolean isBlocked,
            boolean isAdult, LoadOptions channelInfo, boolean canPlay, boolean canHide, kotlin.jvm.functions.Function0 onPlay,
            kotlin.jvm.functions.Function0 onFavoriteToggle, kotlin.jvm.functions.Function0 onHide, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onRename, int changed) {
        this.channel = channel;
        this.channelIndex = channelIndex;
        this.isFavorite = isFavorite;
        this.isBlocked = isBlocked;
        this.isAdult = isAdult;
        this.channelInfo = channelInfo;
        this.canPlay = canPlay;
        this.canHide = canHide;
        this.onPlay = onPlay;
        this.onFavoriteToggle = onFavoriteToggle;
        this.onHide = onHide;
        this.onSelect = onSelect;
        this.onRename = onRename;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o2).getClass();
        // The incoming Integer is only null-checked through getClass. The flags passed on always
        // come from the constant 1, not from that value.
        int changedStateFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        CatalogMenuKt.ChannelOptionsMenu(channel, channelIndex, isFavorite, isBlocked, isAdult, channelInfo, canPlay,
                canHide, onPlay, onFavoriteToggle, onHide, onSelect, onRename, composer, changedStateFlags);
        return kotlin.Unit.INSTANCE;
    }
}
