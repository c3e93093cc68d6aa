package app.livetv;

/**
 * Calls LiveTvScreenContentKt.PlayerControl again with the nineteen captured values; the
 * constructor and the call must keep the same order.
 */
public final class PlayerControlFunction implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final int count;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final boolean visible;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onPlay;
    public final kotlin.jvm.functions.Function0 onPause;
    public final kotlin.jvm.functions.Function0 onSeek;
    public final String subtitle;
    public final String description;
    public final boolean selected;
    public final boolean focusable;
    public final float alpha;
    public final long duration;
    public final androidx.compose.ui.focus.FocusRequester modifier;
    public final int paddingStart;
    public final int flags;
    public final int extraFlags;
    public final int paddingEnd;

    public PlayerControlFunction(String label, int count, androidx.compose.ui.graphics.vector.ImageVector icon, boolean visible, boolean enabled, kotlin.jvm.functions.Function0 onPlay, kotlin.jvm.functions.Function0 onPause, kotlin.jvm.functions.Function0 onSeek, String subtitle, String description, boolean selected, boolean focusable, float alpha, long duration, androidx.compose.ui.focus.FocusRequester modifier, int paddingStart, int flags, int extraFlags, int paddingEnd) {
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
    public final Object invoke(Object $composer, Object $changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) $composer;
        ((Number) $changed).intValue();
        // Only flags gets bit 0 forced before updateChangedFlags, while extraFlags passes to updateChangedFlags unchanged; for
        // example, flags 4 becomes 5, but extraFlags 4 stays 4.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        int changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.extraFlags);
        // paddingStart goes before composer and paddingEnd goes last, after both flag words, so
        // neither may be swapped with the flags.
        int paddingStart = this.paddingStart;
        int paddingEnd = this.paddingEnd;
        LiveTvScreenContentKt.PlayerControl(this.label, this.count, this.icon, this.visible, this.enabled, this.onPlay, this.onPause, this.onSeek, this.subtitle, this.description, this.selected, this.focusable, this.alpha, this.duration, this.modifier, paddingStart, composer, changed, changed1, paddingEnd);
        return kotlin.Unit.INSTANCE;
    }
}
