/*
 * Wraps four different composable calls behind one two-argument function, with the constructor
 * used choosing mode 0 to 3: AppUtils.ClickableLabel, ChannelVariantsKt.BufferNotice,
 * TitleUtils.MaxWidth and SkeletonLayouts.shimmerBox. data and extra hold a different type in each
 * mode, and invoke casts them back to the types that mode's constructor accepted. A mode's casts
 * therefore hold only for objects built by that mode's constructor.
 */
package app.profile;

import app.ui.AppUtils;
import app.livetv.ChannelVariantsKt;
import app.playback3.SkeletonLayouts;
import app.playback3.TitleUtils;

public final class ContentWrapper implements lg.Function2 {
    public final Object data;
    public final c1.Modifier modifier;
    public final int changed;
    public final Object extra;
    /**
     * size and changed swap roles by mode. Modes 0 and 3 convert size|1 into the composer flags
     * and pass changed raw as the last int, while mode 1 converts changed|1 and passes size as a
     * plain argument.
     */
    public final int size;
    public final int mode;

    public ContentWrapper(String text, c1.Modifier modifier, lg.Action action, int size, int changed) {
        this.data = text;
        this.modifier = modifier;
        this.extra = action;
        this.size = size;
        this.changed = changed;
        this.mode = 0;
    }

    public ContentWrapper(String text, int size, String subtitle, c1.Modifier modifier, int changed) {
        this.data = text;
        this.size = size;
        this.extra = subtitle;
        this.modifier = modifier;
        this.changed = changed;
        this.mode = 1;
    }

    public ContentWrapper(String text, c1.ModifierCompanion modifier, int size, i1.Brush brush, int flags, int changed) {
        this.data = text;
        this.modifier = modifier;
        this.size = size;
        this.extra = brush;
        this.changed = changed;
        this.mode = 2;
    }

    public ContentWrapper(c1.Modifier modifier, g0.RoundedShape shape, u.FloatStateHolder extra, int size, int changed) {
        this.mode = 3;
        this.modifier = modifier;
        this.data = shape;
        this.extra = extra;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                q0.Composer composer = (q0.Composer) p1;
                ((Integer) p2).getClass();
                // For example, a stored size of 2 enters updateChangedFlags as 3.
                int changedFlags = q0.ComposerUtils.updateChangedFlags(size | 1);
                lg.Action action = (lg.Action) extra;
                int i = changed;
                AppUtils.ClickableLabel((String) data, modifier, action, composer, changedFlags, i);
                return vf.Unit.INSTANCE;
            }
            case 1: {
                q0.Composer composer = (q0.Composer) p1;
                ((Integer) p2).getClass();
                int changedFlags = q0.ComposerUtils.updateChangedFlags(changed | 1);
                String secondaryText = (String) extra;
                c1.Modifier modifier = this.modifier;
                ChannelVariantsKt.BufferNotice((String) data, size, secondaryText, modifier, composer, changedFlags);
                return vf.Unit.INSTANCE;
            }
            case 2: {
                q0.Composer composer = (q0.Composer) p1;
                ((Integer) p2).getClass();
                // Mode 2 ignores both stored ints for the flags and converts the constant 3073
                // instead; size and changed still go in as arguments.
                int changedFlags = q0.ComposerUtils.updateChangedFlags(3073);
                i1.Brush brush = (i1.Brush) extra;
                int i = changed;
                // The modifier cast holds because the mode 2 constructor only accepts a
                // ModifierCompanion.
                TitleUtils.MaxWidth((String) data, (c1.ModifierCompanion) modifier, size, brush, composer, changedFlags, i);
                return vf.Unit.INSTANCE;
            }
            default: {
                q0.Composer composer = (q0.Composer) p1;
                ((Integer) p2).getClass();
                int changedFlags = q0.ComposerUtils.updateChangedFlags(size | 1);
                u.FloatStateHolder floatState = (u.FloatStateHolder) extra;
                int i = changed;
                SkeletonLayouts.shimmerBox(modifier, (g0.RoundedShape) data, floatState, composer, changedFlags, i);
                return vf.Unit.INSTANCE;
            }
        }
    }
}
