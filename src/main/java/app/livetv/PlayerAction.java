/*
 * Stores the arguments for one PlayerUi.PlayerScreen call and makes it when n runs, with n's first
 * argument as the composer and its second ignored.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerAction implements lg.f_2 {
    public final boolean showControls;
    public final EnrichedChannel channel;
    public final boolean autoPlay;
    public final int selectedIndex;
    public final int changedA;
    public final lg.a_2 onClose;
    public final boolean isLive;
    public final ExoPlayer player;
    public final int changedC;
    public final lg.g_2 onAction;
    public final c1.l_2 modifier;
    public final boolean showBadge;
    public final boolean showOverlay;
    public final int changedB;

    /**
     * The constructor's parameter order is the order in which PlayerScreen receives the values.
     * changedA, changedB and changedC come last and are each passed in a different way.
     */
    public PlayerAction(final ExoPlayer player, final EnrichedChannel enrichedChannel, final boolean autoPlay, final lg.a_2 onClose, final int selectedIndex, final boolean isLive, final boolean showBadge, final boolean showOverlay, final lg.g_2 onAction, final boolean showControls, final c1.l_2 modifier, final int changedA, final int changedB, final int changedC) {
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
    public final Object n(final Object o, final Object o2) {
        final q0.n_2 composer = (q0.n_2) o;
        // changedA has its lowest bit forced on before going through q0.o_2.f0, changedB goes
        // through f0 unchanged, and changedC is passed as a raw int. For example, changedA 6
        // becomes f0(7), while 7 stays f0(7).
        PlayerUi.PlayerScreen(player, channel, autoPlay, onClose, selectedIndex, isLive, showBadge, showOverlay, onAction, showControls, modifier, composer, q0.o_2.f0(changedA | 0x1), q0.o_2.f0(changedB), changedC);
        return vf.b0_2.a;
    }
}
