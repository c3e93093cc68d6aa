package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Forwards its captured arguments to PlayerUi.PlayerScreen when invoked.
 */
public final class PlayerAction implements kotlin.jvm.functions.Function2 {
    public final boolean showControls;
    public final EnrichedChannel channel;
    public final boolean autoPlay;
    public final int selectedIndex;
    public final int changedA;
    public final kotlin.jvm.functions.Function0 onClose;
    public final boolean isLive;
    public final ExoPlayer player;
    public final int changedC;
    public final kotlin.jvm.functions.Function3 onAction;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean showBadge;
    public final boolean showOverlay;
    public final int changedB;

    public PlayerAction(final ExoPlayer player, final EnrichedChannel enrichedChannel, final boolean autoPlay, final kotlin.jvm.functions.Function0 onClose, final int selectedIndex, final boolean isLive, final boolean showBadge, final boolean showOverlay, final kotlin.jvm.functions.Function3 onAction, final boolean showControls, final androidx.compose.ui.Modifier modifier, final int changedA, final int changedB, final int changedC) {
        this.player = player;
        channel = enrichedChannel;
        this.autoPlay = autoPlay;
        this.onClose = onClose;
        this.selectedIndex = selectedIndex;
        this.isLive = isLive;
        this.showBadge = showBadge;
        this.showOverlay = showOverlay;
        this.onAction = onAction;
        this.showControls = showControls;
        this.modifier = modifier;
        this.changedA = changedA;
        this.changedB = changedB;
        this.changedC = changedC;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // changedA is passed with bit 0x1 set; for example, 6 becomes 7. changedB goes through updateChangedFlags
        // unchanged, and changedC is passed raw. Argument order must match PlayerScreen.
        PlayerUi.PlayerScreen(player, channel, autoPlay, onClose, selectedIndex, isLive, showBadge, showOverlay, onAction, showControls, modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedA | 0x1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedB), changedC);
        return kotlin.Unit.INSTANCE;
    }
}
