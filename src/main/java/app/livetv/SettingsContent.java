/*
 * Stores a channel item, three flags and a style so that n(p0, p1) can call
 * CollectionUtils.renderSettings with them. The call also receives the q0.n_2 cast of p0 and
 * q0.o_2.f0($changed | 1). p1 is cast to Number and otherwise ignored.
 */
package app.livetv;

public final class SettingsContent implements lg.f_2 {
    public final ChannelItem2 $mediaTitle;
    public final boolean $isPlaying;
    public final boolean $isMuted;
    public final boolean $isFullscreen;
    public final c1.i_2 style;
    public final int $changed;

    public SettingsContent(ChannelItem2 mediaTitle, boolean isPlaying, boolean isMuted, boolean isFullscreen, c1.i_2 style, int changed) {
        this.$mediaTitle = mediaTitle;
        this.$isPlaying = isPlaying;
        this.$isMuted = isMuted;
        this.$isFullscreen = isFullscreen;
        this.style = style;
        this.$changed = changed;
    }

    @Override
    public final Object n(Object p0, Object p1) {
        q0.n_2 composer = (q0.n_2) p0;
        ((Number) p1).intValue();
        // OR-ing with 1 sets the lowest bit before f0 sees the value. For example, 4 becomes 5,
        // while 5 stays 5.
        int scale = q0.o_2.f0(this.$changed | 1);
        boolean isFullscreen = this.$isFullscreen;
        c1.i_2 style = this.style;
        CollectionUtils.renderSettings(this.$mediaTitle, this.$isPlaying, this.$isMuted, isFullscreen, style, composer, scale);
        return vf.b0_2.a;
    }
}
