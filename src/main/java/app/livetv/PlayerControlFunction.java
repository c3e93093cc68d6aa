/*
 * Deferred call to LiveTvScreenContentKt.PlayerControl that holds the nineteen constructor values
 * and passes them back in the same order each time n runs with a composer.
 */
package app.livetv;

public final class PlayerControlFunction implements lg.f_2 {
    public final String label;
    public final int count;
    public final m1.e_2 icon;
    public final boolean visible;
    public final boolean enabled;
    public final lg.a_2 onPlay;
    public final lg.a_2 onPause;
    public final lg.a_2 onSeek;
    public final String subtitle;
    public final String description;
    public final boolean selected;
    public final boolean focusable;
    public final float alpha;
    public final long duration;
    public final g1.m_2 modifier;
    public final int paddingStart;
    public final int flags;
    public final int extraFlags;
    public final int paddingEnd;

    public PlayerControlFunction(String label, int count, m1.e_2 icon, boolean visible, boolean enabled, lg.a_2 onPlay, lg.a_2 onPause, lg.a_2 onSeek, String subtitle, String description, boolean selected, boolean focusable, float alpha, long duration, g1.m_2 modifier, int paddingStart, int flags, int extraFlags, int paddingEnd) {
        this.label = label;
        this.count = count;
        this.icon = icon;
        this.visible = visible;
        this.enabled = enabled;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onSeek = onSeek;
        this.subtitle = subtitle;
        this.description = description;
        this.selected = selected;
        this.focusable = focusable;
        this.alpha = alpha;
        this.duration = duration;
        this.modifier = modifier;
        this.paddingStart = paddingStart;
        this.flags = flags;
        this.extraFlags = extraFlags;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public final Object n(Object $composer, Object $changed) {
        q0.n_2 composer = (q0.n_2) $composer;
        ((Number) $changed).intValue();
        // Two int arguments come from q0.o_2.f0: one from flags with its lowest bit set by | 1,
        // the other from extraFlags as is. Flags 4 gives f0(5), and flags 5 already has that bit,
        // so it also gives f0(5).
        int changed = q0.o_2.f0(this.flags | 1);
        int changed1 = q0.o_2.f0(this.extraFlags);
        // paddingStart goes right after modifier and before the composer, and paddingEnd goes last
        // after the two f0 results, so reordering these ints changes which PlayerControl parameter
        // each value reaches.
        int paddingStart = this.paddingStart;
        int paddingEnd = this.paddingEnd;
        LiveTvScreenContentKt.PlayerControl(this.label, this.count, this.icon, this.visible, this.enabled, this.onPlay, this.onPause, this.onSeek, this.subtitle, this.description, this.selected, this.focusable, this.alpha, this.duration, this.modifier, paddingStart, composer, changed, changed1, paddingEnd);
        return vf.b0_2.a;
    }
}
