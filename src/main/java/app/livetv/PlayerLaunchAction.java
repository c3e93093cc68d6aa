/*
 * Recomposition callback that redraws PlayerStateHolderKt.PlayerScreen with the captured channel,
 * index, guide, seek position and boolean options.
 */
package app.livetv;

public final class PlayerLaunchAction implements lg.f_2 {
    public final EnrichedChannel $channel;
    public final int $index;
    public final boolean $autoPlay;
    public final com.zenvaria.tv.data.model.ChannelGuide $guide;
    public final long $seekMs;
    public final boolean $muteOnStart;
    public final boolean $loop;
    public final boolean $shuffle;
    public final boolean $restoreLast;
    public final boolean $focused;

    /**
     * z maps to autoPlay, guide and j sit between, and z2 to z6 map in order to muteOnStart, loop,
     * shuffle, restoreLast and focused. The trailing int is dropped.
     */
    public PlayerLaunchAction(EnrichedChannel channel, int index, boolean z, com.zenvaria.tv.data.model.ChannelGuide guide, long j, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, int i) {
        this.$channel = channel;
        this.$index = index;
        this.$autoPlay = z;
        this.$guide = guide;
        this.$seekMs = j;
        this.$muteOnStart = z2;
        this.$loop = z3;
        this.$shuffle = z4;
        this.$restoreLast = z5;
        this.$focused = z6;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Number) obj2).intValue();
        // Changed flags always come from the constant 1; the number n receives is unboxed and
        // discarded.
        int updateChangedFlags = q0.o_2.f0(1);
        PlayerStateHolderKt.PlayerScreen(this.$channel, this.$index, this.$autoPlay, this.$guide, this.$seekMs, this.$muteOnStart, this.$loop, this.$shuffle, this.$restoreLast, this.$focused, composer, updateChangedFlags);
        return vf.b0_2.a;
    }
}
