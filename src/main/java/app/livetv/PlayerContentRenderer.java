/*
 * Recomposition callback for a single program cell. It holds the program, a timeout, scale and
 * elevation values, five state flags, six callbacks, a modifier, a style and two changed-flag
 * words. On each call it forwards all of them, in that order, to BrowseMenuKt.ProgramCell together
 * with the composer it receives.
 */
package app.livetv;

import com.zenvaria.tv.data.model.EpgProgram;

public final class PlayerContentRenderer implements lg.f_2 {

    public final EpgProgram settings;
    public final long timeoutMs;
    public final float scale;
    public final boolean isEnabled;
    public final boolean isFocused;
    public final boolean isSelected;
    public final boolean isVisible;
    public final boolean isActive;
    public final lg.a_2 onClick;
    public final lg.a_2 onLongClick;
    public final lg.a_2 onFocus;
    public final lg.a_2 onDismiss;
    public final lg.a_2 onPlay;
    public final lg.a_2 onBack;
    public final float elevation;
    public final g1.m_2 modifier;
    public final c1.l_2 style;
    public final int changedFlags;
    public final int changedFlags1;

    /**
     * Stores each argument as given; no value is checked or copied, so the caller's objects are
     * shared with every later render.
     */
    public PlayerContentRenderer(EpgProgram settings, long timeoutMs, float scale, boolean isEnabled, boolean isFocused, boolean isSelected, boolean isVisible, boolean isActive, lg.a_2 onClick, lg.a_2 onLongClick, lg.a_2 onFocus, lg.a_2 onDismiss, lg.a_2 onPlay, lg.a_2 onBack, float elevation, g1.m_2 modifier, c1.l_2 style, int changedFlags, int changedFlags1) {
        this.settings = settings;
        this.timeoutMs = timeoutMs;
        this.scale = scale;
        this.isEnabled = isEnabled;
        this.isFocused = isFocused;
        this.isSelected = isSelected;
        this.isVisible = isVisible;
        this.isActive = isActive;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.onDismiss = onDismiss;
        this.onPlay = onPlay;
        this.onBack = onBack;
        this.elevation = elevation;
        this.modifier = modifier;
        this.style = style;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        Integer num = (Integer) obj2;
        // Forces a NullPointerException if the integer argument is null; its value is not used.
        num.getClass();
        // Only the first flag word is OR-ed with 1 before q0.o_2.f0, and the second goes through
        // f0 unchanged. Swapping the two fields would therefore change what ProgramCell receives.
        BrowseMenuKt.ProgramCell(this.settings, this.timeoutMs, this.scale, this.isEnabled, this.isFocused, this.isSelected, this.isVisible, this.isActive, this.onClick, this.onLongClick, this.onFocus, this.onDismiss, this.onPlay, this.onBack, this.elevation, this.modifier, this.style, composer, q0.o_2.f0(this.changedFlags | 1), q0.o_2.f0(this.changedFlags1));
        return vf.b0_2.a;
    }
}
