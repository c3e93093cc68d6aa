/*
 * Holds every argument of CatalogMenuKt.ChannelOptionsMenu so the menu can be drawn again later. n
 * receives a composer, builds a flags value with q0.o_2.f0(1), and calls the menu with the stored
 * channel, its index, the state booleans, the ChannelInfo and the callbacks, in field order.
 */
package app.livetv;

public final class ChannelOptionsMenuLambda implements lg.f_2 {
    public final LiveChannel channel;
    public final int channelIndex;
    public final boolean isFavorite;
    public final boolean isBlocked;
    public final boolean isAdult;
    public final ChannelInfo channelInfo;
    public final boolean canPlay;
    public final boolean canHide;
    public final lg.a_2 onPlay;
    public final lg.a_2 onFavoriteToggle;
    public final lg.a_2 onHide;
    public final lg.d_2 onSelect;
    public final lg.a_2 onRename;

    public ChannelOptionsMenuLambda(LiveChannel channel, int channelIndex, boolean isFavorite, boolean isBlocked,
            boolean isAdult, ChannelInfo channelInfo, boolean canPlay, boolean canHide, lg.a_2 onPlay,
            lg.a_2 onFavoriteToggle, lg.a_2 onHide, lg.d_2 onSelect, lg.a_2 onRename, int changed) {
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
    public final Object n(Object o, Object o2) {
        // Both arguments are cast before the menu call. A first argument of another type throws
        // ClassCastException, and the second must be an Integer, with null throwing
        // NullPointerException.
        q0.n_2 composer = (q0.n_2) o;
        ((Integer) o2).getClass();
        int changedStateFlags = q0.o_2.f0(1);
        CatalogMenuKt.ChannelOptionsMenu(channel, channelIndex, isFavorite, isBlocked, isAdult, channelInfo, canPlay,
                canHide, onPlay, onFavoriteToggle, onHide, onSelect, onRename, composer, changedStateFlags);
        return vf.b0_2.a;
    }
}
